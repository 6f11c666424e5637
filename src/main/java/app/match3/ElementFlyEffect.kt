/*
 * Launches one actor from the flight info's start point to its target on the stage, drives it with
 * a named action whose parameters are filled here, and plays a sound. Callers must set stage and
 * flyInfo before play or fly, because both are read with !!. The shared counter flying rises when
 * an actor is launched and falls in the arrival callback, just before the flight info's own
 * runnable runs.
 */
package app.match3

import app.common.SoundManager
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Align

open class ElementFlyEffect {

    @JvmField
    var stage:Stage? = null
    @JvmField
    var flyInfo:ElementRenderable? = null

    open fun fly(){
        if(flyInfo!!.count <= 0) return
        val target = flyInfo!!.targetPosition ?: return

        flying++
        val actor = flyInfo!!.createActor()
        val start = flyInfo!!.startPosition
        actor.setPosition(start.x, start.y, Align.center)
        stage!!.addActor(actor)

        val duration2 = flyDuration(start, target)
        var duration1 = flyInfo!!.duration
        // The first leg's length follows the square root of the flight info's duration, clamped to
        // 30..100: a duration of 0.25 gives 0.5 * 120 = 60.
        var distance = (Math.sqrt(duration1.toDouble()) * 120.0).toFloat()
        if(distance>100){
            distance = 100f
        }else if(distance<30){
            distance = 30f
        }

        // parameters of the action_element/EleFlyTop action
        val params = HashMap<String?, Any?>()
        params["mb.x"] = 0
        params["mb.y"] = -distance
        params["mb.duration"] = duration1
        params["st.duration"] = duration1
        // move to target
        params["pmt.x"] = target.x - actor.width/2
        params["pmt.y"] = target.y - actor.height/2
        params["pmt.duration"] = duration2
        params["pmt.disY"] = Integer.valueOf(100)
        params["st2.duration"] = duration2
        val arrived = flyInfo!!.runnable
        params["r.runnable"] = Runnable { flying--; arrived?.run() }
        kotlin.jvm.internal.k_2.runAction(actor, "action_element/EleFlyTop", params)

        SoundManager.playSound("game/sound.flytopbar.element")
    }

    // flight time grows with the distance and is clamped to 0.4..1
    open fun flyDuration(start: Vector2, target: Vector2): Float {
        // For example, points 300 apart give 0.5 seconds, and points 120 apart give 0.2, which is
        // raised to 0.4.
        var duration = com.badlogic.gdx.math.Vector2.dst(start.x, start.y, target.x, target.y) / 600f
        if (duration < 0.4f) {
            duration = 0.4f
        }else if (duration>1){
            duration = 1f
        }
        return duration
    }

    /** Plays the flight (callers name it so). */
    open fun play() {
        fly()
    }

    companion object {
        /** How many collected pieces are on their way to the goal panel. */
        @JvmField
        var flying = 0
    }
}
