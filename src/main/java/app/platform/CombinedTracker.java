/*
 * Analytics service that sends each call to two trackers in turn, the no-op NullTracker first and
 * then FirebaseTracker, so callers need only one object. Lifecycle calls, custom events, level
 * events and initialize are all forwarded in that order; onStart forwards to neither tracker.
 */
package app.platform;

import android.app.Activity;

import services.AnalysisService;

public final class CombinedTracker implements AnalysisService {

    public final NullTracker nullTracker;
    public final FirebaseTracker firebaseTracker;

    /**
     * Building the Firebase tracker fetches the analytics instance for this activity at
     * construction time.
     */
    public CombinedTracker(Activity activity) {
        nullTracker = new NullTracker();
        firebaseTracker = new FirebaseTracker(activity);
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResume() {
        nullTracker.onResume();
        firebaseTracker.onResume();
    }

    @Override
    public final void onPause() {
        nullTracker.onPause();
        firebaseTracker.onPause();
    }

    @Override
    public final void onStop() {
        nullTracker.onStop();
        firebaseTracker.onStop();
    }

    @Override
    public final void onDestroy() {
        nullTracker.onDestroy();
        firebaseTracker.onDestroy();
    }

    @Override
    public final void logEvent(String event) {
        // If the first tracker throws, the second one is not called.
        nullTracker.logEvent(event);
        firebaseTracker.logEvent(event);
    }

    @Override
    public final void startLevel(String level) {
        nullTracker.startLevel(level);
        firebaseTracker.startLevel(level);
    }

    @Override
    public final void finishLevel(String level) {
        nullTracker.finishLevel(level);
        firebaseTracker.finishLevel(level);
    }

    @Override
    public final void failLevel(String level) {
        nullTracker.failLevel(level);
        firebaseTracker.failLevel(level);
    }

    @Override
    public final void initialize() {
        nullTracker.initialize();
        firebaseTracker.initialize();
    }
}
