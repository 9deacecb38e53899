/*
 * Turns SwipeRefreshLayout's single refresh callback into a three-method listener. Setting that
 * listener replaces any refresh listener set before, since the base class holds only one.
 */
package epd.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新：下拉到位松手后回调onPullEnable(true)与onRefresh()。刷新状态由系统的刷新圈显示。
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private View mHeaderView;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 下拉时的头部视图，其文字由监听者在onPullEnable/onPullDistance中更新
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Called first, on the same call, so the listener sees the enabled state before
                // onRefresh runs.
                listener.onPullEnable(true);
                listener.onRefresh();
            }
        });
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }
}
