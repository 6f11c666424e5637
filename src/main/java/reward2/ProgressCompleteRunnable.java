package reward2;

import com.badlogic.gdx.math.Vector2;

import app.dialog.RewardCallback;

 /**
  * Runs flyTo later, once the completion animation ends. The RewardCallback is kept as the
  * Runnable that flyTo runs on arrival.
  */
 public final class ProgressCompleteRunnable implements Runnable {
    public final Vector2 pp;
    public final Runnable cb;
    public final ProgressRewardItem p;

    public ProgressCompleteRunnable(ProgressRewardItem thiz, Vector2 pp, RewardCallback cb) {
        this.p = thiz;
        this.pp = pp;
        this.cb = cb;
    }

    @Override
    final public void run() {
        p.flyTo(pp, cb);
    }
}
