/*
 * Lists the cell shapes around one board cell whose nearby cells link to it, and flags overlapping
 * patterns. findPatterns reads up to twelve nearby cells through LevelBoard.findCellInRange and
 * tests each one against the centre with isLinked. It adds a Pattern2, tagged with a fixed size
 * number, for every line, T, L, long line or 2x2 block it finds. The list comes back unsorted:
 * Pattern2.compareTo orders larger sizes first, and markSubsumed flags a pattern that shares a
 * cell with an earlier, unflagged one.
 */
package patterns;

import app.match3.GameElement;
import app.match3.LevelBoard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PatternFinder {
    
    /**
     * Returns null only when the cell is null or not collectable; otherwise it returns a list,
     * which is empty when nothing links. Links are always tested against cell, never between two
     * neighbours.
     */
    public static ArrayList findPatterns(
            HashMap cells, GameElement cell, int cols, int rows, int offsetX, int offsetY) {
        if (cell == null || !cell.isCollectable()) {
            return null;
        }

        int x = cell.posX;
        int y = cell.posY;

        // Names treat y+1 as up and x+1 as right, and the suffix is the distance, so up2 is (x,
        // y+2); isLinked treats a null neighbour as not linked.
        GameElement up1 = LevelBoard.findCellInRange(cells, x, y + 1, cols, rows, offsetX, offsetY);
        GameElement up2 = LevelBoard.findCellInRange(cells, x, y + 2, cols, rows, offsetX, offsetY);
        GameElement down1 = LevelBoard.findCellInRange(cells, x, y - 1, cols, rows, offsetX, offsetY);
        GameElement down2 = LevelBoard.findCellInRange(cells, x, y - 2, cols, rows, offsetX, offsetY);
        GameElement left1 = LevelBoard.findCellInRange(cells, x - 1, y, cols, rows, offsetX, offsetY);
        GameElement left2 = LevelBoard.findCellInRange(cells, x - 2, y, cols, rows, offsetX, offsetY);
        GameElement right1 = LevelBoard.findCellInRange(cells, x + 1, y, cols, rows, offsetX, offsetY);
        GameElement right2 = LevelBoard.findCellInRange(cells, x + 2, y, cols, rows, offsetX, offsetY);
        // Diagonals: middle1 is (x-1, y+1), middle2 is (x-1, y-1), middle3 is (x+1, y+1) and
        // middle4 is (x+1, y-1); each one only completes a 2x2 block.
        GameElement middle1 = LevelBoard.findCellInRange(cells, x - 1, y + 1, cols, rows, offsetX, offsetY);
        GameElement middle2 = LevelBoard.findCellInRange(cells, x - 1, y - 1, cols, rows, offsetX, offsetY);
        GameElement middle3 = LevelBoard.findCellInRange(cells, x + 1, y + 1, cols, rows, offsetX, offsetY);
        GameElement middle4 = LevelBoard.findCellInRange(cells, x + 1, y - 1, cols, rows, offsetX, offsetY);

        ArrayList patterns = new ArrayList();

        // With the centre in the middle of a horizontal three the size is 3. Each further linked
        // cell in that row adds a size-5 four, and a full vertical pair on either side adds a
        // size-7 T.
        if (isLinked(cell, left1) && isLinked(cell, right1)) {
            patterns.add(new Pattern2(3, cell, left1, right1));
            if (isLinked(cell, left2)) {
                patterns.add(new Pattern2(5, cell, left1, right1, left2));
            }
            if (isLinked(cell, right2)) {
                patterns.add(new Pattern2(5, cell, left1, right1, right2));
            }
            if (isLinked(cell, up1) && isLinked(cell, up2)) {
                patterns.add(new Pattern2(7, cell, left1, right1, up1, up2));
            }
            if (isLinked(cell, down1) && isLinked(cell, down2)) {
                patterns.add(new Pattern2(7, cell, left1, right1, down1, down2));
            }
            // Five in a row gets size 7. A single up or down neighbour then makes 11, and the
            // matching second one makes 12.
            if (isLinked(cell, left2) && isLinked(cell, right2)) {
                patterns.add(new Pattern2(7, cell, left1, right1, left2, right2));
                if (isLinked(cell, up1)) {
                    patterns.add(new Pattern2(11, cell, left1, left2, right1, right2, up1));
                    if (isLinked(cell, up2)) {
                        patterns.add(new Pattern2(12, cell, left1, left2, right1, right2, up1, up2));
                    }
                }
                if (isLinked(cell, down1)) {
                    patterns.add(new Pattern2(11, cell, left1, left2, right1, right2, down1));
                    if (isLinked(cell, down2)) {
                        patterns.add(new Pattern2(12, cell, left1, left2, right1, right2, down1, down2));
                    }
                }
            }
        }
        // Vertical mirror of the block above, with left and right in place of up and down.
        if (isLinked(cell, up1) && isLinked(cell, down1)) {
            patterns.add(new Pattern2(3, cell, up1, down1));
            if (isLinked(cell, up2)) {
                patterns.add(new Pattern2(5, cell, up1, down1, up2));
            }
            if (isLinked(cell, down2)) {
                patterns.add(new Pattern2(5, cell, up1, down1, down2));
            }
            if (isLinked(cell, left1) && isLinked(cell, left2)) {
                patterns.add(new Pattern2(7, cell, up1, down1, left1, left2));
            }
            if (isLinked(cell, right1) && isLinked(cell, right2)) {
                patterns.add(new Pattern2(7, cell, up1, down1, right1, right2));
            }
            if (isLinked(cell, up2) && isLinked(cell, down2)) {
                patterns.add(new Pattern2(7, cell, up1, down1, up2, down2));
                if (isLinked(cell, left1)) {
                    patterns.add(new Pattern2(11, cell, up1, down1, up2, down2, left1));
                    if (isLinked(cell, left2)) {
                        patterns.add(new Pattern2(12, cell, up1, down1, up2, down2, left1, left2));
                    }
                }
                if (isLinked(cell, right1)) {
                    patterns.add(new Pattern2(11, cell, up1, down1, up2, down2, right1));
                    if (isLinked(cell, right2)) {
                        patterns.add(new Pattern2(12, cell, up1, down1, up2, down2, right1, right2));
                    }
                }
            }
        }
        // From here the centre is the end of a three: one pattern per arm, and an arm plus a
        // perpendicular arm of two gives a size-7 L cornered at cell. Each L is found twice, for
        // example left with up here and up with left below, with the same cells in a different
        // order.
        if (isLinked(cell, left1) && isLinked(cell, left2)) {
            patterns.add(new Pattern2(3, cell, left1, left2));
            if (isLinked(cell, up1) && isLinked(cell, up2)) {
                patterns.add(new Pattern2(7, cell, left1, left2, up1, up2));
            }
            if (isLinked(cell, down1) && isLinked(cell, down2)) {
                patterns.add(new Pattern2(7, cell, left1, left2, down1, down2));
            }
        }
        if (isLinked(cell, right1) && isLinked(cell, right2)) {
            patterns.add(new Pattern2(3, cell, right1, right2));
            if (isLinked(cell, up1) && isLinked(cell, up2)) {
                patterns.add(new Pattern2(7, cell, right1, right2, up1, up2));
            }
            if (isLinked(cell, down1) && isLinked(cell, down2)) {
                patterns.add(new Pattern2(7, cell, right1, right2, down1, down2));
            }
        }
        if (isLinked(cell, up1) && isLinked(cell, up2)) {
            patterns.add(new Pattern2(3, cell, up1, up2));
            if (isLinked(cell, left1) && isLinked(cell, left2)) {
                patterns.add(new Pattern2(7, cell, up1, up2, left1, left2));
            }
            if (isLinked(cell, right1) && isLinked(cell, right2)) {
                patterns.add(new Pattern2(7, cell, up1, up2, right1, right2));
            }
        }
        if (isLinked(cell, down1) && isLinked(cell, down2)) {
            patterns.add(new Pattern2(3, cell, down1, down2));
            if (isLinked(cell, left1) && isLinked(cell, left2)) {
                patterns.add(new Pattern2(7, cell, down1, down2, left1, left2));
            }
            if (isLinked(cell, right1) && isLinked(cell, right2)) {
                patterns.add(new Pattern2(7, cell, down1, down2, right1, right2));
            }
        }
        // A 2x2 block with the up-left diagonal gives size 4. Each extra linked neighbour among
        // up2, down1, left2 and right1 adds its own size-5 pattern, so one block yields up to four
        // of these.
        if (isLinked(cell, left1) && isLinked(cell, up1) && isLinked(cell, middle1)) {
            patterns.add(new Pattern2(4, cell, left1, up1, middle1));
            if (isLinked(cell, up2)) {
                patterns.add(new Pattern2(5, cell, left1, up1, middle1, up2));
            }
            if (isLinked(cell, down1)) {
                patterns.add(new Pattern2(5, cell, left1, up1, middle1, down1));
            }
            if (isLinked(cell, left2)) {
                patterns.add(new Pattern2(5, cell, left1, up1, middle1, left2));
            }
            if (isLinked(cell, right1)) {
                patterns.add(new Pattern2(5, cell, left1, up1, middle1, right1));
            }
        }
        // Same as above for the block below-left through middle2; the next two blocks use middle3
        // and middle4 on the right.
        if (isLinked(cell, left1) && isLinked(cell, down1) && isLinked(cell, middle2)) {
            patterns.add(new Pattern2(4, cell, left1, down1, middle2));
            if (isLinked(cell, up1)) {
                patterns.add(new Pattern2(5, cell, left1, down1, middle2, up1));
            }
            if (isLinked(cell, down2)) {
                patterns.add(new Pattern2(5, cell, left1, down1, middle2, down2));
            }
            if (isLinked(cell, left2)) {
                patterns.add(new Pattern2(5, cell, left1, down1, middle2, left2));
            }
            if (isLinked(cell, right1)) {
                patterns.add(new Pattern2(5, cell, left1, down1, middle2, right1));
            }
        }
        if (isLinked(cell, right1) && isLinked(cell, up1) && isLinked(cell, middle3)) {
            patterns.add(new Pattern2(4, cell, right1, up1, middle3));
            if (isLinked(cell, up2)) {
                patterns.add(new Pattern2(5, cell, right1, up1, middle3, up2));
            }
            if (isLinked(cell, down1)) {
                patterns.add(new Pattern2(5, cell, right1, up1, middle3, down1));
            }
            if (isLinked(cell, left1)) {
                patterns.add(new Pattern2(5, cell, right1, up1, middle3, left1));
            }
            if (isLinked(cell, right2)) {
                patterns.add(new Pattern2(5, cell, right1, up1, middle3, right2));
            }
        }
        if (isLinked(cell, right1) && isLinked(cell, down1) && isLinked(cell, middle4)) {
            patterns.add(new Pattern2(4, cell, right1, down1, middle4));
            if (isLinked(cell, up1)) {
                patterns.add(new Pattern2(5, cell, right1, down1, middle4, up1));
            }
            if (isLinked(cell, down2)) {
                patterns.add(new Pattern2(5, cell, right1, down1, middle4, down2));
            }
            if (isLinked(cell, left1)) {
                patterns.add(new Pattern2(5, cell, right1, down1, middle4, left1));
            }
            if (isLinked(cell, right2)) {
                patterns.add(new Pattern2(5, cell, right1, down1, middle4, right2));
            }
        }
        return patterns;
    }

    /**
     * Both cells must be non-null and collectable, and canSwapWith must hold from cell1 to cell2;
     * the null checks come first, so no method is called on a null.
     */
    public static boolean isLinked(GameElement cell1, GameElement cell2) {
        return cell1 != null
                && cell2 != null
                && cell1.canSwapWith(cell2)
                && cell1.isCollectable()
                && cell2.isCollectable();
    }

    /**
     * Compares newPattern with the first length entries only, so length must be at most
     * patterns.size() or get throws IndexOutOfBoundsException.
     */
    public static void markSubsumed(ArrayList patterns, Pattern2 newPattern, int length) {
        for (int i = 0; i < length; i++) {
            Pattern2 oldPattern = (Pattern2) patterns.get(i);
            // Pattern2 does not override equals, so this skips only the very same object; entries
            // already flagged are ignored and cannot flag others.
            if (!oldPattern.subsumed && !oldPattern.equals(newPattern)) {
                if (oldPattern.cells != null && newPattern.cells != null) {
                    boolean containsAny = false;
                    Iterator iterator = oldPattern.cells.iterator();
                    while (iterator.hasNext()) {
                        GameElement cell = (GameElement) iterator.next();
                        // One shared cell is enough, and every pattern from one findPatterns call
                        // begins with the same centre cell, so any two of them overlap here.
                        if (newPattern.cells.contains(cell)) {
                            containsAny = true;
                            break;
                        }
                    }
                    // The flag goes on newPattern, not on the old entry, and stays set; the loop
                    // keeps running after a hit.
                    if (containsAny) {
                        newPattern.subsumed = true;
                    }
                }
            }
        }
    }

    /**
     * One candidate shape: the cells it uses, centre first, a rank number, and a flag that
     * markSubsumed sets.
     */
    public static final class Pattern2 implements Comparable {
        public final ArrayList cells;
        public final int size;
        public boolean subsumed;

        /**
         * Copies the varargs into a new list in the same order. size is the caller's rank, not the
         * cell count, so the T of cell, left1, right1, up1 and up2 has five cells and size 7.
         */
        public Pattern2(int size, GameElement... cells) {
            ArrayList list = new ArrayList();
            for (GameElement cell : cells) {
                list.add(cell);
            }
            this.cells = list;
            this.cells.size();
            this.size = size;
            this.subsumed = false;
        }

        /**
         * Sorts larger sizes first: comparing a size-3 pattern with a size-12 one returns 12 - 3 =
         * 9, which places the size-3 pattern after it. An argument of any other type throws
         * ClassCastException.
         */
        @Override
        public final int compareTo(Object other) {
            return ((Pattern2) other).size - this.size;
        }
    }
}
