/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
 * app calls. No ad is requested or shown; the banner is a plain view of the requested size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A plain view that says it stands in for an ad, sized by setAdSize once it is in its container. */
public class AdView extends TextView {

    private String mAdUnitId;
    private AdRequest mLastRequest;

    public AdView(Context context) {
        super(context);
        setText("Ad (stand-in)");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) (adSize.getWidth() * density);
        params.height = (int) (adSize.getHeight() * density);
        setLayoutParams(params);
    }

    /** Records the request; nothing is loaded. */
    public void loadAd(AdRequest adRequest) {
        mLastRequest = adRequest;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
