/*
 * Start-up action layer for game screens, and its constructor accepts only GameScreen2 containers.
 */
package app.screen;

import app.match.magic.ActionLayer;

import app.result.GameContainer;

import game.match.rule.ScreenTransition;

/**
 * 开始时, 若未禁用则添加屏幕过渡任务.
 *
 */
public final class ScreenStartHandler extends ActionLayer {
	
	public ScreenStartHandler(GameContainer container) {
		super(container);
		// Any other container makes this cast throw ClassCastException.
		GameScreen2 gameScreen = (GameScreen2)container;
	}
	
	@Override
	public final void onStart() {
		// The base start runs first, before the transition is queued.
		super.onStart();
		if(!screen.transitionDisabled)
			tasks.add(new ScreenTransition(super.game));
    }
}
