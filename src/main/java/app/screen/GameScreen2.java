/*
 * Game screen that plugs the board controller, hint finder, HUD and start-up action layer into the
 * base screen's setup hooks.
 */
package app.screen;

import app.board.BoardController;
import app.board.Hud;
import app.board.TileLayer;

import app.match3.GameContext;

import app.score.HintContext;
import app.score.HintFinder;

import screens.BaseScreen;

/**
 * 游戏屏幕. 游戏玩法入口.
 *
 */
public final class GameScreen2 extends BaseScreen {
	/**
	 * @param context 游戏参数
	 */
	public GameScreen2(GameContext context) {
		super(context);
	}
	
	@Override
	public final void createStage() {
		this.hintFinder = new HintFinder(board.inputHandler, new HintContext(this.board, 1));
	}

	@Override
	public final TileLayer createController() {
		return new BoardController(this); 
	}
	
	@Override
	public final void initUI() {
		createBaseUi();
		createBaseWidgets();

		createResetBar();
		
		//游戏窗口hud
		hud = new Hud(this);
		// Centers the hud in root: a 720x1280 root with a 600x400 hud gives (60, 440).
		hud.setPosition(this.root.getWidth() / 2 - hud.getWidth() / 2, this.root.getHeight() / 2 - hud.getHeight() / 2);
		root.addActor(hud);
		// This must come after the hud is built, otherwise hud is still null and the line throws.
		board.targetMap = hud.targetMap;
		
		createContent();
		createBuffGroup();
		createBottomBar();
		createIce();
		createOverlay();
		createEffectLayer();
		createGuideLayer();
		
		finishUi();
	}

	@Override
	public final void createRenderer() {
		// ScreenStartHandler casts its container to GameScreen2, so it works only with this
		// screen.
		actionLayer = new ScreenStartHandler(this);
	}
	
	public Hud hud;
}
