/*
 * Duplicates SmallCrossHintAction: it scores a smallCross Activation for each hint element and
 * centres the effect on the top scorer, random among ties. It stores that cell's stage position as
 * the flight target. It returns the centre and the free cells the effect reaches, one per group.
 * It uses the same helper image, the same fixed local anchor converted to stage space, and the
 * same shake, sound and explode actor.
 */
package app.board.hint

import app.activation.Activation
import app.board.input.MagicEffectFactory
import app.common.ActorFactory
import app.common.ImageFactory
import app.common.SoundManager
import app.match3.GameElement
import app.result.GameContainer
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Align
import java.util.Collections

class SmallCrossHintAction2(
	maxCount: Int,
	context: GameContainer,
) : HelperPopAction(ElementType.eleD.code, maxCount, context) {
	
	/**
	 * Read by getTargetPosition. It holds the zero vector until getElementGroups sets it from the
	 * chosen element.
	 */
	var target = Vector2()
	
	override fun getElementGroups(): List<List<GameElement>>? {
		val actives = context.hintHelper.elements
		
		val activeCandidates = ArrayList<Candidate>()
		for (element in actives) {
			val candidate = Candidate()
			val ele = Activation(4, element, MagicType.smallCross)
			candidate.element = ele
			// Higher engine scores win, since Candidate sorts in descending priority.
			candidate.priority = context.hintHelper.hintEngine.score(ele)
			activeCandidates.add(candidate)
		}
		
		if (activeCandidates.isEmpty())
			return null
		
		Collections.shuffle(activeCandidates)
		// The earlier shuffle makes equal scores come out in random order under this stable sort.
		Collections.sort(activeCandidates)
		
		
		val best = activeCandidates[0].element!!.element as GameElement
		
		// Saving the stage position here lets the flight in useRole aim at the chosen cell.
		target = context.cellToStage(best.posX, best.posY)
		
		val magicEffect = MagicEffectFactory.createEffect(MagicType.smallCross)
		val targets = magicEffect.getTargets(gameData.cells, best, gameData)
		
		val actualTargets = ArrayList<GameElement>()
		actualTargets.add(best)
		if (targets != null && targets.size > 0) {
			for (p in targets) {
				val cell = gameData.getCell(p.x, p.y)
				if (cell == null) {
					continue
				}
				
				if (!cell.isFree) {
					continue
				}
				
				// Equality check against the collected list keeps each cell unique.
				var bingo = false
				for (aval in actualTargets) {
					if (aval == cell) {
						bingo = true
						break
					}
				}
				
				if (!bingo) {
					actualTargets.add(cell)
				}
			}
		}
		
		//添加元素
		val targetCells = ArrayList<List<GameElement>>()
		for (cell in actualTargets) {
			// Filters the centre too, which was added before any free check.
			if (!cell.isFree) {
				continue
			}
			// Each cell becomes its own one-element group.
			targetCells.add(kotlin.jvm.internal.f_2.singleList(cell))
		}
		
		//计算模式的开始位置
		val offsetPos = GridPoint2(best.posX, best.posY)
		
		return targetCells
	}
	
	override fun createRoleImage(): Image {
		val image = ImageFactory.createImage("game/imgRoleHelpD")
		image.setAlign(Align.center)
		return image
	}
	
	override fun getTargetPosition(): Vector2 = target
	
	override fun getAnchorPosition(): Vector2 {
		
		val pos = Vector2(340f, 372f)
		// Converts the fixed local point to stage space, because the flying image is added to the
		// stage.
		return localToStageCoordinates(pos)
	}
	
	override fun playExplosion(targetPos: Vector2) {
		this.context.shakeContainer()
		SoundManager.playSound("game/sound.eliminate.grid")
		
		ActorFactory.addActorToStage("game/smallCross", "explode", targetPos.x, targetPos.y, this.stage)
	}
}
