/*
 * Checks BaseDialog's show lifecycle through StepsDialog, a subclass that appends each hook's name
 * to a list, and then drives its close button directly. The headless setup is borrowed from
 * SceneBuilderTest once for the class. The action alias is registered before any dialog is shown.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.common.GroupCopier;
import builder.SceneBuilderTest;
import kotlin.jvm.internal.k_2;

/**
 * A dialog is built in the order of its set-up steps when shown, and its "close" actor hides it
 * with the close callback.
 */
public class BaseDialogTest {

	@BeforeClass
	public static void startGdx() {
		SceneBuilderTest.startGdx();
		k_2.actionCache().putAlias("action_dialog/DialogHide", "action/action_dialog/DialogHide.xml");
	}

	@AfterClass
	public static void stopGdx() {
		SceneBuilderTest.stopGdx();
	}

	/**
	 * Records the hooks in call order. bindUI copies the layout from XML, so the initUI entry
	 * shows whether that copy gave closeButton a value before initUI ran.
	 */
	static final class StepsDialog extends BaseDialog {
		final List<String> steps = new ArrayList<String>();

		@Override
		public void loadData() {
			steps.add("loadData");
		}

		@Override
		public void bindUI() {
			steps.add("bindUI");
			GroupCopier.copyStateFromName(this, "ui/test/dialog.xml");
		}

		@Override
		public void initUI() {
			steps.add("initUI, close found: " + (closeButton != null));
		}

		@Override
		public void bindListeners() {
			steps.add("bindListeners");
		}

		@Override
		public void fadeIn() {
			steps.add("fadeIn");
		}
	}

	@Test
	public void showBuildsInOrderAndCloseHidesWithTheCallback() {
		Group screen = new Group();
		screen.setSize(720, 1280);
		StepsDialog dialog = new StepsDialog();
		// A one-element array, because the lambda can only capture effectively final locals but
		// still has to report the call.
		boolean[] closed = { false };
		dialog.setOnClose(() -> closed[0] = true);
		dialog.showOn(screen, Align.center);

		assertEquals(Arrays.asList("loadData", "bindUI", "initUI, close found: true", "bindListeners", "fadeIn"), dialog.steps);
		assertSame(screen, dialog.getParent());
		// With Align.center on the 720 by 1280 screen, 210 and 540 match a 300 by 200 dialog: (720
		// − 300) / 2 and (1280 − 200) / 2.
		assertEquals(210, dialog.getX(), 0);
		assertEquals(540, dialog.getY(), 0);
		// The modal backdrop is the bottom child and covers the screen while the dialog scales.
		assertSame(dialog.backdrop, dialog.getChild(0));
		assertEquals(1080, dialog.backdrop.getWidth(), 0);

		// While closable is false, a click followed by a full second of acting must leave the
		// dialog on the screen.
		dialog.closable = false;
		click(dialog.closeButton);
		dialog.act(1f);
		assertSame(screen, dialog.getParent());

		dialog.closable = true;
		click(dialog.closeButton);
		dialog.act(0.15f);
		// The zero-length step adds no time. It only gives the dialog one more pass over its
		// actions before the parent is checked.
		dialog.act(0f);
		assertNull(dialog.getParent());
		assertTrue(closed[0]);
	}

	private static void click(Actor actor) {
		// peek takes the last listener added, so the close actor's click listener must be its most
		// recent one.
		ClickListener listener = (ClickListener) actor.getListeners().peek();
		listener.clicked(new InputEvent(), 0, 0);
	}
}
