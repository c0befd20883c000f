/*
 * Holds process-wide state in public static fields. This includes source-screen codes, lists of
 * languages, types, recommendations and rankings, the current selection and history positions,
 * collection login data and sets of collected ids. getSongTypes is the only method with logic: it
 * builds the default song-type list on first use, and the song filters' getType methods then
 * search that list.
 */
package Model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GlobalData {
    /**
     * Eleven distinct codes from 1 to 11, one per source screen; since each value is unique, an
     * equality test identifies exactly one source.
     */
    public static final int  FROM_RECOMMENDLIST_FRAGMENT = 1;
    public static final int  FROM_SONGTITLE_FRAGMENT = 2;
    public static final int  FROM_SINGER_FRAGMENT = 3;
    public static final int  FROM_COLLECTION_FRAGMENT = 4;
    public static final int  FROM_SINGERSONGBTE_FRAGMENT=5;

    public static final int  FROM_SINGERSONG_FRAGMENT=6;

    public static final int  FROM_SINGERBTE_FRAGMENT=7;

    public static final int  FROM_SELECTSONG_LISTVIEW=8;

    public static final int  FROM_LIVE_FRAGMENT=9;

    public static final int  FROM_CATEGORYSONG_FRAGMENT= 10;

    public static final int  FROM_CLOUDSONG_FRAGMENT= 11;

    public static boolean mainActivity =false;
    public static boolean isMainActivity() {
        return mainActivity;
    }
    public static void setMainActivity(boolean mainActivity) {
        GlobalData.mainActivity = mainActivity;
    }

    public static ArrayList<IdName> mediaLanguageArrayList = new ArrayList<>();

    public static ArrayList<IdName> singerTypeArrayList = new ArrayList<>();
    public static ArrayList<RankingType> recommendTypeArrayList = new ArrayList<>();
    public static ArrayList<RankingType> rankingTypeArrayList = new ArrayList<>();
    public static Bitmap QRCodeBitmap = null;
    public static int curRecommendId = -1;
    public static int curRankingId = -1;
    public static String keybpardInputString ="";
    public static List<DanMakuBean> danmakuArrayList =new ArrayList<>();
    public static int danmakuTypeId =0;
    public static long curLanguageUpdateTime = 0;

    public static IdName curSelectedSinger = new IdName();

    public static int curSelectedSongIndex = -1;

    public static String curSelectedSongVideoId =null;

    public static int curHistorySongIndex = -1;

    public static String curHistorySongVideoId =null;

    public static ArrayList<SongLanguage> songLanguages = new ArrayList<>();

    public static ArrayList<SongLanguage> moreSongLanguages = new ArrayList<>();

    public static final String STRING_KARAOKE = "KARAOKE";

    public static final String STRING_KTV = "KTV";

    public static final String STRING_MV = "MV";

    /**
     * Left null so that getSongTypes builds it on the first call; assigning a list here directly
     * skips that default.
     */
    public static ArrayList songTypes =null;

    public static final String STRING_ALL = "ALL";

    public static final String STRING_LANG = "LANG";

    public static ArrayList<SingerType> singerTypes =new ArrayList<>();

    /**
     * Builds the list once, in the order ALL, KARAOKE, KTV, MV, and returns that same list on
     * every later call. With this order, a filter whose getType finds no "KARAOKE" entry falls
     * back to index 0, the ALL entry. Callers share the returned list, so adding or removing
     * entries changes it for all later readers.
     */
    public static ArrayList<SongLanguage> getSongTypes() {
        if(songTypes == null){
            songTypes = new ArrayList<SongLanguage>();
            songTypes.clear();
            songTypes.add(new SongLanguage(STRING_ALL,STRING_ALL));
            songTypes.add(new SongLanguage(STRING_KARAOKE,STRING_KARAOKE));
            songTypes.add(new SongLanguage(STRING_KTV,STRING_KTV));
            songTypes.add(new SongLanguage(STRING_MV,STRING_MV));
        }
        return songTypes;
    }

    public static ArrayList<IdName> songRecommendKeyWordsList = new ArrayList<>();

    public static ArrayList<IdName> songCategoyList = new ArrayList<>();

    public static List<MinMedia> lunboYoutubeSongList = new ArrayList<>();


    public static int lunboIndex = 0;

    public static boolean collectionIsLogin = false;

    public static String collectionNumber = "";
    public static String collectionUserID = "";

    /**
     * Both sets hold id strings, so adding an id twice keeps a single copy, and lookups compare
     * strings by equals.
     */
    public static HashSet<String> collectedChannelsID = new HashSet<>();

    public static HashSet<String> collectedSongsID = new HashSet<>();

}
