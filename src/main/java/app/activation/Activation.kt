package app.activation

import app.match3.GameElement
import cn.lorrolix.match3.core.enums.MagicType

/** A magic set off on an element, as the hint scorer simulates it (kind 4). */
class Activation(@JvmField val kind: Int, @JvmField val element: GameElement, @JvmField val magicType: MagicType)
