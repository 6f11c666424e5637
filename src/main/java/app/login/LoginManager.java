/*
 * Routes login and logout through one of two platform services, Facebook or Google Play Games,
 * chosen by the platform field. login and logout only post a message to this Handler, so the work
 * happens later in handleMessage on the handler's looper thread. A login runs a chain of handlers
 * over a map that carries the result, message and callback. A logout clears the stored user ids,
 * saves the game state and then asks the current platform to sign out. Activity results are
 * forwarded to the current platform.
 */
package app.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.service.LoginService;
import app.login.base.LoginService2;
import app.login.base.PlatformLoginHandler;

import app.login2.DoneHandler;
import app.login2.FacebookLoginService;
import app.login2.FindUserHandler;
import app.login2.FinishHandler;
import app.login2.LoginAction;
import app.login2.LoginHandler;
import app.login2.SyncUserAction;
import app.login2.VipAction;

import app.data.BuildRecord;

import app.game.PlayerDataStore;

import app.core.LevelGraphBuilder;

import java.util.HashMap;

public final class LoginManager extends Handler implements LoginService {

    // 构造
    public LoginManager (Activity activity) {
        // 构造处理者
        FacebookLoginService fs = new FacebookLoginService();
        // Each platform gets one service for the life of this manager; platforms is already
        // initialised here because field initialisers run before the constructor body.
        GpgsLoginService gs = new GpgsLoginService(activity);

        // 加入
        platforms.put(LorroLix.LoginPlatform.facebook, fs);
        platforms.put(LorroLix.LoginPlatform.gpgs, gs);
    }

    // 当前
    public final LoginService2 getCurrentHandler () {
        // Null until platform is set, or when platform has no entry; the cast is needed because
        // platforms is a raw map.
        return platform != null ? (LoginService2) platforms.get(platform) : null;
    }

    // 处理者
    public final HashMap platforms = new HashMap<LorroLix.LoginPlatform, LoginService2>();

    // 字段
    public LorroLix.LoginPlatform platform;


    // 登出回调
    public LorroLixCallback logoutCallback;
    // 登录回调
    public LorroLixCallback loginCallback;

    /**
     * Returns at once; the ids are cleared when the posted message is handled, not here.
     */
    public final void logout () {
        // 注意,登出时,不需要回调,直接由异步,同时,需要将三方平台的Id删除
        logoutCallback = null;
        // The operation code travels in the Bundle under OPER, and handleMessage switches on it.
        // LOGIN is sent by login().
        final Bundle bundle = new Bundle();
        bundle.putInt(OPER, LOGOUT);
        final Message msg = new Message();
        msg.setData(bundle);
        sendMessage(msg);
    }

    // 登录: signs in on the current platform, then runs the login chain, which reports to callback
    public final void login (LorroLixCallback callback) {
        // Kept on the manager, not in the message, so if login is called twice before the first
        // message is handled, both runs use the latest callback.
        loginCallback = callback;
        final Bundle bundle = new Bundle();
        bundle.putInt(OPER, LOGIN);
        final Message msg = new Message();
        msg.setData(bundle);
        sendMessage(msg);
    }

    public final boolean isLoggedIn () {
        // 检测 - 是否登录
        return PlayerDataStore.getInstance().loadGameState().isLoggedIn();
    }

    @Override
    public final boolean handleResult(int requestCode, int resultCode, Object executeData) {
        // 转发
        final PlatformLoginHandler handler = getCurrentHandler();
        // False when no platform is selected.
        return handler != null && handler.handleResult(requestCode,resultCode,executeData);
    }

    @Override
    public final void handleMessage(Message msg) {
        // 父对象
        super.handleMessage(msg);

        // 分发任务
        int oper = msg.getData().getInt(OPER);
        switch (oper) {
            case LOGIN:
                // 登录
                final HashMap<String,Object> data = new HashMap<String,Object>();
                // The map starts as a failure holding loginCallback and is the only input handed
                // to the chain.
                data.put(RESULT,false);
                data.put(MSG,"msg_login_failed");
                data.put(CALLBACK,loginCallback);
                // 依次执行登录流程
                final LevelGraphBuilder builder = new LevelGraphBuilder();
                builder.extra = new FinishHandler();
                // LoginHandler wraps the current platform service, which is null when no platform
                // is selected.
                builder.addListener(new LoginHandler(getCurrentHandler()));
                builder.addListener(new FindUserHandler());
                builder.addListener(new SyncUserAction());
                builder.addListener(new VipAction());
                builder.addListener(new LoginAction());
                builder.addListener(new DoneHandler());
                // The handlers run from the list in the order added, starting with the map above;
                // FinishHandler is set as extra, apart from that list.
                builder.runNextListener(data);
                break;
            case LOGOUT:
                BuildRecord gameState = PlayerDataStore.getInstance().loadGameState();
                // Only the two ids are cleared; the rest of the user record and game state is
                // written back unchanged.
                gameState.user.setId(null);
                gameState.user.setChannalUserId(null);
                PlayerDataStore.getInstance().saveGameState(gameState);
                // Local ids are cleared even when no platform is selected; only the sign-out is
                // skipped then.
                if (getCurrentHandler() != null) {
                    getCurrentHandler().signOut(logoutCallback);
                }
                break;
        }
    }

    // 消息键与操作码
    final static String OPER = "oper";
    final static String CALLBACK = "callback";
    final static String MSG = "msg";
    final static String RESULT = "result";
    final static int LOGIN = 1;
    final static int LOGOUT = 2;
}
