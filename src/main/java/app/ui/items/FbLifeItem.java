/*
 * Item for a second life counter, capped at 8, that refills one life every 15 minutes (900000 ms)
 * after the stored "lastLostFBLifeTime". Each frame, act works out the time left until the next
 * refill. When that time runs out, act writes the refill to settings and calls refresh, which
 * reloads the count and timestamp and restarts the countdown. refresh switches the display between
 * a full label and a countdown with an add button. Activating the item opens the no-lives dialog.
 */
package app.ui.items;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.common.GroupCopier;
import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.dialog.NoLivesDialog;
import app.game.PlayerDataStore;

public final class FbLifeItem extends ItemBase {
    public Label timeLabel;
    public Label fullLabel;
    /**
     * Copy of the "lastLostFBLifeTime" setting, reloaded by refresh. act counts down from it.
     */
    public long lastLostTime;

    public FbLifeItem(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void act(float delta) {
        // Milliseconds left until the next refill, where zero or less means a refill is due. For
        // example, a life lost 10 minutes ago leaves 300000 ms.
        long deltaTime = 900000L - (System.currentTimeMillis() - lastLostTime);
        if(deltaTime <= 0L) {
            PlayerDataStore preValue = PlayerDataStore.getInstance();
            Preferences preferences = preValue.settings;
            // The first time a refill falls due, lives are set to the full 8 and only the init
            // flag is stored. The timestamp is not changed in this branch.
            if(!PreferencesHelper.getBoolean(preferences, "initFBLives", false)) {
                preferences = preValue.settings;
                PreferencesHelper.putBoolean(preferences, "initFBLives", true, false);
                preferences = preValue.settings;
                PreferencesHelper.putInt(preferences, "fbLives", 8, true);
            } else {
                preferences = preValue.settings;
                long incValue = PreferencesHelper.getLong(preferences, "lastLostFBLifeTime", 0L);
                // Counts whole refill periods since the last loss. The remainder is dropped,
                // because the timestamp is reset to now below. For example, 40 minutes with 3
                // lives gives 2 periods and 5 lives, and the extra 10 minutes do not carry over.
                int incNum = (int)((System.currentTimeMillis() - incValue) / 900000L);
                int mayValue = preValue.getFbLives() + incNum;
                // The sum is capped at 8.
                if(mayValue > 8) {
                    mayValue = 8;
                }

                preferences = preValue.settings;
                PreferencesHelper.putLong(preferences, "lastLostFBLifeTime", System.currentTimeMillis(), true);
                preferences = preValue.settings;
                PreferencesHelper.putInt(preferences, "fbLives", mayValue, true);
            }

            this.refresh();
        }

        // At 8 lives refresh hides the timer label, so the label is only updated below the cap.
        if(deltaTime > 0L && count < 8) {
            timeLabel.setText(this.formatTime(deltaTime));
        }

        super.act(delta);
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromClass(this, "myFBLifeItem");
    }

    @Override
    public final void refresh() {
        count = PlayerDataStore.getInstance().getFbLives();
        Preferences preferences = PlayerDataStore.getInstance().settings;
        lastLostTime = PreferencesHelper.getLong(preferences, "lastLostFBLifeTime", 0L);
        numLabel.setText("" + count);
        // 8 or more lives shows the full label and disables touches, so the item takes no clicks.
        if(count >= 8) {
            addButton.setVisible(false);
            timeLabel.setVisible(false);
            fullLabel.setVisible(true);
            setTouchable(Touchable.disabled);
        } else {
            long disPlay =  900000L - (System.currentTimeMillis() - lastLostTime);
            // Clamped so that an overdue refill reads 0:00 until act applies it.
            if(disPlay < 0L) {
                disPlay = 0L;
            }

            timeLabel.setVisible(true);
            fullLabel.setVisible(false);
            // The add button follows enabled, so a disabled item never shows it.
            addButton.setVisible(enabled);
            timeLabel.setText(this.formatTime(disPlay));
            setTouchable(Touchable.enabled);
        }

    }

    @Override
    public final void initUI() {
        super.initUI();
        timeLabel = (Label)findActor("timeLabel");
        fullLabel = (Label)findActor("fullLabel");
    }

    @Override
    public final void onActivate() {
        SoundManager.playSound("common/sound.panel.in");
        NoLivesDialog dialog = new NoLivesDialog(true);
        dialog.show(getStage(), 1);
        dialog.closeCallback = onClose;
        dialog.actionCallback = new Runnable() {
            @Override
            public final void run() {
                if(onClose != null) {
                    onClose.run();
                }
            }
        };
    }

    /**
     * Formats milliseconds as minutes and zero-padded seconds, so 65000 becomes "1:05". Minutes
     * are not split into hours, so 3600000 shows as "60:00".
     */
    public final String formatTime(long lt) {
        int lts = (int)(lt / 1000L);
        int minute = lts / 60;
        int second = lts % 60;
        String strS = second < 10?"0" + second:"" + second;
        return minute + ":" + strS;
    }

}
