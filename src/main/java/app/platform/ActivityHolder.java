package app.platform;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import services.ActivityService;

/**
 * Holds the activity for code that depends on ActivityService.
 */
public final class ActivityHolder implements ActivityService {

    /**
     * SHA-1 fingerprint of the release signing certificate, in SignatureHash's format. None is
     * known to this tree, so no signature passes the check.
     */
    public static final String RELEASE_FINGERPRINT = null;

    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    /** True when a network connection is up. */
    public final boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the app is signed with the release certificate. */
    public final boolean isSignatureValid() {
        String fingerprint = new SignatureHash(activity).sha1Fingerprint;
        return fingerprint != null && fingerprint.equals(RELEASE_FINGERPRINT);
    }
}
