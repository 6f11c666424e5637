/*
 * Resolves one super element per call. It takes the first cell from board.specialCells, picks a
 * linked element type, and sends effect images flying from the super cell to every visible,
 * collectable, selectable cell of that type. When the linked cell carries magic, images also fly
 * to plain cells of the super cell's own type. The finish task attached to the last flight carries
 * the step forward. When there is no target, the super cell loses its magic and is recorded alone
 * as a move for the swap controller. With no special cells, the next listener runs.
 */
package game.match.rule

import app.action.BezierMoveAction
import app.board.input.ElementFactory
import app.common.ImageFactory
import app.common.SoundManager
import app.core.LevelGraphBuilder
import app.match3.GameElement
import app.magic.LinkedMagic
import app.result.GameContainer
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Align
import elements.SuperMagicElement
import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.k_2

/**主要处理魔法可消除相同的图标中的消除效果
 */
class SuperSameHandler(container: GameContainer) : BaseStepHandler(container) {

    init {
        stepValue = 150
    }

    override fun handle(context: Map<String, Any>, builder: LevelGraphBuilder) {
        //如果有超级可消除块则进行消除
        if (board.specialCells.size > 0) {
            //获取超级元素块
            val superCell = board.specialCells.removeAt(0)
            // Entries in specialCells must carry LinkedMagic, otherwise this cast throws.
            val linkedMagic: LinkedMagic = superCell.magic as LinkedMagic
            superCell.state.triggered = true
            //关联的被消元素
            val linkedMagicCell = linkedMagic.linkedCell
            //超级元素块的图标
            val superElementType = superCell.elementType
            //获取关系Map
            val whereMap: MutableMap<String, Any> = HashMap()
            //被消除元素的图标
            val linkedElementType: ElementType
            //被关联到的魔法
            if (linkedMagicCell != null) {
                if (linkedMagicCell.magic != null) {
                    val magicType = linkedMagicCell.magic.type
                    // Line magic is reported as horizontal or vertical with equal odds. Any other
                    // magic type passes its own code.
                    if (linkedMagicCell.magic.type === MagicType.horizontal || linkedMagicCell.magic
                            .type === MagicType.vertical
                    ) {
                        whereMap["magics"] =
                            if (MathUtils.randomBoolean()) MagicType.horizontal.code else MagicType.vertical
                            .code
                    } else {
                        whereMap["magics"] = magicType.code
                    }
                }
                //关联被消元素的图标
                //如果与当前魔法元素图标相同则使用数量最多的一个子元素
                linkedElementType =
                    if (linkedMagicCell.elementType != superCell.elementType) linkedMagicCell.elementType else computeLinkedElementType(
                        superCell.elementType
                    )
            } else {
                linkedElementType = computeLinkedElementType(superCell.elementType)
            }
            // whereMap goes to each SuperSameArriveTask as its tag. It holds the super cell's type
            // code and, when the linked cell has magic, a magic type code.
            whereMap["elements"] = superElementType.code
            //相同的元素
            val whereCells = ArrayList<GameElement>()
            // Scans rows from visibleBottom up to visibleTop - 1 and columns from visibleLeft up to
            // visibleRight - 1; the same bounds are used by every scan in this file.
            for (y in board.visibleBottom until board.visibleTop) {
                for (x in board.visibleLeft until board.visibleRight) {
                    var targetCell = board.getCell(x, y)
                    //相同的元素，并且不是超级魔法的元素才被加入到变换列表中去
                    if (targetCell != null
                        && targetCell != superCell
                        && targetCell.elementType === linkedElementType
                        && targetCell.isCollectable
                        && targetCell.isSelectable
                    ) {
                        // Cells carrying Super magic are left out of the targets, including other
                        // super elements of the linked type.
                        if (targetCell.magic == null || targetCell.magic.type != MagicType.Super) {
                            whereCells.add(targetCell)
                        }
                    }
                }
            }
            //获取关联魔法元素
            var magicCells: ArrayList<GameElement>? = null
            // magicCells stays null unless the linked cell has magic. When it does, it collects
            // visible cells of the super cell's own type that have no magic, and these later
            // become flight targets carrying the linked magic type.
            if (linkedMagicCell != null && linkedMagicCell.magic != null) {
                magicCells = ArrayList<GameElement>()
                for (y in board.visibleBottom until board.visibleTop) {
                    for (x in board.visibleLeft until board.visibleRight) {
                        val targetCell = board.getCell(x, y)
                        if (targetCell != null && targetCell.elementType === superElementType
                            && targetCell.isCollectable && targetCell.isSelectable
                        ) {
                            if (targetCell.magic == null) {
                                magicCells.add(targetCell)
                            }
                        }
                    }
                }
            }
            SoundManager.playSound("game/sound.super.tint")
            //最完整的消除
            if (whereCells.isNotEmpty() && magicCells != null && magicCells.isNotEmpty()) {
                flyTilesToTarget(
                    whereCells, superCell, whereMap,
                    SuperSameFinishTask(
                        this,
                        magicCells,
                        superCell,
                        linkedMagicCell,
                        whereCells,
                        superElementType
                    )
                )
            } else if (whereCells.isNotEmpty()) {
                flyTilesToTarget(
                    whereCells, superCell, whereMap,
                    SuperSameNoLinkTask(this, superCell, whereCells, superElementType)
                )
            } else if (magicCells != null && magicCells.isNotEmpty()) {
                flyMagicTiles(
                    magicCells, superCell, linkedMagicCell,
                    SuperSameColumnTask(this, superCell, magicCells, superElementType)
                )
            } else {
                // With no target at all, the super cell is stripped of its magic and recorded as a
                // single-cell move, and comboCount is set to this handler's stepValue of 150.
                superCell.setMagic(null)
                val targetTiles = toTileList(f_2.singleList(superCell))
                //更新Combo
                board.comboCount = stepValue
                val moveModel = board.recordMove(null, null, targetTiles, true)
                container.swapController.handleMove(moveModel)
            }

        } else {
            builder.runNextListener(context)
        }
    }

