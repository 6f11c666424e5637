/*
 * Passes the result of consent gathering to the activity's ad loader: a callback that allows ads
 * triggers activity.ads.load(), and any other result does nothing.
 */
package app.advertising;

import app.consent.ConsentManager;

import com.neongame.petfriends.MainActivity;

public final class AdvertisingInitCallback
        implements ConsentManager.Listener {

    public final MainActivity activity;

    public AdvertisingInitCallback(MainActivity activity) {
        this.activity = activity;
    }

    /** Ads are loaded only once the consent allows them. */
    @Override
    public final void onConsentGathered(boolean canRequestAds) {
        if (canRequestAds) {
            activity.ads.load();
        }
    }
}
