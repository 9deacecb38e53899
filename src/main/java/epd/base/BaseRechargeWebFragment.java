/*
 * Shows a web page inside a fragment. onCreateView builds a WebViewWithJS, attaches a native
 * bridge and a page client that drives the view's progress bar, loads the subclass's address, and
 * uploads the subclass's module id as an event.
 */
package epd.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import epd.event.util.PlatformEventUtil;
import epd.widget.webview.PlatformWebViewClient;
import epd.widget.webview.SeaPlatformNative2JS;
import epd.widget.webview.WebViewWithJS;

/**
 * 储值类网页：打开时加载getUrl()，reLoad()重新生成地址并加载(回到主页)
 */
public abstract class BaseRechargeWebFragment extends Fragment {

    private WebViewWithJS mWebView;

    protected abstract String getUrl();

    protected abstract String getModuleId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebViewWithJS(getActivity());
        // The bridge is given both this fragment and the view.
        mWebView.setPlatform2Native(new SeaPlatformNative2JS(this, mWebView));
        // The client is set before loadUrl, so it receives the callbacks for this first page too.
        mWebView.setWebViewClient(new PlatformWebViewClient(mWebView.getProgressBar()));
        mWebView.loadUrl(getUrl());
        // The event is sent on every view creation, so recreating the view reports the module
        // again.
        PlatformEventUtil.uploadEvent(getActivity(), getModuleId());
        return mWebView;
    }

    /**
     * Calls getUrl() again instead of reusing the first address. Before onCreateView has run,
     * mWebView is null and nothing is loaded.
     */
    protected void reLoad() {
        if (mWebView != null) {
            mWebView.loadUrl(getUrl());
        }
    }
}
