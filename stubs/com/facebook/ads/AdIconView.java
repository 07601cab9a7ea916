// Stand-in for Facebook Audience Network's native ad icon view, an ad service that can't be had here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    /**
     * A blank view here; the SDK fills its AdIconView with the native ad's icon.
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
