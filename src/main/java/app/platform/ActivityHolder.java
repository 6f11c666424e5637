package app.platform;

import android.app.Activity;

import services.ActivityService;

/**
 * Holds the activity for code that depends on ActivityService.
 */
public final class ActivityHolder implements ActivityService {

    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
