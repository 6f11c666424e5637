/*
 * Finds the best place to apply a small-cross effect and returns the cells it would clear. Each
 * element from the hint helper is wrapped in a smallCross Activation and scored by the hint
 * engine. The top scorer, random among ties, becomes the centre, and its stage position is stored
 * as the flight target. The result is that centre plus the free cells the smallCross effect
 * reaches, each in its own single-element group. The rest supplies the helper image, a fixed
 * anchor converted to stage space, and a shake, sound and explode actor at the target.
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

class SmallCrossHintAction(
	maxCount: Int,
	context: GameContainer,
) : HelperPopAction(ElementType.eleD.code, maxCount, context) {
	
	/**
	 * Stays at the zero vector until getElementGroups finds a best element. getTargetPosition
	 * returns it as non-null, so the no-target branch in useRole is not taken here.
	 */
	var target = Vector2()
	
	override fun getElementGroups(): List<List<GameElement>>? {
		val actives = context.hintHelper.elements
		
		val activeCandidates = ArrayList<Candidate>()
		for (element in actives) {
			val candidate = Candidate()
			val ele = Activation(4, element, MagicType.smallCross)
			candidate.element = ele
			candidate.priority = context.hintHelper.hintEngine.score(ele)
			activeCandidates.add(candidate)
		}
		
		if (activeCandidates.isEmpty())
			return null
		
		Collections.shuffle(activeCandidates)
		// Shuffling before the stable sort picks randomly among equally scored candidates.
		Collections.sort(activeCandidates)
		
		
		// The Activation's element is cast back to a GameElement to read its grid position.
		val best = activeCandidates[0].element!!.element as GameElement
		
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
				
				// Skips cells already in the list, so a cell reached twice, or the centre itself,
				// is added only once.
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
			// The centre was added without checking isFree, so this is where it drops out if it is
			// not free.
			if (!cell.isFree) {
				continue
			}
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
		// (340, 372) is in this actor's local space and is converted to stage space, where the
		// flying image is placed.
		return localToStageCoordinates(pos)
	}
	
	override fun playExplosion(targetPos: Vector2) {
		this.context.shakeContainer()
		SoundManager.playSound("game/sound.eliminate.grid")
		
		ActorFactory.addActorToStage("game/smallCross", "explode", targetPos.x, targetPos.y, this.stage)
	}
}
