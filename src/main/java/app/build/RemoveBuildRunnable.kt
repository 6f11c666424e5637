/*
 * Cancels a pending build or removal in the build view. It shows the buttons again, plays a sound,
 * and brings the item's button back. For a "Remove" item it fades the first target actor back in.
 * Otherwise it fades out and removes the actor named by the item id, staggering the fade across a
 * group's children. Input is turned back on at the end.
 */
package app.build

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import app.common.SoundManager
import java.util.HashMap

class RemoveBuildRunnable(val screen: RoomBuildView, val target: BuildItemButton, val entry: BuildItemData) : Runnable {
    override fun run() {
        val view = screen
        view.buildScreen.showButtons()

        val item = entry
        // The button waits 1 s, becomes visible, then fades to full opacity over 0.2 s.
        val showAction = Actions.sequence(Actions.delay(1f), Actions.visible(true), Actions.alpha(1f, 0.2f))
        target.addAction(showAction)

        SoundManager.playSound("common/sound.build.cancel")

        if (item.type == "Remove") {
            // Only the first target name is restored, so targetNames must hold at least one entry.
            // clearActions stops the fade still running on that actor.
            val actor = view.findActor<Actor>(item.targetNames[0])
            if (actor != null) {
                actor.clearActions()
                kotlin.jvm.internal.k_2.runAction(actor, "action_build/BuildFadeIn")
            }
        } else {
            val actorName = "" + item.id
            val actor = view.findActor<Actor>(actorName)
            if (actor != null) {
                if (actor is Group) {
                    val children = actor.children
                    var i = 0

                    // Each child's delay grows with its index, with smaller steps for large
                    // groups. Child 3 of 12 gets 0.4 + 3 × 0.02 = 0.46 s, and child 3 of 5 gets
                    // 0.55 s.
                    val duration = if (children.size > 10) 0.02f else 0.05f
                    while (i < children.size) {
                        val actor1 = children.get(i)
                        val map = HashMap<String, Any>()
                        map.put("d.duration", 0.4f + i * duration)
                        // Each child's runnable gets that child's index, the child count and the
                        // parent group.
                        map.put("r.runnable", ActorRemoveOnLastStep(i, children.size, actor))
                        kotlin.jvm.internal.k_2.runAction(actor1, "action_build/BuildFadeOutRemove", map)
                        i++
                    }
                } else {
                    // A single actor that is not a group fades out after a flat 0.4 s and gets no
                    // runnable.
                    val map = HashMap<String, Any>()
                    map.put("d.duration", 0.4f)
                    kotlin.jvm.internal.k_2.runAction(actor, "action_build/BuildFadeOutRemove", map)
                }
            }

        }

        view.inputEnabled = true
    }

}
