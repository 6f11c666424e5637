package animation.config;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A frame animation file as AnimationCache reads it. The frames come from a grid sheet (img, sizeX,
 * sizeY), a numbered series (imgPrefix, start, end) or keyframes; regions holds them once built.
 */
public final class AnimationConfig {
	public float frameDuration;
	public Animation.PlayMode playMode = Animation.PlayMode.NORMAL;
	public String img;
	public String imgPrefix;
	public Integer sizeX;
	public Integer sizeY;
	public Integer frameNum;
	public Integer start;
	public Integer end;
	public AnimationFrame[] frames;
	public TextureRegion[] regions;

	/**
	 * A keyframe: from frame index on, the sheet cell value or the atlas region img.
	 */
	public static final class AnimationFrame {
		public int index;
		public String value;
		public String img;
	}
}
