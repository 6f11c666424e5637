/*
 * Analytics service backed by Firebase Analytics. Lifecycle hooks and initialize do nothing, and
 * custom events are logged by name with an empty bundle. Level start, finish and failure become
 * the fixed events "startLevel", "finishLevel" and "failLevel", each carrying the level under a
 * "level" parameter.
 */
package app.platform;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import services.AnalysisService;

public final class FirebaseTracker implements AnalysisService {

    /**
     * Obtained once in the constructor from the activity; every event goes through it.
     */
    public final FirebaseAnalytics analytics;

    public FirebaseTracker(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onResume() {}

    @Override
    public final void onPause() {}

    @Override
    public final void onStop() {}

    @Override
    public final void onDestroy() {}

    @Override
    public final void logEvent(String event) {
        Bundle param = new Bundle();
        analytics.logEvent(event, param);
    }

    @Override
    public final void startLevel(String level) {
        Bundle param = levelParams(level);
        analytics.logEvent("startLevel", param);
    }

    @Override
    public final void finishLevel(String level) {
        Bundle param = levelParams(level);
        analytics.logEvent("finishLevel", param);
    }

    @Override
    public final void failLevel(String level) {
        Bundle param = levelParams(level);
        analytics.logEvent("failLevel", param);
    }

    @Override
    public final void initialize() {}

    /** The parameters of a level event: the level under "level". */
    private static Bundle levelParams(String level) {
        // Each call builds a fresh bundle, so parameters from one event never carry into another.
        Bundle param = new Bundle();
        param.putString("level", level);
        return param;
    }
}
