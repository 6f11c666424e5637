/*
 * Wraps two libGDX Preferences stores behind typed getters and setters keyed by fixed strings. One
 * store holds settings and player state, the other holds per-level records. loadUser and
 * loadGameState build a SocializeUser and a BuildRecord from the settings store, and saveGameState
 * writes the same keys back and flushes once, so a load followed by a save round-trips the player
 * state. updateOnlineTime loads, adds the time since a stored start stamp, saves and resets the
 * stamp. Booster counts live under each BoosterType's code key.
 */
package app.game;

import cn.lorrolix.match3.core.enums.BoosterType;
import cn.lorrolix.match3.core.entity.LevelRecord;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Objects;

import app.common.PreferencesHelper;
import app.common.StringUtils;
import app.common.TimeUtils;
import app.util.MessageFormatter;
import app.data.BuildRecord;
import app.screen.ScreenSize;

/**
 * 存储用户相关数据
 */
public final class PlayerDataStore {

	/**
	 * The Preferences fields are opened when the instance is built, so Gdx.app must exist before
	 * the first getInstance call.
	 */
	public static PlayerDataStore instance = null;

	/**
	 * Store names combine ScreenSize.prefix with a fixed suffix; CheckInManager, CountdownManager
	 * and OfferManager all read this same settings store.
	 */
	public final Preferences settings = Gdx.app.getPreferences(ScreenSize.prefix + "_gameSetting");
	/**
	 * Holds level records keyed by the level number as text; see getLevelRecord.
	 */
	public final Preferences gameData = Gdx.app.getPreferences(ScreenSize.prefix + "_gameData");

	public static synchronized PlayerDataStore getInstance() {
		if (instance == null) {
			instance = new PlayerDataStore();
		}
		return instance;
	}

	public int getPassLevel() {
		return PreferencesHelper.getInt(settings, "passLevel");
	}

	public int getCoins() {
		return PreferencesHelper.getInt(settings, "coins");
	}

	/**
	 * Clamps at zero instead of going negative: with 50 coins stored, spending 80 stores 0.
	 */
	public void spendCoins(int coins) {
		int ret = getCoins() - coins;
		if (ret < 0) {
			ret = 0;
		}
		PreferencesHelper.putInt(settings, "coins", ret, true);
	}

	public int getLives() {
		return PreferencesHelper.getInt(settings, "lives");
	}

    public int getFbLives() {
        return PreferencesHelper.getInt(settings, "fbLives");
    }

	/**
	 * Adds to the stored count with no clamp, so a negative count lowers it and can take it below
	 * zero.
	 */
	public void addBooster(BoosterType type, int count) {
		int ret = PreferencesHelper.getInt(settings, type.code) + count;
		PreferencesHelper.putInt(settings, type.code, ret, true);
	}

	public int getStars() {
		return PreferencesHelper.getInt(settings,"stars");
	}

	public int getSavingCoins() {
		return PreferencesHelper.getInt(settings,"savingCoins");
	}

	/**
	 * One past the highest passed level, e.g. passLevel 12 gives 13.
	 */
	public int getNextLevel() {
		return getPassLevel() + 1;
	}

	public void putBoolean(String key, boolean value) {
		PreferencesHelper.putBoolean(settings, key, value, true);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return PreferencesHelper.getBoolean(settings, key, defaultValue);
	}

	public long getUnlimitedLifeExpireTime() {
		return PreferencesHelper.getLong(settings, "unlimitedLifeExpireTime", 0);
	}

	/**
	 * Reads the stored "first|second" record of a level, or null if none is stored.
	 */
	public LevelRecord getLevelRecord(int level) {
		// The key is the level as a decimal string, e.g. level 7 reads key "7".
		String key = "" + level;
		LevelRecord record = null;
		String value = PreferencesHelper.getString(gameData, key, null);
		if (value != null && !"".equals(value)) {
			// split takes a regex, so the bar is escaped. "1200|3" gives score 1200 and stars 3,
			// while a value without a bar leaves the record null.
			String[] parts = value.split("\\|");
			if (parts != null && parts.length >= 2) {
				record = new LevelRecord();
				record.score = StringUtils.parseIntOrZero(parts[0]);
				record.stars = StringUtils.parseIntOrZero(parts[1]);
				record.level = level;
			}
		}
		return record;
	}

