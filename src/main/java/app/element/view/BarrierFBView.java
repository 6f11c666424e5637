/*
 * Draws a flame barrier by picking, on each frame, one of six preloaded atlas regions that matches
 * the element's barrierLevel. The constructor loads all six images up front. drawBase replaces
 * ElementView's single base image with the matching region, drawn in a fixed 76 by 76 box using
 * the actor's position, origin, scale and rotation.
 */
package app.element.view;

import app.common.ImageFactory;
import app.match3.GameElement;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import elements.FlameBarrierElement;

/**
 * barrier의 등급에 따라 변화하는 이미지를 그리기 위한 그리기용클라스.
 */
final public class BarrierFBView extends ElementView
{

	/**
	 * 등급에 따라 변화하는 이미지가 관여되는 6개의 displaying객체들에 대한 참조
	 */
	public final TextureAtlas.AtlasRegion firstRegion;
	public final TextureAtlas.AtlasRegion secondRegion;
	public final TextureAtlas.AtlasRegion thirdRegion;
	public final TextureAtlas.AtlasRegion fourthRegion;
	public final TextureAtlas.AtlasRegion fifthRegion;
	public final TextureAtlas.AtlasRegion sixthRegion;
	/**
	 * 관여하는 game객체
	 */
	public final FlameBarrierElement game;

	/**
	 * 이 객체의 등급별 이미지들을 읽어 초기화한다.
	 */
	public BarrierFBView(GameElement actor) {
		super(actor);

		// The cast throws ClassCastException if the actor is not a FlameBarrierElement.
		game = (FlameBarrierElement)actor;

		this.firstRegion = ImageFactory.loadRegion("element/eleBarrierFB");

		this.secondRegion =  ImageFactory.loadRegion("element/eleBarrierFB2");

		this.thirdRegion = ImageFactory.loadRegion("element/eleBarrierFB3");

		this.fourthRegion = ImageFactory.loadRegion("element/eleBarrierFB4");

		this.fifthRegion = ImageFactory.loadRegion("element/eleBarrierFB5");

		this.sixthRegion = ImageFactory.loadRegion("element/eleBarrierFB6");
    }

    @Override
    public final void drawBase (Batch batch, float parentAlpha)
    {
        int level;

        // Levels outside 2 to 6 keep the first image; for example, level 1, 0 or 7 all draw
        // firstRegion.
        TextureRegion region = firstRegion;
        level = game.barrierLevel;
        if (level == 2) {
            region = secondRegion;
        } else if (level==3) {
            region = thirdRegion;
        } else if (level==4) {
            region = fourthRegion;
        } else if (level==5) {
            region = fifthRegion;
        } else if (level==6) {
            region = sixthRegion;
        }
        // A null region is skipped, so nothing is drawn for that level.
        if (region!=null)
        batch.draw(region,
                getX(), getY(), getOriginX(), getOriginY(), 76, 76, getScaleX(), getScaleY(),
                getRotation());
    }
}
