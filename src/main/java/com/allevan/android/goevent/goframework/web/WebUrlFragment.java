/*
 * Builds a fresh WebView in code each time the view is created, rather than inflating a layout,
 * and returns it as the fragment's whole view.
 */
package com.allevan.android.goevent.goframework.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * A web page in the app: the URL of its EXTRA_URL argument, links followed in place.
 */
public class WebUrlFragment extends GOFragment {

    public static final String EXTRA_URL = "com.allevan.android.goevent.extra.URL";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Arguments holding EXTRA_URL must be set before the view is created, since they are read
        // here.
        webView.loadUrl(getArguments().getString(EXTRA_URL));
        return webView;
    }
}
