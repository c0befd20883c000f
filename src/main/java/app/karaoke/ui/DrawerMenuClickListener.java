/*
 * Click handler for side drawer entries, one instance per entry with its position fixed at
 * construction; onClick branches on that position. Only position 0 acts: it closes the drawer from
 * the start edge and then asks the activity to show the sign-in fragment. Positions 1 to 4 and any
 * other value only write a log line.
 */
package app.karaoke.ui;

import Tools.MyLog;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.example.karaokeonline.MainActivity;

public final class DrawerMenuClickListener extends Object implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public DrawerMenuClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                //头部登录
                MyLog.d("MainActivity", "侧边栏-头部登录");
                // drawerLayout may be null, so only the close is guarded; the switch to the
                // sign-in fragment happens either way.
                if (activity.drawerLayout != null) {
                    activity.drawerLayout.closeDrawer(GravityCompat.START);
                }
                activity.switchSignInFragment();
                break;
            case 1:
                //菜单
                MyLog.d("MainActivity", "侧边栏-菜单");
                break;
            case 2:
                //菜单-Wi-Fi
                MyLog.d("MainActivity", "侧边栏-菜单-Wi-Fi");
                break;
            case 3:
                //菜单-bluetooth set
                MyLog.d("MainActivity", "侧边栏-菜单-bluetooth set");
                break;
            case 4:
                //菜单-language set
                MyLog.d("MainActivity", "侧边栏-菜单-language set");
                break;
            default:
                MyLog.d("MainActivity", "侧边栏-菜单-mode selection");
                break;
        }
    }
}
