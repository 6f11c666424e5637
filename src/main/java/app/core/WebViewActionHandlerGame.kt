package app.core

import app.ui.widgets.LabelButton
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * The view-binder role of the merged class app/core/WebViewActionHandler.java (its ads half stays
 * out of the build).
 */
class WebViewActionHandler(@JvmField val kind: Int) {
    @JvmField
    var listener: Any? = null
    @JvmField
    var handle: Any? = null
    @JvmField
    var config: Any? = null
    @JvmField
    var params: Any? = null

    // Kind 0 binds the purchase item layout, any other kind the level item layout.
    fun bindViews(root: Group) {
        when (kind) {
            0 -> {
                handle = root.findActor<Label>("nameLabel")
                config = root.findActor<Image>("stateNew")
                params = root.findActor<Image>("stateRemove")
                listener = root.findActor<LabelButton>("buy")
            }
            else -> {
                handle = root.findActor<Label>("levelLabel")
                config = root.findActor<Image>("light")
                params = root.findActor<Image>("stars")
                listener = root.findActor<Image>("states")
            }
        }
    }

    fun bindActors(root: Group) = bindViews(root)

    fun bind(root: Group) = bindViews(root)
}
