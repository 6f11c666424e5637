package app.core;

/**
 * The view role of LevelProvider (its kind 0): the more-games dialog keeps one game entry per
 * slot, under the names of the drop-graph slots of the board role.
 */
public final class MoreGamesViews {
	public Object contextProvider;
	public Object dataProvider;
	public Object cacheProvider;
	public Object dataSource;
	public Object executorProvider;
	public Object eventProvider;
	public Object levelsProvider;
	public Object stateProvider;
	public Object engineProvider;
}
