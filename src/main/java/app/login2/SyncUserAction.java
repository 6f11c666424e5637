/*
 * Chain step that reconciles the signed-in social user with the account on the server, and sets
 * "firstLogin" for LoginAction. With no server user, the social user is filled with the local
 * player's progress and created on the server. Otherwise the server user is corrected where
 * needed, saved as the session user, and sent back to the server if it changed. The server's vip
 * level is then copied into the subscription preferences. A missing social user fails the login.
 */
package app.login2;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import app.chain.ChainHandler;
import app.common.PreferencesHelper;
import app.core.LevelGraphBuilder;
import app.data.BuildRecord;
import app.game.PlayerDataStore;
import app.game.SubscriptionState;
import app.login.LoginManager;
import app.rest.ConfigHolder;

import java.util.Map;
import java.util.Objects;

public final class SyncUserAction extends ChainHandler {
    @Override
    public final void handle(Map<String, Object> params, LevelGraphBuilder listener) {
        SocializeUser socializeUser = (SocializeUser) params.get("socializeUser");
        SocializeUser serverUser = (SocializeUser) params.get("serverUser");
        Object tmpObj;
        BuildRecord session = PlayerDataStore.getInstance().loadGameState();
        SocializeUser localUser = session.user;

        Objects.toString(socializeUser);
        Objects.toString(serverUser);

        // This defaults to false so the key is always present, because LoginAction unboxes it
        // without a null check.
        params.put("firstLogin", false);
        if (socializeUser != null) {
            if (serverUser == null) {
                params.put("firstLogin", true);
                // Local progress is copied onto the new account field by field. A user field not
                // listed here is not carried over on a first login.
                socializeUser.setPassLevel(localUser.getPassLevel());
                socializeUser.setChallengeLevel(localUser.getChallengeLevel());
                socializeUser.setScore(localUser.getScore());
                socializeUser.setCoin(localUser.getCoin());
                socializeUser.setStar(localUser.getStar());
                socializeUser.setSavingCoin(localUser.getSavingCoin());
                socializeUser.setBoosterInfo(localUser.getBoosterInfo());
                socializeUser.setRemoveAd(localUser.getRemoveAd());
                socializeUser.setHeadPicFileName(localUser.getHeadPicFileName());
                socializeUser.setSuccTimes(localUser.getSuccTimes());
                socializeUser.setFailTimes(localUser.getFailTimes());
                socializeUser.setTotalTimes(localUser.getTotalTimes());
                socializeUser.setOnlineTime(localUser.getOnlineTime());
                socializeUser.setBeginnerPack(localUser.getBeginnerPack());
                ConfigHolder.userService.saveUser(socializeUser, new SaveUserCallback(socializeUser, session, listener, params));
            } else {
                boolean needUpdateServer = false;

                // a missing or non-default head picture needs a server update
                if ((serverUser.getHeadPicFileName() != null && serverUser.getHeadPicFileName().startsWith("head"))) {
                    //do nothing
                } else {
                    needUpdateServer = true;
                }
                //update pass level
                boolean passLevelOk = (serverUser.getPassLevel() == null && localUser.getPassLevel() == null) || (serverUser.getPassLevel() != null && localUser.getPassLevel() != null && serverUser.getPassLevel().equals(localUser.getPassLevel()));
                // Pass levels match when both are null or both are equal. Otherwise the next
                // condition reduces to "local level greater than server level". For example,
                // server 12 and local 15 give 15, while server 15 and local 12 keep 15. A null
                // server level takes the local level, and a null local level keeps the server's.
                if (!passLevelOk) {
                    needUpdateServer = true;
                    tmpObj = serverUser.getPassLevel();
                    if (tmpObj == null || (localUser.getPassLevel() != null && ((Integer)tmpObj).intValue() <= localUser.getPassLevel().intValue() && localUser.getPassLevel().intValue() > ((Integer)tmpObj).intValue())) {
                        tmpObj = localUser.getPassLevel();
                    }
                    serverUser.setPassLevel((Integer)tmpObj);
                }

                // Both branches save the session with the server user before going on. Only the
                // update branch waits for UpdateUserCallback, and that callback continues the
                // chain whatever the result.
                if (needUpdateServer) {
                    session.user = serverUser;
                    PlayerDataStore.getInstance().saveGameState(session);
                    ConfigHolder.userService.updateUser(serverUser, new UpdateUserCallback(listener, params));
                } else {
                    session.user = serverUser;
                    PlayerDataStore.getInstance().saveGameState(session);
                    listener.runNextListener(params);
                }

                SubscriptionState subscription = SubscriptionState.getInstance();
                // This runs after the chain was handed on in the same call. A null vip level is
                // stored as 0.
                int vipLevel = serverUser.getVip() != null ? serverUser.getVip() : 0;
                PreferencesHelper.putInt(subscription.preferences, "vip", vipLevel, true);
            }
        } else {
            // The failure path puts the same result and message into params as the callbacks do,
            // logs out and notifies the listeners.
            params.put("result", false);
            params.put("msg", "vstring/msg_login_failed");
            ((LoginManager) LorroLix.loginService).logout();
            listener.dispatchToListeners(params);
        }
    }
}
