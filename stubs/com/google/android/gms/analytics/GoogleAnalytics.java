package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the Google Analytics service: it hands out trackers that send nothing anywhere.
 */
public class GoogleAnalytics {
    /**
     * Returns a new instance on each call, unlike the library, which returns a single shared one.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
