/*
 * Stacks a square image above a caption in a vertical layout. Both are exactly mWidth wide, where
 * mWidth is the screen width times the BUTTON_EFUN_LOGIN ratio for the current orientation.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 基本登录Button
 *
 * @ClassName BaseLoginButton
 */
public class BaseLoginButton extends LinearLayout {

	private ImageView img = null;
	private TextView tv = null;
	
	public BaseLoginButton(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		
		int mScreenWidth = EfunUIHelper.getInstance(context).getPxWidth();
		boolean isPortrait = EfunUIHelper.getInstance(context).isPortrait();
		int index = isPortrait?1:0;
		// Only the width ratio is read; the image is square, so no aspect-ratio entry is needed.
		int mWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_EFUN_LOGIN[index]);
		
		img = new ZoomImageView(context);
		LayoutParams layoutParams = new LayoutParams(mWidth, mWidth);
		this.addView(img , layoutParams);
		
		tv = new TextView(context);
		// A caption longer than two lines ends in an ellipsis rather than making the button
		// taller.
		tv.setMaxLines(2);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		// The font size is 19.4% of mWidth, so a 100px image gets 19.4px text.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX , (float)(mWidth*0.194));
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context , "ui_text_efun_login")));
		tv.getPaint().setFakeBoldText(true);

		layoutParams = new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
		this.addView(tv,layoutParams);
	}

	public ImageView getImg() {
		return img;
	}

	public TextView getTv() {
		return tv;
	}
}
