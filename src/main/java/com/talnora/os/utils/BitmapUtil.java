package com.talnora.os.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 图片工具
 */
public class BitmapUtil {

	/**
	 * The named drawable scaled to exactly w x h pixels; null when it can't be decoded.
	 */
	public static Drawable createDrawable(Context context, String drawableName, int w, int h) {
		int id = EfunResourceUtil.findDrawableIdByName(context, drawableName);
		Bitmap src = id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
		if (src == null) {
			return null;
		}
		Bitmap bitmap = Bitmap.createScaledBitmap(src, Math.max(w, 1), Math.max(h, 1), true);
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
