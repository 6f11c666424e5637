package app.match.magic

import app.result.GameContainer

/** The board's tip helper; the container keeps it for its level. */
class TipController(@JvmField val container: GameContainer)
