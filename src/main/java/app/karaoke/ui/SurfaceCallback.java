/*
 * Surface holder callback shared by two surfaces, told apart by the index given at construction.
 * On creation, index 0 stores its holder in MainActivity.surfaceHolderVGA and index 1 stores it in
 * MainActivity.surfaceHolderMusicBg. When surface 1 is destroyed, MusicBgPlayerHelper.isDestroyed
 * is set; size changes are only logged.
 */
package app.karaoke.ui;

import Tools.MusicBgPlayerHelper;
import Tools.MyLog;

import android.view.SurfaceHolder;

import com.example.karaokeonline.MainActivity;

public final class SurfaceCallback extends Object implements SurfaceHolder.Callback {
    public final int index;

    public SurfaceCallback(int index) {
        this.index = index;
    }

    /****************************************************************
     * Surface创建完成后的回调
     ***************************************************************/
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        MyLog.d("MainActivity", "surfaceCreated");
        // Indexes other than 0 and 1 match no case, so only the log line runs and both static
        // holder fields stay unchanged.
        switch (this.index) {
            case 0:
                MainActivity.surfaceHolderVGA = holder;
                MyLog.d("MainActivity", "切歌17 surfaceCreated surfaceHolderVGA");
                break;
            case 1:
                MainActivity.surfaceHolderMusicBg = holder;
                break;
        }
    }

    /****************************************************************
     * Surface发生改变时的回调
     ***************************************************************/
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MyLog.d("MainActivity", "surfaceChanged == " + this.index);
        switch (this.index) {
            case 0:
                MyLog.d("MainActivity", "surfaceChanged surfaceHolderVGA");
                break;
        }
    }

    /****************************************************************
     * Surface被销毁时的回调
     ***************************************************************/
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        MyLog.d("MainActivity", "surfaceDestroyed");
        switch (this.index) {
            case 0:
                MyLog.d("MainActivity", "surfaceDestroyed surfaceHolderVGA");
                break;
            case 1:
                MyLog.d("MainActivity", "surfaceDestroyed surfaceHoldermusicbg");
                // Only surface 1 raises the destroyed flag; the holder fields on MainActivity are
                // not cleared here for either surface.
                MusicBgPlayerHelper.isDestroyed = true;
                break;
        }
    }
}
