package app.dialog;

import app.common.GroupCopier;
import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.game.PlayerDataStore;
import app.ui.widgets.LabelButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

/**
 * The lives panel of the top bar's life counter: the lives left (at most 8), the time until the
 * next one (one every 15 minutes), and a rewarded video that gives one life at once. After a life
 * is given the panel refreshes and runs actionCallback, so the opener can refresh its counter.
 * NoLivesDialog is the same panel over the event lives.
 */
public class LifePanel extends BaseDialog {
    public Runnable actionCallback;
    /**
     * The settings keys of the lives shown, the time the last one was lost, and the layout.
     */
    protected String livesKey = "lives";
    protected String lostTimeKey = "lastLostLifeTime";
    protected String layout = "ui/dialog/life_dialog.xml";
    public Label livesLabel;
    public Label timeLabel;
    public LabelButton adButton;

    public LifePanel(boolean modal) {
        super(modal);
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, layout);
    }

    @Override
    public final void initUI() {
        livesLabel = findActor("livesLabel");
        timeLabel = findActor("timeLabel");
        adButton = findActor("watchAd");
        refreshLives();
    }

    @Override
    public final void addListeners() {
        adButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                if (kotlin.jvm.internal.k_2.rewardedReady()) {
                    kotlin.jvm.internal.k_2.showRewarded(new AdLifeCallback());
                }
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        PlayerDataStore store = PlayerDataStore.getInstance();
        if (PreferencesHelper.getInt(store.settings, livesKey) >= 8) {
            timeLabel.setText(LorroLix.localization.get2("vstring/label_lives_full"));
        } else {
            long lastLost = PreferencesHelper.getLong(store.settings, lostTimeKey, 0L);
            long left = Math.max(0L, 900000L - (System.currentTimeMillis() - lastLost));
            int seconds = (int) (left / 1000L);
            timeLabel.setText(seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60);
        }
    }

    /**
     * Shows the stored lives, offers the video only below the cap, and runs actionCallback.
     */
    public final void refreshLives() {
        int lives = PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, livesKey);
        livesLabel.setText("" + lives);
        adButton.setVisible(lives < 8);
        if (actionCallback != null) {
            actionCallback.run();
        }
    }

    /**
     * A watched video gives one life (up to 8); the panel refreshes on the render thread.
     */
    public final class AdLifeCallback implements LorroLixCallback {
        @Override
        public void callback(final LorroLixCallback.CallbackData data) {
            if (data.result) {
                PlayerDataStore store = PlayerDataStore.getInstance();
                PreferencesHelper.putInt(store.settings, livesKey, Math.min(8, PreferencesHelper.getInt(store.settings, livesKey) + 1), true);
                Gdx.app.postRunnable(new DelegatingRunnable(LifePanel.this));
            } else {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        new app.toast.Toast(LorroLix.localization.get2(data.msg)).show(getStage());
                    }
                });
            }
        }
    }
}
