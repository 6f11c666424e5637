/*
 * Every frame, shows the looping "active" animation while k_2.rewardedReady() is true and idle
 * otherwise. The current name is checked first so the animation is not restarted on each frame.
 */
package app.hud

import kotlin.jvm.internal.k_2

class FreeCoinsButton : MenuButton("btnFreeCoins") {

    override fun act(delta: Float) {
        super.act(delta)

        val isReady = k_2.rewardedReady()

        if (!isReady) {
            if (spine.getCurrentAnimationName() != "idle") {
                playIdle()
            }
        } else {
            if (spine.getCurrentAnimationName() != "active") {
                spine.setAnimation("active", true)
            }
        }
    }
}
