/*
 * Image view whose height is always derived from its measured width, giving a fixed 16:9 box.
 */
package welratra.vidsplayerra.e;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class VidPlyr_Custom_ImageView extends ImageView {

    public VidPlyr_Custom_ImageView(Context context) {
        super(context);
    }

    public VidPlyr_Custom_ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VidPlyr_Custom_ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        // Integer math truncates, e.g. a width of 1080 gives 1080*9/16 = 607; the height spec from
        // the layout is ignored.
        int height = width*9/16;
        setMeasuredDimension(width,  height);
    }
}
