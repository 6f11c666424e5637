/*
 * Holds weekend-offer rules: a win-streak counter kept in the player settings, a pass-level unlock
 * check, and a Friday-to-Sunday window with its countdown text. The streak is read through
 * getWinStreakLevels, which also clears it when it has lapsed.
 */
package app.game;

import com.badlogic.gdx.Preferences;

import java.util.Calendar;
import java.util.Date;

import app.common.PreferencesHelper;
import board.task.BuildFlags;

public final class WeekendOfferState {

    public static synchronized WeekendOfferState getInstance() {
        if (instance == null) {
            instance = new WeekendOfferState();
        }
        return instance;
    }

    public static WeekendOfferState instance;
    public final Preferences preferences;

    public WeekendOfferState() {
        preferences = PlayerDataStore.getInstance().settings;
    }


    /**
     * Returns the stored streak only while the last win lies under 72 hours back; otherwise it
     * stores 0 and returns 0. Example: a win 80 hours ago gives a difference of 288,000,000 ms, at
     * least 259,200,000, so the streak resets.
     */
    public final int getWinStreakLevels() {
        long lastWinTime = PreferencesHelper.getLong(preferences, "winStreakLastWinTime", 0);

        // No win time recorded means no streak, so the counter is cleared as well.
        if (lastWinTime == 0) {
            setWinStreakLevels(0);
            return 0;
        }

        // 检查是否已过72小时
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastWinTime;
        long seventyTwoHours = 72 * 60 * 60 * 1000; // 72小时转换为毫秒

        if (timeDiff >= seventyTwoHours) {
            // 超过72小时，重置连胜关数
            setWinStreakLevels(0);
            return 0;
        }

        return PreferencesHelper.getInt(preferences, "winStreakLevels");
    }

    public final void setWinStreakLevels(int winStreakLevels) {
        PreferencesHelper.putInt(preferences, "winStreakLevels", winStreakLevels, true);
    }

    public static boolean isUnlocked() {
        // The offer unlocks from pass level 15 upward.
        return PlayerDataStore.getInstance().getPassLevel() >= 15;
    }

    public static String getRemainingTimeText() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so week is 0 for Sunday, 5 for Friday and 6
        // for Saturday.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if(week < 0){
            week = 0;
        }

        // On Friday the target is two days ahead and on Saturday one, so all three days count down
        // to Sunday 23:59:59; other days return an empty string.
        if(week==0 || week==5 || week==6){
            Calendar targetCal = Calendar.getInstance();
            // 截止到周日23:59:59
            if(week == 0) targetCal.setTimeInMillis(System.currentTimeMillis()); // 周日
            else if(week == 5) targetCal.setTimeInMillis(System.currentTimeMillis() + 2*86400000L); // 周五
            else if(week == 6) targetCal.setTimeInMillis(System.currentTimeMillis() + 86400000L); // 周六

            targetCal.set(Calendar.HOUR_OF_DAY, 23);
            targetCal.set(Calendar.MINUTE, 59);
            targetCal.set(Calendar.SECOND, 59);

            Date endDate = targetCal.getTime();
            Date now = new Date();
            long remainingTime = endDate.getTime() - now.getTime();

            if (remainingTime > 0) {
                int s = (int) (remainingTime / 1000);
                int m = s / 60;
                int h = m / 60;
                int d = h / 24;

                // Friday 10:00:00 leaves 61 h 59 m 59 s, so d is 2 and this gives "2d 13h".
                if(d >= 1) {
                    return d + "d " + (h % 24) + "h";
                } else {
                    m = m % 60;
                    // Sunday 21:30:00 leaves 2 h 29 m 59 s and gives "2h 29m"; at 23:50:00 only 9
                    // m 59 s remain and the mm:ss branch gives "09:59".
                    if(h >= 1) {
                        return h + "h " + m + "m";
                    } else {
                        s = s % 60;
                        return (m<10?"0"+m:m) + ":" + (s<10?"0"+s:s);
                    }
                }
            }
        }

        return "";
    }

    public static boolean isWeekend(){
        // The build flag turns the weekend window off entirely.
        if(BuildFlags.disabled){
            return false;
        }

        Date date = new Date();
        boolean inWeekend = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if(week < 0){
            week = 0;
        }

        // Friday, Saturday and Sunday count as the weekend, matching the days getRemainingTimeText
        // counts down.
        inWeekend = week==0 || week==5 || week==6;

        return inWeekend;
    }
}
