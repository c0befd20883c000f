/*
 * Binds strings for video playback parameters into a list and marks as selected the entry that
 * matches the current quality or playback speed. That state comes from static fields and methods
 * of MainActivity, so each rebind reflects their current values.
 */
package MyView;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

import java.util.List;

public class VideoPlayParamAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.param_text);
        textView.setText(item);
        // Quality entries are compared, ignoring case, with getSizeOfQuality of the current
        // quality; when there is no current quality, none is selected.
        if (MainActivity.qualityLevelList.contains(item)) {
            String quality = MainActivity.curQuality;
            if (quality != null && MainActivity.getSizeOfQuality(quality).equalsIgnoreCase(item))
                textView.setSelected(true);
            else
                textView.setSelected(false);
        }
        // A speed entry is selected when it matches the rateStrlList entry at getCurSpeedID. An
        // item in neither list keeps whatever selected state the recycled view already had.
        if (MainActivity.rateStrlList.contains(item)) {
            if (MainActivity.curRate != null
                    && MainActivity.rateStrlList.get(MainActivity.mainActivity.getCurSpeedID()).equalsIgnoreCase(item)) {
                textView.setSelected(true);
            } else
                textView.setSelected(false);
        }
    }

    public VideoPlayParamAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }
}