    /**计算超级魔法元素关联元素的图标*/
    fun computeLinkedElementType(elementType: ElementType): ElementType {
        // Counts the visible cells that are SuperMagicElement instances, grouped by type, leaving
        // out the given type.
        val elementMap: MutableMap<ElementType, Int> = HashMap()
        for (y in board.visibleBottom until board.visibleTop) {
            for (x in board.visibleLeft until board.visibleRight) {
                val targetCell = board.getCell(x, y)//此处应该尝试不用行数与列数获取,此处数据可能为空
                if (targetCell != null && targetCell is SuperMagicElement
                    && targetCell.elementType !== elementType
                ) {
                    val old = elementMap[targetCell.elementType] ?: 0
                    elementMap[targetCell.elementType] = old + 1
                }
            }
        }
        var type: ElementType? = null
        var num = 0
        //找到数量最大的子元素
        for (old in elementMap.keys) {
            val value = elementMap[old]!!
            // Because the comparison is strict, the first key reached with the top count wins, so
            // HashMap iteration order decides ties. For example, counts A=3 and B=3 return
            // whichever key comes first.
            if (value > num) {
                num = value
                type = old
            }
        }
        // When no other type was counted, a weighted random code is drawn from the level's element
        // chances with the given type's code removed, so that code cannot be drawn.
        if (type == null) {
            //没有从已有元素找到，需要随机一个
            val chance: MutableMap<String, Int> = HashMap(board.levelData.elementChance)
            chance.remove(elementType.code)
            val elementCode = ElementFactory.pickWeightedKey(chance)
            type = ElementType.getElementType(elementCode)
        }
        return type
    }

    /**元素飞向目标*/
    fun flyTilesToTarget(
        targetList: ArrayList<GameElement>,
        superCell: GameElement,
        tag: Map<String, out Any?>?,
        finishTask: Runnable?,
    ) {
        //为超级魔法元素创建飞到目标的Sprite
        var elementType: ElementType?
        for (i in targetList.indices) {
            val targetCell = targetList[i]
            // Flights start 0.05 s apart, so 4 targets get delays of 0, 0.05, 0.10 and 0.15. All
            // flights last the same time, so the last one arrives last, and only it carries
            // finishTask, which therefore runs once.
            val delay = 0.05f * i
            val localFinishTask = if (i == targetList.size - 1) finishTask else null
            elementType = superCell!!.elementType
            val targetImage: Image = createSuperEffectImage(elementType)
            val startPos = container.cellToStage(superCell.posX, superCell.posY)
            val targetPos = container.cellToStage(targetCell.posX, targetCell.posY)
            // The image is centered on the super cell's stage position and added to the stage
            // itself, so it draws above the board cells.
            targetImage.setPosition(startPos.x, startPos.y, Align.center)
            container.stage.addActor(targetImage)
            val finalElementType: ElementType? = elementType
            val moveAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(BezierMoveAction::class.java) as BezierMoveAction
            moveAction.setPosition(targetPos.x, targetPos.y, Align.center)
            moveAction.setDuration(0.5f)
            moveAction.controlOffset = 400f
            moveAction.setInterpolation(null)
            // While moving for 0.5 s, the image scales up to 3 and back down to 1.2, over 0.25 s
            // each. The arrive task then runs and the image is removed.
            targetImage.addAction(
                Actions.sequence(
                    Actions.delay(delay),
                    Actions.parallel(
                        moveAction,
                        Actions.sequence(Actions.scaleTo(3f, 3f, 0.25f), Actions.scaleTo(1.2f, 1.2f, 0.25f))
                    ),
                    Actions.run(
                        SuperSameArriveTask(
                            this@SuperSameHandler,
                            finalElementType,
                            targetPos,
                            tag,
                            targetCell,
                            localFinishTask
                        )
                    ),
                    Actions.removeActor()
                )
            )
        }
    }

