package com.allevan.android.goevent.goframework.model;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * A web link of a detail screen, shown by its host name.
 */
public class Link {

    private final String url;

    public Link(String url) {
        this.url = url;
    }

    static void addTo(List<Link> links, String url) {
        if (!TextUtils.isEmpty(url)) {
            links.add(new Link(url));
        }
    }

    public String getTitle() {
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }

    public String getUrl() {
        return url;
    }
}
