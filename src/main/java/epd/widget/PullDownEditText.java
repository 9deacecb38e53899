/*
 * Compound view that inflates a single-text layout into itself and exposes the inner TextView
 * through hint and text accessors. The initial hint comes from the PullDownEditText styleable
 * attributes. Because the view intercepts every touch, taps reach this layout rather than the
 * inner text view.
 */
package epd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import epd.sea_v3_sdk.R;

public class PullDownEditText extends LinearLayout {
    private TextView mTextView;

    public PullDownEditText(Context context) {
        this(context, null);
    }

    public PullDownEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the hint attribute is read and the child is looked
     * up however the view is created.
     */
    public PullDownEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing hint attribute gives null, which leaves the text view without a hint even if
        // its layout set one. The TypedArray is recycled right after the read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullDownEditText);
        String hintText = typedArray.getString(R.styleable.PullDownEditText_hint);
        typedArray.recycle();

        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById below can locate pull_down_et.
        LayoutInflater.from(context).inflate(R.layout.epd_pull_down_edittext, this, true);

        mTextView = (TextView) findViewById(R.id.pull_down_et);
        mTextView.setHint(hintText);
    }

    /**
     * 设置提示文字
     */
    public void setHint(String hint) {
        mTextView.setHint(hint);
    }

    /**
     * 设置文本内容
     */
    public void setNormalText(String normalText) {
        mTextView.setText(normalText);
    }

    /**
     * 清空文本内容
     */
    public void clearText() {
        mTextView.setText("");
    }

    /**
     * 获取文本内容
     */
    public String getNormalText() {
        // Returns an empty string, never null, when no text has been set.
        return mTextView.getText().toString();
    }

    /**
     * 拦截所有触摸事件，不传给子控件
     * @return 总是返回true
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches therefore go to this layout's own onTouchEvent, so a click listener set on it
        // fires even when the tap lands on the text.
        return true;
    }
}
