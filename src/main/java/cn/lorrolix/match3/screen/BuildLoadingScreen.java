/*
 * Shows a loading screen with a percentage label and one help image. It hands over to loadScreen
 * once PhaseResourceLoader.a().b() is true and at least DURATION milliseconds have passed.
 * initProperties resets the timer and the jumping flag, afterRender checks both conditions every
 * frame, and out switches screens and fades this one away.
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

public class BuildLoadingScreen extends VLoadingScreen {
    /**
     * Milliseconds, to match time, which adds dt * 1000 each frame; being static, it applies to
     * every instance.
     */
    public static long DURATION = 1000;
    String loadingString;
    a_2.ao ui = new a_2.ao();
    boolean jumping = false;
    float time = 0f;

    /**
     * Nineteen help image paths mapped to integers: sixteen map to 10 and the last three to 50.
     * The whole map goes to a.a when the help image is built.
     */
    Map<String,Integer> imageMap=new HashMap<>();
    public BuildLoadingScreen(VGame game) {
        super(game);
        imageMap.put("help/help1",10);
        imageMap.put("help/help2",10);
        imageMap.put("help/help3",10);
        imageMap.put("help/help4",10);
        imageMap.put("help/help5",10);
        imageMap.put("help/help6",10);
        imageMap.put("help/help7",10);
        imageMap.put("help/help8",10);
        imageMap.put("help/help9",10);
        imageMap.put("help/help10",10);
        imageMap.put("help/help11",10);
        imageMap.put("help/help12",10);
        imageMap.put("help/help13",10);
        imageMap.put("help/help14",10);
        imageMap.put("help/help15",10);
        imageMap.put("help/help16",10);
        imageMap.put("help/help17",50);
        imageMap.put("help/help18",50);
        imageMap.put("help/help19",50);
    }

    @Override
    protected void initProperties() {
        jumping = false;
        time = 0;
        loadingString = LorroLix.localization.a("strings/label_loading");
    }

    @Override
    protected void afterRender(float dt) {
        // At 60 frames per second dt is about 0.0167, which adds about 16.7 each frame, so the
        // 1000 ms minimum is reached after about 60 frames.
        time += dt * 1000;
        float progress = LorroLix.resourceLoader.b().getProgress();
        ui.f.a(progress);
        // The cast truncates, so a progress of 0.456 shows as 45%.
        ui.d.setText(loadingString + " ... " + (int) (progress * 100) + "%");
        if (PhaseResourceLoader.a().b()) {
            // jumping stays true after the first hand-over, so out runs once even though
            // afterRender keeps being called during the fade.
            if (!jumping && time >= DURATION) {
                if(loadScreen != null){
                    PhaseResourceLoader.a().b(loadScreen.getClass().getName());
                    jumping = true;
                    out();
                }
            }
        }
    }

    @Override
    protected void initScreenUIs() {
        super.bindUI("ui/screen/phase_loading_screen.xml");
        ui.a(stage.getRoot());
        ui.b.setVisible(false);
        ui.b.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.visible(true),
                Actions.alpha(1,0.2f)
        ));
        // The root starts fully transparent so that the stage action below fades it from 0 to 1
        // over 0.2 s.
        stage.getRoot().setColor(Color.CLEAR);
        stage.addAction(Actions.sequence(
            Actions.alpha(1,0.2f)
        ));

        Image helpImage= y.g(a.a(imageMap));
        ui.a.addActor(helpImage);
        y.a(helpImage);
    }
    public void out(){
        ui.b.addAction(Actions.alpha(0,0.2f));
        game.setScreen(loadScreen, false);
        game.unloadPrevResources();
        stage.addAction(Actions.sequence(
                Actions.alpha(0,0.2f),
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
