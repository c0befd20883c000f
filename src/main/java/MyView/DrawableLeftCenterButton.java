/*
 * Centers a button's text together with its left compound drawable, or the right one if there is
 * no left one, by shrinking the content to their combined width and shifting the canvas before the
 * normal draw.
 */
package MyView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DrawableLeftCenterButton extends AppCompatButton {
    public DrawableLeftCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 获取drawables，左，上，右，下，index分别为0,1,2,3
        Drawable[] drawables = getCompoundDrawables();

        if (drawables != null) {
            Drawable drawable = drawables[0];
            if (drawable == null) {
                drawable = drawables[2];
            }
            if (drawable != null) {
                // text宽度+drawable的宽度+drawable与text之间的间距
                float textWidth = getPaint().measureText(getText().toString()) + drawable.getIntrinsicWidth() + getCompoundDrawablePadding();
                // Example: width 300, text 100, drawable 24 and drawable padding 8 give textWidth
                // 132, right padding 168 and a shift of 84, leaving 84 px on each side.
                int padding = (int) (getWidth() - textWidth);
                // 设置控件padding，padding的大小为控件宽度减去text宽度
                setPadding(0, 0, padding, 0);
                // 将canvas画布向右平移，使内容居中
                canvas.translate((getWidth() - textWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
