/*
 * Takes a list of board cells from the subclass and, after the use animation, lifts each one off
 * the board onto the stage. Every cell starts at the same start position and clears its slot in
 * the game state. The named action then sends it back to its own board spot, converted to stage
 * coordinates. Each flight gets a SequentialRemoveRunnable carrying the cell's index, the whole
 * list and onComplete. pickCells and countNeighborSupport form a selection helper. It keeps
 * hittable, collectable, magic-free cells in the visible area and favours those with magic
 * neighbours.
 */
package app.board.hint

import app.match3.GameData
import app.match3.GameElement
import app.result.GameContainer
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import java.util.Collections

abstract class SequentialRemoveAction(
	code: String,
	countInLevel: Int,
	context: GameContainer,
) : RoleHelperActor(code, countInLevel, context) {
	
	final override fun useRole(onComplete: Runnable?) {
		super.useRole(onComplete)
		
		val elements = getRemovalCells()
		// Null or empty: the animation plays without a callback and onComplete runs at once when
		// it is given.
		if (elements == null || elements.size <= 0) {
			playUseAnimation(null)
			onComplete?.run()
			return
		}
		
		playUseAnimation(Runnable {
			//移动元素
			for (i in elements.indices) {
				val element = elements[i]
				// The index is copied per iteration so each runnable keeps its own place in the
				// sequence.
				val order = i
				
				//从棋盘上删除并放到场景上方
				val cell = getCellAt(element.posX, element.posY)
				cell.posX = element.posX
				cell.posY = element.posY
				
				//目标物移动到指定位置
				val runnable = SequentialRemoveRunnable(this@SequentialRemoveAction, element, cell, cell.posX * 76f, cell.posY * 76f, order, elements, onComplete)
				
				
				//设置起始位置
				var startConsPos: Vector2 = getStartPosition()
				
				
				// Converted while the cell still has its board position, before it is moved onto
				// the stage, so the flight ends over its original slot.
				val stagePos = context.boardLayer.localToStageCoordinates(Vector2(cell.posX.toFloat() * 76, cell.posY.toFloat() * 76))
				cell.setPosition(startConsPos.x, startConsPos.y, Align.center)
				context.stage.addActor(cell)
				//从地图删除
				context.gameState.putCell(cell.posX, cell.posY, null)
				
				// The source element lingers 0.4 s, fades over 0.2 s, then leaves its parent, 0.6
				// s in all.
				element.addAction(Actions.sequence(Actions.delay(0.4f), Actions.alpha(0f, 0.2f), Actions.removeActor()))
				
				var params = HashMap<String, Any>()
				params["pmt.x"] = stagePos!!.x
				params["pmt.y"] = stagePos!!.y
				params["r.runnable"] = runnable
				kotlin.jvm.internal.k_2.runAction(cell, "action_element/ElePartnerPop", params)
			}
		})
		
	}
	
	
	abstract fun getRemovalCells(): ArrayList<GameElement>?
	
	abstract fun getCellAt(x: Int, y: Int): GameElement
	
	abstract fun getStartPosition(): Vector2
	
	
	/**
	 * Adds 20 for each of the four orthogonal neighbours, found within the visible bounds, that
	 * holds a magic object. The result ranges from 0 to 80. Magic above and to the left gives 40.
	 */
	open fun countNeighborSupport(element: GameElement): Int {
		val posX = element.posX
		val posY = element.posY
		
		var count = 0
		
		var top = GameData.findCellInRange(gameData.cells, posX, posY + 1, gameData.visibleLeft, gameData.visibleRight, gameData.visibleBottom, gameData.visibleTop)
		var bottom = GameData.findCellInRange(gameData.cells, posX, posY - 1, gameData.visibleLeft, gameData.visibleRight, gameData.visibleBottom, gameData.visibleTop)
		var left = GameData.findCellInRange(gameData.cells, posX - 1, posY, gameData.visibleLeft, gameData.visibleRight, gameData.visibleBottom, gameData.visibleTop)
		var right = GameData.findCellInRange(gameData.cells, posX + 1, posY, gameData.visibleLeft, gameData.visibleRight, gameData.visibleBottom, gameData.visibleTop)
		
		//相邻格子每有一个魔法物，评分加20
		count += if (top != null && top.magic != null) 20 else 0
		count += if (bottom != null && bottom.magic != null) 20 else 0
		count += if (left != null && left.magic != null) 20 else 0
		count += if (right != null && right.magic != null) 20 else 0
		
		return count
	}
	
	fun pickCells(num: Int): ArrayList<GameElement> {
		//找到场上未带魔法物的可用元素
		val candidates = ArrayList<GameElement>()
		// Scans rows visibleBottom until visibleTop and columns visibleLeft until visibleRight; upper
		// bounds are exclusive.
		for (y in gameData.visibleBottom until gameData.visibleTop) {
			for (x in gameData.visibleLeft until gameData.visibleRight) {
				val cell = gameData.getCell(x, y)
				if (cell == null) {
					continue
				}
				
				if (!cell!!.canBeHit()
					|| !cell!!.getCollectable()
					|| cell!!.magic != null) {
					continue
				}
				
				candidates.add(cell)
			}
		}
		
		// Collections.sort is stable, so shuffling first makes ties in score come out in random
		// order.
		Collections.shuffle(candidates)
		
		val cellCandidates = ArrayList<ScoredCell>()
		for (element in candidates) {
			val scoredCell = ScoredCell()
			scoredCell.cell = element
			var count = countNeighborSupport(element)
			scoredCell.priority = count
			cellCandidates.add(scoredCell)
		}
		
		Collections.sort(cellCandidates)
		
		//抽取num个目标，优先推荐支撑物多的目标
		val removedCells = ArrayList<GameElement>()
		var i = 0
		// Returns at most num cells, fewer if there are not enough candidates. A num of zero or
		// less gives an empty list.
		while (i < num && i < cellCandidates.size) {
			removedCells.add(cellCandidates[i].cell)
			i++
		}
		
		return removedCells
	}
	
	/**
	 * Compares in reverse, so sorting puts higher neighbour scores first.
	 */
	class ScoredCell : Comparable<ScoredCell> {
		lateinit var cell: GameElement
		var priority: Int = 0
		
		override fun compareTo(other: ScoredCell): Int {
			return if (other.priority > this.priority) {
				1
			} else if (other.priority < this.priority) {
				-1
			} else {
				0
			}
		}
	}
}
