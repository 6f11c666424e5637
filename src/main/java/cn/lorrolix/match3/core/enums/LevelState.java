package cn.lorrolix.match3.core.enums;

/**
 * State of a level on the map: not yet reachable, the next one to play, or passed.
 */
public enum LevelState {
	lock, current, hasPass
}
