package app.dialog;

import app.common.GroupCopier;
import app.common.SoundManager;
import app.game.CheckInManager;
import app.ui.widgets.LabelButton;
import reward.Reward;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * The daily check-in panel: seven days of rewards (CheckInManager's tiers), today's marked. While
 * a check-in is due, "receive" hides and opens today's tier in the reward chest
 * (OpenDialogRunnable, DailyRewardDialog); the chest records the check-in when it closes.
 */
public final class RewardPanel extends BaseDialog {
    public final Views views = new Views();

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/daily_checkin_dialog.xml");
    }

    @Override
    public final void initUI() {
        views.rewardButton = findActor("receive");
        CheckInManager manager = CheckInManager.getInstance();
        boolean due = manager.canCheckInToday();
        // Checked in today: today is the last stored day. Otherwise it is the next one of the run.
        int done = due ? currentTier() : manager.loadCheckInHistory().size();
        int today = due ? done : done - 1;
        for (int day = 0; day < 7; day++) {
            Group dayGroup = findActor("day" + (day + 1));
            Reward coins = manager.getRewardTier(day).rewards.get(0);
            ((Label) dayGroup.findActor("numLabel")).setText("" + coins.count);
            ((Image) dayGroup.findActor("today")).setVisible(day == today);
            ((Image) dayGroup.findActor("done")).setVisible(day < done);
        }
        views.rewardButton.setVisible(due);
    }

    @Override
    public final void addListeners() {
        views.rewardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                // Back from today's chest (which shows this button again) there is nothing to receive:
                // the button closes the panel.
                if (!CheckInManager.getInstance().canCheckInToday()) {
                    hide(closeCallback);
                    return;
                }
                views.rewardButton.setVisible(false);
                new OpenDialogRunnable(RewardPanel.this, CheckInManager.getInstance().getRewardTier(currentTier())).run();
            }
        });
    }

    /**
     * Today's place in the seven-day run, by the rule DailyRewardDialog records it with: the run
     * goes on while the last check-in is at most two days back and fewer than seven are stored,
     * else it starts again.
     */
    public static int currentTier() {
        CheckInManager manager = CheckInManager.getInstance();
        ArrayList<String> history = manager.loadCheckInHistory();
        if (history.isEmpty() || history.size() >= 7) {
            return 0;
        }
        try {
            long last = manager.dateFormat.parse(history.get(history.size() - 1)).getTime();
            if (new Date().getTime() - last > 2 * 24 * 60 * 60 * 1000L) {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return history.size();
    }

    public static final class Views {
        public LabelButton rewardButton;
    }
}
