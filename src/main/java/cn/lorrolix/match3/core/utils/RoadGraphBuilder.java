package cn.lorrolix.match3.core.utils;

import app.core.LevelGraphBuilder;

import cn.lorrolix.match3.core.entity.CellData;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.LevelGrid;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;
import java.util.Map;

/**
 * The roads of a takeHome level. Each boss stands on a "roads" layer whose cells hold the way on
 * (UP, DOWN, LEFT, RIGHT); the road ends at the first cell without a value, next to the home.
 */
public final class RoadGraphBuilder {

	/**
	 * A graph whose payload maps "x,y" of each boss to its road: cell to CellData, whose point is
	 * the next cell. A walk stops where it comes back on itself.
	 */
	public static LevelGraphBuilder buildGraph(LevelDataDefinition def) {
		Map<String, Map<GridPoint2, CellData>> roads = new HashMap<String, Map<GridPoint2, CellData>>();
		for (int y = 0; y < def.getSizeY(); y++) {
			for (int x = 0; x < def.getSizeX(); x++) {
				if (!ElementType.boss.code.equals(def.getLayerValue(x, y, "elements"))) {
					continue;
				}
				for (String layerName : def.getLayerNames()) {
					if (layerName.startsWith("roads") && def.getLayerValue(x, y, layerName) != null) {
						Map<GridPoint2, CellData> road = new HashMap<GridPoint2, CellData>();
						GridPoint2 p = new GridPoint2(x, y);
						String way;
						while (p != null && !road.containsKey(p) && (way = def.getLayerValue(p.x, p.y, layerName)) != null) {
							GridPoint2 next = LevelGrid.step(p.x, p.y, way);
							road.put(p, new CellData(p, next, way));
							p = next;
						}
						roads.put(x + "," + y, road);
						break;
					}
				}
			}
		}
		return new LevelGraphBuilder(roads, 0);
	}
}
