/*
 * Receives text typed for a redeem code and writes a cleaned version into the dialog's label.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public final class RedeemCodeInputListener implements Input.TextInputListener {
	public final RedeemCodeDialog owner;

	public RedeemCodeInputListener(RedeemCodeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void input(final String text) {
		// postRunnable applies the label change on the app's rendering thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				String cleaned = text;
				if (cleaned == null || cleaned.length() == 0) {
					cleaned = "";

				} else {
					// Keeps letters and digits only, at most 15 of them; for example, "ab-12 cd"
					// becomes "ab12cd". Null or empty input clears the label.
					cleaned = cleaned.replaceAll("[^a-zA-Z0-9]", "");

					if (cleaned.length() > 15) {
						cleaned = cleaned.substring(0, 15);
					}
				}
				owner.ui.label.setText(cleaned);
			}
		});
	}

	/**
	 * Cancelling leaves the label as it was.
	 */
	@Override
	public void canceled() {
	}
}
