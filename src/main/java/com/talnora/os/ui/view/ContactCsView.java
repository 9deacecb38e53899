/*
 * Builds a contact-customer-service page in container: first a top bar with a back arrow on the
 * left and a bold centred title, then an EfunWebView below it. The web view's client keeps
 * navigation inside the view, except for mailto: and tel: links, which go to the system as
 * intents. getBackBtn and getWebView expose the two interactive views once initView has created
 * them.
 */
package com.talnora.os.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

@SuppressLint("ViewConstructor")
public class ContactCsView extends BaseLinearLayout {

	private ImageView backBtn;
	private TextView tvContactCs;
	private EfunWebView webView;

	public ContactCsView(Context context) {
		super(context);
	}

	public ImageView getBackBtn() {
		return backBtn;
	}

	public EfunWebView getWebView() {
		return webView;
	}

	@Override
	public void initView() {

		RelativeLayout topContainer = new RelativeLayout(mContext);
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topLayoutParams.topMargin = (int) this.mTextSize;
		// The top bar wraps its content and sits mTextSize below the top of container.
		container.addView(topContainer, topLayoutParams);

		int backBtnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_BACK[index]);
		// Only this height is applied to the back button. It is WRAP_CONTENT wide and as tall as
		// BUTTON_BACK's width fraction at index times the ratio at index + 2.
		int backBtnHeight = (int) (backBtnWidth * Constants.ViewSize.BUTTON_BACK[index + 2]);

		backBtn = new ImageView(mContext);
		backBtn.setId(EfunUIHelper.generateViewId());
		backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
				"efun_ui_back_btn"));
		android.widget.RelativeLayout.LayoutParams backBtnLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, backBtnHeight);
		backBtnLayoutParams.leftMargin = (int) this.mTextSize;
		backBtnLayoutParams.bottomMargin = (int) (this.mTextSize * 0.3f);
		backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		topContainer.addView(backBtn, backBtnLayoutParams);

		tvContactCs = new TextView(mContext);
		tvContactCs.setGravity(Gravity.CENTER);
		tvContactCs.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mTextSize);
		tvContactCs.getPaint().setFakeBoldText(true);
		tvContactCs.setTextColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(mContext,
						"ui_text_help_center")));
		tvContactCs.setText(getString("btn_contact_cs"));
		RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title across the whole bar regardless of the back button,
		// because neither view is positioned relative to the other.
		centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topContainer.addView(tvContactCs, centerLayoutParams);

		webView = new EfunWebView(this.mContext);
		webView.setWebViewClient(new WebViewClient() {
			// On API 24 and later the WebView calls this request-based overload, and older
			// releases call the String overload below. Both overloads carry the same routing, so
			// any change must be made in both.
			@TargetApi(24)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					WebResourceRequest request) {
				Uri uri = request.getUrl();
				if (uri.toString().startsWith("mailto:")) {
					// ACTION_SENDTO with a mailto: URI opens a mail composer. ACTION_DIAL opens
					// the dialer with the number filled in, without placing a call.
					mContext.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
				} else if (uri.toString().startsWith("tel:")) {
					mContext.startActivity(new Intent(Intent.ACTION_DIAL, uri));
				} else {
					view.loadUrl(uri.toString());
				}
				// Returning true tells the WebView the app has handled the URL, which is why
				// ordinary links are loaded explicitly with loadUrl into the same view.
				return true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("mailto:")) {
					mContext.startActivity(new Intent(Intent.ACTION_SENDTO, Uri
							.parse(url)));
				} else if (url.startsWith("tel:")) {
					mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri
							.parse(url)));
				}else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		// A wide viewport plus overview mode lays a page out at its declared viewport width, then
		// zooms out so the page fits the view's width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Margins are half of mTextSize on the left, right and bottom, and 0.2 × mTextSize on top.
		// For mTextSize 40 that gives 20, 8, 20 and 20 px.
		layoutParams.setMargins((int) (this.mTextSize*0.5), (int) (this.mTextSize*0.2), (int) (this.mTextSize*0.5), (int) (this.mTextSize*0.5));
		container.addView(webView, layoutParams);
	}
}
