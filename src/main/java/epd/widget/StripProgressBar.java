/*
 * Draws a pill-shaped grey track, then an orange rounded fill whose width is the progress
 * percentage of the view width, then a centred black caption. Each setter normalises its input and
 * calls invalidate, so the next onDraw uses the new state.
 */
package epd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 条形进度条，进度(0-100)之上居中显示文字
 */
public class StripProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private String mText = "";

    public StripProgressBar(Context context) {
        super(context);
    }

    public StripProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        // A null caption is stored as an empty string, so onDraw always has text to draw.
        mText = text == null ? "" : text;
        invalidate();
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives both ends a semicircular shape.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.rgb(0xD9, 0xD9, 0xD9));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The track rectangle is reused with only its right edge moved: a 300px bar at 40% gives
        // right = 120.
        mRect.right = getWidth() * mProgress / 100f;
        mPaint.setColor(Color.rgb(0xFF, 0x95, 0x13));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(getHeight() * 0.7f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is at 75% of the height and the text is 70% of the height, which keeps the
        // caption inside the bar.
        canvas.drawText(mText, getWidth() / 2f, getHeight() * 0.75f, mPaint);
    }
}
