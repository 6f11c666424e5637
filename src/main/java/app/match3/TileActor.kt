package app.match3

/** A tile as the tile filler moves it. */
typealias TileActor = BaseTile
