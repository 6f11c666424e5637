package app.dialog;

import static org.junit.Assert.assertTrue;

import app.advertising.AdService;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VLoadingScreen;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.lorrolix.common.LorroLixCallback;

import java.lang.reflect.Proxy;
import java.util.Map;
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

	/** A finger on the middle of the actor: down and up on whatever the stage finds there. */
	public static void tap(Object target) {
		Actor actor = (Actor) target;
		Stage stage = actor.getStage();
		layout(stage.getRoot());
		// A row of a list is scrolled into view first.
		for (Actor pane = actor.getParent(); pane != null; pane = pane.getParent()) {
			if (pane instanceof ScrollPane) {
				Vector2 row = actor.localToAscendantCoordinates(((ScrollPane) pane).getActor(), new Vector2());
				((ScrollPane) pane).scrollTo(row.x, row.y, actor.getWidth(), actor.getHeight());
				((ScrollPane) pane).updateVisualScroll();
				((ScrollPane) pane).invalidate();
				((ScrollPane) pane).validate();
			}
		}
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Actor hit = stage.hit(at.x, at.y, true);
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(stage);
			event.setStageX(at.x);
			event.setStageY(at.y);
			if (hit != null) {
				hit.fire(event);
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

	/** The first actor of the type on the screen's stage, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Actor> T onStage(VScreen screen, Class<T> type) {
		for (Actor actor : screen.getStage().getRoot().getChildren()) {
			if (type.isInstance(actor)) {
				return (T) actor;
			}
		}
		return null;
	}

	/** Lays out the tables and scroll panes, as a drawing would. */
	private static void layout(Group group) {
		for (Actor child : group.getChildren()) {
			if (child instanceof Layout) {
				((Layout) child).validate();
			}
			if (child instanceof Group) {
				layout((Group) child);
			}
		}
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

	/**
	 * The running game (GameHolder) as a test sees it: its screen shows the test's stage, and a
	 * change of screen is only recorded.
	 */
	public static final class Game extends VGame {
		public Class<?> went;
		public Map<String, Object> context;

		public Game(final Stage shown) {
			super(null);
			currScreen = new VScreen(this) {
				{
					stage = shown;
				}
			};
			GameHolder.set(this);
		}

		@Override
		public void goScreen(Class screen, Map<String, Object> context, Class<? extends VLoadingScreen> loading, Map<String, Object> loadingContext) {
			went = screen;
			this.context = context;
		}
	}
}
