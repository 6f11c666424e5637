/*
 * Handles a click on one lottery pack while the dialog's adUnlocked flag is set. It clears the
 * flag, hides actorC, and flips the chosen pack to show a count equal to index. After a pause it
 * hands off to CoinFlyRunnable2 and then pulses the pack forever. Every other pack is flipped in
 * turn, each taking its count from the front of rewardQueue. The runnable passed to
 * CoinFlyRunnable2 schedules ResetLotteryRunnable half a second later.
 */
package app.dialog;

import app.common.SoundManager;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import reward.Reward;

public final class LuckyPackClickListener extends ClickListener {
    public final LotteryDialog owner;
    public final LotteryDialog.LotteryItem slot;
    public final int index;

    public LuckyPackClickListener(LotteryDialog owner, LotteryDialog.LotteryItem slot, int index) {
        this.owner = owner;
        this.slot = slot;
        this.index = index;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        LotteryDialog o = owner;
        LotteryDialog.LotteryItem s = slot;

        if (o.adUnlocked) {
            ((ImageButton) o.ui.actorC).setVisible(false);

            // Cleared at once, so further clicks on any pack are ignored until the flag is set
            // again.
            o.adUnlocked = false;

            final Runnable finalAction = new Runnable() {
                @Override
                public void run() {
                    LotteryDialog owner = LuckyPackClickListener.this.owner;
                    owner.addAction(Actions.delay(0.5f, Actions.run(new ResetLotteryRunnable(owner))));
                }
            };

            // Flip the chosen pack open, then let it pulse
            SoundManager.playSound("game/sound.luckypack.open");
            // The chosen pack's count comes from index itself, not from rewardQueue.
            int value = s.rewardCount = index;
            s.numLabel.setText("" + value);
            RunnableAction revealAction = Actions.run(new SwitchPanelsTask(s));
            RunnableAction shownAction = Actions.run(new IncrementLotteryTimesTask(s));
            RunnableAction openedAction = Actions.run(new CoinFlyRunnable2(s, finalAction));
            // Timeline: scale x to 0 over 0.2 s, switch panels, scale back over 0.2 s, count the
            // try, wait 2 s, start the coin fly, then pulse between 1 and 1.2 taking 1.2 s each
            // way.
            Action[] actions = new Action[8];
            actions[0] = Actions.delay(0f);
            actions[1] = Actions.scaleTo(0f, 1f, 0.2f, Interpolation.pow2In);
            actions[2] = revealAction;
            actions[3] = Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow2Out);
            actions[4] = shownAction;
            DelayAction waitAction = Actions.delay(2f);
            // Stagger counter for the other packs: the first starts at 5 × 0.2 = 1.0 s, the next
            // at 1.2 s, and so on.
            int order = 5;
            actions[5] = waitAction;
            actions[6] = openedAction;
            actions[7] = Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 1.2f),
                    Actions.scaleTo(1f, 1f, 1.2f)));
            s.addAction(Actions.sequence(actions));

            // Stops at the end of cells or once rewardQueue is empty; any packs left over are not
            // revealed.
            for (int i = 0; i < o.cells.size() && o.rewardQueue.size() > 0; i++) {
                LotteryDialog.LotteryItem l = (LotteryDialog.LotteryItem) o.cells.get(i);
                if (l == s) {
                    continue;
                }
                // Each reveal takes the head of rewardQueue, so queue order decides which pack
                // shows which count.
                int v = l.rewardCount = ((Reward) o.rewardQueue.remove(0)).count;
                l.numLabel.setText("" + v);
                // Faster flips of 0.1 s each way, with SwitchPanelsWithSoundTask run at the
                // midpoint.
                l.addAction(Actions.sequence(Actions.delay(order * 0.2f),
                        Actions.scaleTo(0f, 1f, 0.1f, Interpolation.pow2In),
                        Actions.run(new SwitchPanelsWithSoundTask(l)),
                        Actions.scaleTo(1f, 1f, 0.1f, Interpolation.pow2Out)));
                order++;
            }
        }
    }
}
