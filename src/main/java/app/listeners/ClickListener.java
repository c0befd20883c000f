/*
 * Handles clicks on recommendation items. For type 0 it turns the clicked view's id into an index
 * into the fragment's rankingItems and stores that item's id in GlobalData.curRecommendId. It then
 * asks MainActivity to show the recommend list. The index can first be moved back by one,
 * depending on the last raw X position recorded in BaseFragment.
 */
package app.listeners;

import Fragments.BaseFragment;
import Fragments.RecommendFragment;

import Model.GlobalData;
import Model.RankingType;

import Tools.MyLog;

import android.view.View;

import com.example.karaokeonline.MainActivity;

public final class ClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick. Only 0 is handled, so any other value makes a click do
     * nothing.
     */
    public final int type;
    /**
     * Cast to RecommendFragment when type is 0, so for that type it must be one.
     */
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
                // The view id is used directly as the item index.
                int curRecommendIndex = view.getId();
                MyLog.d("RecommendFragment", "BaseFragment.getRawX == " + BaseFragment.getRawX);
                // 点击位置在 225~420 范围内时选前一项，不足时回到最后一项
                if (BaseFragment.getRawX >= 225 && BaseFragment.getRawX <= 420) {
                    // Example: id 0 with raw X 300 becomes -1 and wraps to the last item. With an
                    // empty list the wrap gives -1, which is clamped to 0.
                    curRecommendIndex -= 1;
                    if (curRecommendIndex < 0) {
                        curRecommendIndex = fragment.rankingItems.size() - 1;
                        if (curRecommendIndex < 0) {
                            curRecommendIndex = 0;
                        }
                    }
                }
                if (curRecommendIndex < 0) {
                    curRecommendIndex = 0;
                }
                MyLog.d("RecommendFragment", " 推送 curRecommendIndex == " + curRecommendIndex);
                // This guards the empty list and ids past the end. In those cases nothing is
                // stored and no switch happens.
                if (fragment.rankingItems.size() > curRecommendIndex) {
                    GlobalData.curRecommendId = ((RankingType) fragment.rankingItems.get(curRecommendIndex)).getId();
                    MyLog.d("RecommendFragment", " 推送 id == " + ((RankingType) fragment.rankingItems.get(curRecommendIndex)).getId());
                    MyLog.d("RecommendFragment", " 推送 name == " + ((RankingType) fragment.rankingItems.get(curRecommendIndex)).getName());
                    MainActivity.mainActivity.switchRecommendListFragment();
                }
                break;
        }
    }
}
