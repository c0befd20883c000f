/*
 * Drives the running activity through settings and system events. Choosing a UI language stores
 * its id and relabels the page, and on later starts the stored volume wins over the system's. A
 * newer server version is offered, downloaded and handed to the installer. Battery, Wi-Fi and
 * Bluetooth broadcasts swap the home icons. Other methods check the settings buttons, the logos'
 * long taps and the double back press that exits. Several methods reset static fields first, since
 * a start earlier in the same JVM leaves them set.
 */
package com.example.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import Fragments.LanguageFragment;
import Fragments.MainFragment;

import Tools.AppUtils;
import Tools.CommonTools;
import Tools.ConfigDatabaseHelper;
import Tools.UpdateResources;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** UI language, stored volume, self-update, system events on the home page, back and logo. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndEventsTest {
    /**
     * Evaluates done every 100 ms of idle time. It fails with "not seen: " and the description
     * once 20 s of wall time pass.
     */
    static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not seen: " + what);
            AppRun.idle(100);
        }
    }

    /**
     * Takes the resource id the shown drawable was created from, through its Robolectric shadow,
     * and returns its entry name such as "wifi_connected", so icons compare by name.
     */
    static String icon(ImageView view) {
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /**
     * When the text is missing, the failure message holds the whole screen text. Otherwise it
     * returns the screen for further checks.
     */
    static String shows(MainActivity main, String text) {
        String screen = AppRun.screenText(main);
        assertTrue(text + " not in:\n" + screen, screen.contains(text));
        return screen;
    }

    @Test
    public void languageButtonListsTheLanguagesStoresTheChoiceAndRelabels() {
        MainActivity main = AppRun.start();
        main.mainFragment.topLanguageBtn.performClick();
        AppRun.idle(500);
        LanguageFragment box = main.languageFragment;
        assertTrue(box.isVisible());
        shows(main, "language_text: Language: English");
        shows(main, "languagename_text: Tiếng Việt");
        View chinese = null;
        // the first such row: each start in this JVM appends the file's languages to the list again
        for (int i = box.languageRecycler.getChildCount() - 1; i >= 0; i--) {
            View row = box.languageRecycler.getChildAt(i);
            if ("中文".contentEquals(((TextView) row.findViewById(R.id.languagename_text)).getText())) chinese = row;
        }
        chinese.performClick();
        AppRun.idle(500);

        // The choice is stored in the config table under "languageid"; this row stores 2.
        assertEquals(2, ConfigDatabaseHelper.getConfigInt("languageid"));
        assertFalse(box.isVisible());
        assertTrue(main.getCurFragment() instanceof MainFragment);
        shows(main, "main_songtitle_text: 歌名");
        // the singer types from the server are named in the chosen language
        main.mainFragment.singerText.performClick();
        await("singer types in Chinese", () -> AppRun.screenText(main).contains("type1_text: 男歌手"));
    }

    @Test
    public void firstStartKeepsTheSystemVolumeAndTheVolumeButtonsAreStored() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        // a new process: the first resume reads the volume (an earlier test in this JVM cleared the flag)
        MainActivity.isFirstOnResume = true;
        MainActivity main = AppRun.start();
        // The first start keeps the system's 9 and labels it 63.
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shows(main, "bottomVolumeValueText: 63");

        // One press of the plus button raises the system volume from 9 to 10 and stores the label
        // value 70 under "selectedvolume".
        main.mainFragment.bottomVolumeAddBtn.performClick();
        AppRun.idle(300);
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(70, ConfigDatabaseHelper.getConfigInt("selectedvolume"));
        shows(main, "bottomVolumeValueText: 70");

        // the next start takes the stored volume, not the system's
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        MainActivity.isFirstOnResume = true;
        main = AppRun.start();
        // Although the system was set to 3, the start restores 10, the step shown as the stored
        // 70.
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shows(main, "bottomVolumeValueText: 70");
    }

    @Test
    public void firstStartStoresTheSystemVolumeForTheNextStart() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        MainActivity.isFirstOnResume = true;
        MainActivity main = AppRun.start();
        shows(main, "bottomVolumeValueText: 100");

        // no button pressed: the next start comes back to the first start's volume
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        MainActivity.isFirstOnResume = true;
        main = AppRun.start();
        // The first start stored the system's maximum without any press, so the second start puts
        // it back over the 3 set just before.
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shows(main, "bottomVolumeValueText: 100");
    }

    @Test
    public void newerVersionOnTheServerIsOfferedDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // versions compare part by part: this one is newer than the server's 1.0.6, so nothing is offered
        installed.versionName = "1.0.10";
        AppUtils.packageInfo = null; // cached by an earlier start in this JVM
        try {
            // The count is taken first so the wait ends once this start's upgrade request has been
            // sent.
            int checks = ChannelPagesTest.requests("api/app/upgrade");
            AppRun.start();
            await("the version check", () -> ChannelPagesTest.requests("api/app/upgrade") > checks);
            // One more second passes, so a late dialog would still fail the null check.
            AppRun.idle(1000);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            installed.versionName = "1.0.5";
            AppUtils.packageInfo = null;
            AppRun.start();
            await("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("New version found", shadowOf(dialog).getTitle().toString());
            assertEquals("Karaoke app 1.0.6", shadowOf(dialog).getMessage().toString());

            // The positive button shows a toast and puts the request's id in
            // UpdateResources.downloadId. The request's URI is the API base URL plus the APK path.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.idle(100);
            assertEquals("Downloading the new version", ShadowToast.getTextOfLatestToast());
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = shadowOf(downloads).getRequest(UpdateResources.downloadId);
            assertEquals(AppRun.api.getBaseUrl() + "download/karaoke-1.0.6.apk", shadowOf(request).getUri().toString());

            // DownloadManager's part: the file arrives and the download is reported complete
            File apk = new File(shadowOf(request).getDestination().getPath());
            // DownloadManager's steps are replayed in its order: the file appears at the request's
            // destination, the status becomes successful, then completion is broadcast.
            assertEquals("Download", apk.getParentFile().getName());
            apk.getParentFile().mkdirs();
            Files.write(apk.toPath(), new byte[]{'P', 'K'});
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            AppRun.idle(200);
            // On success the app starts an ACTION_VIEW of a content URI typed as an Android
            // package and resets downloadId to -1.
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            assertEquals(-1, UpdateResources.downloadId);

            // a failed download opens nothing
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.idle(100);
            shadowOf(shadowOf(downloads).getRequest(UpdateResources.downloadId)).setStatus(DownloadManager.STATUS_FAILED);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            AppRun.idle(200);
            assertNull(shadowOf(app).getNextStartedActivity());
            assertEquals(-1, UpdateResources.downloadId);
        } finally {
            AppUtils.packageInfo = null;
        }
    }

    @Test
    public void batteryWifiAndBluetoothBroadcastsChangeTheHomeIcons() {
        MainActivity main = AppRun.start();
        MainFragment home = main.mainFragment;
        Application app = RuntimeEnvironment.getApplication();
        // Each pair is a percentage and a status. The level is sent as percentage / 5 on a scale
        // of 20, so 95 goes out as 19 of 20 and 10 as 2 of 20.
        int[][] battery = {{95, BatteryManager.BATTERY_STATUS_CHARGING}, {75, BatteryManager.BATTERY_STATUS_DISCHARGING},
                {55, BatteryManager.BATTERY_STATUS_FULL}, {35, BatteryManager.BATTERY_STATUS_DISCHARGING},
                {10, BatteryManager.BATTERY_STATUS_CHARGING}};
        String[][] shown = {{"batterylevel4", "batterycharging1"}, {"batterylevel3", "batterycharging1"},
                {"batterylevel2", "batterycharging2"}, {"batterylevel1", "batterycharging2"}, {"batterylevel0", "batterycharging2"}};
        for (int i = 0; i < battery.length; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, battery[i][0] / 5)
                    .putExtra(BatteryManager.EXTRA_SCALE, 20).putExtra(BatteryManager.EXTRA_STATUS, battery[i][1]));
            AppRun.idle(100);
            assertEquals(shown[i][0], icon(home.batteryLevelImage));
            assertEquals(shown[i][1], icon(home.batteryChargeImage));
            // The charge icon is hidden only while discharging; charging and full both show it.
            assertEquals(battery[i][1] == BatteryManager.BATTERY_STATUS_DISCHARGING ? View.INVISIBLE : View.VISIBLE,
                    home.batteryChargeImage.getVisibility());
        }

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        AppRun.idle(100);
        assertEquals("wifi_connected", icon(home.topWifiButton));
        // A broadcast with no network info extra sets the disconnected icon.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        AppRun.idle(100);
        assertEquals("wifi_disconnected", icon(home.topWifiButton));

        // Each row holds an action, an optional EXTRA_STATE value and the expected icon. The rows
        // run in order because the icon depends on earlier events. TURNING_OFF keeps the connected
        // icon until STATE_OFF, and STATE_ON after an ACL connection shows connected until
        // ACL_DISCONNECTED.
        String[][] bluetooth = {{BluetoothAdapter.ACTION_STATE_CHANGED, "" + BluetoothAdapter.STATE_ON, "bluetooth_icon"},
                {BluetoothDevice.ACTION_ACL_CONNECTED, "", "bluetooth_connected_icon"},
                {BluetoothAdapter.ACTION_STATE_CHANGED, "" + BluetoothAdapter.STATE_TURNING_OFF, "bluetooth_connected_icon"},
                {BluetoothAdapter.ACTION_STATE_CHANGED, "" + BluetoothAdapter.STATE_OFF, "bluetooth_closed_icon"},
                {BluetoothAdapter.ACTION_STATE_CHANGED, "" + BluetoothAdapter.STATE_ON, "bluetooth_connected_icon"},
                {BluetoothDevice.ACTION_ACL_DISCONNECTED, "", "bluetooth_icon"},
                {BluetoothAdapter.ACTION_STATE_CHANGED, "" + BluetoothAdapter.STATE_OFF, "bluetooth_closed_icon"}};
        for (String[] event : bluetooth) {
            Intent intent = new Intent(event[0]);
            // An empty second column means the intent carries no state extra.
            if (!event[1].isEmpty()) intent.putExtra(BluetoothAdapter.EXTRA_STATE, Integer.parseInt(event[1]));
            app.sendBroadcast(intent);
            AppRun.idle(100);
            assertEquals(event[0] + " " + event[1], event[2], icon(home.topBluetoothButton));
        }
        AppRun.idle(2100); // a connection change re-reads the volume 2 s later
        // The delayed volume re-read leaves the closed icon in place.
        assertEquals("bluetooth_closed_icon", icon(home.topBluetoothButton));
    }

    @Test
    public void settingsButtonsOpenSystemSettingsAndTheLogoShowsVersionOrDeviceId() {
        MainActivity main = AppRun.start();
        // Each top button's intent is read back from the activity's shadow.
        main.mainFragment.topWifiButton.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        main.mainFragment.topBluetoothButton.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The two logos answer a long tap differently: the activity's toasts the version, the home
        // fragment's the CUID.
        assertTrue(main.leftLogoImage.performLongClick());
        assertEquals("version:1.0.6", ShadowToast.getTextOfLatestToast());
        assertTrue(main.mainFragment.leftLogoImage.performLongClick());
        assertEquals(CommonTools.getCUID(), ShadowToast.getTextOfLatestToast());
        assertEquals(32, CommonTools.getCUID().length());
    }

    @Test
    public void backPressedTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = AppRun.start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // A real 2.1 s sleep passes the two-second window, so the second press counts as a first
        // press again: a second toast and no finish.
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // The current manager is kept so the finally can put it back.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This press comes within two seconds of the previous one, so the app exits with
            // status 0 and the activity is finishing.
            main.dispatchKeyEvent(back);
            fail("the program did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }
}
