/*
 * Binds a singer-type spinner entry, showing the type's name in the current UI language and
 * falling back to the item's default name.
 */
package MyView;

import Model.SingerType;

import Tools.LanguageUtils;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.karaokeonline.R;

import java.util.List;

public class SingerTypeSpinnerAdapter extends BaseQuickAdapter<SingerType, BaseViewHolder> {

    public SingerTypeSpinnerAdapter(@LayoutRes int layoutResId, @Nullable List<SingerType> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SingerType item) {
        TextView languagename = (TextView) helper.getView(R.id.songlanguage_text);

        // The names are a map keyed by the current language short name. A language with no entry
        // gets null here, which triggers the fallback below.
        String name = item.getSinger_type_name().get(LanguageUtils.getCurLanguageSname());
        if (name == null) {
            name = item.getDefault_name();
        }

        languagename.setText(name);
    }
}
