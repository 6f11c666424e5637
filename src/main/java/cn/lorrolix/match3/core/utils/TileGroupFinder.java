/*
 * Finds groups of game elements on the LevelBoard held in the container's gameState.
 * collectConnected gathers same-coloured GemTiles joined by edges through a recursive search,
 * using the caller's list both as the result and as the visited set. markSquares groups elements
 * of exactly one barrier class into 2x2 blocks, marking each block's top-left element as merged
 * and pointing the other three at it through anchor.
 */
package cn.lorrolix.match3.core.utils;

import com.badlogic.gdx.utils.Array;

import app.match3.GameElement;
import app.match3.LevelBoard;
import app.result.GameContainer;
import app.core.MatchHelper;
import elements.BarrierGroup;
import elements.GemTile;

import java.util.ArrayList;

public final class TileGroupFinder {
	public final LevelBoard map;

	public TileGroupFinder(GameContainer mapContainer) {
		map = mapContainer.gameState;
	}

	/**
	 * The starting tile is added only if the caller already put it in the list or a matching
	 * neighbour reaches back to it. Recursion depth and the linear contains() checks grow with the
	 * group size.
	 */
	public final void collectConnected(ArrayList<GemTile> tiles, GemTile tile) {
		GameElement top = map.getCell(tile.posX, tile.posY + 1);
		GameElement bottom = map.getCell(tile.posX, tile.posY - 1);
		GameElement left = map.getCell(tile.posX - 1, tile.posY);
		GameElement right = map.getCell(tile.posX + 1, tile.posY);
		if (top != null && top instanceof GemTile) {
			GemTile _tile = (GemTile) top;
			if (_tile.color.equals(tile.color) && !tiles.contains(top)) {
				tiles.add(_tile);
				collectConnected(tiles, _tile);
			}
		}

		if (bottom != null && bottom instanceof GemTile) {
			GemTile _tile = (GemTile) bottom;
			if (_tile.color.equals(tile.color) && !tiles.contains(bottom)) {
				tiles.add(_tile);
				collectConnected(tiles, _tile);
			}
		}

		if (left != null && left instanceof GemTile) {
			GemTile _tile = (GemTile) left;
			if (_tile.color.equals(tile.color) && !tiles.contains(left)) {
				tiles.add(_tile);
				collectConnected(tiles, _tile);
			}
		}

		if (right != null && right instanceof GemTile) {
			GemTile _tile = (GemTile) right;
			if (_tile.color.equals(tile.color) && !tiles.contains(right)) {
				tiles.add(_tile);
				collectConnected(tiles, _tile);
			}
		}
	}

	public final void markSquares(Class<? extends BarrierGroup> source) {
		MatchHelper matchHelper = map.inputHandler;
		ArrayList<GameElement> sourceTiles = matchHelper.findByType(map.cells, source, 0, map.width, 0, map.height);

		// Each pass merges at most one square, removes its four elements and rescans. In a block 2
		// wide and 4 high at x 0..1, y 0..3, the first pass takes (0,0); then (0,2) qualifies
		// because (0,1) is gone.
		while (!sourceTiles.isEmpty()) {
			ArrayList<GameElement> squareList = new ArrayList<GameElement>();

			for (GameElement sTile : sourceTiles) {
				GameElement right = map.getCell(sTile.posX + 1, sTile.posY);
				GameElement bottom = map.getCell(sTile.posX, sTile.posY + 1);
				GameElement bottomRight = map.getCell(sTile.posX + 1, sTile.posY + 1);
				GameElement left = map.getCell(sTile.posX - 1, sTile.posY);
				GameElement top = map.getCell(sTile.posX, sTile.posY - 1);

				// sTile is the top-left corner of a 2x2 square of the same type
				if (right != null && right.getClass().equals(source) && sourceTiles.contains(right)) {
					if (bottom != null && bottom.getClass().equals(source) && sourceTiles.contains(bottom)) {
						if (bottomRight != null && bottomRight.getClass().equals(source)
								&& sourceTiles.contains(bottomRight)) {
							// Skipping elements with a remaining left or upper neighbour makes
							// each square start at the top-left corner of what is left.
							if (left == null || !sourceTiles.contains(left)) {
								if (top == null || !sourceTiles.contains(top)) {
									BarrierGroup mg = (BarrierGroup) sTile;
									mg.merged = true;
									((BarrierGroup) right).anchor = mg;
									((BarrierGroup) bottom).anchor = mg;
									((BarrierGroup) bottomRight).anchor = mg;

									Array<GameElement> members = new Array<GameElement>();
									members.add(right);
									members.add(bottom);
									members.add(bottomRight);
									mg.members = members;

									squareList.add(sTile);
									squareList.add(right);
									squareList.add(bottom);
									squareList.add(bottomRight);

									break;
								}
							}
						}
					}
				}
			}

			if (squareList.size() > 0) {
				sourceTiles.removeAll(squareList);
			} else {
				// No square is left to take (a broken 2x2 piece): the rest stay single.
				break;
			}
		}
	}

}
