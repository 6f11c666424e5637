/*
 * Grid magic effect: findTargets returns the up to eight cells around the source, spawnAt shows
 * the bomb explode actor and prepare plays the grid sound. showEffect then attaches a follow-up
 * effect of type onceGrid to the board.
 */
package app.magic;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.util.MessageFormatter;
import app.board.input.MagicEffectFactory;
import app.common.SoundManager;
import app.match3.GameElement;
import app.match3.LevelBoard;
import app.match3.MagicEffect;
import app.ui.widgets.MagicEffectActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GridMagic extends MagicEffect {
    @Override
    public final void showEffect(Stage stage) {
        // The base showEffect runs first; the follow-up is attached afterwards through the board
        // field inherited from MagicEffect, not the board parameter of findTargets.
        super.showEffect(stage);
        // A new effect is made on each call, so every showEffect call attaches one more follow-up.
        MagicEffect followUp = MagicEffectFactory.createEffect(MagicType.onceGrid);
        this.board.attachEffect(followUp);
    }

    @Override
    public final List findTargets(HashMap map, GameElement source, LevelBoard board) {
        // Targets are the eight neighbours of the source, source excluded, and out-of-bounds ones
        // are dropped. For example, a source at (board.visibleLeft, board.visibleBottom) yields 3
        // points. This is the same pattern as OnceGridMagic.findTargets.
        ArrayList list = new ArrayList(9);
        int x = source.posX;
        int y = source.posY;
        if (x - 1 >= board.visibleLeft && y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x - 1, y + 1, list);
        }

        // In the same-column and same-row entries, the x >= board.visibleLeft and y <
        // board.visibleTop tests hold whenever the source itself is in bounds.
        if (x >= board.visibleLeft && y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x, y + 1, list);
        }

        // List order is the top row left to right, then the two side cells, then the bottom row
        // left to right.
        if (x + 1 < board.visibleRight && y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x + 1, y + 1, list);
        }

        if (x - 1 >= board.visibleLeft && y < board.visibleTop) {
            MessageFormatter.addPoint(x - 1, y, list);
        }

        if (x + 1 < board.visibleRight && y < board.visibleTop) {
            MessageFormatter.addPoint(x + 1, y, list);
        }

        if (x - 1 >= board.visibleLeft && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x - 1, y - 1, list);
        }

        if (x >= board.visibleLeft && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x, y - 1, list);
        }

        if (x + 1 < board.visibleRight && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x + 1, y - 1, list);
        }

        return list;
    }

    @Override
    public final MagicType getType() {
        return MagicType.grid;
    }

    @Override
    public final void spawnAt(Vector2 origin, ElementType target, Stage stage) {
        // Two-argument actor with the explode animation, where the big variants use explode2.
        Actor actor = new MagicEffectActor("game/eleBomb", "explode");
        actor.setPosition(origin.x, origin.y);
        stage.addActor(actor);
    }

    @Override
    public final void prepare() {
        SoundManager.playSound("game/sound.eliminate.grid");
    }
}
