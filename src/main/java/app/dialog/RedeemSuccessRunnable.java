/*
 * Reports a successful redeem half a second after running. It releases the dialog's items, submits
 * user stats, shows group second and hides button fourth. It then puts the localized success
 * message with the coin count into label first.
 */
package app.dialog;

import app.core.DialogViews;
import app.game.UserSync;
import app.ui.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

public final class RedeemSuccessRunnable implements Runnable {
	public final RedeemCodeDialog owner;
	public final int coins;

	public RedeemSuccessRunnable(RedeemCodeDialog owner, int coins) {
		this.owner = owner;
		this.coins = coins;
	}

	@Override
	public void run() {
		SequenceAction action = Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				owner.releaseItems();
				UserSync.submitUserStats();
				DialogViews ui = owner.ui;
				((Group) ui.second).setVisible(true);
				((LabelButton) ui.fourth).setVisible(false);

				String text = LorroLix.localization.format("vstring/msg_redeem_success", "" + coins);
				((Label) ui.first).setText(text);
			}
		}));
		// Queued on the owner dialog, so the delayed step advances only while that dialog acts.
		owner.addAction(action);
	}
}
