/*
 * Wraps a list of rewards, which stays null until it is assigned.
 */
package reward;

import java.util.List;

public final class RewardList {

	public List<Reward> rewards;

	public RewardList() {
	}
}
