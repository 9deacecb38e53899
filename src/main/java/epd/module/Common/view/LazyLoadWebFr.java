/*
 * Shows a web page in a fragment and holds back loading until the base class reports the fragment
 * as both prepared and visible. The URL comes from the request URL set by the pager adapter first,
 * then from an "Url" argument. The chosen URL is kept so that when the Facebook close-popup page
 * finishes, the view goes back to it. onActivityCreated wires the web view, its JS bridge and its
 * client, and showLoading/stopLoading toggle a GIF loading indicator.
 */
package epd.module.Common.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.base.BaseFragment;
import epd.event.util.PlatformEventUtil;
import epd.utils.CommonUtil;
import epd.utils.log.PlatformLogUtil;
import epd.widget.webview.PlatformWebViewClient;
import epd.widget.webview.SeaPlatformNative2JS;
import epd.widget.webview.WebViewWithJS;

/**
 * 可以进行页面中转的Framgent
 */

public class LazyLoadWebFr extends BaseFragment {
    private WebViewWithJS mWebView;
    private ImageView mLoading;
    /**
     * Last URL chosen by loadData; null or blank means there is nothing to return to after the
     * popup closes.
     */
    private String mPageUrl;


    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_lazy_load_web");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    protected void loadData() {
        // Loading waits until both flags hold, so a page sitting hidden in a pager does not fetch
        // its URL early.
        if (isPrepared && isVisible) {
            super.loadData();
            // A request URL, such as the one BaseModuleFrAdapter sets from the module entry, takes
            // priority over the Url argument.
            if (EfunStringUtil.isNotEmpty(getRequestUrl())) {
                PlatformLogUtil.logI("getRequestUrl:" + getRequestUrl());
                mPageUrl = getRequestUrl();
                mWebView.loadUrl(getRequestUrl());
            } else if (getArguments() != null) {
                String url = getArguments().getString("Url");
                if (EfunStringUtil.isNotEmpty(url)) {
                    PlatformLogUtil.logI("Url:" + url);
                    mPageUrl = url;
                    mWebView.loadUrl(url);
                }
            } else {
                // With no request URL and no arguments, mPageUrl becomes empty, which also turns
                // off the popup return in onPageFinished.
                mPageUrl = "";
                mWebView.loadUrl("");
            }

        }
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {

        mLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_loading"));
        Glide.with(getActivity()).load(CommonUtil.getEfunOrQfunDrawableId(getActivity(), "loading")).asGif().into(mLoading);

        mWebView = (WebViewWithJS) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "js_web"));
        // The JS bridge is handed both this fragment and the web view it serves.
        mWebView.setPlatform2Native(new SeaPlatformNative2JS(this, mWebView));
        mWebView.setWebViewClient(new PlatformWebViewClient(mWebView.getProgressBar()) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.getProgressBar().setVisibility(View.GONE);
                // When the Facebook close-popup page finishes, the view reloads the stored page; a
                // blank or null mPageUrl leaves it where it is.
                if (url.startsWith("https://m.facebook.com/plugins/close_popup.php") && mPageUrl != null && mPageUrl.trim().length() > 0) {
                    mWebView.loadUrl(mPageUrl);
                }

            }
        });

    }

    /**
     * mLoading is found in onActivityCreated, so these two methods depend on that having run.
     */
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        mLoading.setVisibility(View.GONE);
    }

}