    /**元素飞向魔法目标*/
    fun flyMagicTiles(
        targetList: List<GameElement>,
        superCell: GameElement?,
        linkedMagicCell: GameElement,
        finishTask: Runnable?,
    ) {
        //为超级魔法元素创建飞到目标的Sprite
        var elementType: ElementType?
        for (i in targetList.indices) {
            val targetCell = targetList[i]
            // Line magic is rolled again for each target, so the targets can get a mix of
            // horizontal and vertical.
            var magicType = linkedMagicCell.magic.type
            if (linkedMagicCell.magic.type === MagicType.horizontal || linkedMagicCell.magic.type === MagicType.vertical) {
                magicType = if (MathUtils.randomBoolean()) MagicType.horizontal else MagicType.vertical
            }
            val delay = 0.05f * i
            // As in flyTilesToTarget, only the last target's flight carries finishTask.
            val localFinishTask = if (i == targetList.size - 1) finishTask else null
            elementType = superCell!!.elementType
            val targetImage: Image = createSuperEffectImage(elementType)
            val startPos = container.cellToStage(superCell.posX, superCell.posY)
            val targetPos = container.cellToStage(targetCell.posX, targetCell.posY)
            targetImage.setPosition(startPos.x, startPos.y, Align.center)
            container.stage.addActor(targetImage)
            val finalMagicType = magicType
            val finalElementType: ElementType? = elementType
            val moveAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(BezierMoveAction::class.java) as BezierMoveAction
            moveAction.setPosition(targetPos.x, targetPos.y, Align.center)
            moveAction.setDuration(0.5f)
            moveAction.controlOffset = 400f
            moveAction.setInterpolation(null)
            targetImage.addAction(
                Actions.sequence(
                    Actions.delay(delay),
                    Actions.parallel(
                        moveAction,
                        Actions.sequence(Actions.scaleTo(3f, 3f, 0.25f), Actions.scaleTo(1.2f, 1.2f, 0.25f))
                    ),
                    Actions.run(
                        MagicArriveTask(
                            this@SuperSameHandler,
                            finalElementType,
                            targetPos,
                            targetCell,
                            finalMagicType,
                            localFinishTask
                        )
                    ),
                    Actions.removeActor()
                )
            )
        }
    }

    /**将GameTile列表转换为TileModel列表*/
    fun toTileList(list: ArrayList<out GameElement?>): ArrayList<Any> {
        // Each cell is read again from the board by its coordinates and wrapped with
        // f_2.singleList, giving one group per cell in list order.
        val result = ArrayList<Any>()
        for (cell in list) {
            result.add(f_2.singleList(board.getCell(cell!!.posX, cell.posY)))
        }
        return result
    }

    companion object {
        /**添加符合条件的Cell到cellList,作为超级魔法元素移动的终点
         * */
        @JvmStatic
        fun addMatchingTiles(
            handler: SuperSameHandler, elementType: ElementType, tiles: ArrayList<GameElement?>
        ): ArrayList<GameElement> {
            // Copies tiles, then appends every visible cell of elementType whose position is not
            // yet present. The input order is kept and no position appears twice. Input entries
            // must be non-null.
            val targetTiles = ArrayList<GameElement?>(tiles)
            for (y in handler.board.visibleBottom until handler.board.visibleTop) {
                for (x in handler.board.visibleLeft until handler.board.visibleRight) {
                    val targetCell = handler.board.getCell(x, y)
                    if (targetCell != null && targetCell.elementType === elementType
                        && !targetTiles.any { it!!.posX == targetCell.posX && it.posY == targetCell.posY }
                    ) {
                        targetTiles.add(targetCell)
                    }
                }
            }
            return targetTiles as ArrayList<GameElement>
        }

        /**获取超级魔法元素当作移动元素使用*/
        @JvmStatic
        fun createSuperEffectImage(type: ElementType): Image {
            // Types A to F each have their own image, and every other type falls back to the G
            // image.
            val toImgPath: String = when (type) {
                ElementType.eleA -> "element/superSameAPiece"
                ElementType.eleB -> "element/superSameBPiece"
                ElementType.eleC -> "element/superSameCPiece"
                ElementType.eleD -> "element/superSameDPiece"
                ElementType.eleE -> "element/superSameEPiece"
                ElementType.eleF -> "element/superSameFPiece"
                else -> "element/superSameGPiece"
            }
            val image = ImageFactory.createImage(toImgPath)
            // The size is fixed at 50 by 50 with a centered origin, so the scale actions grow and
            // shrink the image around its middle.
            image.setSize(50f, 50f)
            image.setOrigin(Align.center)
            return image
        }
    }
}
