/*
 * Goes back to LevelScreen, passing the owning LevelDialog's current level number in a new data
 * map under the key "positionLevel".
 */
package app.dialog;

import cn.lorrolix.screens.LevelScreen;

import java.util.HashMap;

public final class ReturnToLevelRunnable implements Runnable {
    public final LevelDialog owner;

    public ReturnToLevelRunnable(LevelDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HashMap<String, Object> passedData = new HashMap<String, Object>();
        passedData.put("positionLevel", owner.context.levelState.getLevelNumber());
        owner.context.vGame.goScreen(LevelScreen.class, passedData);
    }
}
