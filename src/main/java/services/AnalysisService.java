package services;

/**
 * Game analytics (LorroLix.analysisSevice). Levels are passed as their number in text. The
 * Android start also hands it the activity's lifecycle.
 */
public interface AnalysisService {

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void logEvent(String name);

	void startLevel(String level);

	void finishLevel(String level);

	void failLevel(String level);

	void initialize();
}
