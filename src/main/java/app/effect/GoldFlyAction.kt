package app.effect

import app.match3.ElementFlyEffect

/** The flight of a collected gold piece: like every collected piece. */
class GoldFlyAction : ElementFlyEffect()
