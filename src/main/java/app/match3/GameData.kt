package app.match3

/** The board, as the partner roles name it. */
typealias GameData = LevelBoard
