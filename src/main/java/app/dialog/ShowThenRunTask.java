/*
 * After a half-second delay run through the lottery dialog's actions, releases its items, submits
 * user stats and then runs the finish callback. A null callback is skipped.
 */
package app.dialog;

import app.game.UserSync;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ShowThenRunTask implements Runnable {
    public final LotteryDialog panel;
    public final Runnable onFinish;

    public ShowThenRunTask(LotteryDialog panel, Runnable onFinish) {
        this.panel = panel;
        this.onFinish = onFinish;
    }

    @Override
    public final void run() {
        panel.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
            @Override
            public final void run() {
                panel.releaseItems();
                UserSync.submitUserStats();
                if (onFinish != null) {
                    onFinish.run();
                }

            }
        })));
    }
}
