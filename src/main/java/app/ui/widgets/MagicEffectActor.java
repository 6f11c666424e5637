package app.ui.widgets;

import app.build.ActorCallback;
import app.common.StringUtils;

public final class MagicEffectActor extends SpineActor {

    public MagicEffectActor(String path, String animName) {
        this(path, null, animName, null);
    }

    public MagicEffectActor(String skinName, String animName, Object ignored) {
        this("game/magicEffect", skinName, animName, null);
    }

    /**
     * @param skinName if skinName is blank or empty, then not set skin for this actor.
     */
    public MagicEffectActor(String path, String skinName, String animName, ActorCallback callback) {
        super(path, 1.0F);

        // A blank or empty skinName leaves the skeleton's current skin in place.
        if (StringUtils.isNotBlank(skinName)) {
            setSkin(skinName);
        }

        // Plays once without looping, so the listener is attached and runs when the animation
        // completes.
        setAnimationWithCallback(animName, false, new GuideMultiActorListener(this, callback));
    }
}
