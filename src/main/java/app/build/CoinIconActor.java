/*
 * A fly effect whose flying actor is a coin image. The ambient value goes to the FlyEffect
 * constructor.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.common.ImageFactory;
import app.effect.FlyEffect;

public final class CoinIconActor extends FlyEffect {

    public CoinIconActor(int ambient) {
        super(ambient);
    }

    @Override
    public final Actor createActor() {
        Actor actor = ImageFactory.createImage("interface/coin");
        actor.setSize(50, 50);
        // Alignment 1 is libGDX's center alignment, so the 50 by 50 coin scales and rotates around
        // its middle.
        actor.setOrigin(1);
        return actor;
    }
}
