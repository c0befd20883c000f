/*
 * Binds a DanMakuBean into a list row. The foreground and background pictures load through Glide
 * with the stored context, and the label takes the bean's color and the same localized "Great"
 * string for every row. The row is marked selected when its id matches GlobalData.danmakuTypeId.
 */
package MyView;

import Fragments.BaseFragment;

import Model.DanMakuBean;
import Model.GlobalData;

import Tools.LanguageUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.R;

import java.util.List;

public class DanmakuListAdapter extends BaseQuickAdapter<DanMakuBean, BaseViewHolder> {
    public final Context context;
    public DanmakuListAdapter(@LayoutRes int layoutResId, @Nullable List<DanMakuBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder helper, DanMakuBean bean) {

        ImageView picImg = (ImageView) helper.getView(R.id.danmaku_img);
        ImageView bgPicImg = (ImageView) helper.getView(R.id.danmaku_bg_img);
        TextView labelText = (TextView) helper.getView(R.id.danmaku_text);
        ImageButton imageButtonBg = (ImageButton) helper.getView(R.id.danmaku_bg_imgbtn);

        Glide.with(context).load(bean.getPic()).placeholder(R.drawable.danmakulist_item_press).error(R.drawable.danmakulist_item_press).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(picImg);
        Glide.with(context).load(bean.getBgPic()).placeholder(R.drawable.danmakulist_item_press).error(R.drawable.danmakulist_item_press).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(bgPicImg);
        labelText.setTextColor(bean.getColor());

        labelText.setText(LanguageUtils.getStr(LanguageUtils.string.Great));
        // Selection is recomputed on every bind, so after danmakuTypeId changes the adapter has to
        // be notified before rows bound earlier show the new state.
        boolean selected = (GlobalData.danmakuTypeId == bean.getId());
        helper.itemView.setSelected(selected);
        imageButtonBg.setOnTouchListener(new BaseFragment());
        // Routes taps on the background button to the adapter's item-child click listener, which
        // receives the row position; the touch listener is set separately on each bind.
        helper.addOnClickListener(R.id.danmaku_bg_imgbtn);
    }
}
