/*
 * Moves an actor by deltaX and deltaY along a Bezier curve. begin builds the curve from the
 * actor's current spot, any extra points in controlPoints, a point from f_2.curveControlPoint and
 * the end point. update samples that curve at each percent.
 */
package app.action

import com.badlogic.gdx.math.Bezier
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction
import kotlin.jvm.internal.f_2

class CurveMoveByAction: TemporalAction() {
    var deltaX: Float = 0f
    var deltaY: Float = 0f

    var startX = 0f
    var startY = 0f
    var path: Bezier<Vector2>? = null
    val controlPoints: ArrayList<Vector2> = ArrayList()

    var curvature = 0.5f

    /** Defaults to false.  */
    var flipped = false

    val temp = Vector2()

    override fun begin() {
        val curve = ArrayList(controlPoints)
        // Reads the bottom-left corner, and update sets it with no alignment.
        curve.add(0, Vector2(target.x, target.y).also {
            startX = it.x
            startY = it.y
        })
        curve.add(f_2.curveControlPoint(startX, startY, startX + deltaX, startY + deltaY, curvature, flipped))
        curve.add(Vector2(startX + deltaX, startY + deltaY))
        // libGDX Bezier accepts only 2 to 4 points, so controlPoints may hold at most one entry.
        path = Bezier(*curve.toTypedArray())
    }

    /**
     * begin builds its curve in a copy, so a restart without reset gets the same curve.
     */
    override fun reset() {
        super.reset()
        controlPoints.clear()
        flipped = false
        curvature = 0.5f
    }

    override fun update(percent: Float) {
        path!!.valueAt(temp, percent)
        target.setPosition(temp.x, temp.y)
    }
}
