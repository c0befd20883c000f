package app.listeners;

import Fragments.BaseFragment;
import Fragments.RecommendFragment;

import Model.GlobalData;

import Tools.MyLog;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.R;

import com.example.karaokeonline.MainActivity;

/**
 * type decides which class target is cast to. A target of the wrong class throws
 * ClassCastException in onClick.
 */
public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public ClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }
    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                RecommendFragment fragment = (RecommendFragment) target;
                MyLog.d("RecommendFragment", "推送 viewtestClick id == " + view.getId());
                // The view id doubles as the index into rankingItems.
                int curRecommendIndex = view.getId();
                MyLog.d("RecommendFragment", "BaseFragment.getRawX == " + BaseFragment.getRawX);
                // 点击位置在 225~420 范围内时选前一项，不足时回到最后一项
                if (BaseFragment.getRawX >= 225 && BaseFragment.getRawX <= 420) {
                    // For example, with id 0, rawX 300 and 5 items, the index becomes -1 and wraps
                    // to 4. With an empty list it falls to 0 and the size check below skips the
                    // switch.
                    curRecommendIndex -= 1;
                    if (curRecommendIndex < 0) {
                        curRecommendIndex = fragment.rankingItems.size() - 1;
                        if (curRecommendIndex < 0) {
                            curRecommendIndex = 0;
                        }
                    }
                }
                // This also clamps a negative view id when the click is outside the 225–420 range.
                if (curRecommendIndex < 0) {
                    curRecommendIndex = 0;
                }
                MyLog.d("RecommendFragment", " 推送 curRecommendIndex == " + curRecommendIndex);
                // curRecommendId is only set and the fragment only switched when the index exists.
                if (fragment.rankingItems.size() > curRecommendIndex) {
                    GlobalData.curRecommendId = fragment.rankingItems.get(curRecommendIndex).getId();
                    MyLog.d("RecommendFragment", " 推送 id == " + fragment.rankingItems.get(curRecommendIndex).getId());
                    MyLog.d("RecommendFragment", " 推送 name == " + fragment.rankingItems.get(curRecommendIndex).getName());
                    MainActivity.mainActivity.switchRecommendListFragment();
                }
                break;
            case 1:
                androidx.media3.ui.g_2 trackAdapter = (androidx.media3.ui.g_2) target;
                PlayerControlView playerControlView = trackAdapter.f;

                Player player = playerControlView.j0;
                // Does nothing unless a player is attached and it reports command 29 as available.
                if (player != null && player.isCommandAvailable(29)) {
                    TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                    // This clears the overrides of type 1 and re-enables that type, then shows the
                    // auto label in slot 1 and dismisses the popup.
                    Util.castNonNull(playerControlView.j0)
                            .setTrackSelectionParameters(
                                    parameters
                                            .buildUpon()
                                            .clearOverridesOfType(1)
                                            .setTrackTypeDisabled(1, false)
                                            .build());
                    String auto = playerControlView.getResources().getString(R.string.exo_track_selection_auto);
                    playerControlView.f.e[1] = auto;
                    playerControlView.k.dismiss();
                }
                break;
            case 2:
                androidx.media3.ui.j_2 holder = (androidx.media3.ui.j_2) target;
                // Adapter positions 0 and 1 each call d with a different field. Any other position
                // only dismisses. checkNotNull throws if z is null.
                if (holder.getBindingAdapterPosition() == 0) {
                    holder.w.d(holder.w.g, Assertions.checkNotNull(holder.w.z));
                } else if (holder.getBindingAdapterPosition() == 1) {
                    holder.w.d(holder.w.i, Assertions.checkNotNull(holder.w.z));
                } else {
                    holder.w.k.dismiss();
                }
                break;
            default:
                // Covers every type other than 0, 1 and 2. It clears the overrides of type 3 with
                // the same command-29 guard, then dismisses.
                androidx.media3.ui.m_2 settingsAdapter = (androidx.media3.ui.m_2) target;
                PlayerControlView controlView = settingsAdapter.f;
                Player currentPlayer = controlView.j0;
                if (currentPlayer != null && currentPlayer.isCommandAvailable(29)) {
                    TrackSelectionParameters currentParameters = currentPlayer.getTrackSelectionParameters();

                    currentPlayer.setTrackSelectionParameters(
                            currentParameters.buildUpon()
                                    .clearOverridesOfType(3)
                                    .setIgnoredTextSelectionFlags(-3)
                                    .build());
                    controlView.k.dismiss();
                }
                break;
        }
    }
}
