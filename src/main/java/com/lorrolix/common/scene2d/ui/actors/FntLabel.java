/*
 * Draws the text as up to ten layers per frame: the shadow copy first, then eight stroke copies
 * around it, then the normal text on top, so each later layer covers the earlier ones. Every copy
 * comes from the label's single font cache, which is moved and recoloured before each draw.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A bitmap-font label that can draw an outline (stroke) and a drop shadow under its text.
 */
public class FntLabel extends Label {

	public enum ShadowOption {
		/** no shadow */
		none,
		/** the text drawn once more in shadowColor, shifted by the shadow offsets */
		shadow
	}

	public Color strokeColor;
	public float strokeWidth;
	public boolean strokeEnabled;
	public Color shadowColor;
	public float shadowOffsetX;
	public float shadowOffsetY;
	public ShadowOption shadowOption;

	private final Color tint = new Color();

	public FntLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// validate lays the text out into the font cache before any copy is drawn from that cache.
		validate();
		if (shadowOption == ShadowOption.shadow && shadowColor != null) {
			drawShifted(batch, parentAlpha, shadowColor, shadowOffsetX, shadowOffsetY);
		}
		if (strokeEnabled && strokeColor != null && strokeWidth > 0) {
			float w = strokeWidth;
			// Offsets are whole multiples of strokeWidth. With a width of 2, the copies sit at x
			// and y offsets of -2, 0 or 2, and the centre is skipped.
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					if (dx != 0 || dy != 0) {
						drawShifted(batch, parentAlpha, strokeColor, dx * w, dy * w);
					}
				}
			}
		}
		super.draw(batch, parentAlpha);
	}

	private void drawShifted(Batch batch, float parentAlpha, Color color, float dx, float dy) {
		BitmapFontCache cache = getBitmapFontCache();
		tint.set(color);
		// Only the alpha of the actor's color is applied here, so each copy keeps its own hue.
		tint.a *= getColor().a * parentAlpha;
		cache.tint(tint);
		cache.setPosition(getX() + dx, getY() + dy);
		cache.draw(batch);
	}
}
