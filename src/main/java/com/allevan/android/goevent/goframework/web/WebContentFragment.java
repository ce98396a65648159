package com.allevan.android.goevent.goframework.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.gcframework.util.GCHtmlUtils;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.util.GOUrlHelper;

/**
 * A screen showing prepared HTML in its R.id.web_view, with an R.id.stateful_view over it while
 * the content is prepared.
 */
public class WebContentFragment extends GOFragment implements GCHtmlUtils.WebContentListener {

    /**
     * The prepared page replaces the loading state; a view gone in the meantime gets nothing.
     */
    @Override
    public void onWebContentPrepared(String html) {
        View root = getView();
        // The content can arrive after the view is destroyed, and then there is nothing to load it
        // into.
        if (root == null) {
            return;
        }
        WebView webView = root.findViewById(R.id.web_view);
        // With a null base URL, the HTML is loaded as data that belongs to no site, so relative
        // links in it don't resolve against a server.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webView.setVisibility(View.VISIBLE);
        ((StatefulView) root.findViewById(R.id.stateful_view)).setState(0);
    }

    /**
     * Links in local content open outside the web view.
     */
    public class LocalContentViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the web view from loading the link itself, and GOUrlHelper
            // decides where it opens.
            new GOUrlHelper().openUrl(view.getContext(), WebContentFragment.this, url);
            return true;
        }
    }
}
