package com.neongame.petfriends;

import app.parts.DesktopTextPixmapFactory;

import cn.lorrolix.frame.VGameListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.lorrolix.common.LorroLix;

import java.awt.EventQueue;

import javax.swing.JOptionPane;

/**
 * Desktop start: a 9:16 window, the shape of a phone held upright. It must run with assets/ as
 * its working directory, where the game's internal files are found (the loaders list
 * directories). The Android-only services (login, billing, analytics, platform, share) stay
 * null, as the game's null checks expect.
 */
public class DesktopLauncher implements VGameListener {

	/** Window size in pixels: 450 x 800 gives the default stage of 720 x 1280. */
	public static final int WIDTH = 450;
	public static final int HEIGHT = 800;

	/**
	 * A desktop window has no notch: nothing is cut out of it.
	 */
	@Override
	public Rectangle getSafeAreaInsets() {
		return new Rectangle(0, 0, 0, 0);
	}

	/**
	 * VGame asks for the notch frame with an empty path when the window is narrower than 9:16;
	 * there is no frame image, so no overlay is drawn.
	 */
	@Override
	public Pixmap getIphoneXPixmap(String path) {
		return null;
	}

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Pet Friends");
		config.setWindowedMode(WIDTH, HEIGHT);
		config.setResizable(false);
		config.useVsync(true);
		config.setForegroundFPS(60);
		LorroLix.platform = LorroLix.Platform.desktop;
		LorroLix.freeListener = new DesktopTextPixmapFactory();
		new Lwjgl3Application(new PetFriendsGame(new DesktopLauncher()), config) {
			/**
			 * The backend's text input only answers "cancelled"; here a small prompt asks for the
			 * text (a name, a redeem code, the delete confirmation) and hands it to the listener.
			 */
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public void getTextInput(TextInputListener listener, String title, String text, String hint,
							OnscreenKeyboardType type) {
						EventQueue.invokeLater(() -> {
							JOptionPane prompt = new JOptionPane(title, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
							prompt.setWantsInput(true);
							prompt.setInitialSelectionValue(text);
							// Only hidden afterwards, not disposed: the game window's X
							// connection dies of a request on a destroyed window.
							prompt.createDialog(title).setVisible(true);
							Object typed = prompt.getInputValue();
							if (typed == JOptionPane.UNINITIALIZED_VALUE) {
								Gdx.app.postRunnable(listener::canceled);
							} else {
								Gdx.app.postRunnable(() -> listener.input((String) typed));
							}
						});
					}
				};
			}
		};
	}
}
