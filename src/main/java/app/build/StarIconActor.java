/*
 * A fly effect whose flying actor is a lit star image. The ambient value goes to the FlyEffect
 * constructor.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.common.ImageFactory;
import app.effect.FlyEffect;

public final class StarIconActor extends FlyEffect {

    public StarIconActor(int ambient) {
        super(ambient);
    }

    @Override
    public final Actor createActor() {
        Actor actor = ImageFactory.createImage("interface/starOn");
        actor.setSize(70, 70);
        // Alignment 1 is libGDX's center alignment, so the 70 by 70 star scales and rotates around
        // its middle.
        actor.setOrigin(1);
        return actor;
    }
}
