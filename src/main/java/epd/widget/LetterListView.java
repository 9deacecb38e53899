/*
 * Draws 27 labels in equal vertical slots and maps each touch's Y position to one of those slots.
 * During a press, the listener is notified once each time the slot changes. mChoose remembers the
 * last reported slot, so repeated MOVE events over the same letter stay silent. The choice is
 * cleared when the gesture ends with any other action.
 */
package epd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条："#"与A-Z自上而下等分排列，按下或滑动到某个字母时回调该字母
 */
public class LetterListView extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /**
     * Index of the last reported letter, or -1 between gestures. Because -1 never equals a valid
     * index, the first DOWN of a gesture always reports.
     */
    private int mChoose = -1;

    public LetterListView(Context context) {
        super(context);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each slot is height/27 tall. Text size is the smaller of 80% of a slot and 60% of the
        // width. The baseline sits at 0.8 of the slot: a 540px view gives 20px slots, and "A"
        // (i=1) draws at y=36.
        float itemHeight = (float) getHeight() / LETTERS.length;
        mPaint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.6f));
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This uses the same slot arithmetic as drawing: y=100 in a 540px view gives 100/540*27 =
        // 5, which is "E". A touch above or below the view gives an out-of-range index, which the
        // check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                return true;
            default:
                // UP, CANCEL and any other action reset the choice, so the next press reports
                // again even if it lands on the same letter.
                mChoose = -1;
                return true;
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
