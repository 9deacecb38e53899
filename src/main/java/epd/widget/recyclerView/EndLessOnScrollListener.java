/*
 * Calls onLoadMore when a downward scroll brings the last adapter item into view. After firing, it
 * stays disarmed until the item count grows past the count it recorded. loading starts true and
 * previousTotal starts at 0, so the first downward scroll over a non-empty list arms the trigger
 * and may fire in the same call.
 */
package epd.widget.recyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 向上滑到最后一条时加载更多；条目数增加后才会再次触发
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    private int previousTotal = 0;
    private boolean loading = true;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls and zero deltas are ignored.
        if (dy <= 0) {
            return;
        }
        int totalItemCount = mLayoutManager.getItemCount();
        // A larger item count means the previous load delivered items, so the trigger is re-armed.
        // If the count never grows, onLoadMore is not called again.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // For example, with 20 items, firing needs the last visible position to reach 19.
        if (!loading && mLayoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            loading = true;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
