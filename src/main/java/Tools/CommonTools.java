/*
 * Static helpers and process-wide state shared across the app. Device identifiers are worked out
 * on first use and kept in static fields: getCUID reads a file or builds an MD5 from model,
 * ANDROID_ID, getMac and the clock, and getTVBindCode draws a six-digit number. CreateQRCode packs
 * the local Wi-Fi IP, getCUID and getTVBindCode into JSON and publishes the resulting bitmap
 * through GlobalData. The remaining methods format counts, durations and timestamps, compare
 * versions, check the camera, Wi-Fi and subnet, hash text to MD5 and post a toast to the main
 * activity's UI thread.
 */
package Tools;

import Model.BindTVInfo;
import Model.GlobalData;
import Model.MyConfig;
import MyView.NetworkHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.KaraokeJni;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.MyApplication;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonTools {

    /**
     * Ten-thread pool held in a static field, so every caller shares the same workers for the life
     * of the process.
     */
    public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(10);
    /**
     * Cache for getMac; null or empty means the next call resolves the address again.
     */
    public static String macAddress = null;
    /**
     * Set by toastMessage just before a BackgroundTaskRunnable(0) is posted to the UI thread; a
     * later call overwrites it.
     */
    public static String toastText = "";
    public static int songTitleViewRectLeft = 0;
    public static int songTitleViewRectTop = 0;
    public static float currentSecond = 0;
    public static boolean isSwitchOutput = false;
    public static boolean isVerticalMode = false;
    public static Rect mainMVRect;
    /**
     * Cache for getCUID, filled from the file or by hashing on the first call.
     */
    public static String cuid = null;
    /**
     * Cache for getTVBindCode; it lives only in memory, so a new process draws a new code.
     */
    public static String tvBindCode = null;
    public static BindTVInfo bindTVInfo = new BindTVInfo();
    public static boolean isNotchInScreen = false;
    public static int notchScreenWidth = 0;

    /**
     * Builds the JSON {ip, cuid, code} and renders it as a 400x400 QR bitmap. Because getCUID may
     * read or write a file, the first call can touch storage.
     */
    public static void CreateQRCode(){

         // ip cuid code
         JSONObject jsonObject = new JSONObject ();
         // If a put throws, the keys added before it stay in the object and the QR code is still
         // built from them.
         try {
             jsonObject.put ("ip",getLocalIpAddress());
             jsonObject.put ("cuid",getCUID());
             jsonObject.put ("code",getTVBindCode());
         } catch (JSONException e){
             e.printStackTrace();
         }

         // The JSON text follows the fixed prefix as it is, so the scanner receives raw braces and
         // quotes.
         String content = "https://qr.example?data="+jsonObject.toString();
         int qrCodeType = HmsScanBase.QRCODE_SCAN_TYPE;
         int width = 400;
         int height = 400;
         // Colours are ARGB: black modules on white with alpha 0xcc, and a margin of 1.
         HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator().setBitmapBackgroundColor (0xccffffff).setBitmapColor (0xff000000).setBitmapMargin (1).create ();
         Bitmap mQRBitmap = null;
         try {
              mQRBitmap = ScanUtil.buildBitmap(content, qrCodeType, width, height, option);
         } catch (WriterException e){
             MyLog.d("CommonTools","buildBitmap == "+e);
         }
        // On WriterException this stores null, replacing any earlier bitmap.
        GlobalData.QRCodeBitmap = mQRBitmap;
    }

    /**
     * Lookup order is memory, then file, then a fresh hash written back to the file. Because the
     * current time goes into the hash, a missing or bad file yields a different id than before.
     */
    public static String getCUID(){
        if (!TextUtils.isEmpty(cuid)){
            return cuid;
        }
        String filePath = MyConfig.cuidFile;
        String content = FileUtils.readTxtFile(filePath);
        // 32 characters matches the hex length of stringToMD5's output (16 bytes, two digits
        // each); anything else is ignored and regenerated.
        if (!TextUtils.isEmpty(content) && content.length() == 32){
            cuid = content;
            return cuid;
        }

        String deviceModel = Build.MODEL;
        @SuppressLint("HardwareIds")
        String androidId = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        String macAddress = CommonTools.getMac();
        String currentTime = String.valueOf(CommonTools.getCurrentTimeMS());
        String cUniqueIdentifier = deviceModel + androidId + macAddress + currentTime;
        cuid = CommonTools.stringToMD5(cUniqueIdentifier);
        FileUtils.writeTxtFile(cuid,filePath);
        return cuid;
    }

    /**
     * Returns on the first back-facing lens. A CameraAccessException ends the scan and yields
     * false.
     */
    public static boolean hasBackCamera() {
        CameraManager cameraManager = (CameraManager) MyApplication.getInstance().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            for (String cameraId : cameraIdList) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null) {
                    if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                        return true;
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wrapped with substringTrim(…,1,1) only when quoted at both ends; an unquoted SSID is
     * returned unchanged.
     */
    public static String getConnectedWifiName() {
        WifiManager wifiManager = (WifiManager) MyApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String wifiName = wifiInfo.getSSID();
        if(wifiName.startsWith("\"")&&wifiName.endsWith("\""))
            wifiName = NetworkHelper.substringTrim(wifiName,1,1);
        return wifiName;
    }

    public static void FragmentAnimatorEnter(FragmentTransaction transaction){
    }

    /**
     * Thresholds use strict greater-than, so 1000 returns "1000". 2,500,000 gives "2.5 million",
     * and 1,000,000 falls to the K branch: 1,000,000/1000 = 1000, formatted as "1,000 K" in an
     * English locale. Suffixes are Vietnamese when the language short name is "VN".
     */
    public static String getCountToString(long count) {
        double _1k = 1000.0;
        double _1m = _1k*1000;
        double _1b = _1m*1000;
        if (count/_1b>1){
            // String.format uses the default locale, so the decimal mark may be a comma.
            String ret = String.format("%.1f",count/_1b);
            if (LanguageUtils.getCurLanguageSname().equals("VN")) {
                return ret+" tỷ";
            } else {
                return ret+" billion";
            }
        }

        if (count/_1m>1){
            String ret = String.format("%.1f",count/_1m);
            if (LanguageUtils.getCurLanguageSname().equals("VN")) {
                return ret+" triệu";
            } else {
                return ret+" million";
            }
        }

        if (count/_1k>1){
            NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
            format.setMaximumFractionDigits(2);
            String ret = format.format(count/_1k);
            if (ret.endsWith(".00")) {
                ret = ret.substring(0, ret.length() - 3);
            }
            if (LanguageUtils.getCurLanguageSname().equals("VN")) {
                return ret+" nghìn";
            } else {
                return ret+" K";
            }
        }


        return ""+count;
    }

    /**
     * Empty or null on either side returns false; both are upper-cased before the substring test.
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        if(TextUtils.isEmpty(str)||TextUtils.isEmpty(searchStr)) return false;
        return str.toUpperCase().contains(searchStr.toUpperCase());
    }

    /**
     * Takes milliseconds and formats in the device's default time zone.
     */
    public static String convertTimestampToTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * Seconds since boot, deep sleep included, truncated to int.
     */
    public static int getCurrentBootLengthTimeS() {
        long elapsedTime = SystemClock.elapsedRealtime();
        return (int)(elapsedTime / 1000);
    }

    /**
     * Today's local midnight in seconds, not milliseconds.
     */
    public static long getCurrentDateAtMidnightTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeMs = calendar.getTimeInMillis();
        return timeMs/1000L;
    }

    public static long getCurrentTimeMS(){
        return System.currentTimeMillis();
    }

    /**
     * Compares two version texts part by part as numbers ("1.0.10" after "1.0.9"; a missing part
     * counts as 0), and as strings once a part is not a number.
     */
    public static int compareVersion(String a, String b) {
        try {
            String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                // Missing parts count as zero, so "1.2" equals "1.2.0". Callers should test only
                // the sign, since the string fallback can return any magnitude.
                int c = Long.compare(i < x.length ? Long.parseLong(x[i]) : 0, i < y.length ? Long.parseLong(y[i]) : 0);
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        } catch (NumberFormatException e) {
            // One non-numeric part anywhere switches the whole comparison to plain string order,
            // so "1.10-beta" sorts before "1.9". A null argument throws NullPointerException from
            // trim, which is not caught here.
            return a.compareTo(b);
        }
    }

    public static int getCurrentTimeS(){
        // Whole epoch seconds minus 2, cast to int; floor has no effect on the already-integer
        // quotient.
        return (int) Math.floor(System.currentTimeMillis() / 1000L)-2;
    }

    /**
     * Example 3725 gives "01:02:05". Hours do not wrap, so 90000 gives "25:00:00".
     */
    public static String getFormatTime(int currentTime) {
        String formatStr;
        formatStr = new DecimalFormat("00").format(currentTime/3600);
        formatStr += ":";
        formatStr += new DecimalFormat("00").format(currentTime%3600/60);
        formatStr += ":";
        formatStr += new DecimalFormat("00").format(currentTime%60);
        return formatStr;
    }

    public static String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) MyApplication.getInstance().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return Formatter.formatIpAddress(wifiInfo.getIpAddress());
        } else {
            return "Unavailable";
        }
    }

    /**
     * Tries the cache, then KaraokeJni, then MacHelper.
     */
    public static String getMac() {
        if (!TextUtils.isEmpty(macAddress)){
            return macAddress;
        }
        String ret = KaraokeJni.getInstance().getMac();
        if (!TextUtils.isEmpty(ret)) {
            macAddress = ret;
            if (!TextUtils.isEmpty(macAddress)){
                return macAddress;
            }
        }
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = MacHelper.getMac();
            if (!TextUtils.isEmpty(macAddress)){
                return macAddress;
            }
        }
        // The fallback is not cached, so each later call retries both sources.
        return "111111111111";
    }



    /**
     * The result is in seconds: now minus date days of 86400 s each. date * 86400 is int
     * arithmetic.
     */
    public static long getPreTimeStampS(int date){
        // For date = 7 this is now - 604800. date * 86400 overflows int once date exceeds 24855.
        return getCurrentTimeS() - date * 86400;
    }

    /**
     * Redraws until four distinct digits are collected. The output order follows HashSet
     * iteration, not the order of the draws.
     */
    public static String getRandomText() {
        Random rand = new SecureRandom();
        int len = 4, randNum = 0;
        HashSet<Integer> set = new HashSet<Integer>();

        while (set.size() < len) {
            randNum = rand.nextInt(10);
            set.add(randNum);
        }

        StringBuilder sb = new StringBuilder();
        for (Integer i : set) {
            sb.append("" + i);
        }
        return sb.toString();
    }

    public static String getTVBindCode() {
        if (!TextUtils.isEmpty(tvBindCode)){
            return tvBindCode;
        }
        Random random = new SecureRandom();
        // nextInt(900000) yields 0..899999, so the code is always six digits, 100000..999999.
        int num = 100000 + random.nextInt(900000);
        tvBindCode  = ""+num;
        return tvBindCode;
    }

    /**
     * Null gives ""; spaces become "+", as URLEncoder does.
     */
    public static String getURLEncoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null view gives false. A layout manager that is not linear leaves the position at 0, giving
     * true. An empty linear list reports -1, giving false. A first item that is only partly
     * visible still counts as the top.
     */
    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView == null) return false;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisibleItemPosition = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        return firstVisibleItemPosition == 0;
    }

    public static boolean isSameSubnet(String ip1, String ip2) {
        MyLog.d("CommonTools","ip1 == "+ip1+",ip2 == "+ip2);
        try {
            InetAddress inetAddress1 = InetAddress.getByName(ip1);
            InetAddress inetAddress2 = InetAddress.getByName(ip2);

            byte[] addressBytes1 = inetAddress1.getAddress();
            byte[] addressBytes2 = inetAddress2.getAddress();

            byte[] subnetMask = new byte[]{(byte) 255, (byte) 255, (byte) 255, 0};

            for (int i = 0; i < 4; i++) {
                if ((addressBytes1[i] & subnetMask[i]) != (addressBytes2[i] & subnetMask[i])) {
                    return false; // IP không cùng mạng con
                }
            }
            return true; // IP cùng mạng con
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lowercase hex, 32 characters. Returns null if MD5 or UTF-8 is unavailable.
     */
    public static String stringToMD5(String source) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(source.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder sb = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            int i = (b & 0xff);
            // Pads bytes below 16 so each byte takes two digits; for example 0x0a becomes "0a".
            if (i < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }

    public static void toastMessage(LanguageUtils.string key) {
        // Does nothing when no main activity is registered.
        if (MainActivity.mainActivity==null) return;
        toastText =  LanguageUtils.getStr(key);
        MainActivity.mainActivity.runOnUiThread(new BackgroundTaskRunnable(0));
    }

}
