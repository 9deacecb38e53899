/*
 * A TextView with the same press shrink, reusing ZoomImageView's zoom before normal touch
 * handling.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按下时缩小的TextView
 */
public class ZoomTextView extends TextView {

	public ZoomTextView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ZoomImageView.zoom(this, event);
		return super.onTouchEvent(event);
	}
}
