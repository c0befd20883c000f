/*
 * Compound view that inflates an image-and-text layout into itself. It exposes setters for the
 * image, text, text color and bold state, plus a cleanSearch flag that is only stored and returned
 * here.
 */
package MyView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.karaokeonline.R;

public class LeftCustButton extends RelativeLayout {
    public ImageView imageView;
    public TextView textView;
    public boolean cleanSearch = false;

    /**
     * Both typefaces are built once per view, so toggling bold creates no new ones.
     */
    public final Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    public final Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

    /**
     * This constructor skips inflation, so imageView and textView stay null; the setters below
     * need a view made with the two-argument constructor.
     */
    public LeftCustButton(Context context) {
        super(context, null);
    }

    public LeftCustButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.leftcustbutton_layout, this, true);

        imageView = findViewById(R.id.imgview);
        textView = findViewById(R.id.textview);

        // Makes the whole layout take clicks and focus as a single button.
        setClickable(true);
        setFocusable(true);
    }

    public void setText(String text){
        textView.setText(text);
    }
    public void setText(int text){
        textView.setText(text);
    }

    public boolean isCleanSearch() {
        return cleanSearch;
    }

    public void setCleanSearch(boolean cleanSearch) {
        this.cleanSearch = cleanSearch;
    }

    public void setImgResource(int id){
        imageView.setImageResource(id);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTypefaceBold(boolean txtBold) {
        textView.setTypeface(txtBold ? boldTypeface : normalTypeface);
    }
}
