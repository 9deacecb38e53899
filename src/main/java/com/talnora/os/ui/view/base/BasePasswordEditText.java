/*
 * Builds a password or code input as a right-to-left chain inside a RelativeLayout. A show/hide
 * toggle is pinned to the right edge, a thin vertical divider sits left of it, a clear icon sits
 * left of the divider, and the EditText fills the rest. Each icon gets a generated id before the
 * next view's LEFT_OF rule reads it, so the creation order matters. The toggle's selected state
 * mirrors whether the text is shown in plain form; it starts unselected with the text masked. A
 * TextWatcher shows the clear icon only while the field is non-empty.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 基本密码和验证码编辑输入框
 *
 * @ClassName BasePasswordEditText
 */
public class BasePasswordEditText extends RelativeLayout {
	private float mTextSize;
	private int sign;

	private EditText et;
	private ImageView clearBtn;
	private ImageView showOrNotBtn;
	private ImageView dividingLine;
	
	public BasePasswordEditText(Context context,int sign) {
		super(context);
		this.sign = sign;
		init(context);
	}
	
	private void init(Context context) {
		final int mScreenWidth = EfunUIHelper.getInstance(context).getPxWidth();
		int mScreenHeight = EfunUIHelper.getInstance(context).getPxHeight();
		boolean isPortrait = EfunUIHelper.getInstance(context).isPortrait();
		// 0 picks the landscape entry and 1 the portrait entry of the ViewSize ratio arrays, and
		// index + 2 gives the matching aspect ratio.
		int index; //0横屏,1竖屏
		if(isPortrait){
			// A portrait screen 1080px wide gives 43.2px, so the input text is 38.88px and its
			// left padding 25px.
			mTextSize = mScreenWidth * 0.04f;
			index = 1;
		}else{
			mTextSize = mScreenHeight * 0.04f;
			index = 0;
		}
		
		//根据标识选择输入框背景
		switch (sign){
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
		
		showOrNotBtn = new ImageView(context);
		showOrNotBtn.setContentDescription("showOrNotBtn");
		showOrNotBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_show_hide_btn"));
		// The toggle's height also sets the divider's height, which is 1.4 times it.
		int mImageWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_SHOW_HIDE[index]);
		int mImageHeight = (int) (mImageWidth * Constants.ViewSize.BUTTON_SHOW_HIDE[index + 2]);
		LayoutParams showOrNotBtnLayoutParams = new LayoutParams(mImageWidth, mImageHeight);
		showOrNotBtnLayoutParams.addRule(ALIGN_PARENT_RIGHT);
		showOrNotBtnLayoutParams.addRule(CENTER_VERTICAL);
		// The margins here, on the divider and on the clear icon are fixed pixel counts that do
		// not scale with the screen.
		showOrNotBtnLayoutParams.setMargins(0, 0, 20, 0);
        showOrNotBtn.setId(EfunUIHelper.generateViewId());
		this.addView(showOrNotBtn,showOrNotBtnLayoutParams);
		showOrNotBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unselected means masked, so a click from unselected switches to plain text and
				// marks the toggle selected; the next click reverses both.
				boolean selected = showOrNotBtn.isSelected();
				if (selected) {
					et.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				showOrNotBtn.setSelected(!selected);
			}
		});

		dividingLine = new ImageView(context);
		dividingLine.setContentDescription("dividingLine");
        dividingLine.setId(EfunUIHelper.generateViewId());
        dividingLine.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_divide_line_vertical"));
        // The width is a fixed 5px; for a toggle 30px high the divider is 42px tall.
        LayoutParams dividingLineLayoutParams = new LayoutParams(5, (int) (mImageHeight * 1.4));
		dividingLineLayoutParams.setMargins(10, 0, 10, 0);
		dividingLineLayoutParams.addRule(LEFT_OF, showOrNotBtn.getId());
		dividingLineLayoutParams.addRule(CENTER_VERTICAL);
		this.addView(dividingLine,dividingLineLayoutParams);
		
		clearBtn = new ImageView(context);
		clearBtn.setContentDescription("clearBtn");
		clearBtn.setId(EfunUIHelper.generateViewId());
		clearBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context , "efun_ui_clear_btn"));
		
		int clearBtnImageWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_CLEAR[index]);
		int clearBtnImageHeight = (int) (clearBtnImageWidth * Constants.ViewSize.BUTTON_CLEAR[index + 2]);
		
		LayoutParams layoutParams = new LayoutParams(clearBtnImageWidth, clearBtnImageHeight);
		layoutParams.addRule(LEFT_OF, dividingLine.getId());
		layoutParams.addRule(CENTER_VERTICAL);
		layoutParams.setMargins(10, 0, 10, 0);
		this.addView(clearBtn,layoutParams);
		// Starts hidden because the field starts empty; the watcher below updates it.
		clearBtn.setVisibility(View.GONE);
		clearBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing fires afterTextChanged with length 0, which hides this icon again.
				et.setText("");
			}
		});
		
		et = new EditText(context);
		et.setSingleLine();
		// The password input type makes TextView switch to a monospace face, so the next line
		// restores the default typeface.
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et.setTypeface(Typeface.DEFAULT);
		// Set explicitly so the starting transformation matches the unselected toggle state that
		// the click handler checks.
		et.setTransformationMethod(PasswordTransformationMethod.getInstance());
		et.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_hint_text_color")));
		et.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_edittext_text_color")));
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize*0.9f);
		et.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
		et.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams mLayoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// No CENTER_VERTICAL rule is added here; the MATCH_PARENT height fills the row instead.
		mLayoutParams2.addRule(LEFT_OF, clearBtn.getId());
		this.addView(et,mLayoutParams2);

		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Reads clearBtn at callback time, so it acts on whatever view the field holds
				// then.
				if (s.length() > 0) {
					clearBtn.setVisibility(View.VISIBLE);
				} else {
					clearBtn.setVisibility(View.GONE);
				}
			}
		});
	}

	public ImageView getClearBtn() {
		return clearBtn;
	}

	public EditText getEt() {
		return et;
	}

	public ImageView getShowOrNotBtn() {
		return showOrNotBtn;
	}

	/**
	 * Only the field changes; the original view stays in the layout, but the listeners act on
	 * whatever the field holds when they fire.
	 */
	public void setClearBtn(ImageView clearBtn) {
		this.clearBtn = clearBtn;
	}

	/**
	 * The new EditText is not added to the layout, yet the clear and toggle clicks will act on it,
	 * while the watcher stays attached to the original.
	 */
	public void setEt(EditText et) {
		this.et = et;
	}

	public void setShowOrNotBtn(ImageView showOrNotBtn) {
		this.showOrNotBtn = showOrNotBtn;
	}


}
