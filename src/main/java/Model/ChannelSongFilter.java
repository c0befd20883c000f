/*
 * Keeps the process-wide filter for one channel's songs in static fields: typed keywords, chosen
 * keywords, a song type and the channel being browsed. InitFilter clears only the keyword parts
 * and leaves channelBean and type as they are. isClearedSongTitle checks just those keyword parts.
 */
package Model;

import java.util.ArrayList;

public class ChannelSongFilter {


    /**
     * Has no initializer, so it starts false, unlike the channel-list filter, which starts true.
     */
    public static boolean needUpdate;
    public static String inputKeyWords = "";
    public static ArrayList selectedKeywordArrayList = new ArrayList();

    public static SongLanguage type ;


    public static ChannelBean channelBean ;


    public static void InitFilter(){
        inputKeyWords = "";
        selectedKeywordArrayList.clear();
    }

    public static ChannelBean getChannelBean() {
        return channelBean;
    }

    /**
     * Returns the text untrimmed, so surrounding spaces reach the caller and count toward
     * isClearedSongTitle.
     */
    public static String getInputKeyWords() {
        return inputKeyWords;
    }

    public static ArrayList<IdName> getSelectedkeywordArrayList() {
        return selectedKeywordArrayList;
    }



    /**
     * Caches its first choice: an entry coded "KARAOKE" from GlobalData.getSongTypes(), else that
     * list's first entry, else a new ALL entry. setType(null) makes the next call choose again.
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



    public static boolean isClearedSongTitle() {
        if (inputKeyWords.length() > 0) {
            return false;
        }
        if(!selectedKeywordArrayList.isEmpty()){
            return false;
        }

        return true;
    }



    public static boolean isNeedupdate() {
        return needUpdate;
    }

    /**
     * Stores the reference given, so later changes to that ChannelBean show through
     * getChannelBean.
     */
    public static void setChannelBean(ChannelBean channelBean) {
        ChannelSongFilter.channelBean = channelBean;
    }

    public static void setInputKeyWords(String inputKeyWords) {
        ChannelSongFilter.inputKeyWords = inputKeyWords;
    }

    public static void setNeedupdate(boolean needupdate) {
        needUpdate = needupdate;
    }

    public static void setSelectedkeywordArrayList(ArrayList<IdName> selectedkeywordArrayList) {
        selectedKeywordArrayList = selectedkeywordArrayList;
    }

    public static void setType(SongLanguage type) {
        ChannelSongFilter.type = type;
    }

}
