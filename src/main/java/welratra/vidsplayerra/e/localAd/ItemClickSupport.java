/*
 * Turns taps on a RecyclerView's cells into item clicks. One click listener is shared by all cells
 * and is set on each child view as it attaches. A tap looks up that view's holder and passes its
 * adapter position to whichever listener is set at that moment. Because the attach listener is
 * added in the constructor, attachTo must run before the cells attach; cells already on screen get
 * no click listener until they attach again.
 */
package welratra.vidsplayerra.e.localAd;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports a tap on a RecyclerView's cell with that cell's adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * The listener field is read at tap time, so a listener set after the cells attach still
     * receives taps, and with none set a tap does nothing.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the adapter is
                // mid-update, and that value is passed on unchanged.
                int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
                onItemClickListener.onItemClick(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Runs on every attach, recycled views included. Detaching leaves the listener on
                // the view.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport attachTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
}
