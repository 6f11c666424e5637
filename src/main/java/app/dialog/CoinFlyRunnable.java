/*
 * Collects the reward at coinTarget toward startPos and, once that collection calls back, asks the
 * dialog to spawn the next reward, so rewards chain one after another.
 */
package app.dialog;

import com.badlogic.gdx.math.Vector2;
import reward2.RewardProgressItem;

public final class CoinFlyRunnable implements Runnable {
    public final RewardDialog owner;
    public final RewardProgressItem coinTarget;
    public final Vector2 startPos;

    public CoinFlyRunnable(RewardDialog owner, RewardProgressItem coinTarget, Vector2 startPos) {
        this.owner = owner;
        this.coinTarget = coinTarget;
        this.startPos = startPos;
    }

    @Override
    public void run() {
        // Wrapped so that spawnNextReward runs only when collectTo invokes the callback, not right
        // away.
        final Runnable callback = new Runnable() {
            @Override
            public void run() {
                RewardDialog.spawnNextReward(owner);
            }
        };
        coinTarget.collectTo(startPos, callback);
    }
}
