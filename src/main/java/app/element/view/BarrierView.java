/*
 * Draws a barrier element by choosing one of six regions, named by the barrier through barrier6
 * element types, according to the element's barrierLevel. All six are loaded in the constructor.
 * drawBase picks one each frame and draws it at the actor's transform in a 76 by 76 box.
 */
package app.element.view;

import app.common.ImageFactory;
import app.match3.GameElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import elements.BarrierElement;

/**
 * barrier의 등급에 따라 변화하는 이미지를 그리기 위한 그리기용클라스.
 */
public final class BarrierView extends ElementView {
	/**
	 * 등급에 따라 변화하는 이미지가 관여되는 6개의 displaying객체들에 대한 참조
	 */
	public final TextureAtlas.AtlasRegion baseRegion2;
	public final TextureAtlas.AtlasRegion secondRegion;
	public final TextureAtlas.AtlasRegion thirdRegion;
	public final TextureAtlas.AtlasRegion fourthRegion;
	public final TextureAtlas.AtlasRegion fifthRegion;
	public final TextureAtlas.AtlasRegion sixthRegion;
	/**
	 * 관여하는 game객체
	 */
	public final BarrierElement board;

	/**
	 * 이 객체의 등급별 이미지들을 읽어 초기화한다.
	 */
	public BarrierView (GameElement actor)
	{
		super(actor);
		// The cast throws ClassCastException if the actor is not a BarrierElement.
		this.board = (BarrierElement)actor;

		this.baseRegion2 =ImageFactory.loadRegion(ElementType.barrier.imageName);
		this.secondRegion =ImageFactory.loadRegion(ElementType.barrier2.imageName);
		this.thirdRegion=ImageFactory.loadRegion(ElementType.barrier3.imageName);
		this.fourthRegion=ImageFactory.loadRegion(ElementType.barrier4.imageName);
		this.fifthRegion=ImageFactory.loadRegion(ElementType.barrier5.imageName);
		this.sixthRegion=ImageFactory.loadRegion(ElementType.barrier6.imageName);

	}

	@Override
	public final void drawBase (Batch batch, float parentAlpha) {

		int level;
		// Any level other than 2 to 6 falls back to this region; for example, level 1 or 9 draws
		// baseRegion2.
		TextureRegion region = baseRegion2;
		level = board.barrierLevel;
		if (level == 2) {
			region = secondRegion;
		} else if (level == 3) {
			region = thirdRegion;
		} else if (level == 4) {
			region = fourthRegion;
		} else if (level == 5) {
			region = fifthRegion;
		} else if (level == 6) {
			region = sixthRegion;
		}

		// A null region is skipped instead of being passed to the batch.
		if (region != null)
			batch.draw(
					region, getX(), getY(), getOriginX(), getOriginY(), 76, 76, getScaleX(), getScaleY(),
					getRotation());
	}
}
