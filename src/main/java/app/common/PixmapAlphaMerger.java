/*
 * Builds a new RGBA8888 pixmap the size of A and reads B at the same coordinates.
 */
package app.common;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * 以B图像的最高字节（红色通道）作为A图像的Alpha通道，得到新的第3张图像
 */
public final class PixmapAlphaMerger {

	public static Pixmap mergeAlpha(Pixmap a, Pixmap b) {
		Pixmap newPixmap = new Pixmap(a.getWidth(), a.getHeight(), Pixmap.Format.RGBA8888);
		for (int i = 0; i < a.getWidth(); i++) {
			for (int j = 0; j < a.getHeight(); j++) {
				int aColor = a.getPixel(i, j);
				int bColor = b.getPixel(i, j);
				int alpha = ((bColor & 0xff000000) >>> 24);
				// getPixel returns RGBA8888 ints with red in the top byte and alpha in the bottom
				// one, so A 0x11223344 with B 0x80FFFFFF gives 0x11223380.
				int newColor = (aColor & 0xffffff00) | alpha;
				newPixmap.drawPixel(i, j, newColor);
			}
		}
		return newPixmap;
	}
}
