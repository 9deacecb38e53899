/*
 * Reserves space below every item except the adapter's last, and paints a rectangle in that space
 * across the list width minus its left and right padding. getItemOffsets and onDraw use the same
 * last-item test and the same lineHeight, so the painted strip fills the reserved gap. The Builder
 * only carries an optional Paint. Without one, a default Paint with zero stroke width is used,
 * which gives a 1px line.
 */
package epd.widget.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目之间的横向分割线，用给定的Paint绘制，线高为其strokeWidth(至少1px)，最后一条下方不画
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;

    private HorizontalDividerItemDecoration(Builder builder) {
        this.mPaint = builder.paint != null ? builder.paint : new Paint();
    }

    private int lineHeight() {
        // The stroke width is truncated to an int and raised to at least 1, so 2.7 gives 2 and 0
        // gives 1.
        return Math.max(1, (int) mPaint.getStrokeWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get a bottom offset of lineHeight and position 4 gets
        // none. With no adapter the count is 0, so no item gets an offset.
        outRect.set(0, 0, 0, position < count - 1 ? lineHeight() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the adapter's last item, and any child at or past that position, so no line is
            // drawn below the end of the list.
            if (parent.getChildAdapterPosition(child) >= count - 1) {
                continue;
            }
            // The line starts at the child's bottom edge, which is the top of the gap reserved by
            // getItemOffsets.
            float top = child.getBottom();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + lineHeight(), mPaint);
        }
    }

    public static class Builder {
        private Paint paint;

        public Builder(Context context) {
        }

        public Builder paint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
