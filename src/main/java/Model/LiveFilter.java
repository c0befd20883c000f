/*
 * Keeps one process-wide set of live-search filter settings in static fields: typed keywords, an
 * index into the fixed tips array and a list of selected keywords. Callers set pieces through the
 * setters, test isCleared to see whether any filter is active and call InitFilter to reset;
 * needUpdate is a separate flag that the reset leaves alone.
 */
package Model;

import Tools.MyLog;

import java.util.ArrayList;

public class LiveFilter {
    public static final String STRING_LIVE = "live";
    public static final String DEFAULT_TIP = "DJ Remix";
    /**
     * Fixed suggestion labels; curTipIndex indexes into this array, with -1 meaning none is
     * chosen.
     */
    public static final String[] tips = {"Nhạc Sàn", "Natural", "Fashion", "Remix", "Vinahouse ", "Vietmix"};
    public static String inputKeyWords = "";
    public static int curTipIndex = -1;
    public static boolean needUpdate = true;
    /**
     * Raw list shared by reference; getSelectedkeywordArrayList hands it out typed as a list of
     * IdName.
     */
    public static ArrayList selectedKeywordArrayList = new ArrayList<>();


    /**
     * 初始化过滤条件
     */
    public static void InitFilter() {
        MyLog.d("LiveFilter", "InitFilter");
        inputKeyWords = "";
        // Empties the current list object in place, so any caller holding a reference from the
        // getter sees it empty too.
        selectedKeywordArrayList.clear();
        curTipIndex = -1;
    }


    /**
     * 获得提示索引
     *
     * @return 索引
     */
    public static int getCurTipIndex() {
        return curTipIndex;
    }


    /**
     * 获得输入的关键词
     *
     * @return 关键词
     */
    public static String getInputKeyWords() {
        // Trims on read only; the stored text keeps its spaces.
        return inputKeyWords.trim();
    }


    /**
     * 获得被选中的关键节点
     *
     * @return 被选中的关键节点
     */
    public static ArrayList<IdName> getSelectedkeywordArrayList() {
        return selectedKeywordArrayList;
    }


    /**
     * 是否已经清空了过滤条件
     *
     * @return true 已经清除 false 没清除
     */
    public static boolean isCleared() {
        // Checks the untrimmed length, so text of only spaces counts as an active filter here even
        // though getInputKeyWords returns an empty string for it.
        if (inputKeyWords.length() > 0) return false;
        if (!selectedKeywordArrayList.isEmpty()) return false;
        return curTipIndex == -1;
    }


    /**
     * 获得是否需要更新
     *
     * @return true 需要 false 不需要
     */
    public static boolean isNeedupdate() {
        return needUpdate;
    }


    /**
     * 设置提示索引
     *
     * @param curTipIndex 索引
     */
    public static void setCurTipIndex(int curTipIndex) {
        LiveFilter.curTipIndex = curTipIndex;
    }


    /**
     * 设置输入的关键词
     *
     * @param inputKeyWords 关键词
     */
    public static void setInputKeyWords(String inputKeyWords) {
        LiveFilter.inputKeyWords = inputKeyWords;
    }


    /**
     * 设置是否需要更新
     *
     * @param needupdate true 需要 false 不需要
     */
    public static void setNeedupdate(boolean needupdate) {
        LiveFilter.needUpdate = needupdate;
    }


    /**
     * 设置被选中的节点
     *
     * @param selectedkeywordArrayList 被选中的节点
     */
    public static void setSelectedkeywordArrayList(ArrayList<IdName> selectedkeywordArrayList) {
        // Replaces the shared reference; later InitFilter calls clear this passed-in list.
        LiveFilter.selectedKeywordArrayList = selectedkeywordArrayList;
    }

}
