/*
 * Gate button with required level 10 whose active state depends on two daily-challenge counters
 * stored in the countdown manager's settings.
 */
package app.hud;

import app.common.PreferencesHelper;
import app.game.CountdownManager;

public final class DailyChallengeButton extends LevelGateButton {

    public DailyChallengeButton() {
        super("new_dailyChallenge", 10, "btnDailyChallenge");
    }

    @Override
    public final boolean checkUnlocked() {
        CountdownManager dailyChallenge = CountdownManager.getInstance();
        int finishedCount = PreferencesHelper.getInt(dailyChallenge.settings, "dailyChallengeFinishedCount");
        int challengeTimes = PreferencesHelper.getInt(dailyChallenge.settings, "dailyChallengeTimes");
        // Active only when times is 0 and the finished count is 0 to 4; a finished count of 5, or
        // a negative one, gives false.
        return challengeTimes == 0 && finishedCount < 5 && finishedCount >= 0;
    }
}
