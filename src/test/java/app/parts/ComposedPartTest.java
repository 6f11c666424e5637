/*
 * Renders a runtime font at size 20 and checks that glyphs missing from it are made on demand.
 * After setText, each glyph is packed into the pixmap packer, drawn with visible pixels and given
 * a positive advance. GL calls go to a proxy, so nothing reaches a GPU, and the glyph pixels stay
 * in the packer's pixmaps where the test reads them.
 */
package app.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.math.Rectangle;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A runtime font rendered by the desktop glyph renderer, under the headless backend with a GL
 * stand-in that answers 0.
 */
public class ComposedPartTest {

	@BeforeClass
	public static void startGdx() {
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		// The proxy answers by return type (0, false, 0f or null), so texture creation and uploads
		// do nothing and no GL context is needed.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
				});
	}

	@Test
	public void drawsAStringNoGlyphWasMadeFor() {
		SecondaryPart paint = new SecondaryPart();
		paint.fontSize = 20;
		ComposedPart font = new ComposedPart(new DesktopTextPixmapFactory(), paint);
		PixmapPacker packer = ((ComposedPart.GlyphData) font.getData()).packer;
		// Only the space glyph exists at first.
		assertEquals(1, packer.getPages().first().getRects().size);

		BitmapFontCache cache = font.newFontCache();
		// Three characters, one of them outside Latin-1, none of which has a glyph yet.
		cache.setText("HéΩ", 0, 0);

		// One quad (4 vertices of 5 floats) per character, each glyph now packed and drawn.
		assertEquals(3 * 20, cache.getVertexCount(0));
		// The count 4 is the space glyph plus the three new ones.
		assertEquals(4, packer.getPages().first().getRects().size);
		for (char ch : "HéΩ".toCharArray()) {
			// Packer rectangles are named by the decimal character code; 'H' is "72".
			assertTrue("glyph " + ch + " has ink", hasInk(packer, String.valueOf((int) ch)));
		}
		assertTrue(font.getData().getGlyph('H').xadvance > 0);
	}

	/**
	 * Scans a glyph's rectangle for any pixel with ink and returns false when none has any.
	 */
	private static boolean hasInk(PixmapPacker packer, String name) {
		Pixmap page = packer.getPage(name).getPixmap();
		Rectangle rect = packer.getRect(name);
		for (int y = (int) rect.y; y < rect.y + rect.height; y++) {
			for (int x = (int) rect.x; x < rect.x + rect.width; x++) {
				// In an RGBA8888 pixel the low byte is alpha, so a nonzero value means something
				// was drawn there.
				if ((page.getPixel(x, y) & 0xff) != 0) {
					return true;
				}
			}
		}
		return false;
	}
}
