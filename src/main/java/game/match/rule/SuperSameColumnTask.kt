package game.match.rule

import app.match3.GameElement
import cn.lorrolix.match3.core.enums.ElementType

/** The linked magic has been handed out: the Super and all cells of its colour explode. */
class SuperSameColumnTask(
    handler: SuperSameHandler,
    superCell: GameElement,
    cells: List<GameElement>,
    elementType: ElementType,
) : SuperSameNoLinkTask(handler, superCell, cells, elementType)
