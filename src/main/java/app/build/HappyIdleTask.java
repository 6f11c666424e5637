/*
 * A runnable that plays a role's happy animation once, then returns it to a looping idle and may
 * show a random spoken phrase.
 */
package app.build;

import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.LorroLix;

import app.common.StringUtils;

public final class HappyIdleTask implements Runnable {
    public final RoleActor actor;

    public HappyIdleTask(RoleActor actor) {
        this.actor = actor;
    }

    @Override
    public final void run() {
        actor.spineActor.setAnimation("happy", false);
        // Queuing idle with zero delay makes it start right after happy ends, so the role never
        // stays frozen on happy's last frame.
        actor.spineActor.queueAnimation("idle", true, 0.0F);
        // MathUtils.random(0, 5) includes both ends, so phrases needs at least six entries. A
        // blank entry means no speech bubble this time.
        String phrase = RoleActor.phrases[MathUtils.random(0, 5)];
        if (StringUtils.isNotBlank(phrase)) {
            actor.showTalk(LorroLix.localization.getString(phrase), 2.5F);
        }
    }
}
