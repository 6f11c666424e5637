package app.ui

import app.match3.ElementFlyEffect

/** The flight of a goal piece that has left the board: like every collected piece. */
class ElementFlyAction : ElementFlyEffect()
