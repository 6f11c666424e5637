/*
 * Draws a linked barrier tile as a static image instead of a Spine animation. The constructor
 * casts the actor to LinkedBarrier and loads all ten regions of either the A or the B image set at
 * once. On every draw, drawBase picks one region by the element's linkIndex and draws it at a
 * fixed 76 by 76 size using the actor's position, origin, scale and rotation.
 */
package app.element.view;

import app.common.ImageFactory;

import app.match3.GameElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import elements.LinkedBarrier;

public final class LinkedBarrierView extends ElementView {

    /**
     * Same object as actor, cast once so drawBase can read linkIndex; an actor of any other type
     * throws ClassCastException in the constructor.
     */
    public final LinkedBarrier element;
    /**
     * pieceN holds the region for link position N of the chosen set, so nothing is loaded while
     * drawing.
     */
    public final TextureAtlas.AtlasRegion piece1, piece2, piece3, piece4, piece5, piece6, piece7, piece8, piece9, piece10;

    public LinkedBarrierView(GameElement actor) {
        super(actor);
        element = (LinkedBarrier) actor;
        // Any of the ten A types selects the A set; every other type, including all B types, gets
        // the B set.
        if (element.elementType == ElementType.linkedBarrierA1 || element.elementType == ElementType.linkedBarrierA2 || element.elementType == ElementType.linkedBarrierA3 || element.elementType == ElementType.linkedBarrierA4 || element.elementType == ElementType.linkedBarrierA5 || element.elementType == ElementType.linkedBarrierA6 || element.elementType == ElementType.linkedBarrierA7 || element.elementType == ElementType.linkedBarrierA8 || element.elementType == ElementType.linkedBarrierA9 || element.elementType == ElementType.linkedBarrierA10) {
            piece1 = ImageFactory.loadRegion(ElementType.linkedBarrierA1.imageName);
            piece2 = ImageFactory.loadRegion(ElementType.linkedBarrierA2.imageName);
            piece3 = ImageFactory.loadRegion(ElementType.linkedBarrierA3.imageName);
            piece4 = ImageFactory.loadRegion(ElementType.linkedBarrierA4.imageName);
            piece5 = ImageFactory.loadRegion(ElementType.linkedBarrierA5.imageName);
            piece6 = ImageFactory.loadRegion(ElementType.linkedBarrierA6.imageName);
            piece7 = ImageFactory.loadRegion(ElementType.linkedBarrierA7.imageName);
            piece8 = ImageFactory.loadRegion(ElementType.linkedBarrierA8.imageName);
            piece9 = ImageFactory.loadRegion(ElementType.linkedBarrierA9.imageName);
            piece10 = ImageFactory.loadRegion(ElementType.linkedBarrierA10.imageName);
        } else {
            piece1 = ImageFactory.loadRegion(ElementType.linkedBarrierB1.imageName);
            piece2 = ImageFactory.loadRegion(ElementType.linkedBarrierB2.imageName);
            piece3 = ImageFactory.loadRegion(ElementType.linkedBarrierB3.imageName);
            piece4 = ImageFactory.loadRegion(ElementType.linkedBarrierB4.imageName);
            piece5 = ImageFactory.loadRegion(ElementType.linkedBarrierB5.imageName);
            piece6 = ImageFactory.loadRegion(ElementType.linkedBarrierB6.imageName);
            piece7 = ImageFactory.loadRegion(ElementType.linkedBarrierB7.imageName);
            piece8 = ImageFactory.loadRegion(ElementType.linkedBarrierB8.imageName);
            piece9 = ImageFactory.loadRegion(ElementType.linkedBarrierB9.imageName);
            piece10 = ImageFactory.loadRegion(ElementType.linkedBarrierB10.imageName);
        }
    }

    @Override
    public final void drawBase(Batch batch, float parentAlpha) {

        TextureAtlas.AtlasRegion tr;

        // linkIndex 2 to 10 selects the matching piece; 1, 0, negatives and values above 10 fall
        // to piece1. The image follows linkIndex, not the element's own type: a linkedBarrierA3
        // element with linkIndex 5 draws the linkedBarrierA5 image.
        if (element.linkIndex == 2) {
            tr = piece2;
        } else if (element.linkIndex == 3) {
            tr = piece3;
        } else if (element.linkIndex == 4) {
            tr = piece4;
        } else if (element.linkIndex == 5) {
            tr = piece5;
        } else if (element.linkIndex == 6) {
            tr = piece6;
        } else if (element.linkIndex == 7) {
            tr = piece7;
        } else if (element.linkIndex == 8) {
            tr = piece8;
        } else if (element.linkIndex == 9) {
            tr = piece9;
        } else if (element.linkIndex == 10) {
            tr = piece10;
        } else {
            tr = piece1;
        }

        // A null region skips the tile for this frame instead of handing null to the batch.
        if (tr != null) {
            // Width and height are fixed at 76, so the region is stretched to that box whatever
            // its own size before scale and rotation apply.
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(),
                    76, 76, getScaleX(), getScaleY(), getRotation());
        }
    }
}
