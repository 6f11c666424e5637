package app.match3;

/**
 * Runs a little after a tile is hit: the tile leaves the grid if the hit used it up.
 */
public final class BaseTileRunnable implements Runnable {
	public final BaseTile tile;

	public BaseTileRunnable(BaseTile tile) {
		this.tile = tile;
	}

	@Override
	public void run() {
		tile.tryRemove();
	}
}
