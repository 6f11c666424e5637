package cn.lorrolix.match3.core.entity;

import app.match3.GameElement;
import app.match3.LevelBoard;
import app.match3.MagicEffect;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A view of a board chosen by kind. Kind 0 is the conveyor grid: cellMap holds a CellData for
 * every cell of the "conveyors" layer. Kind 1 finds the possible moves (findMatchEntries).
 */
public class LevelGrid {
	public final int kind;
	public final LevelBoard board;
	public final Map<GridPoint2, CellData> cellMap = new HashMap<GridPoint2, CellData>();

	public LevelGrid(int kind, LevelBoard board) {
		this.kind = kind;
		this.board = board;
		if (kind == 0) {
			buildConveyors(board.levelData);
		}
	}

	/**
	 * Each belt cell points to its neighbour along its flow; a cell with a conveyorEnds label
	 * points to the conveyorStarts cell of the same label instead.
	 */
	private void buildConveyors(LevelDataDefinition data) {
		Map<String, GridPoint2> starts = new HashMap<String, GridPoint2>();
		for (int y = 0; y < data.getSizeY(); y++) {
			for (int x = 0; x < data.getSizeX(); x++) {
				String label = data.getLayerValue(x, y, "conveyorStarts");
				if (label != null) {
					starts.put(label, new GridPoint2(x, y));
				}
			}
		}
		for (int y = 0; y < data.getSizeY(); y++) {
			for (int x = 0; x < data.getSizeX(); x++) {
				String flow = data.getLayerValue(x, y, "conveyors");
				if (flow == null) {
					continue;
				}
				String end = data.getLayerValue(x, y, "conveyorEnds");
				GridPoint2 next = end == null ? null : starts.get(end);
				if (next == null) {
					next = step(x, y, flow);
				}
				GridPoint2 position = new GridPoint2(x, y);
				cellMap.put(position, new CellData(position, next, flow));
			}
		}
	}

	/**
	 * The neighbour of (x, y) along a flow value, or null for THROUGH and unknown values.
	 */
	public static GridPoint2 step(int x, int y, String flow) {
		String f = flow.startsWith("B_") ? flow.substring(2) : flow;
		if ("UP".equals(f)) {
			return new GridPoint2(x, y + 1);
		} else if ("DOWN".equals(f)) {
			return new GridPoint2(x, y - 1);
		} else if ("LEFT".equals(f)) {
			return new GridPoint2(x - 1, y);
		} else if ("RIGHT".equals(f)) {
			return new GridPoint2(x + 1, y);
		}
		return null;
	}

	/**
	 * The moves of cell with its right and upper neighbour that clear something, so that over
	 * all cells each swap is looked at once. Both elements must be selectable and no fence may
	 * stand between them.
	 */
	public List<MatchEntry> findMatchEntries(HashMap<GridPoint2, GameElement> map, GameElement cell, int minX, int maxX,
			int minY, int maxY) {
		List<MatchEntry> entries = new ArrayList<MatchEntry>();
		if (!cell.isSelectable()) {
			return entries;
		}
		GameElement[] others = { cellAt(map, cell.posX + 1, cell.posY, minX, maxX, minY, maxY),
				cellAt(map, cell.posX, cell.posY + 1, minX, maxX, minY, maxY) };
		for (GameElement other : others) {
			if (other != null && other.isSelectable()
					&& board.getInputHandler().findPendingSwap(cell.posX, cell.posY, other.posX, other.posY) == null) {
				MatchEntry entry = trySwap(map, cell, other, minX, maxX, minY, maxY);
				if (entry != null) {
					entries.add(entry);
				}
			}
		}
		return entries;
	}

	private static GameElement cellAt(HashMap<GridPoint2, GameElement> map, int x, int y, int minX, int maxX, int minY,
			int maxY) {
		if (x < minX || x >= maxX || y < minY || y >= maxY) {
			return null;
		}
		return map.get(new GridPoint2(x, y));
	}

	private static boolean isColourBomb(MagicEffect magic) {
		return magic != null && (magic.getType() == MagicType.same || magic.getType() == MagicType.Super);
	}

	/**
	 * Two magic pieces always combine, and a colour bomb takes any collectable piece; otherwise
	 * the swap is tried on the map (and undone) and counts when it makes a match.
	 */
	private MatchEntry trySwap(HashMap<GridPoint2, GameElement> map, GameElement a, GameElement b, int minX,
			int maxX, int minY, int maxY) {
		List<GameElement> pair = new ArrayList<GameElement>();
		pair.add(a);
		pair.add(b);
		if (a.getMagic() != null && b.getMagic() != null) {
			return new MatchEntry(a, b, pair, null);
		}
		if ((isColourBomb(a.getMagic()) && b.isCollectable()) || (isColourBomb(b.getMagic()) && a.isCollectable())) {
			return new MatchEntry(a, b, pair, null);
		}
		exchange(map, a, b);
		try {
			List<List<GameElement>> groups = board.getInputHandler().checkSwap(map, a, b, minX, maxX, minY, maxY);
			if (groups.isEmpty()) {
				return null;
			}
			List<GameElement> elements = new ArrayList<GameElement>();
			List<GameElement> largest = groups.get(0);
			for (List<GameElement> group : groups) {
				elements.addAll(group);
				if (group.size() > largest.size()) {
					largest = group;
				}
			}
			return new MatchEntry(a, b, elements, magicOf(largest));
		} finally {
			exchange(map, a, b);
		}
	}

	private static void exchange(HashMap<GridPoint2, GameElement> map, GameElement a, GameElement b) {
		int ax = a.posX;
		int ay = a.posY;
		a.posX = b.posX;
		a.posY = b.posY;
		b.posX = ax;
		b.posY = ay;
		map.put(new GridPoint2(a.posX, a.posY), a);
		map.put(new GridPoint2(b.posX, b.posY), b);
	}

	/**
	 * The magic a matched group makes, by the rules of the match resolver: 4 in a column gives
	 * vertical, in a row horizontal, else help; 5 in a line gives same, 5 over 3x3 grid, else
	 * help; 6 or more Super.
	 */
	public static MagicType magicOf(List<GameElement> group) {
		int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
		for (GameElement e : group) {
			minX = Math.min(minX, e.posX);
			maxX = Math.max(maxX, e.posX);
			minY = Math.min(minY, e.posY);
			maxY = Math.max(maxY, e.posY);
		}
		boolean column = minX == maxX;
		boolean row = minY == maxY;
		if (group.size() == 4) {
			return column ? MagicType.vertical : row ? MagicType.horizontal : MagicType.help;
		} else if (group.size() == 5) {
			if (column || row) {
				return MagicType.same;
			}
			return maxX - minX == 2 && maxY - minY == 2 ? MagicType.grid : MagicType.help;
		} else if (group.size() >= 6) {
			return MagicType.Super;
		}
		return null;
	}
}
