package reward;

import cn.lorrolix.reward.RewardType;

import java.util.ArrayList;
import java.util.List;

public final class RewardUtils {

	/**
	 * Each call builds a new list, so callers may modify it freely.
	 */
	public static ArrayList<Reward> createDefaultRewards() {
		ArrayList<Reward> rewards = new ArrayList<>();
		rewards.add(new Reward(RewardType.coin, 2000));
		rewards.add(new Reward(RewardType.boosterA, 2));
		rewards.add(new Reward(RewardType.boosterB, 2));
		rewards.add(new Reward(RewardType.boosterC, 2));
		return rewards;
	}

	/**
	 * Returns the first matching entry's count, not a sum; 0 when none match.
	 */
	public static int countReward(List<Reward> rewards, RewardType type) {
		for (Reward reward : rewards) {
			if (reward.type.equals(type)) {
				return reward.count;
			}
		}
		return 0;
	}
}
