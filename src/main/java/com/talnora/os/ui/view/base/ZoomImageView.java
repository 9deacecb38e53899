/*
 * Gives an image a press effect by shrinking it slightly while it is touched; the shared zoom
 * routine is also used by the text variant.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 按下时缩小的ImageView
 */
public class ZoomImageView extends ImageView {

	public ZoomImageView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		zoom(this, event);
		// Scaling runs first, then normal touch handling, so clicks still work.
		return super.onTouchEvent(event);
	}

	/** Shrinks an enabled view to 95% while pressed, as BaseButton does. */
	static void zoom(View view, MotionEvent event) {
		if (!view.isEnabled()) {
			return;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.setScaleX(0.95f);
				view.setScaleY(0.95f);
				break;
			// Cancel restores full size too, as when a scrolling parent takes over the gesture.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				view.setScaleX(1.0f);
				view.setScaleY(1.0f);
				break;
			default:
				break;
		}
	}
}
