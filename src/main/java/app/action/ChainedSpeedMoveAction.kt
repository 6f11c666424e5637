/*
 * Moves an actor along a straight line to its MoveToAction target at a rate that starts at
 * startTime and grows by maxSpeed per unit of time, so consecutive actions can carry speed from
 * one to the next. begin takes the previous action's endTime as its starting rate, finds a unit
 * direction and gets the duration from f_2.timeToCover. update places the actor from the elapsed
 * time, and end records the rate reached for the next action.
 */
package app.action

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction
import kotlin.jvm.internal.f_2

class ChainedSpeedMoveAction: MoveToAction() {
    var startTime = 0f
    @JvmField var startX = 0f
    @JvmField var startY = 0f
    var directionX = 0.0f
    var directionY = 0.0f
    var endTime = 0f
    var previousAction: ChainedSpeedMoveAction? = null

    override fun begin() {
        // The previous action must already have ended; otherwise its endTime is still the value
        // from its last run, or 0.
        previousAction?.let { startTime = it.endTime }
        super.begin()
        startX = target.getX(alignment);
        startY = target.getY(alignment);
        val distance: Float = com.badlogic.gdx.math.Vector2.dst(startX, startY, x, y);
        if (x == startX) {
            directionX = 0f;
            if (y < startY) {
                directionY = 1f;
            } else {
                directionY = -1f;
            }
        } else if (y == startY) {
            directionY = 0f;
            if (x < startX) {
                directionX = 1f;
            } else {
                directionX = -1f;
            }
        } else {
            // The vector points from the target back to the start, which is why update subtracts
            // it.
            directionX = (startX - x) / distance;
            directionY = (startY - y) / distance;
        }
        duration = f_2.timeToCover(distance, startTime, maxSpeed);
    }

    override fun end() {
        super.end()
        // The rate at the end: with startTime 0, maxSpeed 4000 and duration 0.5 this is 2000.
        endTime = startTime + duration * maxSpeed
    }

    override fun update(percent: Float) {
        val t: Float = percent * duration;
        // With startTime 0, maxSpeed 4000 and t of 0.5 this gives 4000 * 0.25 / 2 = 500 units.
        val distance: Float = t * startTime + maxSpeed * t * t / 2f;
        target.setPosition(startX - distance * directionX, startY - distance * directionY, alignment);
    }

    companion object {
        var maxSpeed = 4000f
    }

}
