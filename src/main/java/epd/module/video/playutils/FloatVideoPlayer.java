package epd.module.video.playutils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Small floating player over the game: the video page plays in a box on top of the activity's
 * content, with a close mark. One player is shared through PlatformContext; a CloseVideoEvent
 * (posted when the floating platform goes away) closes it.
 */
public class FloatVideoPlayer {

    private FrameLayout mPlayerView;
    private WebView mWebView;

    /**
     * Posted on EventBus to close the playing video.
     */
    public static class CloseVideoEvent {
    }

    public void playVideo(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        destroy(null);
        int width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        mPlayerView = new FrameLayout(activity);
        mPlayerView.setBackgroundColor(Color.BLACK);
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mPlayerView.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#99000000"));
        close.setPadding(20, 10, 20, 10);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy(null);
            }
        });
        mPlayerView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 9 / 16, Gravity.TOP | Gravity.START);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mPlayerView, params);
        mWebView.loadUrl(url);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stops and removes the player, if one shows.
     *
     * @param activity unused; the player is removed from the activity it was shown on
     */
    public void destroy(Activity activity) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPlayerView == null) {
            return;
        }
        mWebView.stopLoading();
        mWebView.destroy();
        if (mPlayerView.getParent() != null) {
            ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
        }
        mPlayerView = null;
        mWebView = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVideo(CloseVideoEvent event) {
        destroy(null);
    }
}
