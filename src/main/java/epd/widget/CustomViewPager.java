/*
 * A ViewPager whose swipe paging can be turned off at runtime. While the flag is false, both touch
 * hooks return false without calling the base class, so drags never turn pages. Page changes made
 * in code, such as setCurrentItem, are not overridden and still work.
 */
package epd.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭左右滑动翻页的ViewPager(关闭后只能通过标签切换页面)
 */
public class CustomViewPager extends ViewPager {

    private boolean isPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The check short-circuits, so with paging off the base handler never sees the event and
        // the event is reported as unconsumed.
        return isPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isPagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
