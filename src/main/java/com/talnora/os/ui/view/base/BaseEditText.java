/*
 * Wraps a single-line EditText and a clear icon in a RelativeLayout whose background drawable is
 * chosen by the sign passed to the constructor. The clear icon is pinned to the right edge and the
 * EditText fills the space to its left. A TextWatcher shows the icon only while the field holds
 * text; tapping the icon empties the field, which hides the icon again through the same watcher.
 * Text size, padding and icon margins all derive from 4% of the screen width in portrait or the
 * screen height in landscape.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 基本编辑输入框
 *
 * @ClassName BaseEditText
 */
public class BaseEditText extends RelativeLayout {
	/**
	 * Selects the landscape (0) or portrait (1) entry of the Constants.ViewSize ratio arrays;
	 * initView overwrites it before use.
	 */
	private int index = 1; // 0横屏,1竖屏
	private float mTextSize;

	private ImageView ivClear = null;
	private EditText editText = null;
	private int sign;
	
	public BaseEditText(Context context,int sign) {
		super(context);
		this.sign = sign;
		initView(context);
		
	}
	
	private void initView(Context context) {
		EfunUIHelper efunUIHelper = EfunUIHelper.getInstance(context);
		int mScreenWidth = efunUIHelper.getPxWidth();
		int mScreenHeight = efunUIHelper.getPxHeight();
		boolean isPortrait = efunUIHelper.isPortrait();
		if(isPortrait){
			// For a portrait screen 1080px wide this gives 43.2px, so the input text is 38.88px,
			// its left padding 25px, and the clear icon's right and left margins 34 and 12.
			mTextSize = mScreenWidth * 0.04f;
			index = 1;
		}else{
			mTextSize = mScreenHeight * 0.04f;
			index = 0;
		}
		//根据标识选择输入框背景
        switch (sign){
			// Signs 2, 3, 5, 6, 8 and 9 each map to their own drawable; every other value uses the
			// phone short background.
			case 2:
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_long_bg"));
				break;
			case 3:
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_short_bg"));
		    	break;
			case 5:
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_efun_long_bg"));
				break;
			case 6:
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_efun_short_bg"));
				break;
			case 8:
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_help_long_bg"));
				break;
			case 9:
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_help_short_bg"));
				break;
			default:
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_phone_short_bg"));
			break;
		}
		
		
		int mImageWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_CLEAR[index]);
		int mImageHeight = (int) (mImageWidth * Constants.ViewSize.BUTTON_CLEAR[index + 2]);
		
		ivClear = new ImageView(context);
		// The id must be assigned before the EditText's LEFT_OF rule reads it through getId.
		ivClear.setId(EfunUIHelper.generateViewId());
		ivClear.setImageResource(EfunResourceUtil.findDrawableIdByName(context , "efun_ui_clear_btn"));
		LayoutParams layoutParams = new LayoutParams(mImageWidth, mImageHeight);
		layoutParams.addRule(ALIGN_PARENT_RIGHT);
		layoutParams.addRule(CENTER_VERTICAL);
		layoutParams.rightMargin = (int) (mTextSize * 0.8);
		layoutParams.leftMargin = (int) (mTextSize * 0.3);
		this.addView(ivClear,layoutParams);
		// Starts hidden because the field starts empty; afterTextChanged keeps it in step from
		// then on.
		ivClear.setVisibility(View.GONE);
		ivClear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The editText field is assigned further down; this runs only on a click, by which
				// time the field is set.
				editText.setText("");
			}
		});
		
        editText = new EditText(context);
        editText.setSingleLine();
		editText.setBackgroundColor(Color.TRANSPARENT);
		// The right padding is a fixed 15px whatever the screen size.
		editText.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize*0.9f);
		editText.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_edittext_text_color")));
		editText.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_hint_text_color")));
		LayoutParams mLayoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mLayoutParams2.addRule(LEFT_OF, ivClear.getId());
		mLayoutParams2.addRule(CENTER_VERTICAL);
		this.addView(editText,mLayoutParams2);
		
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					ivClear.setVisibility(View.VISIBLE);
				} else {
					ivClear.setVisibility(View.GONE);
				}
			}
		});
	}

	public EditText getEditText() {
		return editText;
	}

	public ImageView getIvClear() {
		return ivClear;
	}
}
