/*
 * Click handler whose clickAction picks the behaviour. 0 calls switchNumberBoxFragment(2). 1
 * starts code scanning when a back camera exists. Any other value sets the stored song mode to 3.
 */
package app.listeners;

import Fragments.SongModeFragment;

import Model.BindTVInfo;

import Tools.CommonTools;
import Tools.SharedPreferencesUtils;

import android.view.View;

import com.example.karaokeonline.MainActivity;

public final class SongModeClickListener implements View.OnClickListener {

    public final int clickAction;
    public final SongModeFragment songModeFragment;

    public SongModeClickListener(SongModeFragment fragment, int clickAction) {
        this.clickAction = clickAction;
        this.songModeFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (clickAction) {
            case 0: {
                MainActivity.mainActivity.switchNumberBoxFragment(2);
            }
            break;
            case 1: {
                //扫码点歌
                if (CommonTools.hasBackCamera()) {
                    MainActivity.mHandler.sendEmptyMessage(37);
                    songModeFragment.mainActivity.switchScanCode();
                } else {
                    MainActivity.mainActivity.switchNumberBoxFragment(2);
                }
            }
            break;
            default: {
                // Runs only when the stored mode is not already 3, so repeated clicks do not
                // resend the messages. bindTVInfo is reset to a BindTVInfo holding nulls and false
                // before the fragment's handler and the main handler are notified.
                if (SharedPreferencesUtils.getSongModeSP() != 3) {
                    SharedPreferencesUtils.setSongModeSP(3);
                    CommonTools.bindTVInfo.setBindTVInfo(new BindTVInfo(null, null, null, false));

                    songModeFragment.handler.sendEmptyMessage(0);
                    MainActivity.mHandler.sendEmptyMessage(37);
                    MainActivity.mHandler.sendEmptyMessage(14);
                    MainActivity.mHandler.sendEmptyMessage(15);
                }
            }
            break;
        }
    }
}
