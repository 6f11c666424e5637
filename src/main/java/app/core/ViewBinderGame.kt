package app.core

import app.ui.widgets.LabelButton
import app.ui.widgets.SpineActor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * The view-binder role of the merged class app/core/ViewBinder.java (its ads half stays out of the
 * build). The variant, fixed at construction, picks the layout; the three Object slots hold its
 * actors, so callers cast them back to the type their variant stores.
 */
class ViewBinder {
    @JvmField
    val variant: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var listener: Any? = null
    @JvmField
    var context: Any? = null

    /**
     * Variant 9 has no case of its own in bindActors, so it takes the default branch there.
     */
    constructor() {
        this.variant = 9
    }

    constructor(variant: Int) {
        this.variant = variant
    }

    constructor(variant: Int, target: Any?, listener: Any?, context: Any?) {
        this.variant = variant
        this.target = target
        this.listener = listener
        this.context = context
    }

    /** The "contentGroup" of variant 2. */
    val contentGroup: Any?
        get() = listener

    /** The "loading" image of variant 2. */
    val flyRootView: Any?
        get() = context

    // Looks up the child actors of a layout; which ones depends on the variant.
    fun bindActors(group: Group) {
        // Only variants 0 to 4 have their own actor names; every other value uses the default
        // names. A name missing from the group leaves its slot null, and an actor of another type
        // throws ClassCastException here.
        when (variant) {
            0 -> {
                listener = group.findActor<Group>("p1")
                context = group.findActor<Group>("p2")
                target = group.findActor<Group>("p3")
            }
            1 -> {
                listener = group.findActor<Label>("timeLabel")
                context = group.findActor<Label>("infoLabel")
                target = group.findActor<SpineActor>("spine")
            }
            2 -> {
                listener = group.findActor<Group>("contentGroup")
                context = group.findActor<Image>("loading")
                target = group.findActor<ImageButton>("close")
            }
            3 -> {
                listener = group.findActor<ImageButton>("close")
                context = group.findActor<LabelButton>("cancel")
                target = group.findActor<LabelButton>("delete")
            }
            4 -> {
                target = group.findActor<Label>("accept")
                listener = group.findActor<Group>("privacyPolicy")
                context = group.findActor<Group>("termsOfUse")
            }
            else -> {
                listener = group.findActor<Group>("contentGroup")
                context = group.findActor<Image>("bg")
                target = group.findActor<Image>("direct")
            }
        }
    }

    fun bindViews(group: Group) = bindActors(group)
}
