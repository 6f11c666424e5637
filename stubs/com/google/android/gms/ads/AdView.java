package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' AdView (com.google.android.gms:play-services-ads, which Maven
 * Central does not serve), the banner. No ad network is reached, so a banner finds no ad to
 * show and stays empty.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
    }
}