	/**
	 * Reads the user first, then the session fields with defaults of false, 0, an empty language
	 * and room "roomA". Booster counts are read once per BoosterType into the boosters map.
	 */
	public BuildRecord loadGameState() {
		BuildRecord gameState = new BuildRecord();
		SocializeUser user = loadUser();
		boolean initLives = false;

		gameState.user = user;
		gameState.lives = PreferencesHelper.getInt(settings, "lives");
		
		gameState.initLives = PreferencesHelper.getBoolean(settings, "initLives", initLives);
		gameState.lastPlayTime = PreferencesHelper.getLong(settings, "lastPlayTime", 0);
		gameState.lastLostLifeTime = PreferencesHelper.getLong(settings, "lastLostLifeTime", 0);
		gameState.comment = PreferencesHelper.getInt(settings, "comment");
		gameState.language = PreferencesHelper.getString(settings, "language", "");
		gameState.currRoomName = PreferencesHelper.getString(settings, "currRoomName", "roomA");

		BoosterType[] arr = BoosterType.values();
		for (BoosterType type : arr) {
			int count = PreferencesHelper.getInt(settings, type.code);
			gameState.boosters.put(type, count);
		}

		return gameState;
	}

	/**
	 * Each field comes from its own settings key. String fields default to null, except
	 * onlineTime, which defaults to "00:00:00", and id, which is stored as text and parsed to an
	 * int.
	 */
	public SocializeUser loadUser() {
		SocializeUser user = new SocializeUser();

		user.setId(StringUtils.parseIntOrZero(PreferencesHelper.getString(settings, "id", "0")));
		user.setChannalUserId(PreferencesHelper.getString(settings, "channalUserId", null));
		user.setChannalCode(PreferencesHelper.getString(settings, "channalCode", null));
		user.setUsername(PreferencesHelper.getString(settings, "username", null));
		user.setDisplayName(PreferencesHelper.getString(settings, "displayName", null));
		user.setGender(PreferencesHelper.getInt(settings, "gender"));
		user.setPassLevel(PreferencesHelper.getInt(settings, "passLevel"));
		user.setChallengeLevel(PreferencesHelper.getInt(settings, "challengeLevel"));
		user.setScore(PreferencesHelper.getInt(settings, "score"));
		user.setCoin(PreferencesHelper.getInt(settings, "coins"));
		user.setStar(PreferencesHelper.getInt(settings, "stars"));
		user.setSavingCoin(PreferencesHelper.getInt(settings, "savingCoins"));
		user.setHeadPicFileName(PreferencesHelper.getString(settings, "headPicFileName", null));
		user.setRemoveAd(PreferencesHelper.getInt(settings, "removeAd"));
		user.setBeginnerPack(PreferencesHelper.getInt(settings, "beginnerPack"));
		user.setCrack(PreferencesHelper.getInt(settings, "crack"));
		user.setOnlineTime(PreferencesHelper.getString(settings, "onlineTime", "00:00:00"));
		user.setSuccTimes(PreferencesHelper.getInt(settings, "succTimes"));
		user.setFailTimes(PreferencesHelper.getInt(settings, "failTimes"));
		user.setTotalTimes(PreferencesHelper.getInt(settings, "totalTimes"));

		BoosterType[] arr = BoosterType.values();
		// Booster counts are also packed as code, colon, count pairs joined by semicolons, with
		// the trailing semicolon trimmed; saveGameState parses this format back.
		String boosterInfo = "";
		for (BoosterType type : arr) {
			int count = PreferencesHelper.getInt(settings, type.code);
			boosterInfo += type.code + ":" + count + ";";
		}
		if (boosterInfo.endsWith(";")) {
			boosterInfo = boosterInfo.substring(0, boosterInfo.length() - 1);
		}
		user.setBoosterInfo(boosterInfo);

		return user;
	}

