/*
 * Installs an owner DelegatingWebViewClient on its WebView while keeping the client that was there
 * as the owner's delegate. Mode 0 does the work on the calling thread; any other mode only submits
 * a new mode-0 setter to the owner's executor, so the install runs there. The current client is
 * read directly from API 26, through compat.WebViewAccess when GET_WEB_VIEW_CLIENT is supported,
 * and otherwise the run ends with no change.
 */
package app.webview;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewClientSetter implements Runnable {
    public final int mode;
    public final DelegatingWebViewClient owner;

    public WebViewClientSetter(DelegatingWebViewClient owner, int type) {
        this.mode = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DelegatingWebViewClient owner = this.owner;
                WebView webView = owner.webView;
                WebViewClient currentClient = null;
                try {
                    util.AdUtil adUtil = sdk.Services.instance.adUtil;
                    if (Build.VERSION.SDK_INT >= 26) {
                        currentClient = webView.getWebViewClient();
                    } else if (feature.WebViewFeatures.isSupported("GET_WEB_VIEW_CLIENT")) {
                        try {
                            currentClient = compat.WebViewAccess.getClient(webView);
                        } catch (RuntimeException e) {
                            sdk.Services.instance.errorReporter.report("AdUtil.getWebViewClient", e);
                            throw new IllegalStateException("getWebViewClient not supported");
                        }
                    } else {
                        throw new IllegalStateException("getWebViewClient not supported");
                    }
                } catch (IllegalStateException unsupported) {
                    return;
                }
                // Nothing happens when the owner is already installed, which keeps it from being
                // stored as its own delegate; a null current client leaves the previous delegate
                // in place.
                if (currentClient != owner) {
                    if (currentClient != null) {
                        owner.delegate = currentClient;
                    }
                    webView.setWebViewClient(owner);
                    // The callback runs only after setWebViewClient, so it sees the owner already
                    // installed.
                    owner.onClientInstalled();
                    break;
                }
                break;
            default:
                DelegatingWebViewClient deferredOwner = this.owner;
                deferredOwner.executor.execute(new WebViewClientSetter(deferredOwner, 0));
                break;
        }
    }
}
