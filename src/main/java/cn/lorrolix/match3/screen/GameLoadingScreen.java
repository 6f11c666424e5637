/*
 * Works like BuildLoadingScreen, but also takes a LevelDataDefinition from the context map and
 * shows the level's pass-condition icon and localized type label. The hand-over to loadScreen
 * waits until PhaseResourceLoader.a().b() is true and DURATION milliseconds have passed. out runs
 * at most once after each initProperties reset.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.a_2;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VLoadingScreen;
import cn.lorrolix.gdx.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.g;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;
import com.lorrolix.common.utils.y;

import java.util.Map;

public class GameLoadingScreen extends VLoadingScreen {
    public static long DURATION = 1000;
    public static final String key_levelData = "levelData";
    private LevelDataDefinition levelData;

    String loadingString;
    a_2.y ui = new a_2.y();
    boolean jumping = false;
    float time = 0f;

    public GameLoadingScreen(VGame game) {
        super(game);
    }

    @Override
    public void setContextMap(Map<String, Object> contextMap) {
        // A null map is ignored, and a map without levelData leaves any earlier levelData in
        // place.
        if (contextMap == null) return;
        if (contextMap.containsKey(key_levelData)) {
            levelData = VUtil.getObjectValue(contextMap, key_levelData, null, LevelDataDefinition.class);
        }
    }

    @Override
    protected void initProperties() {
        jumping = false;
        time = 0;
        loadingString = LorroLix.localization.a("strings/label_loading");
    }

    @Override
    protected void afterRender(float dt) {
        // time is kept in milliseconds so it can be compared with DURATION.
        time += dt * 1000;
        float progress = LorroLix.resourceLoader.b().getProgress();

        ui.e.a(progress);
        ui.d.setText(loadingString + " ... " + (int) (progress * 100) + "%");
        if (PhaseResourceLoader.a().b()) {
            if (!jumping && time >= DURATION) {
                // With no loadScreen nothing happens, and the check repeats on the next frame.
                if (loadScreen != null) {
                    PhaseResourceLoader.a().b(loadScreen.getClass().getName());
                    jumping = true;
                    out();
                }
            }
        }
    }

    @Override
    protected void initScreenUIs() {
        super.bindUI("ui/screen/game_loading_screen.xml");
        ui.a(stage.getRoot());
        ui.b.setVisible(false);
        // The element is hidden, set to alpha 0, then shown and faded in over 0.2 s, so it never
        // appears at full opacity first.
        ui.b.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.visible(true),
                Actions.alpha(1, 0.2f)
        ));
        stage.getRoot().setColor(Color.CLEAR);
        stage.addAction(Actions.sequence(
                Actions.alpha(1, 0.2f)
        ));

        // Without level data, the icon and label keep what the layout gave them.
        if(levelData != null){
            ui.c.setDrawable(y.d(g.b(levelData.getPassCondition().getPassConditionType())));
            // The key is game_type_ followed by the type field of the pass condition type, and it
            // is looked up in localization.
            String gameTypeKey = "game_type_"+levelData.getPassCondition().getPassConditionType().type;
            String label = LorroLix.localization.a(gameTypeKey);
            ui.a.setText(label);
        }
    }

    public void out() {
        ui.b.addAction(Actions.alpha(0, 0.2f));
        // The new screen is set before resources are unloaded, and hidePrevScreen waits until the
        // 0.2 s fade ends, through Actions.run.
        game.setScreen(loadScreen, false);
        game.unloadPrevResources();
        stage.addAction(Actions.sequence(
                Actions.alpha(0, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.hidePrevScreen();
                    }
                })
        ));
    }

    @Override
    protected void setInputProcessor() {
        Gdx.input.setInputProcessor(null);
    }

}
