package kotlin.jvm.internal;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.match3.GameElement;
import app.match3.JamTileElement;

/**
 * The game's own motion helpers under this name (not Kotlin's).
 */
public final class f_2 {

    /**
     * Time to cover distance starting at speed with the given acceleration:
     * distance = speed * t + acceleration * t * t / 2.
     */
    public static float timeToCover(float distance, float speed, float acceleration) {
        if (acceleration == 0) {
            return distance / speed;
        }
        return (float) ((-speed + Math.sqrt(speed * speed + 2 * acceleration * distance)) / acceleration);
    }

    /**
     * The control point of a curve from (x1, y1) to (x2, y2): the midpoint moved sideways by
     * curvature times the distance, to the left of the direction of travel, or to the right when
     * flipped.
     */
    public static Vector2 curveControlPoint(float x1, float y1, float x2, float y2, float curvature, boolean flipped) {
        float side = flipped ? -curvature : curvature;
        return new Vector2((x1 + x2) / 2 - (y2 - y1) * side, (y1 + y2) / 2 + (x2 - x1) * side);
    }

    // ---- board helpers ----

    /** A list holding just x. */
    public static <T> ArrayList<T> singleList(T x) {
        ArrayList<T> list = new ArrayList<>();
        list.add(x);
        return list;
    }

    /** The groups' elements in one list. */
    public static <T> ArrayList<T> flatten(List<? extends List<? extends T>> groups) {
        ArrayList<T> list = new ArrayList<>();
        for (List<? extends T> group : groups) {
            list.addAll(group);
        }
        return list;
    }

    /** Each element its own group (empty places are left out). */
    public static ArrayList<List<GameElement>> eachInOwnGroup(List<? extends GameElement> elements) {
        ArrayList<List<GameElement>> groups = new ArrayList<>();
        for (GameElement element : elements) {
            if (element != null) {
                groups.add(singleList(element));
            }
        }
        return groups;
    }

    /** Whether one of the groups holds the element. */
    public static boolean anyGroupContains(List<?> groups, Object element) {
        for (Object group : groups) {
            if (group instanceof List && ((List<?>) group).contains(element)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the list has anything in it. */
    public static boolean hasItems(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** Whether all elements of the group stand in one column. */
    public static boolean inOneColumn(List<? extends GameElement> group) {
        for (GameElement element : group) {
            if (element.posX != group.get(0).posX) {
                return false;
            }
        }
        return true;
    }

    /** Whether all elements of the group stand in one row. */
    public static boolean inOneRow(List<? extends GameElement> group) {
        for (GameElement element : group) {
            if (element.posY != group.get(0).posY) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills to with copies of the board's elements in columns 0 to width-1 and rows 0 to height-1,
     * so that a simulation can move them without touching the board.
     */
    public static void copyBoard(Map<GridPoint2, GameElement> from, HashMap<GridPoint2, GameElement> to, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                GameElement element = from.get(new GridPoint2(x, y));
                if (element != null) {
                    to.put(new GridPoint2(x, y), element.copyElement());
                }
            }
        }
    }

    /** A line blast stops at a cell nothing can take away: a gap in the board or a goal piece. */
    public static boolean stopsBlast(GameElement cell) {
        return cell != null && !cell.isFree();
    }

    /** Whether the element stands on jam. */
    public static boolean standsOnJam(GameElement element) {
        return element != null && element.getLevelCell() instanceof JamTileElement;
    }

    /** If one element of the group carries jam, the whole group spreads it. */
    public static void spreadJam(List<?> group) {
        boolean jam = false;
        for (Object element : group) {
            if (element instanceof GameElement) {
                GameElement e = (GameElement) element;
                jam |= e.state.suspend || e.state.cover;
            }
        }
        if (jam) {
            for (Object element : group) {
                if (element instanceof GameElement) {
                    ((GameElement) element).state.jamEnabled = true;
                }
            }
        }
    }
}
