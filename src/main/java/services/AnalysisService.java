package services;

/**
 * Game analytics (LorroLix.analysisSevice): the activity's lifecycle, level starts and results
 * (levels are passed as their number in text) and named events.
 */
public interface AnalysisService {

	void initialize();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void startLevel(String level);

	void finishLevel(String level);

	void failLevel(String level);

	void logEvent(String event);
}
