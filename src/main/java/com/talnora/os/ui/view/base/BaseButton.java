/*
 * Builds a horizontally centered button that shrinks while pressed, whose children depend on two
 * constructor flags. onlyText drops both the background and the leading icon; textAndbackground
 * keeps the background but drops the icon; with both false it shows background, icon and text. All
 * sizes come from the screen width scaled by the QUESTION_MARK ratios for the current orientation.
 * The flags are read only once, inside initView, so the setters change what the getters report but
 * never rebuild the children.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 基本按钮（问号按钮，忘记密码）
 *
 * @ClassName BaseButton
 */
public class BaseButton extends LinearLayout {

	/**
	 * When true it also suppresses the icon, and textAndbackground then has no further effect on
	 * the layout.
	 */
	private boolean onlyText;//true 只有文字，false 带按钮背景
	/**
	 * Stays null unless both flags are false; no image is assigned to it in this class.
	 */
	private ImageView iv = null;
	private TextView tv = null;
	private boolean textAndbackground=false;
	private Context mContext;
	public BaseButton(Context context,boolean onlyText,boolean textAndbackground) {
		super(context);
		this.onlyText = onlyText;
		this.textAndbackground = textAndbackground;
		this.mContext = context;
		initView(context);
	}
	
	private void initView(Context context) {
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		
		boolean isPortrait = EfunUIHelper.getInstance(context).isPortrait();
		// QUESTION_MARK holds width ratios at 0 (landscape) and 1 (portrait) and height-to-width
		// ratios at 2 and 3, so index + 2 picks the ratio for the same orientation.
		int index = isPortrait?1:0;

		int mWidth = (int) (EfunUIHelper.getInstance(context).getPxWidth() 
				* Constants.ViewSize.QUESTION_MARK[index]);
		int mHeight = (int) (mWidth * Constants.ViewSize.QUESTION_MARK[index + 2]);
		
		//按钮背景图片
		if(!onlyText){
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context , "efun_ui_btn_bg"));
		}
		
		//问号ImageView
		if(!onlyText && !textAndbackground){
			iv = new ImageView(context);
			LayoutParams ivLayoutParams = new LayoutParams(mWidth, mHeight);
			ivLayoutParams.leftMargin = (int) (mWidth * 0.3);
			this.addView(iv,ivLayoutParams);
		}
        
		tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// Text size, icon margin and text margins all scale with mWidth; for mWidth 40 the text is
		// 32px, the icon's left margin 12, and the text margins 8 left and 20 right.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mWidth * 0.8));
		tv.getPaint().setFakeBoldText(true);
		android.widget.LinearLayout.LayoutParams layoutParams = 
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both text-only variants share the help color and get zero margins; only the icon variant
		// gets the problem color and spacing around the icon.
		if(onlyText || textAndbackground){
			//忘记密码文字
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_text_help")));
		}else{
			//问号文字
            tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_btn_problem")));
			layoutParams.rightMargin = (int) (mWidth * 0.5);
			layoutParams.leftMargin = (int) (mWidth * 0.2);
		}
		this.addView(tv,layoutParams);
	}

	public ImageView getIv() {
		return iv;
	}

	public TextView getTv() {
		return tv;
	}

	public boolean isOnlyText() {
		return onlyText;
	}

	public boolean isTextAndbackground() {
		return textAndbackground;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Shrinks to 95% on press and restores on release or cancel, but only while the button is
		// enabled.
		if(isEnabled()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setScaleX(0.95f);
					setScaleY(0.95f);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					setScaleX(1.0f);
					setScaleY(1.0f);
					break;
				default:
					break;
			}
		}

		// Always delegates, so the normal click and long-click handling still runs after the scale
		// change.
		return super.onTouchEvent(event);
	}

	public void setOnlyText(boolean onlyText) {
		this.onlyText = onlyText;
	}

	public void setTextAndbackground(boolean textAndbackground) {
		this.textAndbackground = textAndbackground;
	}

	/**
	 * 根据标识设置文字颜色
	 */
	public void setTextColorSign(int sign){
		// Replaces the color chosen in initView; sign 10 and any unknown value both fall back to
		// ui_btn_problem.
		switch (sign){
			case 1://手机登录
				tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_phone_login")));
				break;
			case 4://游戏login
				tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_efun_login")));
				break;
			case 7://帮助中心
				tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_help_center")));
				break;
			case 10:
				tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_problem")));
				break;
			default:
				tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_problem")));
				break;
		}
	}
}
