package app.hud

import app.common.SoundManager
import app.dialog.BubbleToast
import app.game.PlayerDataStore
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLix
import kotlin.jvm.internal.k_2

/**
 * Click listener for LevelGateButton.
 */
class LevelButtonClickListener(val levelButton: LevelGateButton) : ClickListener() {

    override fun clicked(event: InputEvent?, x: Float, y: Float) {
        SoundManager.playSound("common/sound.button.click")

        val store = PlayerDataStore.getInstance()
        val gameState = store.loadGameState()
        val currentLevel = gameState.user.getPassLevel().toInt()

        // Unlocked once the passed level reaches requiredLevel - 1, e.g. requiredLevel 10 opens
        // when level 9 is passed.
        if (currentLevel >= levelButton.requiredLevel.toInt() - 1) {
            // Level unlocked — play touch animation then execute callback
            levelButton.spine.setAnimation("touch", false)
            // Queued with zero delay, so idle loops as soon as the one-shot touch animation ends.
            levelButton.spine.queueAnimation("idle", true, 0f)

            // With no callback, the touch animation still plays but the flags and the badge are
            // left unchanged.
            val callback = levelButton.onComplete ?: return

            // Reset the stored flags for this button's keys
            val keys = levelButton.levelKeys
            // Flags are cleared and the badge is hidden before the callback runs, so the callback
            // already sees the reset state.
            for (key in keys) {
                PlayerDataStore.getInstance().putBoolean(key, false)
            }
            levelButton.newBadge.setVisible(false)

            callback.run()
        } else {
            // Level locked — show toast
            val buttonCenterStage = levelButton.localToStageCoordinates(
                Vector2(levelButton.width / 2f, levelButton.height)
            )

            val localization = LorroLix.localization
            val toastMessage = localization.getString("vstring/msg_unlock_level", levelButton.requiredLevel)

            val toastX = buttonCenterStage.x
            val toastY = buttonCenterStage.y

            // A button that is not on a stage gets only the click sound.
            val stage = levelButton.stage
            if (stage != null) {
                val toastName = "__BUBBLE_TOAST"

                // Remove existing toast if present
                val existing: Actor? = stage.root.findActor(toastName)
                // Only one toast exists at a time. The previous one is removed with its pending
                // actions before a new one takes the same name.
                if (existing != null && existing.parent != null) {
                    existing.clearActions()
                    existing.remove()
                }

                // Create new toast
                val toast = BubbleToast(toastMessage)
                toast.name = toastName

                // Centered horizontally on the button's top edge
                toast.setPosition(toastX - toast.width / 2f, toastY)

                val views = toast.views
                // Hide everything initially
                (views.first as Image).isVisible = false   // topImage
                (views.second as Image).isVisible = false   // leftImage
                (views.third as Image).isVisible = false    // rightImage
                (views.fourth as Image).isVisible = false   // baseImage

                toast.setOrigin(1 shl 2) // Align.bottom

                // topImage: horizontally centered, at y = bottomY
                val topImage = views.first as Image
                // Only topImage is shown again. The other three images are positioned but stay
                // hidden.
                topImage.isVisible = true
                topImage.setPosition(toast.width / 2f - topImage.width / 2f, toast.bottomY)

                // baseImage: horizontally centered, at y = toast.height + topOffset
                val baseImage = views.fourth as Image
                baseImage.setPosition(toast.width / 2f - baseImage.width / 2f, toast.height + toast.topOffset)

                // rightImage: at x = toast.width + rightOffset, vertically centered
                val rightImage = views.third as Image
                rightImage.setPosition(toast.width + toast.rightOffset, toast.height / 2f - rightImage.height / 2f)

                // leftImage: at x = leftOffset, vertically centered
                val leftImage = views.second as Image
                leftImage.setPosition(toast.leftOffset, toast.height / 2f - leftImage.height / 2f)

                // Added to the stage root, which is where findActor looks for the name on the next
                // click.
                stage.addActor(toast)

                // Set initial hidden state (clear color = fully invisible)
                toast.color = Color.CLEAR

                // Run show action then remove
                val showAction = k_2.actionCache().getAction("action_common/ToastDialogShow")
                // removeActor runs after the show action, so the toast removes itself. A click in
                // the meantime replaces it early.
                toast.addAction(Actions.sequence(showAction, Actions.removeActor()))
            }
        }
    }

}
