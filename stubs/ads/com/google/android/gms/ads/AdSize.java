/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
 * app calls. No ad is requested or shown; the banner is a plain view of the requested size.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** Height in dp of the stand-in banner. */
    private static final int BANNER_HEIGHT = 50;

    private final int mWidth;
    private final int mHeight;

    private AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** The given width in dp, with a banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
