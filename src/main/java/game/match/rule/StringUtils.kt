package game.match.rule

import app.match3.GameElement

/**
 * The type of ExtraMatchHandler's extra matchers (the code names it so): each gives cells that
 * count as matched beside the board's own matches.
 */
interface StringUtils {
    fun findCells(): List<GameElement>?
}
