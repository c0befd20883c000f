/*
 * Zips and uploads one kind of log. Type 0 handles the ANR trace under /data/anr, and any other
 * type handles the crash file. Each branch checks its source file, zips a folder into the path
 * UploadLogs names, waits a few seconds, then asks UploadLogs to upload.
 */
package Tools;

import Model.MyConfig;

import android.content.Context;

public final class LogUploadRunnable implements Runnable {
    public final int type;
    public final Context context;

    @Override // java.lang.Runnable
    public void run() {
        switch (this.type) {
            case 0:
                try {
                    if (!FileUtils.fileIsExists("/data/anr/traces.txt")) {
                        MyLog.d("UploadLogs", "FileUtils.fileIsExists(dest_path_anr) == false");
                    } else {
                        try {
                            // A failed zip is only logged, and the upload still runs after the
                            // wait with whatever is at anrLogPath.
                            ZipUtil.zip("/data/anr", UploadLogs.anrLogPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Thread.sleep blocks the calling thread for 5 s, so this runnable must
                        // not run on the UI thread.
                        Thread.sleep(5000L);
                        MyLog.d("UploadLogs", "UploadAnrLogs 开始上传");
                        UploadLogs.uploadAnrFile(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    // Existence is checked on the crash file, but the whole crash directory is
                    // zipped.
                    if (!FileUtils.fileIsExists(CrashHandler.CrashFilePah)) {
                        MyLog.d("UploadLogs", "FileUtils.fileIsExists(crash_path) == false");
                    } else {
                        try {
                            ZipUtil.zip(MyConfig.crashDir, UploadLogs.crashLogPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Thread.sleep(3000L);
                        MyLog.d("UploadLogs", "UploadCrashLogs 开始上传");
                        UploadLogs.uploadCrashFile(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public LogUploadRunnable(Context context, int i) {
        this.type = i;
        this.context = context;
    }
}
