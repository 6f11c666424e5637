package reward2;

import com.badlogic.gdx.math.Vector2;


 /**
  * Runs flyTo later, once the completion animation ends. The callback is kept as the Runnable
  * that flyTo runs on arrival.
  */
 public final class ProgressCompleteRunnable implements Runnable {
    public final Vector2 pp;
    public final Runnable cb;
    public final ProgressRewardItem p;

    public ProgressCompleteRunnable(ProgressRewardItem thiz, Vector2 pp, Runnable cb) {
        this.p = thiz;
        this.pp = pp;
        this.cb = cb;
    }

    @Override
    final public void run() {
        p.flyTo(pp, cb);
    }
}
