/*
 * Shows a web page in a window sized from two screen ratios, with a checkbox and a close button
 * beneath it. Ticking the box and pressing close stores today's date as yyyyMMdd under the page's
 * key in the Efun.db simple store. isTodayNotShow compares that stored date with today, so the
 * choice lapses at the next calendar day. The close callback sits in a static slot that the opener
 * sets before start and onDestroy consumes, so a second setCloseCallBack replaces the first.
 */
package com.talnora.web.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.talnora.core.base.BaseWebView;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公告 / 广告墙页面：a dialog-styled window of widthRatio x heightRatio of the screen with the page,
 * the "don't show today" choice and a close button.
 */
public class EfunAdsWallActivity extends Activity {

    public static final String EXTRA_URL = "adsWallUrl";
    public static final String EXTRA_PAGE = "adsWallPage";
    public static final String EXTRA_WIDTH_RATIO = "widthRatio";
    public static final String EXTRA_HEIGHT_RATIO = "heightRatio";

    private static final String DB_NAME = "Efun.db";

    /**
     * An Intent can't carry the callback, so the opener leaves it here.
     */
    private static EfunAdsWeb.CloseCallBack closeCallBack;

    private BaseWebView webView;
    private CheckBox todayNotShow;

    public static void setCloseCallBack(EfunAdsWeb.CloseCallBack callBack) {
        closeCallBack = callBack;
    }

    /**
     * True when the player chose "don't show today" for this page today.
     */
    public static boolean isTodayNotShow(Context context, String page) {
        // The key is the page name plus _notshow_day, so page "notice" reads notice_notshow_day. A
        // null page becomes null_notshow_day through string concatenation.
        return today().equals(EfunDatabase.getSimpleString(context, DB_NAME, page + "_notshow_day"));
    }

    private static String today() {
        // Locale.US keeps the digits ASCII whatever the device locale, so dates saved and compared
        // always match.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String page = getIntent().getStringExtra(EXTRA_PAGE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        webView = new BaseWebView(this);
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 lets the page take all the height the bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        todayNotShow = new CheckBox(this);
        String language = EfunResConfiguration.getSDKLanguage(this).toLowerCase();
        // The tip is looked up by a resource name built from the SDK language, for example EN
        // gives en_adswall_today_notshow_tips.
        todayNotShow.setText(EfunResourceUtil.findStringByName(this, language + "_adswall_today_notshow_tips"));
        bar.addView(todayNotShow, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(this);
        close.setText(EfunResourceUtil.findStringByName(this, "web_ads_wall_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day is saved only when this button closes the page while the box is ticked.
                // Leaving another way, such as the back key, saves nothing.
                if (todayNotShow.isChecked()) {
                    EfunDatabase.saveSimpleInfo(EfunAdsWallActivity.this, DB_NAME, page + "_notshow_day", today());
                }
                finish();
            }
        });
        bar.addView(close);
        root.addView(bar);
        setContentView(root);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float widthRatio = getIntent().getFloatExtra(EXTRA_WIDTH_RATIO, 1);
        float heightRatio = getIntent().getFloatExtra(EXTRA_HEIGHT_RATIO, 1);
        // Both ratios default to 1, which gives a full-screen window. A 1080x1920 screen with
        // ratios 0.8 and 0.6 gives an 864x1152 window.
        getWindow().setLayout((int) (metrics.widthPixels * widthRatio), (int) (metrics.heightPixels * heightRatio));

        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        if (closeCallBack != null) {
            // The static slot is cleared before the callback runs. This fires the callback at most
            // once and lets code inside it set a callback for a new page.
            EfunAdsWeb.CloseCallBack callBack = closeCallBack;
            closeCallBack = null;
            callBack.webViewClosed();
        }
    }
}
