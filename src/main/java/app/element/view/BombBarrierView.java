/*
 * Draws either a bomb barrier or a small X-cross barrier, chosen by the variant given at
 * construction, with four level images for each kind. The constructor casts the actor and loads
 * that kind's four regions. getRegion maps the element's level field, bombLevel or hitsLeft, to
 * one region. drawBase draws that region at the actor's transform in a 76 by 76 box.
 */
package app.element.view;

import app.common.ImageFactory;
import app.match3.GameElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import elements.BombBarrierElement;
import elements.SmallXCrossBarrier;

/**
 * 등급에 따라 변화하는 이미지가 관여되는 것들(bombbarrier, smallXcrossbarrier)를 모두 이 클라스에서 그려주기 위한 그리기용객체클라스.
 */
public final class BombBarrierView extends ElementView {
	/**
	 * 등급에 따라 변화하는 이미지가 관여되는 4개의 displaying객체들에 대한 참조
	 */
	public final TextureAtlas.AtlasRegion firstRegion;
	public final TextureAtlas.AtlasRegion secondRegion;
	public final TextureAtlas.AtlasRegion thirdRegion;
	public final TextureAtlas.AtlasRegion fourthRegion;


	/**
	 * 어느 이미지에 의거해 이 클라스가 자료들을 장악하고 그리는가를 나타내는것
	 * 0:bombbarrier 1:smallXcrossbarrier
	 */
	public final int variant;
	/**
	 * 관여하는 game객체
	 */
	public final GameElement game;

	/**
	 * 이 객체의 등급별 이미지들을 읽어 초기화한다.
	 */
	public BombBarrierView (GameElement actor, int variant)
	{

		super(actor);
		this.variant=variant;
		// The variant also decides which element type the actor is cast to; a mismatched actor
		// throws ClassCastException.
		if (variant!=1) {
			this.game =  (BombBarrierElement)(actor);
			this.firstRegion =ImageFactory.loadRegion(ElementType.bombBarrier.imageName);
			this.secondRegion =ImageFactory.loadRegion(ElementType.bombBarrier2.imageName);
			this.thirdRegion=ImageFactory.loadRegion(ElementType.bombBarrier3.imageName);
			this.fourthRegion=ImageFactory.loadRegion(ElementType.bombBarrier4.imageName);

		}

		else  {
			// Variant 1 reads hitsLeft from a SmallXCrossBarrier later in getRegion.
			this.game =  (SmallXCrossBarrier)(actor);

			this.firstRegion =ImageFactory.loadRegion(ElementType.smallXCrossBarrier.imageName);
			this.secondRegion =ImageFactory.loadRegion(ElementType.smallXCrossBarrier2.imageName);
			this.thirdRegion=ImageFactory.loadRegion(ElementType.smallXCrossBarrier3.imageName);
			this.fourthRegion=ImageFactory.loadRegion(ElementType.smallXCrossBarrier4.imageName);

		}
	}

	@Override
	public final void drawBase (Batch batch, float parentAlpha)
	{
		// Both branches draw the same way; the variant only changes which image getRegion returns.
		switch (variant) {
			case 0:
				TextureRegion region=getRegion();
				// A null region is skipped, so nothing is drawn for it.
				if (region!=null)
					batch.draw(
							region, getX(), getY(), getOriginX(), getOriginY(), 76, 76, getScaleX(), getScaleY(),
							getRotation());
				break;
			default:
				region=getRegion();
				if (region!=null)
					batch.draw(
							region, getX(), getY(), getOriginX(), getOriginY(), 76, 76,getScaleX(),getScaleY(),
							getRotation());
				break;
		}
	}

	/**
	 * 관여하는 객체와 그 이미지에 따라 등급에 따르는 displayimage객체를 돌려준다.
	 */
	public final TextureRegion getRegion()
	{
		switch (variant)
		{
			case 0: {
				// bombLevel 2, 3 or 4 selects that image; 1, 0 or any larger value falls back to
				// firstRegion.
				int level=((BombBarrierElement)(game)).bombLevel;
				if (level == 2) {
					return secondRegion;
				} else if (level==3) {
					return thirdRegion;
				} else if (level==4) {
					return fourthRegion;
				}
				return firstRegion;
			}
			default:{
				// For example, hitsLeft 3 gives thirdRegion, while 0 or 5 give firstRegion.
				int level= ((SmallXCrossBarrier)(game)).hitsLeft;
				if (level == 2) {
					return secondRegion;
				} else if (level==3) {
					return thirdRegion;
				} else if (level==4) {
					return fourthRegion;
				}
				return firstRegion;
			}
		}
	}
}
