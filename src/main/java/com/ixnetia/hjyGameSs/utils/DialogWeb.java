/*
 * Loads a URL in a WebView inside a dialog. http and https links stay in the WebView, and any
 * other link scheme is passed to the system through an ACTION_VIEW intent.
 */
package com.ixnetia.hjyGameSs.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A pay page in a dialog. type 1 is WeChat's H5 pay, the one kind here; a link that is not
 * http or https (such as weixin://) is handed to the app that opens it.
 */
public class DialogWeb extends Dialog {

    public DialogWeb(final Context context, String url, int type) {
        super(context);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http")) {
                    return false;
                }
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                return true;
            }
        });
        webView.loadUrl(url);
        setContentView(webView);
    }
}
