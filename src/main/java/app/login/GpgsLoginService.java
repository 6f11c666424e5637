/*
 * Signs a player in with Google Play Games and hands the outcome to a LorroLix callback. signIn
 * stores the callback and starts the sign-in activity. The activity result must then reach
 * handleResult, which reads the Google sign-in result and, on success, asks the players client for
 * the current player before turning it into a SocializeUser. Every path reports through the stored
 * callback, when one is set, with a CallbackData that starts as a failure. signOut acts only when
 * an account is remembered and reports through SignOutListener.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import app.common.AppLog;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.login.base.LoginService2;

import app.login2.LoginCallback;

import java.util.Objects;

public final class GpgsLoginService implements LoginService2 {
    // 客户端
    public final GoogleSignInClient client;

    // 回调
    public LorroLixCallback callback;
    public final Activity activity;

    // 构造
    public GpgsLoginService(Activity activity) {
        this.activity = activity;
        this.client = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    @Override
    public final void signIn(LoginCallback callback) {
        // 开始登录
        this.callback = callback;
        final Intent intent = client.getSignInIntent();
        // The outcome comes back through the activity's onActivityResult, and handleResult only
        // reacts when it is given this same request code.
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Returns true for RC_SIGN_IN whether or not sign-in worked, and false for any other code
     * without touching anything. On success it returns before the player lookup finishes, so the
     * callback fires later.
     */
    @Override
    public final boolean handleResult(int requestCode, int resultCode, Object executeData) {
        Objects.toString(executeData);
        if (requestCode == RC_SIGN_IN) {
            // Starts as a failure with the failed message; only a successful player lookup
            // overwrites it, so every other path reports this default.
            final LorroLixCallback.CallbackData callbackData = new LorroLixCallback.CallbackData();
            callbackData.result = false;
            callbackData.msg = "vstring/msg_login_failed";
            // executeData must be the Intent from the activity result; any other type fails this
            // cast with ClassCastException.
            final Intent data = (Intent) executeData;
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A sign-in left without a result (cancelled) has no result at all.
            if (result == null) {
                if (callback != null) callback.callback(callbackData);
                return true;
            }
            Objects.toString(result);
            Objects.toString(result.getSignInAccount());
            result.isSuccess();
            Objects.toString(result.getStatus());
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();

                PlayersClient client = Games.getPlayersClient(activity, account);
                Task<Player> task = client.getCurrentPlayer();
                // Runs after handleResult has already returned; the final callbackData is captured
                // here and filled in on success.
                task.addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(Task<Player> task) {
                        if (task.isSuccessful()) {
                            Player player = task.getResult();
                            AppLog.warn("GpgsSocializeLoginService.handleResult.onComplete() -" + player.getPlayerId() + "," + player.getDisplayName() + "," + String.valueOf(player.getIconImageUri()));
                            SocializeUser user = parseGpgsUser(player);
                            // 登录成功
                            callbackData.result = true;
                            callbackData.msg = "vstring/msg_login_succeed";
                            callbackData.data = user;
                            // callback is null if signIn was never called.
                            if (callback != null) callback.callback(callbackData);
                        } else {
                            AppLog.warn("GpgsSocializeLoginService.handleResult.onComplete() -task is  failure," + task.getException());
                            if (callback != null) callback.callback(callbackData);
                        }
                    }
                });
            } else {
                result.getStatus().getStatusMessage();
                if (callback != null) callback.callback(callbackData);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a player to a SocializeUser: the player id becomes the channel user id, the display
     * name fills both username and display name, gender is always 0 and the channel code is fixed.
     */
    private SocializeUser parseGpgsUser(Player player) {
        AppLog.warn("GpgsSocializeLoginService.parseGpgsUser() - player=" + player);
        SocializeUser user = new SocializeUser();
        user.setChannalCode("3");
        // 加入
        String openId = player.getPlayerId();
        String nickname = player.getDisplayName();
        user.setChannalUserId(openId);
        user.setUsername(nickname);
        user.setDisplayName(nickname);
        user.setGender(0);

        AppLog.warn("GpgsSocializeLoginService.parseGpgsUser() -" + player.getPlayerId() + "," + player.getDisplayName() + "," + String.valueOf(player.getIconImageUri()));
        // 所有,转换成某一个平台的用户对象
        return user;
    }

    /**
     * Does nothing, and never calls callback, when no Google account is remembered for the
     * activity. Otherwise the listener is bound to the activity, so Play services drops it if the
     * activity stops before sign-out completes.
     */
    @Override
    public final void signOut(LorroLixCallback callback) {
        Objects.toString(callback);
        final GoogleSignInAccount lastSigned = GoogleSignIn.getLastSignedInAccount(activity);
        if (lastSigned != null) {
            Task<Void> task = client.signOut();
            task.addOnCompleteListener(activity,new SignOutListener(callback));
        }
    }

    // 登录请求码
    static final int RC_SIGN_IN = 9001;

    /**
     * Reports result true whether the sign-out task succeeded or failed; the outcome only reaches
     * the log. A null callback is skipped.
     */
    public final static class SignOutListener implements OnCompleteListener<Void> {
        // 构造
        public SignOutListener(LorroLixCallback callback) {
            this.callback = callback;
        }

        // 回调
        public final LorroLixCallback callback;

        @Override
        public void onComplete(Task<Void> task) {
            AppLog.info("signOut(): " + (task.isSuccessful() ? "success" : "failed"));
            if (callback != null) {
                LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
                data.result = true;
                callback.callback(data);
            }
        }
    }
}
