/*
 * Layer of actions whose listener set is chosen by an integer variant. addActions always adds the
 * base actions. For variant 0 it then adds a ResolveTask; for any other variant it adds the
 * boss-chain, combo-bomb and combo-pair listeners. Either addition happens only while the board is
 * not dirty. On exit, variant 1 adds slide and zoom listeners ahead of the base exit actions.
 */
package app.ui;

import app.core.LevelGraphBuilder;
import app.match.magic.ActionLayer;
import app.match3.LevelBoard;
import app.result.GameContainer;
import board.task.ResolveTask;
import board.task.SlideAction;
import game.match.rule.BossChainMagic;
import game.match.rule.ComboBombEffect;
import game.match.rule.ComboPairEffect;
import game.match.rule.ZoomAction;

public final class ActionScreen extends ActionLayer
{
	public final int actionVariant;

	public ActionScreen(int variant, GameContainer container)
	{
		// the variant is set before the base constructor runs
		super(container);
		// Until this assignment actionVariant reads 0, so an override run from inside the base
		// constructor would take the case 0 branch.
		actionVariant = variant;
	}

	@Override
	public void addActions()
	{
		LevelGraphBuilder g = graph;
		int variant = actionVariant;
		GameContainer ct = container;
		LevelBoard st = board;
		switch (variant) {
			default:
				super.addActions();
				// The base actions are added first in every case; the extra listeners depend on
				// the board not being dirty.
				if (!st.dirty) {
					g.addListener(new BossChainMagic(ct));
					g.addListener(new ComboBombEffect(ct));
					g.addListener(new ComboPairEffect(ct));
				}
				break;
			case 0:
				super.addActions();
				if (!st.dirty) {
					// Variant 0 gets a single ResolveTask in place of the three effect listeners.
					g.addListener(new ResolveTask(3, ct));
				}
				break;
		}
	}

	@Override
	public void addExitActions()
	{
		int variant = actionVariant;
		LevelGraphBuilder g = graph;
		switch (variant) {
			default:
				super.addExitActions();
				break;
			case 1:
				GameContainer ct = container;
				// The slide and zoom listeners are added before those that the base exit actions
				// add.
				g.addListener(new SlideAction(4, ct));
				g.addListener(new ZoomAction(1, ct));
				super.addExitActions();
				break;
		}
	}
}
