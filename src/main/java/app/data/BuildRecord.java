package app.data;

import app.common.StringUtils;

import cn.lorrolix.match3.core.enums.BoosterType;
import cn.lorrolix.restful.entity.SocializeUser;

import java.util.HashMap;

/**
 * The player's saved game state, read by PlayerDataStore.loadGameState and written back by
 * saveGameState.
 */
public class BuildRecord {
	public SocializeUser user;
	public int lives;
	public boolean initLives;
	public long lastPlayTime;
	public long lastLostLifeTime;
	public int comment;
	public String language;
	public String currRoomName;
	/** Stock per booster type. */
	public final HashMap<BoosterType, Integer> boosters = new HashMap<BoosterType, Integer>();
	/** Results saved since the record was loaded; not stored. */
	public int changeCount;

	/**
	 * True once the game server has given the player an id (logout clears it to 0).
	 */
	public boolean hasUser() {
		return user != null && user.getId() != null && user.getId() > 0;
	}

	/**
	 * True while the player is signed in: a server id and the login platform's user id.
	 */
	public boolean isLoggedIn() {
		return hasUser() && StringUtils.isNotBlank(user.getChannalUserId());
	}
}
