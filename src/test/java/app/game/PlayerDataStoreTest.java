/*
 * Writes player state through PlayerDataStore and reads it back from a freshly built store, so the
 * values must come from preferences rather than memory. It also parses a level record from its
 * stored text. The setup starts a headless application once per JVM and resets the store
 * singleton; the teardown empties both preference sets.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.common.PreferencesHelper;
import app.data.BuildRecord;
import app.screen.ScreenSize;
import cn.lorrolix.match3.core.entity.LevelRecord;
import cn.lorrolix.match3.core.enums.BoosterType;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Player data through PlayerDataStore and the Base64 preferences, under the headless backend.
 */
public class PlayerDataStoreTest {

	@BeforeClass
	public static void startGdx() {
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		ScreenSize.prefix = "h2test";
		// The singleton is dropped so the first getInstance builds a store under this class's
		// prefix.
		PlayerDataStore.instance = null;
	}

	@AfterClass
	public static void clearPreferences() {
		PlayerDataStore store = PlayerDataStore.getInstance();
		// Both settings and gameData are cleared and flushed, so saved coins and level records do
		// not survive the run.
		store.settings.clear();
		store.settings.flush();
		store.gameData.clear();
		store.gameData.flush();
		PlayerDataStore.instance = null;
	}

	@Test
	public void savedStateReadsBackAndIsStoredEncoded() {
		PlayerDataStore store = PlayerDataStore.getInstance();
		BuildRecord state = store.loadGameState();
		state.user.setId(7);
		state.user.setDisplayName("Ann");
		state.user.setCoin(1234);
		state.lives = 4;
		state.currRoomName = "roomC";
		state.boosters.put(BoosterType.bomb, 3);
		store.saveGameState(state);

		// The stored coins text must not contain the plain number, so the value is kept encoded.
		assertFalse(store.settings.getString("coins").contains("1234"));

		// Rebuilding the store forces loadGameState to decode what was saved.
		PlayerDataStore.instance = null;
		BuildRecord back = PlayerDataStore.getInstance().loadGameState();
		assertEquals(7, (int) back.user.getId());
		assertEquals("Ann", back.user.getDisplayName());
		assertEquals(1234, (int) back.user.getCoin());
		assertEquals(1234, PlayerDataStore.getInstance().getCoins());
		assertEquals(4, back.lives);
		assertEquals("roomC", back.currRoomName);
		assertEquals(3, (int) back.boosters.get(BoosterType.bomb));
		// Booster info is ";"-separated with one "name:count" entry at each booster's ordinal, so
		// bomb with 3 reads "bomb:3".
		assertEquals("bomb:3", back.user.getBoosterInfo().split(";")[BoosterType.bomb.ordinal()]);
	}

	@Test
	public void levelRecordIsReadFromScoreAndStars() {
		PlayerDataStore store = PlayerDataStore.getInstance();
		// A level record is kept under the level number as "score|stars"; here 2500 and 3.
		PreferencesHelper.putString(store.gameData, "12", "2500|3", true);
		LevelRecord record = store.getLevelRecord(12);
		assertEquals(2500, (int) record.score);
		assertEquals(3, (int) record.stars);
		// A level with no stored entry gives null rather than an empty record.
		assertNull(store.getLevelRecord(13));
	}
}
