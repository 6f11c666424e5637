/*
 * Analytics service in which every method does nothing. CombinedTracker calls it alongside the
 * Firebase tracker, and it fits anywhere an AnalysisService is needed but no events should be
 * recorded.
 */
package app.platform;

import services.AnalysisService;

public final class NullTracker implements AnalysisService {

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
    public final void logEvent(String event) {}

    @Override
    public final void startLevel(String level) {}

    @Override
    public final void finishLevel(String level) {}

    @Override
    public final void failLevel(String level) {}

    @Override
    public final void initialize() {}
}
