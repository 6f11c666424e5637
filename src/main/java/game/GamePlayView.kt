package game

/** The level view as the level's result code names it. */
typealias GamePlayView = app.match3.GameContext
