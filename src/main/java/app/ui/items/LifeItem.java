/*
 * Item for the main life counter, capped at 8, that refills one life every 15 minutes (900000 ms)
 * after the stored "lastLostLifeTime". It also has an unlimited-lives period that ends at a stored
 * expiry time. While that period runs, the item hides the count, shows the remaining time and
 * blocks touches. When the period ends, act clears the stored expiry and refreshes. Outside the
 * period, act and refresh run the refill countdown, and activating the item opens the life panel.
 */
package app.ui.items;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.common.GroupCopier;
import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.dialog.LifePanel;
import app.game.PlayerDataStore;

public final class LifeItem extends ItemBase {
    public Label timeLabel;
    public Label fullLabel;
    public Actor unlimitedActor;
    /**
     * Copy of "lastLostLifeTime", reloaded by refresh. act counts the refill down from it.
     */
    public long lastLostTime;
    /**
     * Absolute expiry time of unlimited lives, where 0 means there is no unlimited period.
     */
    public long unlimitedExpireTime;

    public LifeItem(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void act(float delta) {
        // Milliseconds left until the next refill, where zero or less means a refill is due. For
        // example, a life lost 5 minutes ago leaves 600000 ms.
        long dTime = 900000L - (System.currentTimeMillis() - lastLostTime);
        if(dTime <= 0L) {
            PlayerDataStore preValue = PlayerDataStore.getInstance();
            Preferences preferences = preValue.settings;
            // The first time a refill falls due, lives are set to the full 8 and only the init
            // flag is stored. The timestamp is not changed in this branch.
            if(!PreferencesHelper.getBoolean(preferences, "initLives", false)) {
                preferences = preValue.settings;
                PreferencesHelper.putBoolean(preferences, "initLives", true, false);
                preferences = preValue.settings;
                PreferencesHelper.putInt(preferences, "lives", 8, true);
            } else {
                preferences = preValue.settings;
                long incValue = PreferencesHelper.getLong(preferences, "lastLostLifeTime", 0L);
                // Counts whole refill periods since the last loss. The remainder is dropped,
                // because the timestamp is reset to now below. For example, 50 minutes with 2
                // lives gives 3 periods and 5 lives, and the extra 5 minutes do not carry over.
                int incNum = (int)((System.currentTimeMillis() - incValue) / 900000L);
                int mayValue = preValue.getLives() + incNum;
                // The sum is capped at 8.
                if(mayValue > 8) {
                    mayValue = 8;
                }

                preferences = preValue.settings;
                PreferencesHelper.putLong(preferences, "lastLostLifeTime", System.currentTimeMillis(), true);
                preferences = preValue.settings;
                PreferencesHelper.putInt(preferences, "lives", mayValue, true);
            }

            this.refresh();
        }

        // Once a set expiry has passed, it is cleared to 0 both in settings and in this field, so
        // this block runs once per period.
        if(unlimitedExpireTime > 0L && unlimitedExpireTime - System.currentTimeMillis() <= 0L) {
            Preferences preferences = PlayerDataStore.getInstance().settings;
            PreferencesHelper.putLong(preferences, "unlimitedLifeExpireTime", 0L, true);
            unlimitedExpireTime = 0L;
            refresh();
        }

        // Unlimited time takes the label ahead of the refill countdown. For example, an expiry
        // 90000 ms away shows "1:30".
        if(this.unlimitedExpireTime - System.currentTimeMillis() > 0L) {
            timeLabel.setText(this.formatTime(this.unlimitedExpireTime - System.currentTimeMillis()));
        } else if(dTime > 0L && count < 8) {
            timeLabel.setText(this.formatTime(dTime));
        }

        super.act(delta);
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromClass(this, "myLifeItem");
    }

    @Override
    public final void refresh() {
        count = PlayerDataStore.getInstance().getLives();
        Preferences preferences = PlayerDataStore.getInstance().settings;
        lastLostTime = PreferencesHelper.getLong(preferences, "lastLostLifeTime", 0L);
        unlimitedExpireTime = PlayerDataStore.getInstance().getUnlimitedLifeExpireTime();
        // The unlimited state hides the count, the add button and the full label, and disables
        // touches for as long as it lasts.
        if(this.unlimitedExpireTime - System.currentTimeMillis() > 0L) {
            unlimitedActor.setVisible(true);
            numLabel.setVisible(false);
            addButton.setVisible(false);
            fullLabel.setVisible(false);
            timeLabel.setVisible(true);
            timeLabel.setText(this.formatTime(this.unlimitedExpireTime - System.currentTimeMillis()));
            setTouchable(Touchable.disabled);
        } else {
            unlimitedActor.setVisible(false);
            numLabel.setVisible(true);
            numLabel.setText("" + count);
            // 8 or more lives shows the full label and disables touches.
            if(count >= 8) {
                addButton.setVisible(false);
                timeLabel.setVisible(false);
                fullLabel.setVisible(true);
                setTouchable(Touchable.disabled);
            } else {
                // Clamped so that an overdue refill reads 0:00 until act applies it.
                long disPlay = 900000L - (System.currentTimeMillis() - lastLostTime);
                if(disPlay < 0L) {
                    disPlay = 0L;
                }

                timeLabel.setVisible(true);
                fullLabel.setVisible(false);
                // The add button is shown below the cap whatever enabled is. ItemClickListener
                // still ignores clicks while enabled is false.
                addButton.setVisible(true);
                timeLabel.setText(this.formatTime(disPlay));
                setTouchable(Touchable.enabled);
            }
        }
    }

    @Override
    public final void initUI() {
        super.initUI();
        timeLabel = (Label)findActor("timeLabel");
        fullLabel = (Label)findActor("fullLabel");
        unlimitedActor = findActor("unlimited");
    }

    @Override
    public final void onActivate() {
        SoundManager.playSound("common/sound.panel.in");
        LifePanel runnable = new LifePanel(true);
        runnable.show(getStage(), 1);
        runnable.closeCallback = onClose;
        runnable.actionCallback = new Runnable() {
            @Override
            public final void run() {
                if(onClose != null) {
                    onClose.run();
                }
            }
        };
    }

    /**
     * Formats milliseconds as minutes and zero-padded seconds, so 65000 becomes "1:05". A long
     * unlimited period shows only minutes, for example "120:00" for two hours.
     */
    public final String formatTime(long lt) {
        int lts = (int)(lt / 1000L);
        int minute = lts / 60;
        int second = lts % 60;
        String strS = second < 10?"0" + second:"" + second;
        return minute + ":" + strS;
    }
}
