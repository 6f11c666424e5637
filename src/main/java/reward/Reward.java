/*
 * Pairs a reward type with a count, and compares and hashes rewards by both values.
 */
package reward;

import cn.lorrolix.reward.RewardType;

public final class Reward {

	public RewardType type;
	public int count;

	public Reward(RewardType type, int count) {
		this.type = type;
		this.count = count;
	}

	public Reward() {
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		Reward reward = (Reward) obj;
		// type is compared with ==, so two rewards match only when they hold the same RewardType
		// reference and the same count.
		return count == reward.count && type == reward.type;
	}

	@Override
	public int hashCode() {
		// A null type hashes as 0, so a Reward with a null type and count 5 hashes to 5; otherwise
		// the result is 31 times the type's hash plus the count.
		int result = type != null ? type.hashCode() : 0;
		return 31 * result + count;
	}

	@Override
	public String toString() {
		return "Reward{" +
				"type=" + type +
				", count=" + count +
				'}';
	}
}
