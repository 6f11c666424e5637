/*
 * Copies a cached source group's layout state onto a target group and then moves the source's
 * children into the target. The source is looked up in the object returned by k_2.uiCache(),
 * either by class name or by plain name. Only the lookup differs between the two pairs of methods;
 * the copying steps are identical. Children are moved, not duplicated, so the cached source ends
 * up empty after one call.
 */
package app.common

import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.utils.Array
import kotlin.jvm.internal.k_2

class GroupCopier {

    companion object {
        /**
         * Scratch list shared by every call and cleared at the start of each one, so its contents
         * only mean something while a copy is running.
         */
        private val copyBuffer = Array<Actor>()

        @JvmStatic
        fun copyStateFromClass(targetGroup: Group, className: String) {
            // The cached actor is cast to Group, so an actor of any other type fails here with a
            // ClassCastException.
            val sourceGroup: Group = k_2.uiCache().getActor(className) as Group

            // Only size, transform flag, touchable, visibility, origin and rotation are copied;
            // position, scale and colour keep the target's own values.
            targetGroup.setSize(sourceGroup.width, sourceGroup.height)
            targetGroup.isTransform = sourceGroup.isTransform
            targetGroup.touchable = sourceGroup.touchable
            targetGroup.isVisible = sourceGroup.isVisible
            targetGroup.setOrigin(sourceGroup.originX, sourceGroup.originY)
            targetGroup.rotation = sourceGroup.rotation

            // The same Action instances are handed to the target, not copies.
            val actions = sourceGroup.actions
            if (actions != null && actions.size > 0) {
                for (action: Action in actions) {
                    targetGroup.addAction(action)
                }
            }

            // A libGDX actor can have only one parent, so addActor detaches each child from the
            // source. Looping over the live children list would change it mid-iteration, which is
            // why the children are first snapshotted into the buffer.
            val children = sourceGroup.children
            val buffer = copyBuffer
            buffer.clear()
            buffer.addAll(children)

            for (child in buffer) {
                targetGroup.addActor(child)
            }
        }

        @JvmStatic
        fun copyStateFromName(targetGroup: Group, name: String) {
            // Same steps as copyStateFromClass, but the source comes from getGroup, so no cast is
            // needed.
            val sourceGroup: Group = k_2.uiCache().getGroup(name)

            targetGroup.setSize(sourceGroup.width, sourceGroup.height)
            targetGroup.isTransform = sourceGroup.isTransform
            targetGroup.touchable = sourceGroup.touchable
            targetGroup.isVisible = sourceGroup.isVisible
            targetGroup.setOrigin(sourceGroup.originX, sourceGroup.originY)
            targetGroup.rotation = sourceGroup.rotation

            val actions = sourceGroup.actions
            if (actions != null && actions.size > 0) {
                for (action: Action in actions) {
                    targetGroup.addAction(action)
                }
            }

            val children = sourceGroup.children
            val buffer = copyBuffer
            buffer.clear()
            buffer.addAll(children)

            for (child in buffer) {
                targetGroup.addActor(child)
            }
        }

        /**
         * Same as copyStateFromName.
         */
        @JvmStatic
        fun build(targetGroup: Group, name: String) = copyStateFromName(targetGroup, name)

        /**
         * Same as copyStateFromClass.
         */
        @JvmStatic
        fun copyState(targetGroup: Group, className: String) = copyStateFromClass(targetGroup, className)
    }
}
