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
	 * The chest at the end of each map page of 30 levels (LevelScreen).
	 */
	public static ArrayList<Reward> createChapterRewards() {
		ArrayList<Reward> rewards = new ArrayList<>();
		rewards.add(new Reward(RewardType.coin, 300));
		rewards.add(new Reward(RewardType.boosterA, 1));
		rewards.add(new Reward(RewardType.boosterB, 1));
		rewards.add(new Reward(RewardType.boosterC, 1));
		return rewards;
	}

	/**
	 * Given once, after the first login (the login dialog promises 600 coins).
	 */
	public static ArrayList<Reward> createFirstLoginRewards() {
		ArrayList<Reward> rewards = new ArrayList<>();
		rewards.add(new Reward(RewardType.coin, 600));
		return rewards;
	}

	/**
	 * A subscriber's gift, once a day on the level map.
	 */
	public static ArrayList<Reward> createVipDailyRewards() {
		ArrayList<Reward> rewards = new ArrayList<>();
		rewards.add(new Reward(RewardType.coin, 200));
		rewards.add(new Reward(RewardType.unlimitedLife30Min, 1));
		return rewards;
	}

	/**
	 * Given when the last step of a room is finished (the room view's reward dialog).
	 */
	public static ArrayList<Reward> createRoomRewards() {
		ArrayList<Reward> rewards = new ArrayList<>();
		rewards.add(new Reward(RewardType.coin, 500));
		rewards.add(new Reward(RewardType.boosterA, 1));
		rewards.add(new Reward(RewardType.boosterB, 1));
		rewards.add(new Reward(RewardType.boosterC, 1));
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
