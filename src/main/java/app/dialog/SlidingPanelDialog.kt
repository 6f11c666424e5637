/*
 * Shows a strip of item views in contentGroup, parked above the dialog and slid down into view.
 * addItems builds the views, while attachItems uses whatever a subclass put into items; both lay
 * them out and place the group at the hidden start point. slideIn drops the group in, slideOut
 * returns it there, and hide and hide2 both call slideOut.
 */
package app.dialog

import app.screen.ScreenSize
import app.ui.items.BoosterItem
import app.ui.items.CoinItem
import app.ui.items.ItemBase
import app.ui.items.LifeItem
import app.ui.items.SavingCoinItem
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions

abstract class SlidingPanelDialog(modal: Boolean) : BaseDialog(modal) {
	@JvmField
	var spacing: Float = 0f // 内容区域的间距
	@JvmField
	var headerView: ItemBase? = null // 顶部视图项（可选）
	@JvmField
	var bodyView: CoinItem? = null // 中间视图项（默认显示）
	@JvmField
	var footerView: BoosterItem? = null // 底部视图项（可选）
	@JvmField
	var extraView: SavingCoinItem? = null // 额外视图项

	val contentGroup: Group = Group() // 内容容器组
	val items: ArrayList<Actor> = ArrayList<Actor>() // 所有子视图项列表

	fun attachItems() {
		ActorLayout.arrange(contentGroup, spacing, 0f, *this.items.toTypedArray<Actor>())
		// Local y is the dialog's top plus half the leftover stage height: stage 1280 and dialog
		// 800 give 240 + 800 = 1040, which puts the group's bottom at the stage top when the
		// dialog is centred.
		contentGroup.setPosition(this.width / 2f - contentGroup.width / 2f, (ScreenSize.stageHeight - this.height) / 2f + this.height)

		addActor(contentGroup)
	}

	/**
	 * Items go in header, body, footer order; the coin view is added on every call, while
	 * extraView is never added here.
	 */
	fun addItems(plusLife: Boolean, plusBooster: Boolean) {
		if (plusLife) {
			headerView = LifeItem(false)
			items.add(headerView!!)
		}

		bodyView = CoinItem(false)
		items.add(bodyView!!)

		if (plusBooster) {
			footerView = BoosterItem()
			items.add(footerView!!)
		}

		ActorLayout.arrange(contentGroup, spacing, 0f, *this.items.toTypedArray<Actor>())
		contentGroup.setPosition(this.width / 2f - contentGroup.width / 2f, (ScreenSize.stageHeight - this.height) / 2f + this.height)

		addActor(contentGroup)
	}

	fun releaseItems() {
		if (headerView != null) {
			headerView!!.refresh()
		}
		if (bodyView != null) {
			bodyView!!.refresh()
		}
		if (footerView != null) {
			footerView!!.refresh()
		}
		if (extraView != null) {
			extraView!!.refresh()
		}
	}

	/**
	 * After a 0.5 s delay the group moves down by its own height plus the margin while fading in,
	 * so its top ends one margin below where its bottom started.
	 */
	fun slideIn() {
		contentGroup.color = Color.CLEAR

		val contentAction = Actions.parallel(
			Actions.moveBy(0f, -contentGroup.height - ScreenSize.margin, 0.2f, Interpolation.pow2Out),
			Actions.alpha(1f, 0.2f, Interpolation.pow2Out)
		)
		contentGroup.addAction(Actions.sequence(Actions.delay(0.5f), contentAction))
	}

	fun slideOut() {
		val contentAction = Actions.parallel(
			Actions.moveTo(this.width / 2f - contentGroup.width / 2f, (ScreenSize.stageHeight - this.height) / 2f + this.height, 0.2f, Interpolation.pow2In),
			Actions.alpha(0f, 0.2f, Interpolation.pow2In)
		)
		contentGroup.addAction(Actions.sequence(contentAction))
	}

	/**
	 * Only the bar leaves (the daily challenge's shop brings its own); the dialog stays.
	 */
	override fun hide2() {
		slideOut()
	}

	override fun hide(callback: Runnable?) {
		slideOut()
		super.hide(callback)
	}
}
