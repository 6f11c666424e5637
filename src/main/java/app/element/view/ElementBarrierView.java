/*
 * Draws either an add5moves element or a layer barrier, chosen by the variant, from level-indexed
 * images. The add5moves kind loads four regions and the layer barrier loads six. getRegion maps
 * movesLeft or layers to a region. drawBase draws that region at the actor's transform in a 76 by
 * 76 box and skips a null region.
 */
package app.element.view;

import app.common.ImageFactory;
import app.match3.GameElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import elements.Add5MovesElement;
import elements.LayerBarrier;

/**
 * 등급에 따라 변화하는 이미지가 관여되는 것들(add5moves, layerbarrier)을 모두 이 클래스에서 그려주기 위한 그리기용클라스.
 */
public final class ElementBarrierView extends ElementView {
	/**
	 * 등급에 따라 변화하는 이미지가 관여되는 6개의 displaying객체들에 대한 참조
	 */
	public final TextureAtlas.AtlasRegion firstRegion;
	public final TextureAtlas.AtlasRegion secondRegion;
	public final TextureAtlas.AtlasRegion thirdRegion;
	public final TextureAtlas.AtlasRegion fourthRegion;
	/**
	 * These two are not final because only the layer barrier branch loads them; for add5moves they
	 * stay null.
	 */
	public TextureAtlas.AtlasRegion fifthRegion;
	public TextureAtlas.AtlasRegion sixthRegion;

	/**
	 * 어느 이미지가 관여하는가를 나타내는것
	 * 0:add5moves 1:layerbarrier
	 */
	public final int variant;
	/**
	 * 관여하는 game객체
	 */
	public final GameElement game;
	/**
	 * Any variant other than 1 is treated as add5moves here and casts the actor to
	 * Add5MovesElement; a mismatched actor throws ClassCastException.
	 */
	public ElementBarrierView (GameElement actor, int variant)
	{
		super(actor);
		this.variant=variant;
		if (variant!=1)
		{
			game=(Add5MovesElement)(actor);
			firstRegion =ImageFactory.loadRegion(ElementType.add5Moves.imageName);
			secondRegion =ImageFactory.loadRegion(ElementType.add5Moves2.imageName);
			thirdRegion=ImageFactory.loadRegion(ElementType.add5Moves3.imageName);
			fourthRegion=ImageFactory.loadRegion(ElementType.add5Moves4.imageName);
		}
		else
		{
			game=(LayerBarrier)(actor);
			firstRegion =ImageFactory.loadRegion(ElementType.layerBarrier.imageName);
			secondRegion =ImageFactory.loadRegion(ElementType.layerBarrier2.imageName);
			thirdRegion=ImageFactory.loadRegion(ElementType.layerBarrier3.imageName);
			fourthRegion=ImageFactory.loadRegion(ElementType.layerBarrier4.imageName);
			fifthRegion=ImageFactory.loadRegion(ElementType.layerBarrier5.imageName);
			sixthRegion=ImageFactory.loadRegion(ElementType.layerBarrier6.imageName);
		}
	}

	@Override
	public final void drawBase (Batch batch, float parentAlpha) {
		// Both branches draw identically; the variant only affects getRegion.
		switch (variant) {
			case 0:
				TextureRegion region=getRegion();
				// A null region is skipped, so a level whose image was never loaded draws nothing.
				if (region!=null)
					batch.draw(
							region, getX(),getY(), getOriginX(), getOriginY(), 76, 76, getScaleX(), getScaleY(),
							getRotation());
				break;
			default:
				region=getRegion();
				if (region!=null)
					batch.draw(
							region, getX(), getY(), getOriginX(), getOriginY(), 76, 76, getScaleX(), getScaleY(),
							getRotation());
				break;
		}
	}

	/**
	 * 관여하는 객체와 그 이미지에 따라 등급에 따르는 displayimage객체를 돌려준다.
	 */
	public final TextureRegion getRegion() {
		switch (variant) {
			case 0: {
				// For add5moves, movesLeft of 5 or 6 returns fifthRegion or sixthRegion, which are
				// null for this variant, so drawBase draws nothing; values outside 2 to 6 return
				// firstRegion.
				int level = ((Add5MovesElement)(game)).movesLeft;
				if (level == 2) {
					return secondRegion;
				} else if (level==3) {
					return thirdRegion;
				} else if (level==4) {
					return fourthRegion;
				} else if (level==5) {
					return fifthRegion;
				} else if (level==6) {
					return sixthRegion;
				}
				return firstRegion;
			}
			default:{
				// For example, layers 6 returns sixthRegion, while 1 or 7 return firstRegion.
				int level= ((LayerBarrier)(game)).layers;
				if (level == 2) {
					return secondRegion;
				} else if (level==3) {
					return thirdRegion;
				} else if (level==4) {
					return fourthRegion;
				} else if (level==5) {
					return fifthRegion;
				} else if (level==6) {
					return sixthRegion;
				}
				return firstRegion;
			}
		}
	}


}
