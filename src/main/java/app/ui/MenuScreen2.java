/*
 * Game container that picks its hint builder, central panel and input layer from an integer
 * variant. Variant 0 uses PrimaryViewBuilder, a MainPanel and ActionScreen(0); every other value
 * uses SecondaryViewBuilder, a SettingsPanel and ActionScreen(1). The base constructor already
 * calls these overrides, so the variant is stashed in a static field before super runs and read
 * through variant() until construction finishes.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.board.MainPanel;
import app.board.SettingsPanel;
import app.match3.GameContext;
import app.match3.LevelBoard;
import app.result.GameContainer;
import app.score.HintFinder;
import app.score.PrimaryViewBuilder;
import app.score.SecondaryViewBuilder;

public final class MenuScreen2 extends GameContainer
{
	public final int screenVariant;

	public Actor panel;

	/** The variant being built: the base constructor already calls the overrides below. */
	private static int pendingVariant;
	/**
	 * Set true only after screenVariant is assigned; before that, variant() falls back to
	 * pendingVariant.
	 */
	private boolean constructed;

	/**
	 * Runs inside the super(...) argument list, so it records the variant before the base
	 * constructor can call any override. The context is passed through unchanged.
	 */
	private static GameContext withVariant(GameContext gameContext, int variant) {
		pendingVariant = variant;
		return gameContext;
	}

	private int variant() {
		// pendingVariant is static and shared, so two MenuScreen2 constructions must not overlap,
		// for example on separate threads.
		return constructed ? screenVariant : pendingVariant;
	}

	public MenuScreen2(GameContext gameContext, int variant)
	{
		// the variant is set before the base constructor runs
		super(withVariant(gameContext, variant));
		screenVariant = variant;
		constructed = true;
	}

	@Override
	public void initHintHelper()
	{
		int variant = variant();
		LevelBoard board = this.gameState;
		switch (variant) {
			default:
				// Any value other than 0 takes this branch. The hint finder shares the board's
				// input handler.
				hintHelper = new HintFinder(board.inputHandler, new SecondaryViewBuilder(board));
				break;
			case 0:
				hintHelper = new HintFinder(board.inputHandler, new PrimaryViewBuilder(board));
				break;
		}
	}

	@Override
	public void initUI()
	{
		int variant = variant();
		switch (variant) {
			default:
				this.initContainer();
				this.initBackground();
				this.initConveyors();
				panel = new SettingsPanel(this);
				// The panel is centred in contentGroup: for a 720-wide group and a 400-wide panel,
				// x = 360 - 200 = 160.
				panel.setPosition(contentGroup.getWidth() / 2.0F - ((SettingsPanel) panel).getWidth() / 2.0F, contentGroup.getHeight() / 2.0F - ((SettingsPanel) panel).getHeight() / 2.0F);
				contentGroup.addActor((SettingsPanel) panel);
				this.initBoard();
				this.initGridCells();
				this.initFences();
				this.initDropPathLayer();
				this.initDrops();
				this.initPointSeeds();
				this.centerCamera();
				break;
			case 0:
				this.initContainer();
				this.initBackground();
				// In this branch the panel is added before initConveyors, whereas the default adds
				// it afterwards. Any actors that later calls add to contentGroup are drawn above
				// it.
				panel = new MainPanel(this);
				panel.setPosition(contentGroup.getWidth() / 2.0F - ((MainPanel) panel).getWidth() / 2.0F, contentGroup.getHeight() / 2.0F - ((MainPanel) panel).getHeight() / 2.0F);
				contentGroup.addActor((MainPanel) panel);
				this.initConveyors();
				this.initBoard();
				this.initGridCells();
				this.initFences();
				this.initDropPathLayer();
				this.initDrops();
				this.initPointSeeds();
				this.centerCamera();
				break;
		}
	}

	@Override
	public void initInputHandler()
	{
		int variant = variant();
		switch (variant) {
			default:
				// The input layer's variant mirrors the screen's: 0 maps to 0 and everything else
				// to 1, which also turns on the extra exit listeners.
				inputHandler = new ActionScreen(1, this);
				break;
			case 0:
				inputHandler = new ActionScreen(0, this);
				break;
		}
	}
}
