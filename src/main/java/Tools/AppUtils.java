/*
 * Static helpers that query and act on installed packages through the PackageManager of the
 * activity returned by MyApplication.getCurrentActivity(), so every call needs a current activity
 * to exist. getPackageInfo caches this app's own PackageInfo in a static field after the first
 * successful lookup. installSilently runs the pm install command as a child process and returns
 * its error and normal output as one string. installApp and openApp instead start another activity
 * with an Intent.
 */
package Tools;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.example.karaokeonline.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用的方法
 */
public class AppUtils {

    /**
     * Filled by getPackageInfo; it stays null while the lookup fails, so a later call tries again.
     */
    public static PackageInfo packageInfo;
    private List<PackageInfo> apps = new ArrayList<>();

    /**
     * Logs the package name and label of each app whose FLAG_SYSTEM bit is clear; it returns
     * nothing and keeps no list.
     */
    public static void getInstalledApps(){
        PackageManager pm = MyApplication.getCurrentActivity().getPackageManager();
        // Flags 0 asks only for the basic ApplicationInfo of each installed app.
        List<ApplicationInfo> pkgAppsList = pm.getInstalledApplications(0);
        for (ApplicationInfo appInfo : pkgAppsList) {
            // Masking keeps just the system bit, e.g. flags 0x1 & FLAG_SYSTEM (0x1) = 1 skips the
            // app, while 0x0 gives 0 and logs it.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) // false if system app ,and true if  not system
            {
                //拿到包名和应用名称
                String packageName = appInfo.packageName;
                String apkName = pm.getApplicationLabel(appInfo).toString();

                MyLog.d("AppUtils" , "packageName == " + packageName + "," + apkName);
            }
        }
    }

    //获取包信息
    public static PackageInfo getPackageInfo(){
        // A cached value is returned at once, so repeat calls skip the PackageManager.
        if ( packageInfo != null ){
            return packageInfo;
        }
        PackageManager pm = MyApplication.getCurrentActivity().getApplicationContext().getPackageManager();
        try {
            // Looks up this app's own package name with flags 0, the basic PackageInfo only.
            packageInfo = pm.getPackageInfo(MyApplication.getCurrentActivity().getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Can be null if the lookup threw NameNotFoundException.
        return packageInfo;
    }

    //跳转应用市场安装
    public static void installApp(String packageName){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData( Uri.parse("market://details?id=" + packageName) );
        MyApplication.getCurrentActivity().startActivity(intent);
    }

    /**
     * 通过命令行安装apk
     */
    public static String installSilently(String app) {
        MyLog.d("AppUtils" , "通过命令行来安装APK");
        // The -r option lets pm replace an installed package; ProcessBuilder passes app as one
        // argument without shell parsing, so a path with spaces needs no quoting.
        String[] args = {"pm", "install", "-r", app};
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process = null;
        InputStream errIs = null;
        InputStream inIs = null;
        String ret = "";
        try {
            //创建对象
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            process = processBuilder.start();
            //获取错误输出流
            errIs = process.getErrorStream();
            int read = -1;
            // Error output is read to its end first, then a newline is added, then standard
            // output, so the result reads "errors\noutput".
            while ((read = errIs.read()) != -1) {
                baos.write(read);
            }
            baos.write('\n');
            inIs = process.getInputStream();
            while ((read = inIs.read()) != -1) {
                baos.write(read);
            }

            byte[] data = baos.toByteArray();
            // Bytes are decoded with the platform default charset.
            ret = new String(data);
        } catch (Exception e) {
            // ret is set only after both streams are fully read, so any exception leaves it as the
            // empty string.
            e.printStackTrace();
        } finally {
            try {
                if (errIs != null) {
                    errIs.close();
                }
                if (inIs != null) {
                    inIs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The child process is destroyed on every path, including after an exception.
            if (process != null) {
                process.destroy();
            }
        }
        return ret;
    }

    /**
     * The answer rests only on whether getPackageInfo throws NameNotFoundException for the name;
     * any other outcome counts as installed.
     */
    public static boolean isAppInstalled( String packageName ){
        boolean result = true;
        PackageManager pm = MyApplication.getCurrentActivity().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException ex) {
            result = false;
        }
        return result;
    }

    /**
     * 打开第三方应用的方法
     *
     * @param packageName 包名
     */
    public void openApp(String packageName) {
        // 获取应用程序的包管理器
        PackageManager packageManager = MyApplication.getCurrentActivity().getPackageManager();
        // 获取指定包名的应用程序的入口Intent
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // entry, and then nothing is started.
        if ( intent != null ){
            //打开指定app
            MyApplication.getCurrentActivity().startActivity(intent);
        }

    }

}
