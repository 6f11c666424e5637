package app.result

import app.board.TransformGroup

/**
 * The point seeds layer of a board shows only the seeds, named "x,y" after their cell, that
 * stand in the board's visible window.
 */
fun TransformGroup.updateVisibility() {
    val board = (owner as? GameContainer)?.gameState ?: return
    for (child in children) {
        val xy = child.name?.split(",") ?: continue
        if (xy.size < 2) continue
        val x = xy[0].trim().toIntOrNull() ?: continue
        val y = xy[1].trim().toIntOrNull() ?: continue
        child.isVisible = x >= board.visibleLeft && x < board.visibleRight && y >= board.visibleBottom && y < board.visibleTop
    }
}
