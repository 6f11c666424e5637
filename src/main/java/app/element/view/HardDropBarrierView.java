/*
 * Draws a hard-drop barrier with one fixed image that replaces the base region ElementView chose
 * from the element type.
 */
package app.element.view;

import app.common.ImageFactory;
import app.match3.GameElement;

final public class HardDropBarrierView extends ElementView {
    public HardDropBarrierView(GameElement actor) {
        super(actor);
        baseRegion =  ImageFactory.loadRegion("element/eleHardDropableBarrierFB");
    }
}
