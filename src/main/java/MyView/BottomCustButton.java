/*
 * Compound button that inflates an image-and-label layout into itself, keeps the two child views,
 * and passes image, text, color and enabled changes on to them. It also carries a cleanSearch flag
 * that this class only stores and returns.
 */
package MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.karaokeonline.R;

public class BottomCustButton extends RelativeLayout{
    public ImageView imageView;
    public TextView textView;
    /**
     * Defaults to false; nothing in this class reads it.
     */
    public boolean cleanSearch=false;
    public BottomCustButton(Context context) {
        this(context, null);
    }

    public BottomCustButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bottomcustbutton_layout, this, true);
        imageView = findViewById(R.id.imgview);
        textView=findViewById(R.id.textview);
        setClickable(true);
        setFocusable(true);
    }
    public boolean isCleanSearch() {
        return cleanSearch;
    }

    public void setCleanSearch(boolean cleanSearch) {
        this.cleanSearch = cleanSearch;
    }

    /**
     * Children are enabled and disabled together with the container, so their state-dependent
     * drawables and colors match it.
     */
    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        imageView.setEnabled(enabled);
    }
    public void setImageResource(int resId){
        imageView.setImageResource(resId);
    }
    public void setText(String text){
        textView.setText(text);
    }
    public void setTextColor(int color){
        textView.setTextColor(color);
    }


}
