/*
 * Supplies the actor for a fly effect: a 100 by 100 image of the reward type's fly image.
 */
package app.dialog;

import app.common.ImageFactory;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import app.effect.FlyEffect;
import reward.Reward;

public final class FlyImageFactory extends FlyEffect {
    public final Reward coinInfo;

    public FlyImageFactory(int layer, Reward coinInfo) {
        super(layer);
        this.coinInfo = coinInfo;
    }

    @Override
    public com.badlogic.gdx.scenes.scene2d.Actor createActor() {
        Actor coinImg = ImageFactory.createImage(coinInfo.type.flyImage);
        coinImg.setSize(100, 100);
        // With the origin at the centre, any scaling or rotation the effect applies pivots around
        // the image's middle.
        coinImg.setOrigin(Align.center);
        return coinImg;
    }
}
