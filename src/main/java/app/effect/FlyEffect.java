package app.effect;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * Flies count actors, each made by createActor, from startPos to endPos (in the coordinates of the
 * group it is started in): the first leaves after delay, each next one interval seconds later,
 * and each takes duration seconds. flyListener hears the index of each one as it lands, and
 * onFinish runs once the last has landed (at once when count is 0).
 */
public abstract class FlyEffect {
    public final int count;
    public float interval = 0.1f;
    public float delay;
    public float duration = 0.5f;
    public Vector2 startPos;
    public Vector2 endPos;
    public Listener flyListener;
    public Runnable onFinish;

    public FlyEffect(int count) {
        this.count = count;
    }

    public abstract Actor createActor();

    public void start(Group group) {
        if (count <= 0) {
            if (onFinish != null) {
                onFinish.run();
            }
            return;
        }
        for (int i = 0; i < count; i++) {
            final int index = i;
            Actor actor = createActor();
            actor.setPosition(startPos.x, startPos.y, Align.center);
            actor.setVisible(false);
            group.addActor(actor);
            actor.addAction(Actions.sequence(
                    Actions.delay(delay + interval * i),
                    Actions.visible(true),
                    Actions.moveToAligned(endPos.x, endPos.y, Align.center, duration, Interpolation.pow2In),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (flyListener != null) {
                                flyListener.onItemSelected(index);
                            }
                            if (index == count - 1 && onFinish != null) {
                                onFinish.run();
                            }
                        }
                    }),
                    Actions.removeActor()));
        }
    }

    /**
     * Hears each flying actor land, by its index.
     */
    public interface Listener {
        void onItemSelected(int index);
    }
}
