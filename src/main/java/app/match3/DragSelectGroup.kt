package app.match3

/** The board's cell type: LevelBoard names its cells so; they are the board's elements. */
typealias DragSelectGroup = GameElement