	/**
	 * Turns a null Integer from the user object into 0, so the putInt calls never unbox null.
	 */
	public static int orZero(Integer num) {
		return num != null ? num : 0;
	}

	/**
	 * Picks a default head picture from the display name's hash and the gender.
	 */
	public static String getHeadPicName(SocializeUser user) {
		String displayName = user.getDisplayName();
		int index = 1;
		if (displayName != null) {
			// offset is the last digit of the absolute hash. Gender 2 maps to indices 1..10,
			// gender 1 to 11..20 and any other value to 21..30, e.g. offset 7 with gender 1 gives
			// index 18; a null display name keeps index 1.
			int offset = Math.abs(displayName.hashCode()) % 10;
			int gender = user.getGender();
			index = 2 == gender ? 1 + offset : 1 == gender ? offset + 11 : offset + 21;
		}
		return MessageFormatter.concat("head", index);
	}


	/**
	 * Writes every user field, then the session fields and the booster map, all with false as the
	 * last argument, and calls settings.flush() once at the end. Null strings are stored as "" and
	 * null numbers as 0 through orZero.
	 */
	public void saveGameState(BuildRecord gameRecord) {
		SocializeUser user = gameRecord.user;

		Objects.toString(user);

		PreferencesHelper.putInt(settings, "id", orZero(user.getId()), false);
		{
			String channalUserId = user.getChannalUserId();
			if (channalUserId == null) {
				channalUserId = "";
			}
			PreferencesHelper.putString(settings, "channalUserId", channalUserId, false);
		}
		{
			String channalCode = user.getChannalCode();
			if (channalCode == null) {
				channalCode = "";
			}
			PreferencesHelper.putString(settings, "channalCode", channalCode, false);
		}
		{
			String username = user.getUsername();
			if (username == null) {
				username = "";
			}
			PreferencesHelper.putString(settings, "username", username, false);
		}
		{
			String displayName = user.getDisplayName();
			if (displayName == null) {
				displayName = "";
			}
			PreferencesHelper.putString(settings, "displayName", displayName, false);
		}
		PreferencesHelper.putInt(settings, "gender", orZero(user.getGender()), false);
		PreferencesHelper.putInt(settings, "passLevel", orZero(user.getPassLevel()), false);
		PreferencesHelper.putInt(settings, "challengeLevel", orZero(user.getChallengeLevel()), false);
		PreferencesHelper.putInt(settings, "score", orZero(user.getScore()), false);
		PreferencesHelper.putInt(settings, "coins", orZero(user.getCoin()), false);
		PreferencesHelper.putInt(settings, "stars", orZero(user.getStar()), false);
		PreferencesHelper.putInt(settings, "savingCoins", orZero(user.getSavingCoin()), false);
		{
			String headPicFileName = user.getHeadPicFileName();
			if (headPicFileName == null) {
				headPicFileName = "";
			}
			PreferencesHelper.putString(settings, "headPicFileName", headPicFileName, false);
		}
		PreferencesHelper.putInt(settings, "removeAd", orZero(user.getRemoveAd()), false);
		PreferencesHelper.putInt(settings, "beginnerPack", orZero(user.getBeginnerPack()), false);
		PreferencesHelper.putInt(settings, "crack", orZero(user.getCrack()), false);
		{
			String onlineTime = user.getOnlineTime();
			if (onlineTime == null) {
				onlineTime = "";
			}
			PreferencesHelper.putString(settings, "onlineTime", onlineTime, false);
		}
		PreferencesHelper.putInt(settings, "succTimes", orZero(user.getSuccTimes()), false);
		PreferencesHelper.putInt(settings, "failTimes", orZero(user.getFailTimes()), false);
		PreferencesHelper.putInt(settings, "totalTimes", orZero(user.getTotalTimes()), false);

		// The packed boosterInfo string is applied first. The boosters map written further down
		// overwrites any code it also holds, so the map wins when both carry a value.
		String boosterInfo = user.getBoosterInfo();
		if (boosterInfo != null && !"".equals(boosterInfo)) {
			try {
				// A single pair without ';' is handled in the else branch, and pieces without ':'
				// are skipped. A piece like "x:" splits into one element, so arr2[1] throws, the
				// catch prints it and the remaining pairs are not applied.
				if (boosterInfo.contains(";")) {
					String[] arr = boosterInfo.split(";");
					for (String str : arr) {
						if (str.contains(":")) {
							String[] arr2 = str.split(":");
							PreferencesHelper.putInt(settings, arr2[0], StringUtils.parseIntOrZero(arr2[1]), false);
						}
					}
				} else {
					if (boosterInfo.contains(":")) {
						String[] arr2 = boosterInfo.split(":");
						PreferencesHelper.putInt(settings, arr2[0], StringUtils.parseIntOrZero(arr2[1]), false);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		PreferencesHelper.putInt(settings, "lives", gameRecord.lives, false);
		PreferencesHelper.putBoolean(settings, "initLives", gameRecord.initLives, false);
		PreferencesHelper.putLong(settings, "lastPlayTime", gameRecord.lastPlayTime, false);
		PreferencesHelper.putLong(settings, "lastLostLifeTime", gameRecord.lastLostLifeTime, false);
		PreferencesHelper.putInt(settings, "comment", gameRecord.comment, false);
		PreferencesHelper.putString(settings, "language", gameRecord.language, false);
		PreferencesHelper.putString(settings, "currRoomName", gameRecord.currRoomName, false);

		BoosterType[] arr = BoosterType.values();
		for (BoosterType type : arr) {
			// Types missing from the map keep whatever count is already stored.
			Integer count = (Integer) gameRecord.boosters.get(type);
			if (count != null) {
				PreferencesHelper.putInt(settings, type.code, count, false);
			}
		}

		// The single flush writes all the puts above to the store in one step.
		settings.flush();
	}

	/**
	 * 刷新在线时间数据
	 */
	public void updateOnlineTime() {
		// Loads the full state first, because saveGameState below rewrites every field from it.
		BuildRecord gameState = loadGameState();
		SocializeUser user = gameState.user;
		long currTime = System.currentTimeMillis();
		// Defaults to the current time, so a first call with no stored startTime adds no elapsed
		// time.
		long lastTime = PreferencesHelper.getLong(settings, "startTime", currTime);
		currTime = System.currentTimeMillis();

		long time = currTime - lastTime;

		String onlineTimeStr = PreferencesHelper.getString(settings, "onlineTime", "00:00:00");
		long onlineTime = 0;
		// The stored text may be "H:M:S", "M:S" or plain seconds, e.g. "00:10:00" gives 600 s; any
		// other shape counts as 0.
		if (onlineTimeStr != null && !onlineTimeStr.isEmpty()) {
			String[] split = onlineTimeStr.split(":");
			if (split.length == 3) {
				int hours = TimeUtils.parseIntSafely(split[0]);
				int minutes = TimeUtils.parseIntSafely(split[1]);
				int seconds = TimeUtils.parseIntSafely(split[2]);
				onlineTime = hours * 60 * 60 + minutes * 60 + seconds;
			} else if (split.length == 2) {
				int minutes = TimeUtils.parseIntSafely(split[0]);
				int seconds = TimeUtils.parseIntSafely(split[1]);
				onlineTime = minutes * 60 + seconds;
			} else if (split.length == 1) {
				int seconds = TimeUtils.parseIntSafely(split[0]);
				onlineTime = seconds;
			}
		}

		// Elapsed ms plus the stored seconds in ms: 30 s since startTime with "00:10:00" stored
		// gives 630,000 ms, which TimeUtils.formatDuration then turns into text.
		time = time + onlineTime * 1000;

		String timeStr = TimeUtils.formatDuration(time);
		user.setOnlineTime(timeStr);

		Objects.toString(gameState.user);

		saveGameState(gameState);

		// Resetting startTime after the save makes the next call count only the time since this
		// one; without it the same interval would be added again.
		PreferencesHelper.putLong(settings, "startTime", System.currentTimeMillis(), true);
	}

}
