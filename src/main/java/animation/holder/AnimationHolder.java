package animation.holder;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that plays a frame animation at its size (the first frame's size to begin with). One
 * that does not loop removes itself when its last frame has shown.
 */
public class AnimationHolder extends Actor {

	/**
	 * Raw so that a builder may swap in flipped frames of any region type.
	 */
	public Animation animation;
	public boolean flipX;
	public boolean flipY;
	public final boolean loop;
	public float stateTime;

	public AnimationHolder(TextureRegion[] regions, float frameDuration, boolean loop) {
		this.loop = loop;
		animation = new Animation<TextureRegion>(frameDuration, regions);
		animation.setPlayMode(loop ? Animation.PlayMode.LOOP : Animation.PlayMode.NORMAL);
		if (regions.length > 0) {
			setSize(regions[0].getRegionWidth(), regions[0].getRegionHeight());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		if (!loop && animation.isAnimationFinished(stateTime)) {
			remove();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		TextureRegion frame = (TextureRegion) animation.getKeyFrame(stateTime);
		if (frame == null) {
			return;
		}
		float alpha = batch.getColor().a;
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(frame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(1, 1, 1, alpha);
	}
}
