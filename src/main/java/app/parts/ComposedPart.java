package app.parts;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * A bitmap font whose glyphs the platform renderer draws when they are first needed, so it shows
 * any text of any language without a prepared .fnt. addExtra makes glyphs ahead of use.
 * <p>
 * Each glyph is a whole line of the renderer (ascent and descent), so a line is as tall as a
 * glyph and its top is where the text is drawn.
 */
public class ComposedPart extends BitmapFont {

	public ComposedPart(PrimaryPart primary, SecondaryPart paint) {
		this(new GlyphData(primary, paint));
	}

	private ComposedPart(GlyphData data) {
		super(data, data.regions, false);
		data.font = this;
	}

	/**
	 * Makes the glyphs of every character of chars that the font lacks.
	 */
	public void addExtra(String chars) {
		for (int i = 0; i < chars.length(); i++) {
			getData().getGlyph(chars.charAt(i));
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		((GlyphData) getData()).packer.dispose();
	}

	static final class GlyphData extends BitmapFontData {
		final PrimaryPart primary;
		final SecondaryPart paint;
		final PixmapPacker packer = new PixmapPacker(512, 512, Pixmap.Format.RGBA8888, 1, false);
		final Array<TextureRegion> regions = new Array<TextureRegion>();
		ComposedPart font;

		GlyphData(PrimaryPart primary, SecondaryPart paint) {
			this.primary = primary;
			this.paint = paint;
			// The space glyph makes the first page and gives the line its height.
			Glyph space = newGlyph(' ');
			lineHeight = space.height;
			capHeight = space.height;
			xHeight = space.height;
			down = -space.height;
			ascent = 0;
			descent = 0;
			spaceXadvance = space.xadvance;
			packer.updateTextureRegions(regions, TextureFilter.Linear, TextureFilter.Linear, false);
		}

		private Glyph newGlyph(char ch) {
			Pixmap pixmap = primary.createPixmap(String.valueOf(ch), paint);
			String name = String.valueOf((int) ch);
			Rectangle rect = packer.pack(name, pixmap);
			Glyph glyph = new Glyph();
			glyph.id = ch;
			glyph.page = packer.getPageIndex(name);
			glyph.srcX = (int) rect.x;
			glyph.srcY = (int) rect.y;
			glyph.width = pixmap.getWidth();
			glyph.height = pixmap.getHeight();
			glyph.xadvance = pixmap.getWidth();
			// Hangs the glyph below the line's top.
			glyph.yoffset = -pixmap.getHeight();
			pixmap.dispose();
			setGlyph(ch, glyph);
			return glyph;
		}

		@Override
		public Glyph getGlyph(char ch) {
			Glyph glyph = super.getGlyph(ch);
			if (glyph == null && font != null && ch >= ' ') {
				glyph = newGlyph(ch);
				packer.updateTextureRegions(regions, TextureFilter.Linear, TextureFilter.Linear, false);
				setGlyphRegion(glyph, regions.get(glyph.page));
			}
			return glyph;
		}
	}
}
