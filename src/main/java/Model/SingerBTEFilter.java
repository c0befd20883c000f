/*
 * Static, app-wide filter for singer lists, made of free-text keywords, a list of selected
 * keywords and an optional singer type. A needupdate flag sits beside them and is changed only
 * through its setter. InitFilter resets the three criteria, and isCleared reports whether all
 * three are empty.
 */
package Model;

import java.util.ArrayList;

public class SingerBTEFilter {
    public static String inputKeyWords  ="";
    public static ArrayList selectedkeywordArrayList    = new ArrayList();
    public static SingerType singerType = null;
    public static boolean needupdate = true;


    /**
     * Empties the current list in place, so a list handed in through setSelectedkeywordArrayList
     * is emptied too.
     */
    public static void InitFilter()
    {
        inputKeyWords  ="";
        selectedkeywordArrayList.clear();

        singerType = null;

    }

    public static String getInputKeyWords() {
        return inputKeyWords.trim();
    }

    public static ArrayList<IdName> getSelectedkeywordArrayList() {
        return selectedkeywordArrayList;
    }

    public static SingerType getSingerType() {
        return singerType;
    }

    /**
     * Checks the untrimmed text, so input "  " makes this return false even though
     * getInputKeyWords returns "".
     */
    public static boolean isCleared()
    {
        if (inputKeyWords.length()>0)
            return false;
        if (!selectedkeywordArrayList.isEmpty())
            return false;

        if (singerType != null)
            return false;
        return true;
    }

    public static boolean isNeedupdate() {
        return needupdate;
    }

    public static void setInputKeyWords(String inputKeyWords) {
        SingerBTEFilter.inputKeyWords = inputKeyWords;
    }

    public static void setNeedupdate(boolean needupdate) {
        SingerBTEFilter.needupdate = needupdate;
    }

    public static void setSelectedkeywordArrayList(ArrayList<IdName> selectedkeywordArrayList) {
        SingerBTEFilter.selectedkeywordArrayList = selectedkeywordArrayList;
    }

    public static void setSingerType(SingerType singerType) {
        SingerBTEFilter.singerType = singerType;
    }
}
