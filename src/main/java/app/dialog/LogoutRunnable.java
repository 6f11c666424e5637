/*
 * Logs out through the login service and then returns to MenuScreen; with no login service set it
 * does nothing, not even navigate.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MenuScreen;

import com.lorrolix.common.LorroLix;

import app.login.LoginManager;

public final class LogoutRunnable implements Runnable {
    @Override
    public final void run() {
        if (null != LorroLix.loginService) {
            ((LoginManager) LorroLix.loginService).logout();
            GameHolder.get().goScreen(MenuScreen.class);
        }
    }
}
