/*
 * Binds the actors of four layouts into four shared untyped slots, chosen by kind. The slot names
 * follow kind 0's layout, while the other kinds store unrelated actors, such as kind 1 putting its
 * progress bar in closeButton. bindActors must run on the built layout before the slots are read,
 * and readers cast each slot to the type used for their kind.
 */
package app.core

import app.ui.widgets.GameProgressBar
import app.ui.widgets.LabelButton
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * The view-binder role (kinds 0 to 3) of the merged class app/core/ProgressBinder.java (its ads
 * half stays out of the build). The fields are shared between the layouts.
 */
class ProgressBinder(@JvmField val kind: Int) {
    @JvmField
    var buyButton: Any? = null
    @JvmField
    var numLabel: Any? = null
    @JvmField
    var offGroup: Any? = null
    @JvmField
    var closeButton: Any? = null

    /**
     * Kinds 0, 1 and 2 are matched exactly, and any other value binds the last layout. Names
     * missing from the group leave slots null.
     */
    fun bindActors(group: Group) {
        when (kind) {
            0 -> {
                buyButton = group.findActor<LabelButton>("buy")
                numLabel = group.findActor<Label>("offLabel")
                offGroup = group.findActor<Group>("offGroup")
                closeButton = group.findActor<ImageButton>("close")
            }
            1 -> {
                numLabel = group.findActor<Label>("numLabel")
                buyButton = group.findActor<Image>("bg")
                offGroup = group.findActor<Image>("img")
                closeButton = group.findActor<GameProgressBar>("progress")
            }
            2 -> {
                offGroup = group.findActor<Group>("p1")
                buyButton = group.findActor<Group>("p2")
                numLabel = group.findActor<Group>("p3")
                closeButton = group.findActor<Image>("bg")
            }
            else -> {
                offGroup = group.findActor<Group>("contentGroup")
                numLabel = group.findActor<Image>("ok")
                closeButton = group.findActor<ImageButton>("close")
                buyButton = group.findActor<LabelButton>("confirm")
            }
        }
    }
}
