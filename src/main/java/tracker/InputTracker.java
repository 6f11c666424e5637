package tracker;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Records when the player last touched the current screen. VGame adds one CaptureListener to each
 * screen's stage root.
 */
public class InputTracker {

	public long lastTouchTime;

	public class CaptureListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			lastTouchTime = System.currentTimeMillis();
			// Only watches: the event goes on to its target.
			return false;
		}
	}

	/**
	 * True when the actor already holds a CaptureListener (Stage.clear drops them with the rest).
	 */
	public static boolean isTracking(Actor actor) {
		for (EventListener listener : actor.getCaptureListeners()) {
			if (listener instanceof CaptureListener)
				return true;
		}
		return false;
	}
}
