/*
 * Dialog listing other games as tappable groups built from a layout XML. Each tap reads a store
 * URL from GameConfig and opens it only when the URL is non-blank. A small "new" image is shown
 * until the stored newGame_DominoWings flag is cleared, which happens when the trw group's link
 * opens. initUI fills the panel fields by actor name and bindListeners reads them, so the
 * listeners depend on initUI having run first.
 */
package app.dialog;

import app.common.GameConfig;
import app.common.GroupCopier;
import app.common.StringUtils;
import app.core.MoreGamesViews;
import app.game.PlayerDataStore;
import app.game.StoreLauncher;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class MoreGamesDialog extends BaseDialog {
	
	public final MoreGamesViews panel = new MoreGamesViews();
	
	@Override
	public final void bindUI() {
		// Copies the actor tree described by the XML into this dialog, which is where the names
		// looked up in initUI come from.
		GroupCopier.copyStateFromName(this, "ui/dialog/more_games_dialog.xml");
	}

	@Override
	public final void initUI() {
		// findActor returns null for a name missing from the XML, which would leave that panel
		// field null.
		this.panel.contextProvider = (Group) this.findActor("blw");
		this.panel.dataProvider = (Group) this.findActor("bsf");
		this.panel.cacheProvider = (Group) this.findActor("bw");
		this.panel.dataSource = (Group) this.findActor("dw");
		this.panel.executorProvider = (Group) this.findActor("lw");
		this.panel.eventProvider = (Group) this.findActor("pw");
		this.panel.levelsProvider = (Group) this.findActor("trw");
		this.panel.stateProvider = (Group) this.findActor("tw");
		this.panel.engineProvider = (Image) this.findActor("new");
		// Applies the stored flag once as the dialog is built, so the image matches the saved
		// state when it opens.
		this.updateDominoWingsVisibility();
	}

	@Override
	public final void bindListeners() {
		this.addClickAction(closeButton, new Runnable() {

			@Override
			public void run() {
				// Closes the dialog, passing closeCallback on to hide.
				MoreGamesDialog.this.hide(MoreGamesDialog.this.closeCallback);
			}
		});
		this.addClickAction((Group) this.panel.contextProvider, new Runnable() {

			@Override
			public void run() {
				String url = GameConfig.getInstance().getProperty("url_blastwings");
				// A missing or blank property makes the tap do nothing; the same check guards each
				// game link below.
				if (StringUtils.isNotBlank(url)) {
					StoreLauncher.openStoreLink(url);
				}
			}
		});
		this.addClickAction((Group) this.panel.eventProvider, new Runnable() {

			@Override
			public void run() {
				String url = GameConfig.getInstance().getProperty("url_puzzlewings");
				if (StringUtils.isNotBlank(url)) {
					StoreLauncher.openStoreLink(url);
				}
			}
		});
		this.addClickAction((Group) this.panel.cacheProvider, new Runnable() {

			@Override
			public void run() {
				String url = GameConfig.getInstance().getProperty("url_bubblewings");
				if (StringUtils.isNotBlank(url)) {
					StoreLauncher.openStoreLink(url);
				}
			}
		});
		this.addClickAction((Group) this.panel.dataProvider, new Runnable() {

			@Override
			public void run() {
				String url = GameConfig.getInstance().getProperty("url_bubbleshootfruit");
				if (StringUtils.isNotBlank(url)) {
					StoreLauncher.openStoreLink(url);
				}
			}
		});
		this.addClickAction((Group) this.panel.stateProvider, new Runnable() {
			@Override
			public void run() {
				String url = GameConfig.getInstance().getProperty("url_tilewings");
				if (StringUtils.isNotBlank(url)) {
					StoreLauncher.openStoreLink(url);
				}
			}
		});
		this.addClickAction((Group) this.panel.executorProvider, new Runnable() {

			@Override
			public void run() {
				String url = GameConfig.getInstance().getProperty("url_linkwings");
				if (StringUtils.isNotBlank(url)) {
					StoreLauncher.openStoreLink(url);
				}
			}
		});
		this.addClickAction((Group) this.panel.dataSource, new Runnable() {

			@Override
			public void run() {
				String url = GameConfig.getInstance().getProperty("url_dominowings");
				if (StringUtils.isNotBlank(url)) {
					StoreLauncher.openStoreLink(url);
				}
			}
		});
		this.addClickAction((Group) this.panel.levelsProvider, new Runnable() {
			@Override
			public void run() {
				MoreGamesDialog dialog = MoreGamesDialog.this;
				String url = GameConfig.getInstance().getProperty("url_triplewings");
				if (StringUtils.isNotBlank(url)) {
					StoreLauncher.openStoreLink(url);
					// The flag is cleared and the image hidden only when the link was non-blank,
					// and the hide takes effect at once without reopening the dialog.
					PlayerDataStore.getInstance().putBoolean("newGame_DominoWings", false);
					dialog.updateDominoWingsVisibility();
				}
			}
		});
	}

	public final void updateDominoWingsVisibility() {
		// Defaults to true, so the image shows until the flag is first written as false.
		boolean showNewGame = PlayerDataStore.getInstance().getBoolean("newGame_DominoWings", true);
		((Image) this.panel.engineProvider).setVisible(showNewGame);
	}
}
