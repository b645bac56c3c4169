/*
 * Shows a fixed web page inside a WebView, with a progress bar shown in place of the page until
 * the page has loaded and been trimmed. onCreateView binds the views, setupWebView configures the
 * WebView and installs a client, and only then is the page loaded. The client hides the WebView
 * and shows the progress bar at each page start. When a page finishes, it injects
 * hideWebPageElements and reveals the page 500 ms later. Every resource request and navigation is
 * checked with HostBlocker, and matched requests get an empty response or are not loaded.
 */
package com.drarelix.xemtivi.xembongda.statistics;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarelix.xemtivi.xembongda.R;

import d.a.b.progress.ProgressFragment;
import core.common.web.HostBlocker;

public class StatisticsFragment extends ProgressFragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Runs a script in the loaded page through a javascript: URL. The script hides the element
     * with id bannerandheader and the first match of each of three other selectors. It is called
     * only from onPageFinished, once the document exists.
     */
    private void hideWebPageElements() {
        //hide header, footer and other page elements
        webView.loadUrl("javascript:(function() { " +
                "document.getElementById('bannerandheader').style.display = 'none';" +
                "document.getElementsByTagName('footer')[0].style.display='none';" +
                "document.getElementsByClassName('facia-container')[0].style.display='none';" +
                "document.getElementsByClassName('site-message')[0].style.display='none';" +
                "})()");
    }

    //region - WebView handling
    private void setupWebView() {
        // Starts hidden, and only the delayed task in onPageFinished makes it visible.
        webView.setVisibility(View.GONE);

        // Configure settings as we need to allow Javascript
        webView.setBackgroundColor(Color.WHITE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // JavaScript must be on, or the javascript: URL in hideWebPageElements would do nothing.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideWebPageElements();
                // The WebView stays hidden for 500 ms after the script is injected, and only then
                // replaces the progress bar.
                view.postDelayed(() -> {
                    view.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }, 500);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every navigation, so each new page is hidden again until its own
                // onPageFinished.
                view.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // A non-null response is used by the WebView instead of fetching the resource.
                if (HostBlocker.shouldBlock(url)) {
                    return HostBlocker.emptyResponse();
                }

                // The platform default for this overload calls the String overload below, so the
                // URL is checked there a second time.
                return super.shouldInterceptRequest(view, request);
            }


            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation, and false lets the WebView load the URL
                // itself. The String overload below covers platforms older than Lollipop.
                return HostBlocker.shouldBlock(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return HostBlocker.shouldBlock(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (HostBlocker.shouldBlock(url)) {
                    return HostBlocker.emptyResponse();
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_statistics, container, false);
        ButterKnife.bind(this, view);
        // The views must be bound before setupWebView touches them. The client must also be
        // installed before loadUrl, so that the first load goes through it.
        setupWebView();
        webView.loadUrl("https://www.theguardian.com/football/premierleague/table");
        return view;
    }
}
