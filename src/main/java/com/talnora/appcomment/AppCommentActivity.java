/*
 * Shows a remote comment page in a centered WebView panel inside a full-screen, title-less
 * activity. onCreate reads the page URL, two size ratios and two button image URLs from the
 * launching Intent, builds an AppCommentView, sizes it from the screen dimensions, then loads the
 * page and the button images. Immersive flags are reapplied whenever the system bars reappear or
 * the window regains focus. onDestroy tears down the WebView and then notifies the listener held
 * by ProxyManager, so the caller learns that the panel closed.
 */
package com.talnora.appcomment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talnora.appcomment.utils.EfunHelper;
import com.talnora.appcomment.utils.ProxyManager;
import com.talnora.appcomment.widget.AppCommentView;

/**
 * 弹窗评论
 */

public class AppCommentActivity extends Activity {

    public static final String VERSION = "2.0.3";
    /**
     * 评论界面的websrc
     */
    public static final String COMMENT_URL = "app_comment_url";

    /**
     * Holds the close and back buttons and the WebView; it is built in onCreate and released in
     * onDestroy.
     */
    private AppCommentView appCommentView;
    private String commentUrl;
    private LinearLayout container;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY only exists from API 19, hence the check for anything above API 18;
        // older devices keep just the fullscreen window flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Hides the status and navigation bars again whenever a system UI visibility
                    // change is reported, e.g. after a swipe reveals them.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            });
        }

        Intent intent = getIntent();
        commentUrl = intent.getStringExtra(COMMENT_URL);
        // Missing ratio extras default to 0, which the sizing below treats as unset, just like the
        // -1.0 the entrance sends when no page config exists.
        double screenWidthRatio = intent.getDoubleExtra("screenWidthRatio", 0);
        double pageWidthHeightRatio = intent.getDoubleExtra("pageWidthHeightRatio", 0);
        String closeButtonUrl = intent.getStringExtra("closeButtonUrl");
        String backButtonUrl = intent.getStringExtra("backButtonUrl");

        container = new LinearLayout(AppCommentActivity.this);
        container.setGravity(Gravity.CENTER);
        setContentView(container);

        appCommentView = new AppCommentView(this);

        appCommentView.getIvClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Goes back within the page history only; on the first page the tap does nothing, and only
        // the close button ends the activity.
        appCommentView.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebView webView = appCommentView.getWebView();
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        appCommentView.getWebView().loadUrl(commentUrl);

        EfunHelper helper = EfunHelper.getInstance(this);
        int mScreenWidth = helper.getPxWidth();
        int mScreenHeight = helper.getPxHeight();
        // The default panel is four fifths of each screen dimension. Dividing first truncates, so
        // a 1080x1920 screen gives 864x1536.
        int width = mScreenWidth / 5 * 4;
        int height = mScreenHeight / 5 * 4;
        // A ratio outside (0, 1] is ignored; a ratio of 0.9 on a 1080 px width gives 972.
        if (screenWidthRatio > 0 && screenWidthRatio <= 1) {
            width = (int) (mScreenWidth * screenWidthRatio);
        }
        // Height is derived from width and the width-to-height ratio: 972 / 0.75 = 1296. Without a
        // ratio, the default four-fifths height stays.
        if (pageWidthHeightRatio > 0) {
            height = (int) (width / pageWidthHeightRatio);
        }
        // Clamps the height so that a small ratio cannot make the panel taller than the screen.
        height = height > mScreenHeight ? mScreenHeight : height;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        container.addView(appCommentView, lp);

        // The bundled drawable is set as the placeholder while the remote image loads.
        Glide.with(this).load(closeButtonUrl)
                .placeholder(R.drawable.app_comment_btn_close).into(appCommentView.getIvClose());

        Glide.with(this).load(backButtonUrl)
                .placeholder(R.drawable.app_comment_btn_back).into(appCommentView.getIvBack());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are detached before the WebView is destroyed.
        appCommentView.removeAllViews();
        appCommentView.getWebView().destroy();
        // AppCommentEntrance stores this listener before launching; it is null when the caller
        // passed none.
        if (ProxyManager.getInstance().getAppCommentListener() != null)
            ProxyManager.getInstance().getAppCommentListener().onClose();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies immersive mode when focus returns, e.g. after a dialog closes or the user
        // switches back from another app.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
