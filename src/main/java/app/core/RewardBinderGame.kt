/*
 * Binds actors from one of two layouts into five shared untyped slots, chosen by kind. For any
 * kind other than 0, titleLabel holds an Image, and contentGroup and helpGroup hold the pass and
 * retry buttons. Readers therefore cast each slot to its kind's type after bindActors has run.
 */
package app.core

import app.ui.widgets.LabelButton
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * The view-binder role of the merged class app/core/RewardBinder.java (its ads half stays out of
 * the build).
 */
class RewardBinder(@JvmField val kind: Int) {
    @JvmField
    var titleLabel: Any? = null
    @JvmField
    var descLabel: Any? = null
    @JvmField
    var closeButton: Any? = null
    @JvmField
    var helpGroup: Any? = null
    @JvmField
    var contentGroup: Any? = null

    /**
     * Kind 0 binds the help layout, and every other value binds the level-result layout.
     */
    fun bindActors(group: Group) {
        when (kind) {
            0 -> {
                descLabel = group.findActor<Label>("descLabel")
                titleLabel = group.findActor<Label>("titleLabel")
                contentGroup = group.findActor<Group>("contentGroup")
                helpGroup = group.findActor<Group>("helpGroup")
                closeButton = group.findActor<ImageButton>("close")
            }
            else -> {
                descLabel = group.findActor<Label>("levelLabel")
                titleLabel = group.findActor<Image>("coin")
                closeButton = group.findActor<ImageButton>("close")
                contentGroup = group.findActor<LabelButton>("pass")
                helpGroup = group.findActor<LabelButton>("retry")
            }
        }
    }
}
