/*
 * Shows a confirmation dialog with a build item's price on a button. The first click plays a click
 * sound, runs onConfirm, and hides the dialog two seconds later. Its layout is copied from the
 * "buildConfirmDialog" template, and initUI binds actors into roomState before casting
 * roomState.level. addListeners uses that same level actor, so it relies on the binding having
 * happened first.
 */
package app.build

import app.common.GroupCopier
import app.common.SoundManager
import app.core.MatchHelper
import app.dialog.BaseDialog
import app.ui.widgets.LabelButton
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import kotlin.jvm.internal.k_2

class BuildConfirmDialog(
    @JvmField val item: BuildItemData,
) : BaseDialog(false) {
    @JvmField
    val roomState = MatchHelper(0)
    @JvmField
    var onConfirm: Runnable? = null

    override fun bindUI() {
        GroupCopier.copyStateFromClass(this, "buildConfirmDialog")
    }

    override fun initUI() {
        roomState.bindActors(this)
        (roomState.level as LabelButton).setText("${item.price}")
    }

    override fun addListeners() {
        (roomState.level as LabelButton).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // clickable is cleared before anything else, so repeated taps during the
                // two-second delay neither rerun onConfirm nor queue another hide.
                if (!this@BuildConfirmDialog.clickable) return
                this@BuildConfirmDialog.clickable = false
                SoundManager.playSound("common/sound.button.click")
                onConfirm?.run()
                addAction(Actions.delay(2f, Actions.run(object : Runnable {
                    override fun run() {
                        this@BuildConfirmDialog.hide(null)
                    }
                })))
            }
        })
    }

    /**
     * Hides the backdrop at once, then starts the DialogHide action, whose "r.runnable" entry is
     * what finally removes the dialog. The callback is run as soon as runAction returns.
     */
    override fun hide(callback: Runnable?) {
        val bg = backdrop
        if (bg != null) bg.isVisible = false
        val e = hashMapOf<String, Runnable>()
        e["r.runnable"] = object : Runnable {
            override fun run() {
                this@BuildConfirmDialog.remove()
            }
        }
        k_2.runAction(this, "action_dialog/DialogHide", e)
        callback?.run()
    }
}
