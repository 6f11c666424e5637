package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's ConsentRequestParameters (see UserMessagingPlatform).
 */
public final class ConsentRequestParameters {

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
