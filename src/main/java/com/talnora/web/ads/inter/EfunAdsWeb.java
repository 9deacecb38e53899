package com.talnora.web.ads.inter;

/**
 * The announcement / ads-wall page (EfunAdsWallActivity) as its callers see it.
 */
public interface EfunAdsWeb {

    /**
     * Told once when the page closes, or at once when the page is not opened.
     */
    interface CloseCallBack {
        void webViewClosed();
    }
}
