/*
 * Arranges children around its center. onMeasure gives every child the same spec and takes its own
 * size from the parent. onLayout puts children on a circle whose radius is 0 while collapsed.
 * switchState and each setter store a value and call requestLayout, so a change shows on the next
 * layout pass.
 */
package epd.floating.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把子控件按角度依次排在圆周上：第i个在 fromDegrees + i*(toDegrees-fromDegrees)/(n-1)，0度为右、90度为下。
 * 收起状态(switchState(false))时全部叠在中心。
 */
public class RectangleLayout extends ViewGroup {

    private float mFromDegrees = 0f;
    /**
     * With the default 0 to 360, the last child lands on the first one's angle. For example, four
     * children sit at 0, 120, 240 and 360 degrees, so the first and last overlap.
     */
    private float mToDegrees = 360f;
    private int mChildSize = 0;
    /**
     * Starts collapsed, so every child sits on the center until switchState(true) is called.
     */
    private boolean mExpanded = false;

    public RectangleLayout(Context context) {
        super(context);
    }

    public RectangleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void switchState(boolean expanded) {
        mExpanded = expanded;
        requestLayout();
    }

    public void setmFromDegrees(float fromDegrees) {
        mFromDegrees = fromDegrees;
        requestLayout();
    }

    public void setmToDegrees(float toDegrees) {
        mToDegrees = toDegrees;
        requestLayout();
    }

    /**
     * 子控件宽高(px)，0表示按其自身大小
     */
    public void setChildSize(int size) {
        mChildSize = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive size makes each child exactly that size on both sides; otherwise each child
        // picks its own size with no limit.
        int childSpec = mChildSize > 0 ? MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // The layout's own size ignores its children. It takes the parent's size under AT_MOST or
        // EXACTLY, and the suggested minimum under UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // The center is in this view's own coordinates, because child.layout takes positions
        // relative to this view.
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        int maxChild = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Keeps the largest side of any child, so the radius can keep every child inside the
            // box.
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // The radius leaves half of the largest child on each side. For a 300x200 box with 40 px
        // children it is (200-40)/2 = 80. Math.max keeps it at 0 when the children are larger than
        // the box.
        int radius = mExpanded ? Math.max(0, (Math.min(r - l, b - t) - maxChild) / 2) : 0;
        // Dividing by count - 1 puts the last child exactly on mToDegrees. A single child gets
        // step 0 and sits at mFromDegrees.
        float step = count > 1 ? (mToDegrees - mFromDegrees) / (count - 1) : 0f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double radians = Math.toRadians(mFromDegrees + step * i);
            int x = centerX + (int) (radius * Math.cos(radians));
            // Screen y grows downward, so a positive sine moves a child down below the center.
            int y = centerY + (int) (radius * Math.sin(radians));
            int halfW = child.getMeasuredWidth() / 2;
            int halfH = child.getMeasuredHeight() / 2;
            // Integer halves lose a pixel on odd sizes: a 41 px child has halfW 20 and is laid out
            // 40 px wide.
            child.layout(x - halfW, y - halfH, x + halfW, y + halfH);
        }
    }
}
