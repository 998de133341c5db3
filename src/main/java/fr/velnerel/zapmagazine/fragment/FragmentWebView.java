/*
 * Displays the web page whose URL is passed to newInstance. When the URL is present, onViewCreated
 * enables DOM storage, JavaScript and pinch zoom without on-screen zoom buttons, installs a
 * WebViewClient, allows mixed content in compatibility mode on Android 5.0 and later, and loads
 * the page. Each time a page finishes loading and isAlive() is true, a script hides the page's
 * first header element and showContent is called again. A missing or empty URL leaves the WebView
 * unconfigured and loads nothing.
 */
package fr.velnerel.zapmagazine.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import fr.velnerel.zapmagazine.R;

/**
 * Fragment affichant une page web
 */
public class FragmentWebView extends AbstractFragment {
    private static final String ARG_URL = "url";

    @BindView(R.id.fragment_webview_webview)
    protected WebView mWebView;

    public static FragmentWebView newInstance(String url) {
        FragmentWebView fragment = new FragmentWebView();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            String url = getArguments().getString(ARG_URL);
            if (!TextUtils.isEmpty(url)) {
                showContent();
                mWebView.getSettings().setDomStorageEnabled(true);
                // JavaScript has to be on for the header-hiding script that injectCSS runs.
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setDisplayZoomControls(false);
                addListenerWebview();
                // setMixedContentMode exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    protected void refreshDatas() {

    }

    /**
     * Permet de supprimer la bar du header du site
     */
    private void injectCSS() {
        try {
            // A javascript: URL runs the script in the current page instead of navigating. The
            // catch covers only exceptions from the loadUrl call, not errors raised inside the
            // script.
            mWebView.loadUrl("javascript:(function() { " +
                    "document.getElementsByTagName('header')[0].style.display=\"none\";" +
                    "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ajout du listener sur la webview
     */
    private void addListenerWebview() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished fires for each page loaded in this WebView, including links
                // followed inside it, so the header is hidden on each one.
                if (isAlive()) {
                    injectCSS();
                    showContent();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the link itself rather than handing it to
                // another app.
                return false;
            }
        });
    }
}
