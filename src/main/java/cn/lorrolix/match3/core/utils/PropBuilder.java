package cn.lorrolix.match3.core.utils;

import app.core.LevelGraphBuilder;
import app.core.LevelProvider;
import app.match3.LevelBoard;

/**
 * The drop graph of a board's falling tiles (the drop jam), as the tile filler follows it: built
 * like the pieces' graph, with the drop directions of the "jamDrops" layer where the level has
 * one.
 */
public final class PropBuilder {
	public final LevelProvider provider;

	public PropBuilder(LevelBoard board) {
		String layer = board.levelData.hasLayer("jamDrops") ? "jamDrops" : "drops";
		provider = new LevelGraphBuilder(board, layer).getProvider();
	}
}
