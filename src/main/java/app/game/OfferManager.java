/*
 * Defines a time-limited offer: a start and end stamp in yyyyMMddHHmmss form, plus five reward
 * bundles. The bundles grow from one booster with coins up to three of each booster, 300 coins and
 * an unlimitedLife30Min reward. The singleton builds the bundles once in its constructor.
 * timeFormat has the same layout as the stamps, and formatCountdown renders a remaining duration.
 */
package app.game;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.common.ResourceLoader;
import app.common.StringUtils;
import reward.Reward;

public final class OfferManager {

    public static OfferManager instance = null;

    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public final Preferences preferences = PlayerDataStore.getInstance().settings;

    /**
     * Hold yyyyMMddHHmmss stamps; the constructor fills them with fixed defaults when they are
     * blank.
     */
    public String startDate;
    public String endDate;

    public ArrayList<Reward> offerTier1;
    public ArrayList<Reward> offerTier2;
    public ArrayList<Reward> offerTier3;
    public ArrayList<Reward> offerTier4;
    public ArrayList<Reward> offerTier5;

    public static synchronized OfferManager getInstance() {
        if (instance == null) {
            instance = new OfferManager();
        }
        return instance;
    }

    public OfferManager() {
        ResourceLoader resourceLoader = LorroLix.resourceLoader;
        // A new instance starts with both fields null, so both defaults are assigned here.
        if (!StringUtils.isNotBlank(startDate)) {
            startDate = "20221201000000";
        }
        if (!StringUtils.isNotBlank(endDate)) {
            endDate = "20230130235959";
        }

        // Each tier gets a fresh list; within a list, boosters come first and coins after them,
        // with the extra reward last in tier 5.
        offerTier1 = new ArrayList<>();
        offerTier2 = new ArrayList<>();
        offerTier3 = new ArrayList<>();
        offerTier4 = new ArrayList<>();
        offerTier5 = new ArrayList<>();

        offerTier1.add(new Reward(RewardType.boosterA, 1));
        offerTier1.add(new Reward(RewardType.coin, 88));

        offerTier2.add(new Reward(RewardType.boosterA, 1));
        offerTier2.add(new Reward(RewardType.boosterB, 1));
        offerTier2.add(new Reward(RewardType.coin, 188));

        offerTier3.add(new Reward(RewardType.boosterA, 1));
        offerTier3.add(new Reward(RewardType.boosterB, 1));
        offerTier3.add(new Reward(RewardType.boosterC, 1));
        offerTier3.add(new Reward(RewardType.coin, 188));

        offerTier4.add(new Reward(RewardType.boosterA, 2));
        offerTier4.add(new Reward(RewardType.boosterB, 2));
        offerTier4.add(new Reward(RewardType.boosterC, 2));
        offerTier4.add(new Reward(RewardType.coin, 188));

        offerTier5.add(new Reward(RewardType.boosterA, 3));
        offerTier5.add(new Reward(RewardType.boosterB, 3));
        offerTier5.add(new Reward(RewardType.boosterC, 3));
        offerTier5.add(new Reward(RewardType.coin, 300));
        offerTier5.add(new Reward(RewardType.unlimitedLife30Min, 1));
    }

    /**
     * Shows whole days once at least one day remains, e.g. 200,000 s is 2 days and gives "2 days".
     * Below that, hours are under 24 and the text is zero-padded, e.g. 3,725,000 ms gives
     * "01:02:05".
     */
    public static String formatCountdown(long time) {
        int totalSeconds = (int) (time / 1000);
        int days = totalSeconds / 3600 / 24;
        if (days >= 1) {
            return days + " days";
        }
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        return (hours < 10 ? "0" + hours : hours + "") + ":"
                + (minutes < 10 ? "0" + minutes : minutes + "") + ":"
                + (seconds < 10 ? "0" + seconds : seconds + "");
    }
}
