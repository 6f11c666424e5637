/*
 * Shows one story step as an overlay on the story manager's stage group and wires the taps that
 * end it. run builds a fresh full-stage overlay, stores it on the owner, and fills a cached UI
 * group with the speaking role's image, name and localized text. It optionally adds cover images
 * and a skip label, then fades the overlay in. A tap on the dialogue group or the background gives
 * onDone, which plays the next step, to a FadeOutClickListener. Any callback registered for the
 * step's id runs right after setup.
 */
package app.game

import app.common.ImageFactory
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import app.screen.ScreenSize

class StoryStepRunner(
    val owner: StoryManager,
    val story: StoryManager.Story?,
    val step: StoryManager.StoryStep,
    val onDone: Runnable
) : Runnable {
    override fun run() {
        this.owner.overlayGroup = Group()
        owner.overlayGroup!!.setSize(ScreenSize.stageWidth, ScreenSize.stageHeight)

        // A transparent full-stage image, so taps outside the dialogue still reach a listener.
        val background = ImageFactory.createColorImage(Color.CLEAR)
        background.setSize(ScreenSize.stageWidth, ScreenSize.stageHeight)
        owner.overlayGroup!!.addActor(background)

        // The group named by step.ui must contain actors named "role", "nameLabel" and
        // "textLabel", and step.roleId must exist in owner.roles.
        val screenGroup = kotlin.jvm.internal.k_2.uiCache().getActor(this.step.ui) as Group?

        val roleImage = screenGroup!!.findActor<Image>("role") as Image?
        val nameLabel = screenGroup.findActor<Label>("nameLabel") as Label?
        val textLabel = screenGroup.findActor<Label>("textLabel") as Label?
        val roleValue = owner.roles!!.get(step.roleId)
        roleImage!!.setDrawable(ImageFactory.getDrawable(roleValue!!.image))
        nameLabel!!.setText(roleValue.name)
        textLabel!!.setText(LorroLix.localization.getText(step.textKey))
        if (step.showCoverBg) {
            val topCover = app.common.ImageFactory.createImage("storyCoverBg")
            val bottomCover = app.common.ImageFactory.createImage("storyCoverBg")
            // One cover is centered on the top edge and the other on the bottom edge.
            topCover.setPosition(owner.overlayGroup!!.width / 2 - topCover.width / 2, owner.overlayGroup!!.height - topCover.height)
            bottomCover.setPosition(owner.overlayGroup!!.width / 2 - bottomCover.width / 2, 0f)
            owner.overlayGroup!!.addActor(topCover)
            owner.overlayGroup!!.addActor(bottomCover)
        }
        screenGroup.setPosition(owner.overlayGroup!!.width / 2 - screenGroup.width / 2, 0f)
        owner.overlayGroup!!.addActor(screenGroup)
        if (this.step.canSkip) {
            val skipLabel =
                kotlin.jvm.internal.k_2.uiCache().getActor("storySkipLabel") as Label
            // Top-right corner with a 20-unit margin; the listener receives the whole story.
            skipLabel.setPosition(
                ScreenSize.stageWidth - skipLabel.getWidth() - 20.0f,
                ScreenSize.stageHeight - skipLabel.getHeight() - 20.0f
            )
            owner.overlayGroup!!.addActor(skipLabel)
            skipLabel.addListener(StorySelectListener(owner, story!!))
        }
        owner.stageGroup!!.addActor(owner.overlayGroup)
        // Color.CLEAR has zero alpha, so the overlay starts hidden, and the sequence fades it to
        // full opacity over 0.1 seconds.
        owner.overlayGroup!!.setColor(Color.CLEAR)
        owner.overlayGroup!!.addAction(
            Actions.sequence(
                Actions.alpha(0.0f), Actions.alpha(
                    1.0f, 0.1f
                )
            )
        )
        val onDone = this.onDone
        screenGroup.addListener(FadeOutClickListener(owner, onDone))
        background.addListener(FadeOutClickListener(owner, onDone))
        // The callback runs as soon as the step is shown, not when it is dismissed; a step with no
        // id or no matching entry runs nothing.
        if (this.step.stepId != null) {
            var runnable: Runnable? = null
            if (story!!.callbacks != null) {
                runnable = story.callbacks!![this.step.stepId] as Runnable?
            }
            if (runnable != null) {
                runnable.run()
            }
        }
    }
}
