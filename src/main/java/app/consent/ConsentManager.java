package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the player's consent to ads through the ad network's consent SDK: it updates the
 * consent information, shows the consent form where one is required, then tells the listener
 * whether ads may be requested.
 */
public final class ConsentManager {

    public interface Listener {
        void onConsentGathered(boolean canRequestAds);
    }

    public static void gather(final Activity activity, final Listener listener) {
        final ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
        info.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        error -> listener.onConsentGathered(info.canRequestAds())),
                // Consent given earlier still counts when the update fails.
                error -> listener.onConsentGathered(info.canRequestAds()));
    }
}
