/*
 * Supplies countdown helpers and two fixed coin packs of 60 and 680 coins. getTimeUntilDayEnd
 * measures from now to 23:59:59 of the current day and renders the result with formatDuration.
 * pickRandomNumbers draws five ascending random values, and joinNumbers turns such a list into
 * comma-separated text. The singleton shares the settings store of PlayerDataStore.
 */
package app.game;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import reward.Reward;
import reward.RewardList;

public final class CountdownManager {

    public static int version = 2;
    public static CountdownManager instance = null;

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public final Preferences settings = PlayerDataStore.getInstance().settings;

    public RewardList smallPack = new RewardList();

    public RewardList largePack = new RewardList();

    public static synchronized CountdownManager getInstance() {
        if (instance == null) {
            instance = new CountdownManager();
        }
        return instance;
    }

    public CountdownManager() {
        {
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 60));

            smallPack.rewards = rewards;
        }

        {
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 680));

            largePack.rewards = rewards;
        }
    }

    /**
     * Picks one random number from each of five consecutive ranges.
     */
    public static ArrayList<Integer> pickRandomNumbers() {
        ArrayList<Integer> result = new ArrayList<Integer>();

        ArrayList<Integer> numbers = new ArrayList<Integer>();
        double avg = 6460.0d;
        // step is 1292, so the ranges are 20..1311, 1312..2603, 2604..3895, 3896..5187 and
        // 5188..6479, and the five picks always come out in ascending order.
        int step = (int) (avg / 5);

        for (int i = 0; i < 5; i++) {
            // The candidate list is reused, so it has to be cleared before each range is filled.
            numbers.clear();
            int start = i * step + 20;
            int end = (i + 1) * step + 20;
            // The 6480 cap never cuts a range, because the last end is 6480 and num stays below
            // it.
            for (int num = start; (num < end) & (num <= 6480); num++) {
                numbers.add(num);
            }

            // MathUtils.random(int, int) includes both bounds, so indices 0..size-1 cover every
            // candidate.
            result.add(numbers.get(MathUtils.random(0, numbers.size() - 1)));
        }

        return result;
    }

    public String getTimeUntilDayEnd() {
        try {
            Date now = new Date();
            String currDate = dateFormat.format(now);
            // The target is 23:59:59 today. At 22:00:00 the difference is 7,199,000 ms, shown as
            // "01:59:59"; a parse failure yields an empty string.
            String endTimeStr = currDate + "235959";
            Date endDate = dateTimeFormat.parse(endTimeStr);
            long time = endDate.getTime() - now.getTime();
            return formatDuration(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hours are not wrapped at 24: 90,061,000 ms gives 90,061 s and "25:01:01". Each field is
     * zero-padded to two digits.
     */
    public static String formatDuration(long time) {
        int totalSeconds = (int) (time / 1000);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        return (hours < 10 ? "0" + hours : hours + "") + ":"
                + (minutes < 10 ? "0" + minutes : minutes + "") + ":"
                + (seconds < 10 ? "0" + seconds : seconds + "");
    }

    /**
     * Joins with commas, e.g. [3, 17] gives "3,17". The list must be non-empty, because trimming
     * the trailing comma calls substring with -1 on an empty string and throws.
     */
    public static String joinNumbers(ArrayList<Integer> arr) {
        String str = "";
        for (Integer i : arr) {
            str += i + ",";
        }
        str = str.substring(0, str.length() - 1);
        return str;
    }
}
