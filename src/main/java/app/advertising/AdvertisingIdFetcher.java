/*
 * Looks up the Google advertising ID for the given activity and stores it in the shared static
 * AndroidGlobal.googleAdvertisingId, then logs it.
 */
package app.advertising;

import app.common.AppLog;
import app.platform.AndroidGlobal;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.neongame.petfriends.MainActivity;

public final class AdvertisingIdFetcher
        implements Runnable {

    public final MainActivity activity;

    public AdvertisingIdFetcher(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            AndroidGlobal.googleAdvertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
            AppLog.info("AndroidGlobal.GOOGLE_ADVERTISING_ID=" + AndroidGlobal.googleAdvertisingId);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the global keeps whatever value it held
            // before.
            e.printStackTrace();
        }
    }
}
