/*
 * Handles DownloadManager broadcasts. A notification click only logs the download ids it carries,
 * while a completed download triggers UpdateResources.checkStatus with the receiving context.
 */
package com.example.karaokeonline;

import Tools.MyLog;
import Tools.UpdateResources;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

public class DownLoadManagerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            MyLog.d("Download", "用户点击了通知");

            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            // The value is -1 when the intent carries no single download id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            MyLog.d("Download", "ids: " + Arrays.toString(ids));
            MyLog.d("Download", "id: " + id);
        } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            MyLog.d("Download", "下载完成");
            UpdateResources.checkStatus(context);
        }
    }
}
