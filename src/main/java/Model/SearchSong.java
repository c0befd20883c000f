/*
 * Keeps one app-wide set of song search criteria in static fields, so every caller reads and
 * writes the same state without an instance. The setters for title, language, category and
 * category type also reset actor to -1. Each clean method resets its own group of fields to the
 * empty markers, which are "" for text and -1 for the int selectors, and most of them also set beg
 * to 0 and end to -1. The isCleared checks report whether a group is back at those markers.
 */
package Model;

public class SearchSong {

    /**
     * Starts at 1, but every clean method and four of the setters put it to -1, so 1 is only seen
     * before the first of those calls.
     */
    public static int              actor               = 1;
    public static String           searchAllSongTitle  = "";
    public static int              languageSongTitle   = -1;
    public static String           searchAllSingerSong = "";
    public static String           searchAllCategorySong = "";
    public static int              typeCategory        = -1;
    public static String           searchAllOnlineSong = "";
    public static int              recommendOnline     = -1;

    /**
     * beg and end start at 0 by Java default; the clean methods set end to -1 rather than back to
     * 0.
     */
    public static int              beg;
    public static int              end;

    /**
     * Resets only actor and the beg/end pair; all search text and selectors keep their values.
     */
    public static void clean(){
        actor               = -1;

        beg             = 0;
        end             = -1;
    }

    /**
     * Clears actor unless exceptType is 1; with 1 the call changes nothing.
     */
    public static void clean( int exceptType ){

        if(exceptType != 1){
            actor =-1;
        }
    }

    public static void cleanCategorySong(){

        searchAllCategorySong    = "";
        actor                       = -1;

        beg             = 0;
        end             = -1;
    }

    /**
     * Unlike the other group resets, this leaves actor, beg and end as they are.
     */
    public static void cleanOnlineSong(){

        searchAllOnlineSong    = "";
        recommendOnline = -1;
    }

    public static void cleanSingerSong(){

        searchAllSingerSong = "";

        beg             = 0;
        end             = -1;
    }

    public static void cleanSongTitle(){

        searchAllSongTitle = "";
        languageSongTitle  = -1;
        actor              = -1;

        beg             = 0;
        end             = -1;
    }

    public static int getActor() {
        return actor;
    }

    public static int getBeg() {
        return beg;
    }

    public static int getEnd() {
        return end;
    }

    public static int getLanguageSongTitle() {
        return languageSongTitle;
    }

    public static int getRecommendOnline() {
        return recommendOnline;
    }

    public static String getSearchAllCategorySong() {
        return searchAllCategorySong;
    }

    public static String getSearchAllOnlineSong() {
        return searchAllOnlineSong;
    }

    public static String getSearchAllSingerSong() {
        return searchAllSingerSong;
    }

    public static String getSearchAllSongTitle() {
        return searchAllSongTitle;
    }

    public static int getTypeCategory() {
        return typeCategory;
    }

    /**
     * Looks at the text only; typeCategory is not part of this check.
     */
    public static boolean isClearedCategorySong() {
        return searchAllCategorySong.equals("") ;
    }

    public static boolean isClearedOnlineSong() {
        return searchAllOnlineSong.equals("") && recommendOnline == -1 ;
    }

    public static boolean isClearedSingerSong() {
        return searchAllSingerSong.equals("") ;
    }

    /**
     * Both the text and the language must be at their markers, so a title of "" with
     * languageSongTitle 2 still counts as not cleared.
     */
    public static boolean isClearedSongTitle() {
        return searchAllSongTitle.equals("") && languageSongTitle == -1 ;
    }

    public static void setActor(int actor) {
        SearchSong.actor = actor;
    }

    public static void setBeg(int beg) {
        SearchSong.beg = beg;
    }

    public static void setEnd(int end) {
        SearchSong.end = end;
    }

    public static void setLanguageSongTitle(int languageSongTitle) {
        SearchSong.languageSongTitle = languageSongTitle;
        SearchSong.actor = -1 ;
    }

    public static void setRecommendOnline(int recommendOnline) {
        SearchSong.recommendOnline = recommendOnline;
    }

    public static void setSearchAllCategorySong(String searchAllCategorySong) {
        SearchSong.searchAllCategorySong = searchAllCategorySong;
        SearchSong.actor = -1 ;
    }

    public static void setSearchAllOnlineSong(String searchAllOnlineSong) {
        SearchSong.searchAllOnlineSong = searchAllOnlineSong;
    }

    public static void setSearchAllSingerSong(String searchAllSingerSong) {
        SearchSong.searchAllSingerSong = searchAllSingerSong;
    }

    /**
     * The title is trimmed before storing, so "  abc " is kept as "abc" and all-space input
     * becomes "", which isClearedSongTitle then treats as cleared; a null argument throws here.
     */
    public static void setSearchAllSongTitle(String searchAllSongTitle) {
        SearchSong.searchAllSongTitle = searchAllSongTitle.trim();
        SearchSong.actor = -1 ;
    }

    public static void setTypeCategory(int typeCategory) {
        SearchSong.typeCategory = typeCategory;
        SearchSong.actor = -1 ;
    }
    
    
}
