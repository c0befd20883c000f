/*
 * Static filter state for song lists: keyword text, selected keywords, a song type and a song
 * language, plus a needupdate flag and a separately stored typeTmp. Type and language are filled
 * lazily from GlobalData on first read and then cached. Each read of the language also pushes it
 * into CategorySongFilter. InitFilter resets only the keyword text and list.
 */
package Model;

import Tools.LanguageUtils;

import java.util.ArrayList;

public class SongsFilter {
    public static boolean isFirstGetLanguage = true;
    public static String inputKeyWords  ="";
    public static ArrayList selectedkeywordArrayList           = new ArrayList();
    public static boolean needupdate = true;
    public static SongLanguage typeTmp;
    public static SongLanguage songType;
    public static SongLanguage songLanguage;

    /**
     * Picks once and then caches until setType replaces the value. It takes the first GlobalData
     * song type whose code is "KARAOKE", otherwise the first entry. When the list is null or empty
     * it uses a new "ALL"/"ALL" entry. Passing null to setType makes the next call pick again.
     */
    public static SongLanguage getType() {
        if(songType == null){
            if (GlobalData.getSongTypes() != null && GlobalData.getSongTypes().size() > 0){
                for( SongLanguage type : GlobalData.getSongTypes() ){
                    if(type.getLanguage_code().equals("KARAOKE")){
                        songType = type;
                        return songType;
                    }
                }
                songType = GlobalData.getSongTypes().get(0);
            } else{
                songType = new SongLanguage("ALL", "ALL");
            }
        }
        return songType;
    }

    public static SongLanguage getTypeTmp() {
        return typeTmp;
    }

    public static void InitFilter()
    {
        inputKeyWords  ="";
        selectedkeywordArrayList.clear();

    }

    public static String getInputKeyWords() {
        return inputKeyWords.trim();
    }

    public static ArrayList<IdName> getSelectedkeywordArrayList() {
        return selectedkeywordArrayList;
    }

    /**
     * The lookup runs only while isFirstGetLanguage is true. It takes the first entry of
     * GlobalData.songLanguages whose code equals LanguageUtils.getCurLanguageSname(), or
     * "ALL"/"ALL" if none matches. Setting the flag back to true makes the next call look again.
     */
    public static SongLanguage getSongLanguage() {
        if (isFirstGetLanguage ){
            isFirstGetLanguage = false;
            songLanguage = new SongLanguage("ALL", "ALL");
            for ( SongLanguage language : GlobalData.songLanguages){
                if(language.getLanguage_code().equals(LanguageUtils.getCurLanguageSname())){
                    songLanguage = language;
                    break;
                }
            }
        }
        // Runs on every call, not just the first, so a language stored through setSongLanguage
        // reaches CategorySongFilter on the next read, and that filter's first-get flag is set to
        // false.
        CategorySongFilter.setSongLanguage(songLanguage);
        CategorySongFilter.setIsFirstGetLanguage(false);
        return songLanguage;

    }

    /**
     * Type and language play no part in this check.
     */
    public static boolean isClearedSongTitle()
    {
        if (inputKeyWords.length()>0)
            return false;
        if (!selectedkeywordArrayList.isEmpty())
            return false;

        return true;
    }

    public static boolean isIsFirstGetLanguage() {
        return isFirstGetLanguage;
    }

    public static boolean isNeedupdate() {
        return needupdate;
    }

    public static void setInputKeyWords(String inputKeyWords) {
        SongsFilter.inputKeyWords = inputKeyWords;
    }

    public static void setIsFirstGetLanguage(boolean isFirstGetLanguage) {
        SongsFilter.isFirstGetLanguage = isFirstGetLanguage;
    }

    public static void setNeedupdate(boolean needupdate) {
        SongsFilter.needupdate = needupdate;
    }

    public static void setSelectedkeywordArrayList(ArrayList<IdName> selectedkeywordArrayList) {
        SongsFilter.selectedkeywordArrayList = selectedkeywordArrayList;
    }

    public static void setSongLanguage(SongLanguage songLanguage) {
        SongsFilter.songLanguage = songLanguage;
    }

    public static void setType(SongLanguage type) {
        SongsFilter.songType = type;
    }

    public static void setTypeTmp(SongLanguage typeTmp) {
        SongsFilter.typeTmp = typeTmp;
    }
}
