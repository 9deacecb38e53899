/*
 * Receives page start, page finish and progress events, each tagged with its url.
 */
package com.talnora.googlepay.web;

/**
 * 网页加载进度
 */
public interface ProgressListener {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onProgressChanged(String url, int progress);
}
