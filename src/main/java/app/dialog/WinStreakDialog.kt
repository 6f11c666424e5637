/*
 * Shows a win-streak offer before a level and opens LevelPassDialog from its speed button. initUI
 * binds the views and picks a layout: either the buy button, or the streak progress with one
 * marker animated by winStreakLevels. On weekends, act refreshes the countdown label every frame.
 * show fades in from transparent; hide flips the banner flags, fades out, runs the callback and
 * removes the dialog.
 */
package app.dialog

import app.common.GroupCopier
import app.common.ImageFactory
import app.common.SoundManager
import app.core.PanelViews
import dialog.LevelPassDialog
import app.game.PlayerDataStore
import app.game.WeekendOfferState
import app.ui.widgets.LabelButton
import app.ui.widgets.SpineActor
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label

class WinStreakDialog(val levelData: LevelDataDefinition) : BaseDialog() {
	val views: PanelViews = PanelViews(2)

	init {
		levelData.level
		BannerState.setHidden(false)
		GameHolder.get().setShowBannerBg(false)
		name = "WinStreakDialog"
	}

	public override fun bindUI() {
		GroupCopier.copyStateFromName(this, "ui/dialog/win_streak_dialog.xml")
	}

	public override fun bindListeners() {
		val dialog = this@WinStreakDialog
		val button = dialog.views.speedButton as LabelButton?
		dialog.addClickListener(button, object : Runnable {
			override fun run() {
				SoundManager.playSound("common/sound.button.click")
				val currentStage = this@WinStreakDialog.stage
				// Only when the offer is unlocked and it is the weekend does the level data get
				// the streak flag and count; otherwise LevelPassDialog receives it unchanged.
				if (WeekendOfferState.isUnlocked() && WeekendOfferState.isWeekend()) {
					levelData.winStreak = true
					levelData.winStreakLevels = WeekendOfferState.getInstance().getWinStreakLevels()
				}
				LevelPassDialog(levelData).show(currentStage, 1)
			}
		})
	}

	public override fun act(deltaTime: Float) {
		super.act(deltaTime)
		if (WeekendOfferState.isWeekend()) {
			(this@WinStreakDialog.views.timeLabel as Label?)!!.setText(WeekendOfferState.getRemainingTimeText())
		}
	}

	public override fun initUI() {
		val dialog = this@WinStreakDialog
		val panel = dialog.views
		panel.bindViews(this@WinStreakDialog)
		// Outside the weekend, or at pass level 6480 or above, the buy layout shows; pass level
		// 100 on a weekend shows the progress groups instead.
		if (!WeekendOfferState.isWeekend() || PlayerDataStore.getInstance().getPassLevel() >= 6480) {
			panel.finishGroup!!.setVisible(false)
			panel.buildGroup!!.setVisible(false)
			panel.buyButton!!.setVisible(true)
			(panel.buildOkButton as Label?)!!.setVisible(true)
		} else {
			panel.finishGroup!!.setVisible(true)
			panel.buildGroup!!.setVisible(true)
			panel.buyButton!!.setVisible(false)
			(panel.buildOkButton as Label?)!!.setVisible(false)
			val winStreakLevels = levelData.winStreakLevels
			// Counts 1 to 3 each animate their own marker, 4 or more share tailWidget (5 animates
			// it), and 0 or less animate none.
			if (winStreakLevels == 1) {
				(panel.coinImage as SpineActor?)!!.setAnimation("idle2", true)
			} else if (winStreakLevels == 2) {
				(panel.stateNewImage as SpineActor?)!!.setAnimation("idle2", true)
			} else if (winStreakLevels == 3) {
				(panel.stateRemoveImage as SpineActor?)!!.setAnimation("idle2", true)
			} else if (winStreakLevels >= 4) {
				(panel.tailWidget as SpineActor?)!!.setAnimation("idle2", true)
			}
		}
	}

	public override fun playEffect() {
		ImageFactory.alignToStage(this@WinStreakDialog.effectType, this@WinStreakDialog.stage, 10)
	}

	public override fun show() {
		this@WinStreakDialog.color = Color.CLEAR
		this@WinStreakDialog.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, 0.2f)))
	}

	/**
	 * Lets hide hand a possibly null callback to Actions.run, which needs a non-null Runnable.
	 */
	class OptionalRunnable(val runnable: Runnable?) : Runnable {
		override fun run() {
			if (runnable != null) {
				runnable.run()
			}
		}
	}

	override fun hide(runnable: Runnable?) {
		// Hidden is flipped from its current value and the background flag is set to the opposite
		// of the new value, so hidden false becomes true with the background off.
		BannerState.setHidden(!BannerState.isHidden())
		GameHolder.get().setShowBannerBg(!BannerState.isHidden())
		this@WinStreakDialog.addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f), Actions.run(OptionalRunnable(runnable)), Actions.removeActor()))
	}
}
