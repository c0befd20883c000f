/*
 * Starts a download of the latest app package when a dialog button is pressed, then shows a short
 * toast saying the download has begun.
 */
package Tools;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.example.karaokeonline.R;

public final class AppUpdateClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public AppUpdateClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The saved file name is the app's display name with .apk appended, so an app name of X
        // gives X.apk.
        UpdateResources.downLoadUrl(context.getApplicationContext(), VersionDatabaseHelper.getAppLatestVersion().getUrl(), context.getString(R.string.app_name) + ".apk");
        Toast.makeText(context, LanguageUtils.getStr(LanguageUtils.string.NewDownloading), 0).show();
    }
}
