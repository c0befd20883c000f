/*
 * Holds process-wide throttle and debounce state as static timestamps and flags, one pair per
 * task. Each check compares the current time with its stored timestamp and updates it as a side
 * effect, so calling a check is itself what starts the next window. The toGet methods also stop
 * firing for good once the matching setHasGot flag is set true, until it is reset to false. The
 * sign of the result differs between methods, so each one has to be read on its own.
 */
package Tools;

/**
 * 项目中一些时间间隔控制，就放在这里啦。
 */
public class IntervalControlUtils {
    // 点击间隔控制
    public static long lastFastClickTime;
    /**
     * Milliseconds from CommonTools.getCurrentTimeMS(), unlike the int fields ending in TimeS,
     * which store CommonTools.getCurrentTimeS() values.
     */
    public static long lastExitClickTime;
    //请求语言类型控制
    public static int lastLanguageRequestTimeS;
    // 服务器心跳间隔
    public static int lastServerHeartTimeS;
    // 上报电视端信息间隔
    public static int lastBoxInfoTimeS;
    // 上传启动时长间隔
    public static int lastUploadBootTimeS;
    /**
     * Each lastXxxTimeS field below pairs with a hasGotXxx flag; the timestamp paces retries and
     * the flag stops them once the data is in hand.
     */
    public static int lastSongLanguageTimeS;
    public static boolean hasGotSongLang;    // 是否已经获取语言状态
    public static int lastSingerTypeTimeS;
    public static boolean hasGotSingerType;
    public static int lastSearchRecommendTimeS;
    public static boolean hasGotRecommendKeys;
    public static int lastLunboSongsTimeS;
    public static boolean hasGotLunboSongs;

    /**
     * Returns true only when this press comes within 2000 ms of the previous one, e.g. presses at
     * 10000 and 11500 ms give true on the second.
     */
    public static boolean isExitProgramClick() {
        boolean result = false;
        long time = CommonTools.getCurrentTimeMS();
        long timeD = time - lastExitClickTime;
        if (timeD < 2000) {
            result = true;
            MyLog.d("IntervalControlUtils", "\u9000\u51fa\u7a0b\u5e8f");
        }
        // Updated on every call, so three presses 1500 ms apart each count against the one just
        // before, and both later presses return true.
        lastExitClickTime = time;
        return result;
    }

    /**
     * 快速点击
     * isFastClick
     */
    public static boolean isFastClick() {
        boolean result = false;
        // Uses System.currentTimeMillis directly rather than CommonTools, with a 500 ms window,
        // e.g. taps at 0 and 400 ms make the second return true.
        long time = System.currentTimeMillis();
        long timeD = time - lastFastClickTime;
        if (timeD < 500) {
            result = true;
            MyLog.d("IntervalControlUtils", "\u70b9\u51fb\u592a\u5feb\u4e86");
        }
        lastFastClickTime = time;
        return result;
    }

    /**
     * 语言获取控制
     * isGetLanguage
     */
    public static boolean isGetLanguage() {
        boolean result = false;
        int currentTimeS = CommonTools.getCurrentTimeS();
        // True means blocked: the last accepted request was under 3600 s ago, e.g. last 1000 and
        // now 4000 gives 3000 < 3600, so true and no update.
        if (currentTimeS - lastLanguageRequestTimeS < 60 * 60 * 1) {   // 1小时
            result = true;
        } else {
            lastLanguageRequestTimeS = currentTimeS;
        }
        return result;
    }

    /**
     * 服务器访问间隔，控制在30秒一次。
     * isGetServerHeart
     */
    public static boolean isGetServerHeart() {
        boolean result = false;
        int currentTimeS = CommonTools.getCurrentTimeS();
        // Same polarity as isGetLanguage with a 30 s window; the timestamp moves only when false
        // is returned.
        if (currentTimeS - lastServerHeartTimeS < 30) {
            result = true;
        } else {
            lastServerHeartTimeS = currentTimeS;
        }
        return result;
    }

