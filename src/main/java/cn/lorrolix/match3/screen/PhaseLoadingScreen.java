/*
 * Shows loading progress and a help image while resources load, then switches to loadScreen. Each
 * frame, afterRender adds the elapsed milliseconds to time and writes the percentage to ui.d. It
 * calls out() once PhaseResourceLoader reports done, at least DURATION ms have passed and
 * loadScreen is set. The jumping flag limits out() to a single call, and initProperties resets
 * both it and time. Input is disabled for the whole screen.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.a_2;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VLoadingScreen;
import cn.lorrolix.match3.core.c.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;
import com.lorrolix.common.utils.y;

import java.util.HashMap;
import java.util.Map;

public class PhaseLoadingScreen extends VLoadingScreen {
    String loadingString;
    a_2.ao ui= new a_2.ao();
    boolean jumping=false;
    float time=0;
    /**
     * Weights are 10 for help1 to help16 and 5 for help17 to help19. initScreenUIs passes the
     * whole map to a.a.
     */
    Map<String, Integer> imageMap=new HashMap<>();
    /**
     * Minimum time on screen, in milliseconds. It is static and not final, so a change affects
     * every instance.
     */
    public static long DURATION= 1000;

    public PhaseLoadingScreen(VGame game){
        super(game);
        imageMap.put("help/help1", 10);
        imageMap.put("help/help2", 10);
        imageMap.put("help/help3", 10);
        imageMap.put("help/help4", 10);
        imageMap.put("help/help5", 10);
        imageMap.put("help/help6", 10);
        imageMap.put("help/help7", 10);
        imageMap.put("help/help8", 10);
        imageMap.put("help/help9", 10);
        imageMap.put("help/help10", 10);
        imageMap.put("help/help11", 10);
        imageMap.put("help/help12", 10);
        imageMap.put("help/help13", 10);
        imageMap.put("help/help14", 10);
        imageMap.put("help/help15", 10);
        imageMap.put("help/help16", 10);
        imageMap.put("help/help17", 5);
        imageMap.put("help/help18", 5);
        imageMap.put("help/help19", 5);
    }

    @Override
    protected void initProperties() {
        jumping = false;
        time = 0;
        loadingString = LorroLix.localization.a("strings/label_loading");
    }

    @Override
    protected void afterRender(float delta) {
        // delta is in seconds. At 60 frames per second each frame adds about 16.7, so DURATION
        // 1000 is reached after about 60 frames.
        time+=delta*1000;

        float v = LorroLix.resourceLoader.b().getProgress();

        ui.f.a(v);
        // The int cast truncates, so a progress of 0.996 shows 99% rather than 100%.
        ui.d.setText(loadingString+" ... "+(int)(v*100)+"%");
        if (PhaseResourceLoader.a().b() && !jumping && time>=DURATION && loadScreen!=null) {
            PhaseResourceLoader.a().b(loadScreen.getClass().getName());

            jumping = true;

            out();
        }
    }

    @Override
    protected void initScreenUIs() {
        super.bindUI("ui/screen/phase_loading_screen.xml");
        ui.a(stage.getRoot());
        ui.b.setVisible(false);
        // Alpha is set to 0 before visible(true), so ui.b appears fully transparent and then fades
        // in over 0.2 seconds.
        ui.b.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.visible(true),
                Actions.alpha(1f,0.2f)
        ));

        stage.getRoot().setColor(Color.CLEAR);
        stage.addAction(Actions.sequence(Actions.alpha(1f,0.2f)));

        // pick a weighted random help image
        Image image= y.g(a.a(imageMap));
        ui.a.addActor(image);
        y.a(image);
    }

    public void out(){
        ui.b.addAction(Actions.alpha(0,0.2f));
        // Previous resources are unloaded right after the switch, but hidePrevScreen waits until
        // this stage's 0.2 second fade has finished.
        game.setScreen(loadScreen, false);
        game.unloadPrevResources();
        stage.addAction(Actions.sequence(Actions.alpha(0,0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                game.hidePrevScreen();
            }
        })));
    }

    @Override
    protected void setInputProcessor() {
        Gdx.input.setInputProcessor(null);
    }

}
