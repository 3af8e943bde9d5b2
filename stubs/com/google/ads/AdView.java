// Stand-in for the ad SDK's banner view: it shows nothing and loads no ads.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Accepts the request; no ad is fetched. */
    public void loadAd(AdRequest request) {
    }
}
