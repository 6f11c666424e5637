package app.dialog;

import static org.junit.Assert.assertTrue;

import app.advertising.AdService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.lorrolix.common.LorroLixCallback;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a stage to open dialogs on, taps, the answers of a store or an ad, and the time
 * that passes on the stage and on the render thread.
 */
public final class Play {

	public static Stage stage() {
		return new Stage(new ScreenViewport(),
				(Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] { Batch.class }, (p, m, a) -> null));
	}

	/** A tap on the actor: its click listeners, or a gesture listener's tap (count taps in a row). */
	public static void tap(Object actor, int... count) {
		for (EventListener listener : ((Actor) actor).getListeners().toArray(EventListener.class)) {
			if (listener instanceof ClickListener) {
				((ClickListener) listener).clicked(new InputEvent(), 0, 0);
			} else if (listener instanceof ActorGestureListener) {
				((ActorGestureListener) listener).tap(new InputEvent(), 0, 0, count.length > 0 ? count[0] : 1, 0);
			}
		}
	}

	/** The answer of a store (paid) or an ad (watched to the end), or a refusal. */
	public static LorroLixCallback.CallbackData answer(boolean result) {
		LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
		data.result = result;
		data.msg = "vstring/msg_buy_failed";
		return data;
	}

	/** Waits until the render thread has run what was posted to it. */
	public static void drain() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/** Lets seconds pass on the stage. */
	public static void run(Stage stage, float seconds) {
		for (float t = 0; t < seconds; t += 0.05f) {
			stage.act(0.05f);
		}
	}

	/** The first actor of that type under the group, or null. */
	@SuppressWarnings("unchecked")
	public static <T> T find(Group group, Class<T> type) {
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child)) {
				return (T) child;
			}
			T found = child instanceof Group ? find((Group) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** An ad service whose videos are ready while ready is set and are always watched to the end. */
	public static final class Ads implements AdService {
		public boolean ready = true;
		public Boolean banner;
		public int videos;

		public boolean isRewardedReady() {
			return ready;
		}

		public void showRewarded(LorroLixCallback callback) {
			videos++;
			callback.callback(answer(true));
		}

		public void showBanner(boolean show) {
			banner = show;
		}

		public void showInterstitial() {
		}
	}
}
