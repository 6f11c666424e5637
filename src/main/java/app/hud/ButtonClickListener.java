/*
 * Click handler for menu buttons. Each click plays the button sound, runs the owner's "touch"
 * animation once and queues a looping "idle" after it. It then calls the owner's onClick only when
 * one is set.
 */
package app.hud;

import app.common.SoundManager;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ButtonClickListener extends ClickListener {

    public final MenuButton owner;

    public ButtonClickListener(MenuButton owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("common/sound.button.click");
        owner.spine.setAnimation("touch", false);
        owner.spine.queueAnimation("idle", true, 0.0f);

        Runnable callback = owner.onClick;
        if (callback != null) {
            callback.run();
        }
    }
}
