// Stand-in for the AdMob SDK's AdView: a plain grey banner; no ads are served here, and no
// load ever reaches the listener from inside loadAd.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
    /** The listener set by the app, told of failed loads. */
    public AdListener listener;
    /** The request of the last load asked for, null once stopped. */
    public AdRequest request;

    public AdView(Activity activity, AdSize size, String publisherId) {
        super(activity);
        setMinimumWidth(size.width);
        setMinimumHeight(size.height);
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A banner is as tall as its ad size, not as tall as the space it is given.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Only stores the request, unlike the SDK, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void stopLoading() {
        request = null;
    }
}
