/*
 * Menu button that loops "active" while the check-in manager allows a check-in today and plays the
 * looping "idle" otherwise.
 */
package app.hud;

import app.game.CheckInManager;

public final class DailyCheckInButton extends MenuButton {

    public DailyCheckInButton() {
        super("btnDailyCheckIn");
    }

    @Override
    public final void refresh() {
        if (CheckInManager.getInstance().canCheckInToday()) {
            spine.setAnimation("active", true);
            return;
        }
        playIdle();
    }
}
