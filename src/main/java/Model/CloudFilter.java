/*
 * Keeps the process-wide filter for cloud songs in static fields: typed keywords, chosen keywords
 * and a tip index, alongside a fixed list of five tips. InitFilter resets all three, and isCleared
 * reports whether they are at those reset values.
 */
package Model;

import java.util.ArrayList;

public class CloudFilter {
    public static final String[] tips = new String[]{"DJ Trang Moon", "DJ Thái Hoàng", "DJ Triệu Muzik", "Vietmix","Vinahouse"};
    /**
     * Equals tips[4], the last entry. InitFilter still resets curTipIndex to -1, not to this tip.
     */
    public static final String DEFAULT_TIP = "Vinahouse";
    public static boolean needUpdate = true;
    public static String inputKeyWords = "";
    public static ArrayList selectedKeywordArrayList = new ArrayList();

    /**
     * -1 means no tip is chosen; isCleared returns false for any other value.
     */
    public static int curTipIndex = -1;

    public static void InitFilter(){
        inputKeyWords = "";
        selectedKeywordArrayList.clear();
        curTipIndex = -1;
    }
    
    public static int getCurTipIndex() {
        return curTipIndex;
    }

    /**
     * Not trimmed here, so a single space makes isCleared return false.
     */
    public static String getInputKeyWords() {
        return inputKeyWords;
    }

    public static ArrayList<IdName> getSelectedkeywordArrayList() {
        return selectedKeywordArrayList;
    }

    public static boolean isCleared() {
        if (inputKeyWords.length() > 0) {
            return false;
        }
        if(!selectedKeywordArrayList.isEmpty()){
            return false;
        }
        if(curTipIndex != -1){
            return false;
        }
        return true;
    }

    public static boolean isNeedupdate() {
        return needUpdate;
    }

    public static void setCurTipIndex(int curTipIndex) {
        CloudFilter.curTipIndex = curTipIndex;
    }

    public static void setInputKeyWords(String inputKeyWords) {
        CloudFilter.inputKeyWords = inputKeyWords;
    }

    public static void setNeedupdate(boolean needupdate) {
        needUpdate = needupdate;
    }

    public static void setSelectedkeywordArrayList(ArrayList<IdName> selectedkeywordArrayList) {
        selectedKeywordArrayList = selectedkeywordArrayList;
    }
}
