/*
 * Helper magic effect: it targets only its source cell, and when played it also builds a flying
 * helper actor, registers it in the screen's dropCells and adds it to the stage. The helper is a
 * spine animation skinned with the code of this.board.getElementType(). When both magic and target
 * are set, it carries an icon of that magic on the target's element type, placed on the side where
 * the target lies and then slid under the helper. MultiHelperMagic overrides addHelper to spawn
 * several such actors.
 */
package app.magic;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.MessageFormatter;
import app.common.ImageFactory;
import app.common.SoundManager;
import app.match3.GameElement;
import app.match3.ElementGroup;
import app.match3.LevelBoard;
import app.match3.MagicEffect;
import app.ui.widgets.MagicEffectActor;
import app.ui.widgets.SpineActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelperMagic extends MagicEffect {
    public MagicType magic;
    public ElementType element;
    public GameElement target;
    public boolean activated;

    /**
     * The copy takes magic and element, but target and activated keep their defaults, null and
     * false.
     */
    @Override
    public final MagicEffect createEffect() {
        HelperMagic copy = new HelperMagic();
        copy.element = this.element;
        copy.magic = this.magic;
        return copy;
    }

    @Override
    public final void play(Stage stage) {
        // addHelper runs after the base play, on the same stage.
        super.play(stage);
        this.addHelper(stage);
    }

    @Override
    public final List findTargets(HashMap map, GameElement source, LevelBoard board) {
        // Exactly one point, the source cell; the capacity of 4 only sets the initial size.
        ArrayList list = new ArrayList(4);
        int x = source.posX;
        int y = source.posY;
        MessageFormatter.addPoint(x, y, list);
        return list;
    }

    @Override
    public final MagicType getType() {
        return MagicType.help;
    }

    @Override
    public final void spawnAt(Vector2 origin, ElementType target, Stage stage) {
        Actor actor = new MagicEffectActor("game/eleHelper", "startFly");
        actor.setPosition(origin.x, origin.y);
        stage.addActor(actor);
    }

    @Override
    public final void prepare() {
        SoundManager.playSound("game/sound.helper.crush");
    }

    public final ElementGroup createHelperActor() {
        Vector2 center = this.getCenter();
        SpineActor spine = new SpineActor("game/eleHelper", 1.0f);
        spine.setSkin(this.board.getElementType().code);
        spine.setAnimation("fly", true);
        ElementGroup task = new ElementGroup(spine, this);
        Direction direction;
        float offsetX;
        float offsetY;
        // Without a magic or a target no icon is added and the group holds only the spine.
        if (this.magic != null && this.target != null) {
            Actor icon = ImageFactory.createImage("element/" + this.magic.name + this.target.elementType.code);
            // 76 is both the icon size and the offset distance below, so the icon sits one
            // icon-width from the centre; alignment 1 is libGDX Align.center.
            icon.setSize(76.0f, 76.0f);
            icon.setOrigin(1);
            Direction top = Direction.top;
            // The carried icon sits on the side the target lies on, relative to this element.
            if (this.target.posX == this.board.posX) {
                // A target in the same column and the same row, that is on the same cell, falls to
                // bottom.
                if (this.target.posY > this.board.posY) {
                    direction = top;
                } else {
                    direction = Direction.bottom;
                }
            } else if (this.target.posY == this.board.posY) {
                if (this.target.posX > this.board.posX) {
                    direction = Direction.right;
                } else {
                    direction = Direction.left;
                }
            } else {
                // A diagonal target also puts the icon on top. Example: with board at (3,4) and
                // target at (5,6) neither column nor row match, so the icon goes to (0, 76).
                direction = top;
            }

            if (direction == Direction.left) {
                offsetX = -76.0f;
                offsetY = 0.0f;
                icon.setPosition(offsetX, offsetY, 1);
            } else if (direction == Direction.right) {
                offsetX = 76.0f;
                offsetY = 0.0f;
                icon.setPosition(offsetX, offsetY, 1);
            } else if (direction == top) {
                offsetX = 0.0f;
                offsetY = 76.0f;
                icon.setPosition(offsetX, offsetY, 1);
            } else if (direction == Direction.bottom) {
                offsetX = 0.0f;
                offsetY = -76.0f;
                icon.setPosition(offsetX, offsetY, 1);
            }

            task.addActor(icon);
            // Over 0.3 s the icon's centre moves to (0, -20) in group coordinates while it shrinks
            // to 70 percent.
            icon.addAction(Actions.parallel(Actions.moveToAligned(0.0f, -20.0f, 1, 0.3f),
                    Actions.scaleTo(0.7f, 0.7f, 0.3f)));
        }

        // The group starts at getCenter(), which is also the point MultiHelperMagic lays its slots
        // around.
        task.setPosition(center.x, center.y);
        return task;
    }

    public void addHelper(Stage stage) {
        // activated is only ever set to true here, when the board state is active; it is not
        // reset.
        if (this.board.state.active) {
            this.activated = true;
        }

        ElementGroup helper = this.createHelperActor();
        this.screen.dropCells.add(helper);
        stage.addActor(helper);
    }
}
