/*
 * Wraps a WebView set up for video pages and moves the page's fullscreen video into an outside
 * container. The chrome client's onShowCustomView adds the video view to the container given to
 * setVideoFullLayout and keeps the page's callback. Leaving fullscreen starts either from the page
 * through onHideCustomView or from Back through handleBackPressed. Both paths end in
 * leaveFullscreen, which clears the shared fullView and fullViewCallback state.
 */
package com.colorlife360.commonLibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A web view for video pages. When the page puts its video in fullscreen, the video moves into the
 * container given to setVideoFullLayout, and Back brings it out again.
 */
public class VideoWebView extends FrameLayout {
    public final WebView webView;
    private ViewGroup videoFullLayout;
    private View fullView;
    private WebChromeClient.CustomViewCallback fullViewCallback;

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Without a container the request is refused at once by telling the page its
                // custom view is hidden.
                if (videoFullLayout == null) {
                    callback.onCustomViewHidden();
                    return;
                }
                fullView = view;
                fullViewCallback = callback;
                videoFullLayout.addView(view);
                // The container is visible only while it holds the video; leaveFullscreen sets it
                // back to GONE.
                videoFullLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                leaveFullscreen();
            }
        });
    }

    public void setVideoFullLayout(ViewGroup videoFullLayout) {
        this.videoFullLayout = videoFullLayout;
    }

    /**
     * Leaves the page's fullscreen video and returns true, or returns false when there is none.
     */
    public boolean handleBackPressed() {
        if (fullView == null) {
            return false;
        }
        // Tells the page to leave fullscreen before the view is removed; fullViewCallback is set
        // whenever fullView is.
        fullViewCallback.onCustomViewHidden();
        leaveFullscreen();
        return true;
    }

    private void leaveFullscreen() {
        // The null check makes a second call do nothing, whichever path reached it first.
        if (fullView != null) {
            videoFullLayout.removeView(fullView);
            videoFullLayout.setVisibility(GONE);
            fullView = null;
            fullViewCallback = null;
        }
    }
}
