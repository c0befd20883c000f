/*
 * Keeps the process-wide filter for browsing a singer's songs in static fields: typed keywords, a
 * list of chosen keywords, a chosen song title, a chosen singer and a song type. InitFilter resets
 * only the keyword parts and the chosen title. getType picks a default type from GlobalData on
 * first use, and isClearedSongTitle reports whether all title-related parts are empty.
 */
package Model;

import java.util.ArrayList;

public class BTESingerSongFilter {
    public static final String OFFICIAL = "Official";



    public static SongLanguage typeTmp;

    public static boolean needUpdate;
    public static String inputKeyWords = "";
    /**
     * A raw list that the getter returns as ArrayList<IdName>. The getter hands out this same
     * list, so callers that change it change the filter. setSelectedkeywordArrayList stores the
     * caller's list itself, and InitFilter will later clear that list.
     */
    public static ArrayList selectedKeywordArrayList = new ArrayList();

    public static SongLanguage type;

    public static BTESingerBean bteSingerBean;


    static {
        new IdName(-1, "Karaoke");
    }


    public static BTESongTitelBean bteSongTitelBean = null;

    /**
     * Leaves bteSingerBean, type, typeTmp and needUpdate unchanged.
     */
    public static void InitFilter(){
        inputKeyWords = "";
        selectedKeywordArrayList.clear();
        bteSongTitelBean =null;
    }

    public static BTESingerBean getBteSingerBean() {
        return bteSingerBean;
    }

    public static BTESongTitelBean getBteSongTitelBean() {
        return bteSongTitelBean;
    }

    public static String getInputKeyWords() {
        return inputKeyWords;
    }

    public static ArrayList<IdName> getSelectedkeywordArrayList() {
        return selectedKeywordArrayList;
    }



    /**
     * Chooses once and caches the result. It takes the first entry of GlobalData.getSongTypes()
     * whose code equals "KARAOKE", else the first entry, else a new ALL entry when the list is
     * empty. Later calls return the cached value, and setType(null) makes the next call search
     * again.
     */
    public static SongLanguage getType() {

        if (type == null) {
            if (GlobalData.getSongTypes() != null && GlobalData.getSongTypes().size() > 0) {
                for (SongLanguage songLanguage : GlobalData.getSongTypes()) {
                    if (songLanguage.getLanguage_code().equals("KARAOKE")) {
                        type = songLanguage;
                        break;
                    }
                }
                if (type == null)
                    type = GlobalData.getSongTypes().get(0);
            } else {
                type = new SongLanguage("ALL","ALL");
            }
        }
        return type;
    }


    public static SongLanguage getTypeTmp() {
        return typeTmp;
    }

    public static boolean isClearedSongTitle() {
        // Assumes inputKeyWords is not null; a null stored through setInputKeyWords makes this
        // call throw.
        if (inputKeyWords.length() > 0) {
            return false;
        }
        if(!selectedKeywordArrayList.isEmpty()){
            return false;
        }
        // A chosen song title alone is enough for the filter to count as not cleared, even with no
        // keywords.
        if(BTESingerSongFilter.getBteSongTitelBean() != null){
            return false;
        }
        return true;
    }



    public static boolean isNeedupdate() {
        return needUpdate;
    }

    public static void setBteSingerBean(BTESingerBean bteSingerBean) {
        BTESingerSongFilter.bteSingerBean = bteSingerBean;
    }

    public static void setBteSongTitelBean(BTESongTitelBean bteSongTitelBean) {
        BTESingerSongFilter.bteSongTitelBean = bteSongTitelBean;
    }

    public static void setInputKeyWords(String inputKeyWords) {
        BTESingerSongFilter.inputKeyWords = inputKeyWords;
    }

    public static void setNeedupdate(boolean needupdate) {
        needUpdate = needupdate;
    }

    public static void setSelectedkeywordArrayList(ArrayList<IdName> selectedkeywordArrayList) {
        selectedKeywordArrayList = selectedkeywordArrayList;
    }

    public static void setType(SongLanguage type) {
        BTESingerSongFilter.type = type;
    }

    public static void setTypeTmp(SongLanguage typeTmp) {
        BTESingerSongFilter.typeTmp = typeTmp;
    }
}
