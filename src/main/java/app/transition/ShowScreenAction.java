/*
 * Action layer that, when shown, queues a ResolveTask with 2 ahead of the base show handling.
 */
package app.transition;

import app.match.magic.ActionLayer;

import app.result.GameContainer;

import board.task.ResolveTask;

public final class ShowScreenAction extends ActionLayer {

	public ShowScreenAction(GameContainer container) {
		super(container);
	}
	
	@Override
	public final void onShow() {
		tasks.add(new ResolveTask(2, super.game));
		super.onShow();
	}
}
