/*
 * Runs the daily rules on the player's settings under a headless backend: when a check-in is
 * allowed, the stored history and reward tiers, the five challenge levels, the countdown format,
 * and the win streak's 72-hour window. The singletons are cleared before the class so they are
 * rebuilt on fresh settings. The check-in history is removed before each test, and every setting
 * is cleared and flushed at the end.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.PreferencesHelper;
import app.screen.ScreenSize;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The daily check-in and daily challenge rules (CheckInManager, CountdownManager) on the player's
 * settings, under the headless backend.
 */
public class DailyRulesTest {

	@BeforeClass
	public static void startGdx() {
		// A backend is created only when none is running, so this can share a JVM with other tests
		// that started one.
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		ScreenSize.prefix = "h6test";
		// Nulling the singletons makes the next getInstance build them anew, against the h6test
		// settings.
		PlayerDataStore.instance = null;
		CheckInManager.instance = null;
		CountdownManager.instance = null;
		WeekendOfferState.instance = null;
	}

	@Before
	public void clearHistory() {
		PlayerDataStore.getInstance().settings.remove("dailyCheckIn");
	}

	@AfterClass
	public static void clearPreferences() {
		PlayerDataStore.getInstance().settings.clear();
		PlayerDataStore.getInstance().settings.flush();
		PlayerDataStore.instance = null;
		CheckInManager.instance = null;
	}

	/**
	 * Today minus daysAgo times 86,400,000 ms, formatted as yyyyMMdd.
	 */
	private static String day(int daysAgo) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
	}

	private static void history(String value) {
		PreferencesHelper.putString(PlayerDataStore.getInstance().settings, "dailyCheckIn", value, true);
	}

	@Test
	public void checkInOpensOncePerCalendarDay() {
		CheckInManager manager = CheckInManager.getInstance();
		assertTrue(manager.canCheckInToday());
		// A history ending yesterday allows a check-in. One ending today does not, so only the
		// last entry matters here.
		history(day(2) + "," + day(1));
		assertTrue(manager.canCheckInToday());
		history(day(1) + "," + day(0));
		assertFalse(manager.canCheckInToday());
		// An entry that is no date counts as no check-in.
		history("someday");
		assertTrue(manager.canCheckInToday());
	}

	@Test
	public void historyAndTiers() {
		CheckInManager manager = CheckInManager.getInstance();
		history("20240101,20240102");
		// The comma-separated string comes back as a list in the order it was stored.
		ArrayList<String> dates = manager.loadCheckInHistory();
		assertEquals(2, dates.size());
		assertEquals("20240102", dates.get(1));
		// Seven tiers growing in coins; any other index gives the first.
		assertEquals(100, manager.getRewardTier(0).rewards.get(0).count);
		assertEquals(500, manager.getRewardTier(6).rewards.get(0).count);
		assertEquals(100, manager.getRewardTier(7).rewards.get(0).count);
	}

	@Test
	public void challengePicksOneLevelFromEachFifth() {
		// The i-th level lies in [20 + i·1292, 20 + (i+1)·1292). For example, i = 0 gives 20 to
		// 1311, and i = 4 gives 5188 to 6479.
		ArrayList<Integer> levels = CountdownManager.pickRandomNumbers();
		assertEquals(5, levels.size());
		for (int i = 0; i < 5; i++) {
			int level = levels.get(i);
			assertTrue(level >= 20 + i * 1292 && level < 20 + (i + 1) * 1292);
		}
		assertEquals(levels.get(0) + "," + levels.get(1) + "," + levels.get(2) + "," + levels.get(3) + ","
				+ levels.get(4), CountdownManager.joinNumbers(levels));
	}

	@Test
	public void challengeCountdownFormats() {
		// 90,061,500 ms is 90,061 s plus 500 ms, which is 25 h, 1 min and 1 s. So hours past 24
		// are not wrapped, and the leftover milliseconds are dropped.
		assertEquals("25:01:01", CountdownManager.formatDuration(90061500L));
		assertTrue(CountdownManager.getInstance().getTimeUntilDayEnd().matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void winStreakLastsSeventyTwoHoursFromTheLastWin() {
		WeekendOfferState streak = WeekendOfferState.getInstance();
		streak.setWinStreakLevels(3);
		// 71 hours after the last win the streak of 3 holds. At 73 hours it reads 0 and writes 0
		// back to winStreakLevels.
		PreferencesHelper.putLong(streak.preferences, "winStreakLastWinTime", System.currentTimeMillis() - 71 * 3600000L, true);
		assertEquals(3, streak.getWinStreakLevels());
		PreferencesHelper.putLong(streak.preferences, "winStreakLastWinTime", System.currentTimeMillis() - 73 * 3600000L, true);
		assertEquals(0, streak.getWinStreakLevels());
		assertEquals(0, PreferencesHelper.getInt(streak.preferences, "winStreakLevels"));
	}
}
