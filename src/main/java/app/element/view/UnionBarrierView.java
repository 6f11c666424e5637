/*
 * Draws a union barrier tile as a static image. The constructor casts the actor to GemTile and
 * loads four regions from either the unionBarrier set or the unionBarrierB set. drawBase picks one
 * region by linkIndex and draws it at a fixed 76 by 76 size with the actor's position, origin,
 * scale and rotation.
 */
package app.element.view;

import app.common.ImageFactory;

import app.match3.GameElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import elements.GemTile;

public final class UnionBarrierView extends ElementView {

    public final GemTile element;
    public final TextureAtlas.AtlasRegion piece1, piece2, piece3, piece4;

    public UnionBarrierView(GameElement actor) {
        super(actor);
        element = (GemTile) actor;
        // Any of unionBarrier, unionBarrier2, unionBarrier3 or unionBarrier4 selects the first
        // set; every other type gets the B set.
        if (element.elementType == ElementType.unionBarrier || element.elementType == ElementType.unionBarrier2 || element.elementType == ElementType.unionBarrier3 || element.elementType == ElementType.unionBarrier4) {
            piece1 = ImageFactory.loadRegion(ElementType.unionBarrier.imageName);
            piece2 = ImageFactory.loadRegion(ElementType.unionBarrier2.imageName);
            piece3 = ImageFactory.loadRegion(ElementType.unionBarrier3.imageName);
            piece4 = ImageFactory.loadRegion(ElementType.unionBarrier4.imageName);
        } else {
            piece1 = ImageFactory.loadRegion(ElementType.unionBarrierB.imageName);
            piece2 = ImageFactory.loadRegion(ElementType.unionBarrierB2.imageName);
            piece3 = ImageFactory.loadRegion(ElementType.unionBarrierB3.imageName);
            piece4 = ImageFactory.loadRegion(ElementType.unionBarrierB4.imageName);
        }
    }

    @Override
    public final void drawBase(Batch batch, float parentAlpha) {
        TextureAtlas.AtlasRegion tr;
        // linkIndex 2, 3 or 4 picks that piece; any other value, such as 1, 0 or 5, draws piece1.
        if (element.linkIndex == 2) {
            tr = piece2;
        } else if (element.linkIndex == 3) {
            tr = piece3;
        } else if (element.linkIndex == 4) {
            tr = piece4;
        } else {
            tr = piece1;
        }

        // A null region means nothing is drawn for this tile in this frame.
        if (tr != null) {
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(),
                    76, 76, getScaleX(), getScaleY(), getRotation());
        }
    }
}
