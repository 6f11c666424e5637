/*
 * Picks the four diagonal neighbours a small X blast hits, keeping only those inside the board's
 * visible window, and reports its magic type.
 */
package app.magic;

import app.match3.GameElement;
import app.match3.LevelBoard;
import app.match3.MagicEffect;
import app.util.MessageFormatter;
import cn.lorrolix.match3.core.enums.MagicType;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A small X: the four diagonal neighbours of the source, clipped to the visible window (the
 * small-X barrier's blast).
 */
public final class SmallXCrossMagic extends MagicEffect {
    @Override
    public final List findTargets(HashMap map, GameElement source, LevelBoard board) {
        ArrayList list = new ArrayList(4);
        int x = source.posX;
        int y = source.posY;
        // Each diagonal needs both of its axis checks, so a source in a window corner, say x at
        // visibleLeft and y at visibleTop minus 1, yields only the lower-right point; points go in
        // the order upper-left, upper-right, lower-left, lower-right.
        boolean left = x - 1 >= board.visibleLeft;
        boolean right = x + 1 < board.visibleRight;
        boolean up = y + 1 < board.visibleTop;
        boolean down = y - 1 >= board.visibleBottom;
        if (left && up) {
            MessageFormatter.addPoint(x - 1, y + 1, list);
        }
        if (right && up) {
            MessageFormatter.addPoint(x + 1, y + 1, list);
        }
        if (left && down) {
            MessageFormatter.addPoint(x - 1, y - 1, list);
        }
        if (right && down) {
            MessageFormatter.addPoint(x + 1, y - 1, list);
        }
        return list;
    }

    @Override
    public final MagicType getType() {
        return MagicType.smallXCross;
    }


}
