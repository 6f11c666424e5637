/*
 * Switches the game to MenuScreen when run, used here as a hide callback.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MenuScreen;

public final class GoToMenuRunnable implements Runnable {
    @Override
    public final void run() {
        GameHolder.get().goScreen(MenuScreen.class);
    }
}
