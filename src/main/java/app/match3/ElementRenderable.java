package app.match3;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * What a collected piece's flight to the goal panel needs: how much it counts, where it starts and
 * ends, its stagger delay, the actor that flies and what runs when it arrives. The element and
 * the hidden object each name these members their own way; the defaults join the two sets.
 */
public interface ElementRenderable {

    default int getCount() {
        return getLevel();
    }

    default int getLevel() {
        return getCount();
    }

    default Vector2 getStartPosition() {
        return getPosition();
    }

    default Vector2 getPosition() {
        return getStageCenter();
    }

    default Vector2 getStageCenter() {
        return getPosition();
    }

    Vector2 getTargetPosition();

    default float getDuration() {
        return getScale();
    }

    default float getScale() {
        return getDelay();
    }

    default float getDelay() {
        return getScale();
    }

    default Runnable getRunnable() {
        return getCallback();
    }

    default Runnable getCallback() {
        return createHitCallback();
    }

    default Runnable createHitCallback() {
        return getCallback();
    }

    default Actor createActor() {
        return createElementView();
    }

    default Actor createElementView() {
        return createActor();
    }
}
