package app.match.magic

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

/** A tap on the skip view during the end-of-level bonus goes straight to the result. */
class SkipViewListener(val controller: BonusEffectController) : ClickListener() {
    private var skipped = false

    override fun clicked(event: InputEvent?, x: Float, y: Float) {
        if (skipped) return
        skipped = true
        event?.listenerActor?.remove()
        controller.context.gameContext.levelFlow.onLevelSucceeded()
    }
}
