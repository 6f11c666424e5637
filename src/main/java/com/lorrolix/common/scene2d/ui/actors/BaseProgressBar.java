/*
 * Keeps one stored progress value, set through any of the three setters, which all do the same
 * thing. getPercent turns that value into a clamped share, and draw uses the share on every frame
 * to size and crop the foreground. A scratch region for the cropped foreground and a scratch tint
 * color are reused on every draw instead of being allocated. Every path through draw leaves the
 * batch color at white, so actors drawn after it are not tinted.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A bar that draws the background region over its whole size and the foreground over the part
 * progress / maxValue of it, from the left (horizontal) or from the bottom (vertical). With insets
 * (left, right, top, bottom) both regions are drawn as nine-patches.
 */
public class BaseProgressBar extends Actor {

	public enum ProgressType {
		horizontal, vertical
	}

	public final TextureRegion foreground;
	public final TextureRegion background;
	public final NinePatch foregroundPatch;
	public final NinePatch backgroundPatch;
	public ProgressType progressType = ProgressType.horizontal;
	public Color frontColor = new Color(Color.WHITE);
	public Color backColor = new Color(Color.WHITE);
	public float maxValue;
	private float progress;

	private final TextureRegion part = new TextureRegion();
	private final Color tint = new Color();

	/**
	 * insets is read as left, right, top, bottom, the NinePatch constructor order, and needs at
	 * least four entries when not null. The size comes from the background region, or from the
	 * foreground if there is no background; with neither region the Actor's default size of zero
	 * stays.
	 */
	public BaseProgressBar(float maxValue, TextureRegion foreground, TextureRegion background, int[] insets) {
		this.maxValue = maxValue;
		this.foreground = foreground;
		this.background = background;
		// All-zero insets count as no insets, so the plain regions are stretched to the bar's
		// size.
		boolean patched = insets != null && (insets[0] > 0 || insets[1] > 0 || insets[2] > 0 || insets[3] > 0);
		foregroundPatch = patched && foreground != null ? new NinePatch(foreground, insets[0], insets[1], insets[2], insets[3]) : null;
		backgroundPatch = patched && background != null ? new NinePatch(background, insets[0], insets[1], insets[2], insets[3]) : null;
		TextureRegion sizeFrom = background != null ? background : foreground;
		if (sizeFrom != null) {
			setSize(sizeFrom.getRegionWidth(), sizeFrom.getRegionHeight());
		}
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void setValue(float value) {
		setProgress(value);
	}

	public void updateProgress(float progress) {
		setProgress(progress);
	}

	/**
	 * The drawn share of the bar, 0 to 1.
	 */
	public float getPercent() {
		// A zero or negative maximum would divide by zero or flip the sign, so the bar shows empty
		// instead.
		if (maxValue <= 0) {
			return 0;
		}
		// Example: progress 30 of maxValue 40 gives 0.75; progress 50 gives 1.25, clamped to 1; a
		// negative progress gives 0.
		return Math.max(0, Math.min(1, progress / maxValue));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float x = getX(), y = getY(), width = getWidth(), height = getHeight();
		if (background != null) {
			setTint(batch, backColor, parentAlpha);
			if (backgroundPatch != null) {
				backgroundPatch.draw(batch, x, y, getOriginX(), getOriginY(), width, height, getScaleX(), getScaleY(), getRotation());
			} else {
				batch.draw(background, x, y, getOriginX(), getOriginY(), width, height, getScaleX(), getScaleY(), getRotation());
			}
		}
		float percent = getPercent();
		// At zero percent nothing of the foreground shows, but the batch color still goes back to
		// white before returning.
		if (foreground == null || percent <= 0) {
			batch.setColor(Color.WHITE);
			return;
		}
		setTint(batch, frontColor, parentAlpha);
		// Any type other than vertical fills horizontally, and that includes a null progressType.
		boolean horizontal = progressType != ProgressType.vertical;
		float partWidth = horizontal ? width * percent : width;
		float partHeight = horizontal ? height : height * percent;
		if (foregroundPatch != null) {
			foregroundPatch.draw(batch, x, y, getOriginX(), getOriginY(), partWidth, partHeight, getScaleX(), getScaleY(), getRotation());
		} else {
			int regionWidth = foreground.getRegionWidth(), regionHeight = foreground.getRegionHeight();
			if (horizontal) {
				// The plain region is cropped, not squeezed. At 0.75 of a 200-pixel-wide region,
				// the left 150 pixels are drawn into 0.75 of the bar's width.
				part.setRegion(foreground, 0, 0, Math.round(regionWidth * percent), regionHeight);
			} else {
				// A vertical bar keeps the bottom rows, because region y counts downward in the
				// texture. For a 100-pixel region at 0.4, shown is 40 and rows 60 to 99 are kept.
				int shown = Math.round(regionHeight * percent);
				part.setRegion(foreground, 0, regionHeight - shown, regionWidth, shown);
			}
			batch.draw(part, x, y, getOriginX(), getOriginY(), partWidth, partHeight, getScaleX(), getScaleY(), getRotation());
		}
		batch.setColor(Color.WHITE);
	}

	private void setTint(Batch batch, Color color, float parentAlpha) {
		// The actor's own color multiplies the bar color, and parentAlpha fades both. For example,
		// actor alpha 0.5, bar alpha 1 and parentAlpha 0.5 draw at 0.25.
		tint.set(getColor()).mul(color);
		tint.a *= parentAlpha;
		batch.setColor(tint);
	}
}
