/*
 * Draws A to Z evenly down its height and maps touches to the letter under the finger. The field
 * choose remembers the last letter reported, so the listener fires once per change and fires for
 * the same letter again only after the gesture ends.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 国家列表右侧的字母索引条，按住或滑动时报告所在字母。
 */
public class LetterListView extends View {

	/** 字母改变的监听 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener listener;
	private int choose = -1;
	private Paint paint = new Paint();

	public LetterListView(Context context) {
		super(context);
		paint.setAntiAlias(true);
		paint.setColor(Color.DKGRAY);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// This is integer division: a 520 px height gives 20 px per letter, a text size of 16, and
		// the baseline of letter i at 20 × (i + 1).
		int singleHeight = getHeight() / LETTERS.length;
		paint.setTextSize(singleHeight * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			float x = getWidth() / 2f - paint.measureText(LETTERS[i]) / 2f;
			canvas.drawText(LETTERS[i], x, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight();
		// A zero height would give float Infinity or NaN rather than an exception, so it maps to
		// -1 and is ignored. Example: y 130 of 520 gives 6.5, truncated to 6, which is "G".
		int c = height <= 0 ? -1 : (int) (event.getY() / height * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Reports only when the letter under the finger changes.
				if (c != choose && c >= 0 && c < LETTERS.length) {
					choose = c;
					if (listener != null) {
						listener.onTouchingLetterChanged(LETTERS[c]);
					}
				}
				break;
			default:
				// Up, cancel and all other actions reset the choice, so the next press reports
				// even the same letter.
				choose = -1;
				break;
		}
		// Returning true keeps later move events coming to this view.
		return true;
	}
}
