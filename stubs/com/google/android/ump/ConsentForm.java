package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's ConsentForm (see UserMessagingPlatform).
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** error is null when the form was completed or was not required. */
        void onConsentFormDismissed(FormError error);
    }
}
