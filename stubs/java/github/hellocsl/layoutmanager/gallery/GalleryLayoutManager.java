// Stand-in for GalleryLayoutManager (github.hellocsl:GalleryLayoutManager, not served here): a one-row
// gallery (a LinearLayoutManager with snapping to the centre) that reports the item settled in the centre to
// its OnItemSelectedListener and hands each item's offset from the centre to an ItemTransformer.
package github.hellocsl.layoutmanager.gallery;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Extends LinearLayoutManager and lets it do the layout, while the library's class extends
 * RecyclerView.LayoutManager directly and lays out and scrolls its children with its own code.
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    /** fraction: the item's distance from the centre in item sizes, -1..1 (0 = centred). */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private OnItemSelectedListener onItemSelectedListener;
    private ItemTransformer itemTransformer;
    private boolean callbackInFling;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private int reportedPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /** Lays recyclerView out with this manager, starting at selectedPosition. */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        this.selectedPosition = Math.max(0, selectedPosition);
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportCentreItem();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformItems();
                if (callbackInFling && rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    reportCentreItem();
                }
            }
        });
        scrollToPosition(this.selectedPosition);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    /** Whether items passed during a fling are reported too (otherwise only where the scroll settles). */
    public void setCallbackInFling(boolean callbackInFling) {
        this.callbackInFling = callbackInFling;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (recyclerView != null && getItemCount() > 0) {
            transformItems();
            if (reportedPosition == RecyclerView.NO_POSITION) {
                View item = findViewByPosition(Math.min(selectedPosition, getItemCount() - 1));
                if (item != null) {
                    report(item, getPosition(item));
                }
            }
        }
    }

    private void reportCentreItem() {
        View centre = snapHelper.findSnapView(this);
        if (centre != null) {
            report(centre, getPosition(centre));
        }
    }

    private void report(View item, int position) {
        selectedPosition = position;
        if (position != reportedPosition) {
            reportedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, item, position);
            }
        }
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float centre = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size <= 0) {
                continue;
            }
            float childCentre = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            float fraction = Math.max(-1f, Math.min(1f, (childCentre - centre) / size));
            itemTransformer.transformItem(this, child, fraction);
        }
    }
}
