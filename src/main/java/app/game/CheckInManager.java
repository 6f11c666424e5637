/*
 * Holds a fixed ladder of seven daily check-in reward lists and decides from stored history
 * whether the player may check in now. The constructor builds the lists once, and getRewardTier
 * hands one out by zero-based index. canCheckInToday reads the history through loadCheckInHistory,
 * which splits the comma-separated "dailyCheckIn" value from the settings store of
 * PlayerDataStore. It then compares the last entry with the current clock.
 */
package app.game;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.common.PreferencesHelper;
import app.common.StringUtils;
import reward.Reward;
import reward.RewardList;

public final class CheckInManager {

    /**
     * Created lazily by getInstance; the constructor is public, so a direct new builds a separate
     * set of tiers.
     */
    public static CheckInManager instance = null;
    /**
     * Parses day stamps such as the history entries; only the calendar day is kept, so each parsed
     * value falls on local midnight of that day.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Seven lists in day order, index 0 for the first day; getRewardTier relies on exactly seven
     * entries.
     */
    public final ArrayList<RewardList> rewardTiers = new ArrayList<>();

    /**
     * The same store PlayerDataStore uses for coins and lives, so the history key sits alongside
     * them.
     */
    public final Preferences preferences = PlayerDataStore.getInstance().settings;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances.
     */
    public static synchronized CheckInManager getInstance() {
        if (instance == null) {
            instance = new CheckInManager();
        }
        return instance;
    }

    /**
     * Each block below fills one tier. Coin amounts grow from 100 to 500, later tiers add more
     * boosters, and the third and last tiers also grant an unlimitedLife30Min reward.
     */
    public CheckInManager() {
        RewardList tier1 = new RewardList();
        RewardList tier2 = new RewardList();
        RewardList tier3 = new RewardList();
        RewardList tier4 = new RewardList();
        RewardList tier5 = new RewardList();
        RewardList tier6 = new RewardList();
        RewardList tier7 = new RewardList();

        {
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 100));
            rewards.add(new Reward(RewardType.boosterA, 1));
            tier1.rewards = rewards;
        }

        {
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 200));
            rewards.add(new Reward(RewardType.boosterB, 1));
            tier2.rewards = rewards;
        }

        {
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 200));
            rewards.add(new Reward(RewardType.boosterC, 1));
            rewards.add(new Reward(RewardType.unlimitedLife30Min, 1));
            tier3.rewards = rewards;
        }

        {
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 200));
            rewards.add(new Reward(RewardType.boosterA, 1));
            rewards.add(new Reward(RewardType.boosterB, 1));
            tier4.rewards = rewards;
        }

        {
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 300));
            rewards.add(new Reward(RewardType.boosterA, 1));
            rewards.add(new Reward(RewardType.boosterC, 1));
            tier5.rewards = rewards;
        }

        {
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 400));
            rewards.add(new Reward(RewardType.boosterA, 1));
            rewards.add(new Reward(RewardType.boosterB, 1));
            rewards.add(new Reward(RewardType.boosterC, 1));
            tier6.rewards = rewards;
        }

        {
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 500));
            rewards.add(new Reward(RewardType.boosterA, 1));
            rewards.add(new Reward(RewardType.boosterB, 1));
            rewards.add(new Reward(RewardType.boosterC, 1));
            rewards.add(new Reward(RewardType.unlimitedLife30Min, 1));
            tier7.rewards = rewards;
        }

        // The order of these adds defines the index that getRewardTier uses.
        rewardTiers.add(tier1);
        rewardTiers.add(tier2);
        rewardTiers.add(tier3);
        rewardTiers.add(tier4);
        rewardTiers.add(tier5);
        rewardTiers.add(tier6);
        rewardTiers.add(tier7);
    }

    /**
     * Out-of-range input falls back to the first tier instead of throwing: getRewardTier(6) gives
     * the last list, while getRewardTier(7) or getRewardTier(-1) gives the first one.
     */
    public RewardList getRewardTier(int tier) {
        RewardList tierRewards = rewardTiers.get(0);
        if (tier >= 0 && tier < 7) {
            tierRewards = rewardTiers.get(tier);
        }

        return tierRewards;
    }

    /**
     * Returns true when there is no history, and also when parsing fails, since the catch falls
     * through to the final return.
     */
    public boolean canCheckInToday() {
        try {
            ArrayList<String> checkInHistory = loadCheckInHistory();
            if (checkInHistory.isEmpty()) {
                return true;
            }

            // Only the last stored entry is consulted; the code treats it as the newest check-in.
            String lastDate = checkInHistory.get(checkInHistory.size() - 1);
            long lastTime = dateFormat.parse(lastDate).getTime();
            // 1440 * 60 * 1000 is 86,400,000 ms, one day. Because the stored day parses to its
            // midnight, a check-in recorded on some day is allowed again from the next midnight,
            // whatever hour it happened at.
            return new Date().getTime() - lastTime >= 1440 * 60 * 1000l;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * An unset or blank value gives an empty list. split drops trailing empty pieces, so "a,b,"
     * yields two entries, and a value without commas becomes a single entry.
     */
    public ArrayList<String> loadCheckInHistory() {
        ArrayList<String> result = new ArrayList<>();

        String str = PreferencesHelper.getString(preferences, "dailyCheckIn", null);
        if (StringUtils.isNotBlank(str)) {
            if (str.contains(",")) {
                String[] arr = str.split(",");
                for (String s : arr) {
                    result.add(s);
                }
            } else {
                result.add(str);
            }
        }

        return result;
    }
}
