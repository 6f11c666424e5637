/*
 * Shows one guide step. It finds the step's target actors on the current screen and dims
 * everything except a padded rectangle around the first target. It then places the text panel, the
 * optional finger icon and the skip button, and wires the listeners that forward touches and
 * finish the step. It runs from the delayed action scheduled by GuideManager.playNextStep,
 * re-enables screen touch and runs the step's stepId callback. It relies on a listener calling
 * onComplete to advance the sequence, except when no target is found, in which case it advances at
 * once.
 */
package app.game

import app.common.ImageFactory
import app.screen.ScreenSize
import cn.lorrolix.frame.GameHolder
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix

class GuideShowTask(
    val manager: GuideManager,
    val sequence: GuideManager.GuideSequence,
    val step: GuideManager.GuideStep,
    val onComplete: Runnable
) : Runnable {
    override fun run() {
        val actors: MutableList<Actor> = ArrayList<Actor>()
        if (step.delegateActor != null) {
            val currScreen = GameHolder.get().currScreen
            var ids: MutableList<String?>?
            if (step.delegateActor!!.contains(",")) {
                ids = mutableListOf<String?>(
                    *step.delegateActor!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray<String?>())
            } else {
                ids = ArrayList<String?>()
                ids.add(step.delegateActor)
            }
            if (!ids.isEmpty()) {
                for (i in ids.indices) {
                    val delegateActor: Actor? = currScreen.findActor(ids.get(i))
                    if (delegateActor != null) actors.add(delegateActor)
                }
            }
        }

        // The first found actor sets the hole. When none is found, no overlay is drawn, touch
        // is re-enabled, the step callback runs and the guide goes on to its next step.
        if (!actors.isEmpty()) {
            val parent: Actor = actors.get(0)
            val actorPos =
                parent.localToStageCoordinates(Vector2())

            // The hole is the actor's stage bounds widened by the step padding plus a fixed 20 on
            // each side. Example: an actor at (100, 200) sized 50x40 with zero padding gives a
            // hole at (80, 180) sized 90x80.
            val keyX: Float = actorPos.x - step.paddingLeft - 20
            val keyY: Float = actorPos.y - step.paddingBottom - 20
            val keyWidth: Float =
                parent.getWidth() + step.paddingRight + step.paddingLeft + 20 * 2
            val keyHeight: Float =
                parent.getHeight() + step.paddingTop + step.paddingBottom + 20 * 2
            val group = Group()
            manager.maskLayer = group
            val holeRect = Rectangle(keyX, keyY, keyWidth, keyHeight)


            // 初始化四个遮罩区域
            val coverageAreas = arrayOfNulls<Rectangle?>(4)
            // The panels tile the stage around the hole: full-width strips above and below it, and
            // side pieces only as tall as the hole, so no two panels overlap.
            coverageAreas[0] =
                Rectangle(
                    0f,
                    holeRect.y + holeRect.height,
                    ScreenSize.stageWidth.toFloat(),
                    ScreenSize.stageHeight - (holeRect.y + holeRect.height)
                )
            coverageAreas[1] =
                Rectangle(0f, 0f, ScreenSize.stageWidth.toFloat(), holeRect.y)
            coverageAreas[2] =
                Rectangle(0f, holeRect.y, holeRect.x, holeRect.height)
            coverageAreas[3] =
                Rectangle(
                    holeRect.x + holeRect.width,
                    holeRect.y,
                    ScreenSize.stageWidth - (holeRect.x + holeRect.width),
                    holeRect.height
                )

            // 创建遮罩区域
            for (i in 0..3) {
                val area = ImageFactory.createColorImage(Color(0f, 0f, 0f, 0.75f))
                val rect = coverageAreas[i]
                area.setBounds(rect!!.x, rect.y, rect.width, rect.height)
                group.addActor(area)
            }
            // 引导框
            val guideFrame = app.common.ImageFactory.createImage("grayBgFrame")
            // The frame covers exactly the hole, so touches inside the hole land on it and reach
            // the listeners added below.
            guideFrame!!.setBounds(keyX, keyY, keyWidth, keyHeight)

            manager.maskLayer!!.addActor(guideFrame)

            val guide = kotlin.jvm.internal.k_2
                .uiCache().getActor("guide") as Group
            // A positive textY puts the panel above the target, that far beyond the top padding.
            // Otherwise the panel's top sits at the padded bottom edge, and because textY is
            // subtracted, a negative value moves it up, e.g. -30 raises it 30.
            val textY =
                if (step.textY > 0) {
                    actorPos.y + parent.getHeight() + step.paddingTop + step.textY
                } else {
                    actorPos.y - guide.getHeight() - step.paddingBottom - step.textY
                }
            guide.setPosition(ScreenSize.stageWidth / 2f - guide.getWidth() / 2, textY)
            val textLabel = guide.findActor<Label?>("textLabel")
            textLabel!!.setText(LorroLix.localization.getText(step.textKey))
            manager.maskLayer!!.addActor(guide)

            if (step.showFinger) {
                val touchIcon = app.common.ImageFactory.createImage("fingerClick")!!
                touchIcon.touchable = Touchable.disabled
                // Before the offsets, the finger is centred horizontally on the target and its top
                // edge sits at the target's vertical centre.
                val iconX =
                    actorPos.x + parent.getWidth() / 2 - touchIcon.width / 2 + step.fingerOffsetX
                val iconY =
                    actorPos.y + parent.getHeight() / 2 - touchIcon.height + step.fingerOffsetY

                touchIcon.setPosition(iconX, iconY)
                // Fades out and back in over one second each, repeating for as long as the icon
                // stays on stage.
                touchIcon.addAction(
                    Actions.forever(
                        Actions.sequence(
                            Actions.alpha(0f, 1f),
                            Actions.alpha(1f, 1f)
                        )
                    )
                )
                manager.maskLayer!!.addActor(touchIcon)
            }
            // findActor searches descendants of the new mask group, so the skip button must sit
            // inside one of the actors just added.
            val skipBtn = manager.maskLayer!!.findActor<Actor?>("skip")
            if (step.canSkip) {
                skipBtn!!.setVisible(true)
                skipBtn.addListener(ItemClickListener(manager, sequence))
            } else {
                skipBtn!!.setVisible(false)
            }
            manager.guideLayer!!.addActor(manager.maskLayer)
            // A single target gets events forwarded to it directly. Several targets use a listener
            // given the frame and the whole list.
            if (actors.size == 1) {
                guideFrame.addListener(EventForwardListener(manager, parent))
            } else if (actors.size > 1) {
                guideFrame.addListener(TouchForwardListener(manager, guideFrame, actors as ArrayList<Actor>))
            }
            // Only "click" and "longPress" add a listener holding onComplete. Any other eventType
            // adds no listener here that advances the sequence.
            if ("click" == step.eventType) {
                guideFrame.addListener(
                    CloseClickListener(
                        manager,
                        onComplete
                    )
                )
            } else if ("longPress" == step.eventType) {
                guideFrame.addListener(
                    LongPressListener(
                        manager,
                        onComplete
                    )
                )
            }
        }

        // Undoes the touch block set in playNextStep, whether or not an overlay was built.
        val screen = GameHolder.get().currScreen
        if (screen != null) {
            screen.setCanTouch(true)
        }
        // The step callback is looked up by stepId in the map passed to startGuide, and it runs
        // after the overlay is attached.
        if (step.stepId != null) {
            val runnable: Runnable? =
                if (sequence.callbacks != null) sequence.callbacks!!.get(step.stepId) else null
            if (runnable != null) {
                runnable.run()
            }
        }
        // With no target, no listener exists to call onComplete, so the next step is scheduled
        // directly.
        if (actors.isEmpty()) {
            onComplete.run()
        }
    }
}
