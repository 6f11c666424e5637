package kotlin.jvm.internal;

import com.badlogic.gdx.math.Vector2;

/**
 * The game's own motion helpers under this name (not Kotlin's).
 */
public final class f_2 {

    /**
     * Time to cover distance starting at speed with the given acceleration:
     * distance = speed * t + acceleration * t * t / 2.
     */
    public static float t(float distance, float speed, float acceleration) {
        if (acceleration == 0) {
            return distance / speed;
        }
        return (float) ((-speed + Math.sqrt(speed * speed + 2 * acceleration * distance)) / acceleration);
    }

    /**
     * The control point of a curve from (x1, y1) to (x2, y2): the midpoint moved sideways by
     * curvature times the distance, to the left of the direction of travel, or to the right when
     * flipped.
     */
    public static Vector2 v(float x1, float y1, float x2, float y2, float curvature, boolean flipped) {
        float side = flipped ? -curvature : curvature;
        return new Vector2((x1 + x2) / 2 - (y2 - y1) * side, (y1 + y2) / 2 + (x2 - x1) * side);
    }
}