    /**
     * 上报电视信息间隔控制，120秒
     */
    public static boolean needPostBoxInfo() {
        boolean result = false;
        int currentTimeS = CommonTools.getCurrentTimeS();
        // Opposite polarity to its neighbours: true means a post is due, and only then is the
        // timestamp moved, so within 120 s of the last true it returns false.
        if (currentTimeS - lastBoxInfoTimeS < 120) {
            result = false;
        } else {
            result = true;
            lastBoxInfoTimeS = currentTimeS;
        }
        return result;
    }

    /**
     * 启动时长上传间隔控制
     * isGetuploadBootLengthTime
     */
    public static boolean isGetuploadBootLengthTime() {
        boolean result = false;
        int currentTimeS = CommonTools.getCurrentTimeS();
        // True means blocked within 120 s of the last false result.
        if (currentTimeS - lastUploadBootTimeS < 120) {
            result = true;
        } else {
            lastUploadBootTimeS = currentTimeS;
        }
        return result;
    }

    public static boolean isHasGotSongLang() {
        return hasGotSongLang;
    }

    /**
     * 确认获取
     */
    public static void setHasGotSongLang(boolean hasGotSongLang) {
        IntervalControlUtils.hasGotSongLang = hasGotSongLang;
    }

    /**
     * 获取歌曲语言间隔控制
     */
    public static boolean toGetSongLanguage() {
        boolean result = false;
        // Once the flag is set, this returns false at once and never touches the timestamp.
        if (isHasGotSongLang()) {
            return result;
        }

        int currentTimeS = CommonTools.getCurrentTimeS();
        // True means a fetch is due, at most once per 30 s, e.g. last 100 and now 129 gives false,
        // while now 130 gives true and stores 130.
        if (currentTimeS - lastSongLanguageTimeS >= 30) {   // 30秒
            result = true;
            lastSongLanguageTimeS = currentTimeS;
        }
        return result;
    }

    /**
     * 获取歌手筛选类型间隔控制
     */
    public static boolean toGetSingerType() {
        boolean result = false;
        // Same latch-then-30 s pattern as toGetSongLanguage, read from the field directly instead
        // of through a getter.
        if (hasGotSingerType) {
            return result;
        }

        int currentTimeS = CommonTools.getCurrentTimeS();
        if (currentTimeS - lastSingerTypeTimeS >= 30) {
            result = true;
            lastSingerTypeTimeS = currentTimeS;
        }
        return result;
    }

    public static void setHasGotSingerType(boolean hasGotSingerType) {
        IntervalControlUtils.hasGotSingerType = hasGotSingerType;
    }

    /**
     * 获取搜索推荐
     */
    public static boolean toGetSearchRecommendKeys() {
        boolean result = false;
        if (hasGotRecommendKeys) {
            return result;
        }

        int currentTimeS = CommonTools.getCurrentTimeS();
        if (currentTimeS - lastSearchRecommendTimeS >= 30) {
            result = true;
            lastSearchRecommendTimeS = currentTimeS;
        }
        return result;
    }

    public static void setHasGotRecommendKeys(boolean hasGotRecommendKeys) {
        IntervalControlUtils.hasGotRecommendKeys = hasGotRecommendKeys;
    }

    /**
     * 获取轮播歌曲
     */
    public static boolean toGetLunboSongs() {
        boolean result = false;
        // Same pattern again: false after the flag is set, otherwise true at most once every 30 s.
        if (hasGotLunboSongs) {
            return result;
        }

        int currentTimeS = CommonTools.getCurrentTimeS();
        if (currentTimeS - lastLunboSongsTimeS >= 30) {
            result = true;
            lastLunboSongsTimeS = currentTimeS;
        }
        return result;
    }

    public static void setHasGotLunboSongs(boolean hasGotLunboSongs) {
        IntervalControlUtils.hasGotLunboSongs = hasGotLunboSongs;
    }
}
