/*
 * Click listener for a coin line in the buy dialog. Each click plays the button sound first and
 * then asks that line to make its purchase.
 */
package app.dialog;

import app.common.SoundManager;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ButtonClickListener extends ClickListener {
    public final BuyDialog.CoinLine handler;

    public ButtonClickListener(BuyDialog.CoinLine handler) {
        this.handler = handler;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("common/sound.button.click");
        this.handler.purchase();
    }
}
