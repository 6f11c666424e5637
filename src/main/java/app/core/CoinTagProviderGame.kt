/*
 * Binds one of two layouts, chosen by kind, into untyped slots; kind 0 fills them with the actors
 * their names suggest, and any other kind reuses the same slots for a different layout.
 */
package app.core

import app.ui.widgets.LabelButton
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * The view-binder role of the merged class app/core/CoinTagProvider.java (its ads and provider
 * halves stay out of the build).
 */
class CoinTagProvider(@JvmField val kind: Int) {
    @JvmField
    var coinsLabel: Any? = null
    @JvmField
    var buyButton: Any? = null
    @JvmField
    var tagGroup: Any? = null
    @JvmField
    var tagImage: Any? = null
    @JvmField
    var tagLabel: Any? = null

    fun bindActors(group: Group) {
        when (kind) {
            0 -> {
                coinsLabel = group.findActor<Label>("coinsLabel")
                buyButton = group.findActor<LabelButton>("buy")
                tagLabel = group.findActor<Label>("tagLabel")
                tagGroup = group.findActor<Group>("tagGroup")
                tagImage = group.findActor<Image>("img")
            }
            else -> {
                coinsLabel = group.findActor<Label>("progressLabel")
                tagImage = group.findActor<Image>("cover")
                tagLabel = group.findActor<Image>("current")
                buyButton = group.findActor<Image>("roomImg")
                tagGroup = group.findActor<Image>("statusImg")
            }
        }
    }

    /**
     * Same as bindActors.
     */
    fun bindViews(group: Group) = bindActors(group)
}
