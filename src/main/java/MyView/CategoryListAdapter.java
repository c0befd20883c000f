/*
 * Binds category entries to rows, picking a background and an under-text line drawable by resource
 * name from the entry's id and then showing the entry's name; a null entry leaves the row
 * untouched.
 */
package MyView;

import Model.IdName;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.R;

import java.util.List;

public class CategoryListAdapter extends BaseQuickAdapter<IdName, BaseViewHolder> {

    public CategoryListAdapter(@LayoutRes int layoutResId, @Nullable List<IdName> data, Context context) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(BaseViewHolder viewHolder, IdName item) {
        if (item == null) {
            return;
        }
        // The id modulo 11 picks one of the numbered drawables, e.g. id 25 gives 3, so the names
        // become categorybg3 and categoryvline3.
        int j = item.getId() % 11;
        String strs1 = "categorybg" + j;
        int resId = mContext.getResources().getIdentifier(strs1, "drawable", mContext.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, and in that case the background
        // or line is left as it was.
        if (resId > 0) {
            viewHolder.itemView.setBackgroundResource(resId);
        }
        TextView categorynameText = viewHolder.getView(R.id.categoryname_text);
        String strs2 = "categoryvline" + j;
        int resId2 = mContext.getResources().getIdentifier(strs2, "drawable", mContext.getPackageName());
        if (resId2 > 0) {
            Drawable drawable = mContext.getDrawable(resId2);
            categorynameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        }
        categorynameText.setText(item.getName());
    }
}
