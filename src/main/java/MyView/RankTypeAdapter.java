/*
 * Binds ranking-type entries into BaseQuickAdapter rows, showing each type's name and marking a
 * row selected when its id equals the current global choice.
 */
package MyView;

import Fragments.RankTypeFragment;

import Model.GlobalData;
import Model.RankingType;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.R;

import java.util.List;

public class RankTypeAdapter extends BaseQuickAdapter<RankingType,BaseViewHolder> {

    public RankTypeAdapter(@LayoutRes int layoutResId, @Nullable List<RankingType> data, Context mContext) {
        super(layoutResId,data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final RankingType item) {

        TextView typetext = helper.getView(R.id.songlanguage_text);

        boolean IsSelected;
        // The static fragment type picks which global id counts: type 1 compares against the
        // current recommend id, and any other value compares against the current ranking id.
        if (RankTypeFragment.FragmentType == 1)
                IsSelected=item.getId() == GlobalData.curRecommendId;
        else
        {
                IsSelected=item.getId() == GlobalData.curRankingId;
        }
            helper.itemView.setSelected(IsSelected);


        typetext.setText(RankingType.getTypeNameFromRankType(item));

    }
}
