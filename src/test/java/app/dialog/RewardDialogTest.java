/*
 * Opens the reward chest and the booster unlock dialog on a plain 720 by 1280 group, with layouts
 * loaded by GameAssets under the h3bchest prefix. Nothing is drawn, so the chest's spine animation
 * is stepped by hand and time is passed with act.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.PreferencesHelper;
import app.game.PlayerDataStore;
import app.ui.items.GameAssets;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.BoosterType;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import reward.Reward;

/**
 * The reward chest and the booster unlock dialog on their shipped layouts.
 */
public class RewardDialogTest {

	@BeforeClass
	public static void start() {
		GameAssets.start("h3bchest");
	}

	@AfterClass
	public static void giveBack() {
		GameAssets.stop();
	}

	private static Group screen() {
		Group screen = new Group();
		screen.setSize(720, 1280);
		return screen;
	}

	@Test
	public void openingTheChestFliesItsRewardsToThePlayer() {
		PlayerDataStore store = PlayerDataStore.getInstance();
		int coins = store.getCoins();
		Group screen = screen();
		RewardDialog dialog = new RewardDialog();
		dialog.showOn(screen, Align.center);
		// The rewards are set after showOn, once the dialog is on the group.
		dialog.setRewards(Arrays.asList(new Reward(RewardType.coin, 100), new Reward(RewardType.boosterC, 2)));
		// The boosterC reward is counted on the bomb booster's key, so its count is read before
		// the chest opens.
		int bombs = PreferencesHelper.getInt(store.settings, BoosterType.bomb.code);

		LabelButton ok = (LabelButton) dialog.ui.unlimitedImage;
		// The close button stays hidden until the rewards are out.
		assertFalse(ok.isVisible());
		Actor open = (Actor) dialog.ui.boosterImage;
		((ClickListener) open.getListeners().peek()).clicked(new InputEvent(), 0, 0);
		// The chest plays on draw; here its "open" animation runs to its end, then the rewards fly.
		SpineActor chest = (SpineActor) dialog.ui.boosterLockedButton;
		// The open animation is moved five seconds ahead and applied to the skeleton, so the
		// dialog sees it finished without a draw.
		chest.animationState.update(5f);
		chest.animationState.apply(chest.skeleton);
		// 200 steps of 0.05 s give ten seconds for both rewards to fly and be credited.
		for (int i = 0; i < 200; i++) {
			screen.act(0.05f);
		}
		assertEquals(coins + 100, store.getCoins());
		assertEquals(bombs + 2, PreferencesHelper.getInt(store.settings, BoosterType.bomb.code));
		// Both rewards are out: the chest can be closed.
		assertEquals(2, dialog.getSpawnedActors().size());
		assertTrue(ok.isVisible());
	}

	@Test
	public void boosterUnlockNamesTheBooster() {
		BoosterUnlockDialog dialog = new BoosterUnlockDialog(BoosterType.cross);
		dialog.showOn(screen(), Align.center);
		assertEquals("Cross", ((Label) dialog.ui.first).getText().toString());
	}
}
