/*
 * Holds one grid cell's icon and title views, looked up by id once when the cell is created, so
 * binding a recycled cell needs no further search.
 */
package welratra.vidsplayerra.e.localAd;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import welratra.vidsplayerra.e.R;

/**
 * One cell of the exit screen's grid of promoted apps.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private, so only code in localAd can set these views.
     */
    ImageView icon;
    TextView title;

    public AdViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.ad_icon);
        title = (TextView) itemView.findViewById(R.id.ad_title);
    }
}
