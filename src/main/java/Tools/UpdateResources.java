/*
 * downloadId is the state that links the steps: downLoadUrl sets it when the APK is queued, and
 * checkStatus reads it and resets it to -1 once the download has succeeded or failed, so checks
 * with no pending download do nothing. The dialog's text comes from
 * VersionDatabaseHelper.getAppLatestVersion, and its Update Now button hands the activity to
 * AppUpdateClickListener.
 */
package Tools;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.io.File;

/**
 * The app's self-update: compare the server's latest version with ours (BackgroundTaskRunnable 4,
 * which sends message 7 when a newer one exists), ask the user, download the APK with
 * DownloadManager into the app's external Download folder, and when DownLoadManagerReceiver reports
 * the download complete, open the package installer on it.
 */
public class UpdateResources {
    public static final String TAG = "UpdateResources";

    /**
     * The DownloadManager id of the APK being downloaded, -1 when none.
     */
    public static long downloadId = -1;

    public static void checkVersionToUpdateThread() {
        // Runs on the shared thread pool, keeping the version check off the calling thread.
        CommonTools.fixedThreadPool.execute(new BackgroundTaskRunnable(4));
    }

    /**
     * Tells about the new version (its content as the message) and offers to update now.
     */
    public static void showNormalDialog(MainActivity mainActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.DialogStyle);
        builder.setTitle(LanguageUtils.getStr(LanguageUtils.string.FindNewVersions));
        builder.setMessage(VersionDatabaseHelper.getAppLatestVersion().getContent());
        builder.setPositiveButton(LanguageUtils.getStr(LanguageUtils.string.UpdateNow), new AppUpdateClickListener(mainActivity));
        // Cancel only closes the dialog.
        builder.setNegativeButton(LanguageUtils.getStr(LanguageUtils.string.Cancel), new EmptyDialogClickListener());
        builder.show();
    }

    /**
     * Starts downloading url to the app's external Download folder as fileName, replacing an
     * earlier file of that name.
     */
    public static void downLoadUrl(Context context, String url, String fileName) {
        MyLog.d(TAG, "downLoadUrl url == " + url + ", fileName == " + fileName);
        File old = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (old.exists()) {
            old.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setMimeType("application/vnd.android.package-archive");
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The app's own external files folder, which needs no storage permission on current
        // Android.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Holds only the newest id, so starting a second download replaces the one checkStatus
        // follows.
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * Looks up our download: when it succeeded the installer is opened on the APK, when it failed
     * the id is dropped.
     */
    public static void checkStatus(Context context) {
        if (downloadId == -1) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return;
        }
        try {
            // No row means the download no longer exists, so the id is left as it is.
            if (!cursor.moveToFirst()) {
                return;
            }
            // Statuses other than success or failure, such as running or pending, leave the id set
            // so a later call checks again.
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            MyLog.d(TAG, "checkStatus status == " + status);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                // Cleared before installing so a repeated completion report does not open the
                // installer twice.
                downloadId = -1;
                // COLUMN_LOCAL_URI is a file URI, and getPath turns it into the file path
                // FileProvider needs.
                installApk(context, new File(Uri.parse(localUri).getPath()));
            } else if (status == DownloadManager.STATUS_FAILED) {
                downloadId = -1;
            }
        } finally {
            cursor.close();
        }
    }

    private static void installApk(Context context, File apk) {
        MyLog.d(TAG, "installApk == " + apk.getPath());
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // external Download folder, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
