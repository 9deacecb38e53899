/*
 * Builds a full-screen layout that lays two square image buttons over a web view, sized from the
 * screen metrics EfunHelper reads through the Activity context. Callers use the getters to load
 * content into the web view and to attach click handling to the two buttons.
 */
package com.talnora.appcomment.widget;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.appcomment.utils.EfunHelper;

public class AppCommentView extends RelativeLayout {

    private WebView webView;
    private Context mContext;
    private int mScreenHeight, mScreenWidth;
    private ImageView ivClose, ivBack;
    private int closeWidth;

    public AppCommentView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        //获取屏幕宽高
        mScreenHeight = EfunHelper.getInstance(mContext).getPxHeight();
        mScreenWidth = EfunHelper.getInstance(mContext).getPxWidth();
        // The button side is 9% of the shorter screen side, because isPortrait is true when height
        // is at least width; a 1080x1920 portrait screen gives 97 px buttons and a 28 px margin.
        if (EfunHelper.getInstance(mContext).isPortrait()) {
            closeWidth = (int) (mScreenWidth * 0.09);
        }else {
            closeWidth = (int) (mScreenHeight * 0.09);
        }
        //设置通用间距
        int margin = (int) (mScreenHeight * 0.015);
        //加入webview
        webView = new CustomWebView(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(webView, lp);
        //加入关闭按钮
        ivClose = new ImageView(mContext);
        LayoutParams ivParam = new LayoutParams(closeWidth, closeWidth);
        ivParam.addRule(ALIGN_PARENT_RIGHT);
        ivParam.rightMargin = margin;
        ivParam.topMargin = margin;
        this.addView(ivClose, ivParam);
        //加入返回按钮
        ivBack = new ImageView(mContext);
        LayoutParams ivBackParam = new LayoutParams(closeWidth, closeWidth);
        ivBackParam.addRule(ALIGN_PARENT_TOP);
        ivBackParam.leftMargin = margin;
        ivBackParam.topMargin = margin;
        // The back button has no horizontal rule, so it sits at the left edge, and both buttons
        // draw above the web view because they are added after it.
        this.addView(ivBack, ivBackParam);
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public WebView getWebView() {
        return webView;
    }

    public ImageView getIvBack() {
        return this.ivBack;
    }
}
