package app.parts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The desktop's text renderer for the runtime fonts: draws with the JDK's fonts (AWT). The paint's
 * TrueType file is read from the internal files when it exists, else the logical "SansSerif" face
 * is used.
 */
public final class DesktopTextPixmapFactory implements PrimaryPart {

	/** Faces read from TrueType files, by the font name as given. */
	public final HashMap<String, Font> fontCache = new HashMap<String, Font>();

	private final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

	@Override
	public Pixmap createPixmap(String text, SecondaryPart paint) {
		Font font = font(paint);
		FontMetrics metrics = measure.getFontMetrics(font);
		int width = metrics.stringWidth(text);
		int height = metrics.getAscent() + metrics.getDescent();
		// Text without width gets a fontSize square, as on Android.
		if (width == 0) {
			width = paint.fontSize;
			height = width;
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(font);
		g.setColor(new java.awt.Color(paint.color.r, paint.color.g, paint.color.b, paint.color.a));
		g.drawString(text, 0, metrics.getAscent());
		g.dispose();

		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		ByteBuffer pixels = pixmap.getPixels();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				pixels.put((byte) (argb >> 16));
				pixels.put((byte) (argb >> 8));
				pixels.put((byte) argb);
				pixels.put((byte) (argb >>> 24));
			}
		}
		pixels.rewind();
		return pixmap;
	}

	private Font font(SecondaryPart paint) {
		int style = paint.bold ? Font.BOLD : Font.PLAIN;
		Font face = null;
		if (!paint.fontName.equals("")) {
			face = fontCache.get(paint.fontName);
			if (face == null) {
				FileHandle file = Gdx.files.internal(paint.fontName + (!paint.fontName.endsWith(".ttf") ? ".ttf" : ""));
				if (file.exists()) {
					try (InputStream in = file.read()) {
						face = Font.createFont(Font.TRUETYPE_FONT, in);
						fontCache.put(paint.fontName, face);
					} catch (Exception e) {
						Gdx.app.error("DesktopTextPixmapFactory", "font " + file, e);
					}
				}
			}
		}
		if (face == null) {
			return new Font(Font.SANS_SERIF, style, paint.fontSize);
		}
		return face.deriveFont(style, paint.fontSize);
	}
}
