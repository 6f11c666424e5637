/*
 * Turns an image button's picture gray while it is pressed and restores it on release. touchDown
 * copies the current image color into the caller-supplied savedColor object, overwriting it, then
 * multiplies the image color in place by light gray; touchUp writes savedColor back.
 */
package app.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * 按钮按下时将图片染灰、抬起时恢复颜色的监听器
 */
public final class ButtonTintListener extends InputListener {

	public final Color savedColor;
	
	public final ImageButton button;

	public ButtonTintListener(Color savedColor, ImageButton button) {
		super();
		this.savedColor = savedColor;
		this.button = button;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		//保存原来的图片颜色
		savedColor.set(this.button.getImage().getColor());
		
		//将图片颜色乘以浅灰色
		this.button.getImage().getColor().mul(Color.LIGHT_GRAY);
		
		// Returning true makes scene2d send the matching touchUp to this listener; returning false
		// would leave the image gray.
		return true;
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.getImage().setColor(savedColor);
	}
}
