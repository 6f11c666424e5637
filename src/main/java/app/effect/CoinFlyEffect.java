/*
 * Supplies FlyEffect with the coin image that start asks for once per flying item.
 */
package app.effect;

import app.common.ImageFactory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * Flies coins (the "interface/coin" image, 60 by 60).
 */
public class CoinFlyEffect extends FlyEffect {

    public CoinFlyEffect(int count) {
        super(count);
    }

    @Override
    public Actor createActor() {
        Actor coin = ImageFactory.createImage("interface/coin");
        // The size must be set here, because start centres the coin on startPos using its width
        // and height.
        coin.setSize(60, 60);
        coin.setOrigin(Align.center);
        return coin;
    }
}
