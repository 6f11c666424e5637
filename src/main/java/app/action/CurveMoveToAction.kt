/*
 * Moves an actor to a MoveToAction target along a Bezier curve. The curve runs from its aligned
 * start through controlPoints and a point from f_2.curveControlPoint to the target, and update
 * samples it at each percent.
 */
package app.action

import com.badlogic.gdx.math.Bezier
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction
import kotlin.jvm.internal.f_2

class CurveMoveToAction: MoveToAction() {

    @JvmField var startX = 0f
    @JvmField var startY = 0f
    var path: Bezier<Vector2>? = null
    val controlPoints: ArrayList<Vector2> = ArrayList()

    var curvature = 0.5f

    var flipped = false

    override fun begin() {
        super.begin()
        val curve = ArrayList(controlPoints)
        // Start and end both use alignment, so the aligned point follows the curve.
        curve.add(0, Vector2(target.getX(alignment), target.getY(alignment)).also {
            startX = it.x
            startY = it.y
        })
        curve.add(f_2.curveControlPoint(startX, startY, x, y, curvature, flipped))
        curve.add(Vector2(x, y))
        path = Bezier(*curve.toTypedArray())
    }

    /**
     * The control points, side and curvature go back to their defaults so a pooled action starts
     * clean.
     */
    override fun reset() {
        super.reset()
        controlPoints.clear()
        flipped = false
        curvature = 0.5f
    }

    val temp = Vector2()
    override fun update(percent: Float) {
        path!!.valueAt(temp, percent)
        target.setPosition(temp.x, temp.y, alignment)
    }

}
