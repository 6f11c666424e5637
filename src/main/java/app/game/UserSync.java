/*
 * Pushes the locally stored user record to the server through ConfigHolder.userService, each
 * upload only while the login service reports a logged-in user. Every upload builds a fresh
 * SocializeUser holding the id plus just the fields that call sends, and passes null as the
 * callback.
 */
package app.game;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import app.login.LoginManager;
import app.common.AppLog;
import app.rest.ConfigHolder;

public final class UserSync {

    public static void submitHeadImage2() {
        if (LorroLix.loginService != null && ((LoginManager)LorroLix.loginService).isLoggedIn()) {
            // The stored user supplies the id and head picture file name; only those two fields
            // are sent.
            SocializeUser socializeUser = PlayerDataStore.getInstance().loadGameState().user;
            SocializeUser su = new SocializeUser();
            su.setId(socializeUser.getId());
            su.setHeadPicFileName(socializeUser.getHeadPicFileName());
            ConfigHolder.userService.updateUser(su, null);
            AppLog.warn("submitHeadImage() - headName=" + socializeUser.getHeadPicFileName());
        }
    }

    /**
     * Marks the logged-in user on the server as cracked or not; does nothing while logged out.
     */
    public static void submitCrack(boolean crack) {
        if (LorroLix.loginService != null && ((LoginManager)LorroLix.loginService).isLoggedIn()) {
            SocializeUser socializeUser = PlayerDataStore.getInstance().loadGameState().user;
            ConfigHolder.userService.setCrack(socializeUser.getId(), crack, null);
        }
    }

    public static void submitUserStats() {
        // This runs even when logged out, and before the game state is loaded for the upload.
        PlayerDataStore.getInstance().updateOnlineTime();

        if (LorroLix.loginService != null && ((LoginManager)LorroLix.loginService).isLoggedIn()) {
            // The copy carries only id and progress counters (levels, score, coins, stars,
            // boosters, win, fail and total counts, online time) and leaves every other field
            // unset.
            SocializeUser socializeUser = PlayerDataStore.getInstance().loadGameState().user;
            SocializeUser su = new SocializeUser();
            su.setId(socializeUser.getId());
            su.setPassLevel(socializeUser.getPassLevel());
            su.setChallengeLevel(socializeUser.getChallengeLevel());
            su.setScore(socializeUser.getScore());
            su.setCoin(socializeUser.getCoin());
            su.setSavingCoin(socializeUser.getSavingCoin());
            su.setStar(socializeUser.getStar());
            su.setBoosterInfo(socializeUser.getBoosterInfo());
            su.setSuccTimes(socializeUser.getSuccTimes());
            su.setFailTimes(socializeUser.getFailTimes());
            su.setTotalTimes(socializeUser.getTotalTimes());
            su.setOnlineTime(socializeUser.getOnlineTime());

            ConfigHolder.userService.updateUser(su, null);
        }
    }
}
