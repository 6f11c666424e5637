package services;

/**
 * Game analytics (LorroLix.analysisSevice). Levels are passed as their number in text.
 */
public interface AnalysisService {

	void logLevelStart(String level);

	void logLevelPassed(String level);

	void logLevelFailed(String level);

	void logEvent(String name);

	void trackEvent(String name);
}
