/*
 * Hides the dialog's right group, submits user stats, then moves the arrow over one second so it
 * sits centered on the bottom of the actor named level3, running FlagSetRunnable when it arrives.
 */
package app.dialog;

import app.game.UserSync;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class FlyToLevelRunnable implements Runnable {
	
	public final DailyChallengeDialog screen;
	
	public FlyToLevelRunnable(DailyChallengeDialog screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		final DailyChallengeDialog dialog = this.screen;
		dialog.ui.rightGroup.setVisible(false);
		UserSync.submitUserStats();
		// level3 must exist under the dialog, or findActor returns null and the next line fails.
		Actor level3 = dialog.findActor("level3");
		// Bottom-middle of level3 in the dialog's coordinates; subtracting half the arrow's width
		// centers it, e.g. x 300 with a 40-wide arrow gives 280.
		Vector2 level3Pos = level3.localToAscendantCoordinates(dialog, new Vector2(level3.getWidth() / 2, 0));
		
		RunnableAction setFlagAction = Actions.run(new FlagSetRunnable(dialog));
		Actor arrow = dialog.arrow;
		SequenceAction moveToAction = Actions.sequence(Actions.moveTo(level3Pos.x - arrow.getWidth() / 2, level3Pos.y, 1), setFlagAction);
		arrow.addAction(moveToAction);
	}
	
}
