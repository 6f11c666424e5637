/*
 * Shows the phase loader's progress for this screen while the files under "values/" and
 * "freefonts.xml" are queued through resourceLoader.m. Once PhaseResourceLoader.a().b() reports
 * true, it moves to MenuScreen.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.a_2;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

/**
 * 加载本地化资源的屏幕
 */
public class LoadingLocaleScreen extends VScreen {

	a_2.ae ui = new a_2.ae();
	boolean jumping;

	public LoadingLocaleScreen(VGame game) {
		super(game);
	}

	@Override
	protected void loadResources() {
		PhaseResourceLoader.a().c(getClass().getName());
	}

	@Override
	protected void afterRender(float delta) {
		ui.b.a(LorroLix.resourceLoader.b().getProgress());

		
		if (PhaseResourceLoader.a().b() && !jumping) {
			// afterRender keeps running until the screen changes, so this flag makes goScreen fire
			// only once.
			jumping = true;
			game.goScreen(MenuScreen.class);
		}
	}

	@Override
	protected void initProperties() {
		jumping = false;
		LorroLix.resourceLoader.m("values/");
		LorroLix.resourceLoader.m("freefonts.xml");
	}

	@Override
	protected void initScreenUIs() {
		super.bindUI("ui/screen/loading_locale_screen.xml");
		ui.a(stage.getRoot());

		ui.c.a("idle1", false);
		ui.c.a(0, "idle2", true, 0f);
	}
}
