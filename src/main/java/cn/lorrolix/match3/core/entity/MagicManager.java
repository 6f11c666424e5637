package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.MagicType;

import java.util.HashMap;

/**
 * Play statistics of one level: magics made and used, role uses, moves and steps.
 */
public class MagicManager {
	public final HashMap<MagicType, Integer> magicUseTimes = new HashMap<MagicType, Integer>();
	public final HashMap<MagicType, Integer> magicCreateTimes = new HashMap<MagicType, Integer>();
	public final HashMap<String, Integer> roleUseCounts = new HashMap<String, Integer>();
	public int moveCount;
	public int stepCount;
	public long startTime;

	/**
	 * Counts one more magic of this type made by a match.
	 */
	public void addMagic(MagicType type) {
		Integer times = magicCreateTimes.get(type);
		magicCreateTimes.put(type, times == null ? 1 : times + 1);
	}
}
