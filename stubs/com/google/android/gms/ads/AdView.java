// Stand-in for the Mobile Ads banner view: an empty frame; loading only keeps the request (no ad is served), pausing and destroying do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import requests.BannerRequest;

public final class AdView extends FrameLayout {
    /** The last request it was asked to load (null until one is made). */
    public BannerRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
    }

    /** Keeps the request; no ad is served. */
    public void loadAd(BannerRequest request) {
        this.request = request;
    }

    public void pause() {
    }
}
