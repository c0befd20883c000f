/*
 * Keeps the process-wide filter for browsing songs by category in static fields: typed keywords,
 * chosen keywords, a category, a song type and a song language. getType picks a default type from
 * GlobalData on first use. getSongLanguage picks the language matching the current UI language
 * once, then pushes its result into SongsFilter on every call. InitFilter clears only the keyword
 * parts.
 */
package Model;

import Tools.LanguageUtils;

import java.util.ArrayList;

public class CategorySongFilter {
    /**
     * Fixed labels kept in display order; there are 37 entries, so valid indices run from 0 to 36.
     */
    public static final String[] tips = new String[]{"Remix", "Song ca", "Cách mạng", "Tân cổ", "Liên khúc", "Dân ca",
            "Cải lương", "Nostop", "Vinahouse", "Quan họ", "Rock", "Rap", "Chèo", "Xẩm",
            "Ca trù", "Hát văn", "Thiếu kép", "Thiếu đào", "Gõ bo", "Thiếu giọng nam", "Thiếu giọng nữ", "Beat  chuẩn", "Nhạc sống", "DJ",
            "Organ", "Guitar", "Bolero", "Tone nam", "Tone nữ", "Rumba", "Tango", "Cha cha cha", "Nhạc Trịnh", "Đờn ca tài tử", "Hát then",
            "Hát xoan", "Nhạc đám cưới" };
    /**
     * Starts true, so isNeedupdate reports true until something sets it false.
     */
    public static boolean needUpdate = true;
    public static String inputKeyWords = "";
    public static ArrayList selectedKeywordArrayList = new ArrayList();

    public static SongLanguage type ;

    public static SongLanguage songLanguage;

    public static boolean isFirstGetLanguage = true;

    public static SongLanguage typeTmp;


    public static IdName category = null;

    /**
     * Leaves category, type, typeTmp, songLanguage and isFirstGetLanguage unchanged.
     */
    public static void InitFilter(){
        inputKeyWords = "";
        selectedKeywordArrayList.clear();
    }

    public static IdName getCategory() {
        return category;
    }

    public static String getInputKeyWords() {
        // Returns a trimmed copy, while isClearedSongTitle tests the untrimmed text. Input of only
        // spaces therefore reads as empty here but counts as not cleared there.
        return inputKeyWords.trim();
    }

    public static ArrayList<IdName> getSelectedkeywordArrayList() {
        return selectedKeywordArrayList;
    }

    /**
     * On the first call, or the first after setIsFirstGetLanguage(true), starts from a new ALL
     * entry. It replaces that entry with the first element of GlobalData.songLanguages whose code
     * equals LanguageUtils.getCurLanguageSname(). With an empty list or no match, the ALL entry
     * stays. A value stored earlier through setSongLanguage is overwritten by that first call but
     * kept on later calls.
     */
    public static SongLanguage getSongLanguage() {
        if (isFirstGetLanguage) {
            isFirstGetLanguage = false;

            songLanguage = new SongLanguage("ALL","ALL");
            for (SongLanguage language : GlobalData.songLanguages) {
                if (language.getLanguage_code().equals(LanguageUtils.getCurLanguageSname())) {
                    songLanguage = language;
                    break;
                }
            }
        }

        // Runs on every call, cached or not. SongsFilter therefore ends up with this filter's
        // language and its own first-time lookup marked as done.
        SongsFilter.setSongLanguage(songLanguage);
        SongsFilter.setIsFirstGetLanguage(false);
        return songLanguage;
    }

    /**
     * Works the same way as the other song filters. It chooses the first entry coded "KARAOKE",
     * else the first entry, else a new ALL entry, and caches the choice until setType replaces it.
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
        if (inputKeyWords.length() > 0) {
            return false;
        }
        if(!selectedKeywordArrayList.isEmpty()){
            return false;
        }

        return true;
    }

    public static boolean isIsFirstGetLanguage() {
        return isFirstGetLanguage;
    }

    public static boolean isNeedupdate() {
        return needUpdate;
    }

    public static void setCategory(IdName category) {
        CategorySongFilter.category = category;
    }

    public static void setInputKeyWords(String inputKeyWords) {
        CategorySongFilter.inputKeyWords = inputKeyWords;
    }

    public static void setIsFirstGetLanguage(boolean isFirstGetLanguage) {
        CategorySongFilter.isFirstGetLanguage = isFirstGetLanguage;
    }

    public static void setNeedupdate(boolean needupdate) {
        needUpdate = needupdate;
    }

    public static void setSelectedkeywordArrayList(ArrayList<IdName> selectedkeywordArrayList) {
        selectedKeywordArrayList = selectedkeywordArrayList;
    }

    public static void setSongLanguage(SongLanguage songLanguage) {
        CategorySongFilter.songLanguage = songLanguage;
    }

    public static void setType(SongLanguage type) {
        CategorySongFilter.type = type;
    }

    public static void setTypeTmp(SongLanguage typeTmp) {
        CategorySongFilter.typeTmp = typeTmp;
    }
}
