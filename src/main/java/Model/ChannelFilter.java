/*
 * Keeps the process-wide filter for the channel list in static fields: typed keywords, chosen
 * keywords, a tip index and a singer type, alongside a fixed six-entry tips array. InitFilter
 * resets the first three, and isCleared reports whether all three are at those reset values.
 */
package Model;

import java.util.ArrayList;

public class ChannelFilter {
    public static final String [] tips =new String[]{"DJ", "Remix","Vinahouse", "Official", "Karaoke", "KTV"};

    public static boolean needUpdate = true;
    public static String inputKeyWords = "";
    public static ArrayList selectedKeywordArrayList = new ArrayList();

    /**
     * -1 is the cleared value that InitFilter restores and isCleared tests; any other value,
     * including other negatives, counts as a selection.
     */
    public static int curTipIndex = -1;

    public static SingerType singerType ;

    /**
     * Leaves singerType and needUpdate as they are.
     */
    public static void InitFilter(){
        inputKeyWords = "";
        selectedKeywordArrayList.clear();
        curTipIndex = -1;
    }

    public static int getCurTipIndex() {
        return curTipIndex;
    }

    public static String getInputKeyWords() {
        // Trims on read, but isCleared tests the untrimmed length, so whitespace-only input does
        // not count as cleared.
        return inputKeyWords.trim();
    }

    public static ArrayList<IdName> getSelectedkeywordArrayList() {
        return selectedKeywordArrayList;
    }

    public static SingerType getSingerType() {

        return singerType;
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
        ChannelFilter.curTipIndex = curTipIndex;
    }

    public static void setInputKeyWords(String inputKeyWords) {
        ChannelFilter.inputKeyWords = inputKeyWords;
    }

    public static void setNeedupdate(boolean needupdate) {
        needUpdate = needupdate;
    }

    public static void setSelectedkeywordArrayList(ArrayList<IdName> selectedkeywordArrayList) {
        selectedKeywordArrayList = selectedkeywordArrayList;
    }



    public static void setSingerType(SingerType singerType) {
        ChannelFilter.singerType = singerType;
    }

}
