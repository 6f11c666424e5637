package com.neongame.petfriends;

import app.parts.DesktopTextPixmapFactory;

import cn.lorrolix.frame.VGameListener;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.lorrolix.common.LorroLix;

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
		new Lwjgl3Application(new PetFriendsGame(new DesktopLauncher()), config);
	}
}
