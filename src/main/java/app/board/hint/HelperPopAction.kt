/*
 * Plays a helper's use animation and, once it finishes, flies an image of the role from an anchor
 * point to a target point on the stage. useRole first runs the parent's useRole, then asks the
 * subclass for the target. The flight is built only inside the callback passed to
 * playUseAnimation, so it starts after the use animation ends. The image is centred on
 * getAnchorPosition, added to the stage, and moved by the named "ElePartnerPop" action. That
 * action receives an ActorRemoveRunnable holding the target, the image and onComplete. Subclasses
 * supply the image, the target, the anchor and the explosion effect.
 */
package app.board.hint

import app.activation.Activation
import app.result.GameContainer
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Align

/**
 * 角色帮手弹出并飞向目标位置的动画
 */
abstract class HelperPopAction(code: String, countInLevel: Int, context: GameContainer) : RoleHelperActor(code, countInLevel, context) {

    /**
     * Final, so subclasses fill in only the abstract hooks and cannot change this sequence.
     */
    final override fun useRole(onComplete: Runnable?) {
        super.useRole(onComplete)
        val targetPos: Vector2? = getTargetPosition()
        // Without a target the use animation still plays but gets no callback, and onComplete runs
        // at once when it is given.
        if (targetPos == null) {
            playUseAnimation(null)
            onComplete?.run()
            return
        }

        playUseAnimation(Runnable {
            //移动元素
            var element: Actor = createRoleImage()

            //设置起始位置
            var startConsPos: Vector2
            startConsPos = getAnchorPosition()
            element.setPosition(startConsPos.x, startConsPos.y, Align.center)
            context.stage.addActor(element)

            //运动到指定位置
            var params = HashMap<String, Any>()
            // The action takes the image's bottom-left corner, so half the size is subtracted to
            // centre it on the target. For example, target x 300 with width 100 gives 250.
            params["pmt.x"] = targetPos.x - element.width / 2
            params["pmt.y"] = targetPos.y - element.height / 2
            params["r.runnable"] = ActorRemoveRunnable(this@HelperPopAction, targetPos, element, onComplete)
            kotlin.jvm.internal.k_2.runAction(element, "action_element/ElePartnerPop", params)
        })

    }


    abstract fun createRoleImage(): Image

    abstract fun getTargetPosition(): Vector2?

    abstract fun getAnchorPosition(): Vector2

    abstract fun playExplosion(targetPos: Vector2)

    /**
     * Ordered by descending priority, so after sorting the highest score comes first. Priorities
     * 10 and 30 sort as 30, 10.
     */
    class Candidate : Comparable<Candidate> {
        var element: Activation? = null
        var priority: Int = 0

        override fun compareTo(other: Candidate): Int {
            return if (other.priority > this.priority) {
                1
            } else if (other.priority < this.priority) {
                -1
            } else {
                0
            }
        }
    }

}
