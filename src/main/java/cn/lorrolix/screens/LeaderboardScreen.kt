/*
 * Shows a paged leaderboard of ranked users, plus the current user's own row when logged in.
 * initProperties resets the paging state and loads the saved game state; initScreenUIs then builds
 * the layout and requests page 1. Each page arrives through an asynchronous callback, is handed to
 * the render thread and turned into one row group per user by showUsers. afterRender asks for the
 * next page when the list is scrolled to the bottom. The flags gone and isLoading are shared with
 * the callbacks, so that a result arriving after leaving the screen never touches the UI and only
 * one request runs at a time.
 */
package cn.lorrolix.screens

import app.common.GroupCopier
import app.common.ImageFactory
import app.common.SoundManager
import app.core.MenuViews
import app.game.PlayerDataStore
import app.ui.widgets.LabelButton
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.restful.entity.SocializeUser
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import app.data.BuildRecord
import app.screen.ScreenSize
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.k_2
import app.rest.Callback
import app.rest.ConfigHolder

class LeaderboardScreen(game: VGame) : VScreen(game) {
    private var ui = MenuViews()
    private var pane: ScrollPane? = null
    /**
     * One-based number of the next page to request; showUsers advances it after each page is
     * shown.
     */
    private var pageNum = 1
    private var pageSize = 50
    /**
     * Holds the page just received until showUsers consumes it, and is null otherwise.
     */
    private var dataList: MutableList<SocializeUser>? = null
    private lateinit var table: Table
    private var hasNext = false
    /**
     * Set when the close button is pressed; pending callbacks check it before changing the UI.
     */
    private var gone = false
    private var isLoading = false
    /**
     * Total rows added across all pages, capped at MAX_RANK.
     */
    private var count = 0
    private var gameUser: BuildRecord? = null

    private fun initUI() {
        bindUI("ui/screen/leaderboard_screen.xml")
        ui.headerGroup = stage!!.root!!.findActor<Actor>("contentGroup") as Group?
        ui.bodyGroup = stage!!.root!!.findActor<Actor>("myInfoGroup") as Group?
        ui.footerGroup = stage!!.root!!.findActor<Actor>("titleGroup") as Group?
        ui.bannerImage = stage!!.root!!.findActor<Actor>("loading") as Image?
        ui.actionButton = stage!!.root!!.findActor<Actor>("close") as ImageButton?
        ui.statusPanel = stage!!.root!!.findActor<Actor>("login") as LabelButton?
        postProcessUI()
        // The scroll area fills whatever height is left after the title and my-info groups and the
        // safe-area insets.
        ui.headerGroup!!.setHeight(stage!!.height - ui.footerGroup!!.height - ui.bodyGroup!!.height - ScreenSize.safeTop - ScreenSize.safeBottom)
        // Places the list directly above the bottom-aligned my-info group.
        ui.headerGroup!!.setY(ui.bodyGroup!!.getY(Align.top))
        table = Table()
        pane = ScrollPane(table)
        // Only vertical scrolling is allowed.
        pane!!.setScrollingDisabled(true, false)
        pane!!.setCancelTouchFocus(false)
        pane!!.setPosition(0f, 0f)
        pane!!.setSize(ui.headerGroup!!.width, ui.headerGroup!!.height)
        ui.headerGroup!!.addActor(pane)
        // A logged-in user gets their own row in place of the login prompt.
        if (gameUser!!.isLoggedIn()) {
            ui.statusPanel!!.isVisible = false
            val myInfoGroup = MyInfoLineGroup(gameUser!!.user!!)
            myInfoGroup.setPosition(ui.bodyGroup!!.width / 2 - myInfoGroup.width / 2, ui.bodyGroup!!.height / 2 - myInfoGroup.height / 2)
            ui.bodyGroup!!.addActor(myInfoGroup)
        } else {
            ui.statusPanel!!.isVisible = true
        }
    }

    private fun loadData(pageNum: Int, pageSize: Int) {
        // Prevents overlapping requests; the flag is cleared only on the render thread after a
        // page has been shown.
        if (isLoading) return
        isLoading = true
        ui.bannerImage!!.isVisible = true

        // canAdmin is true only for a logged-in user whose crack value is exactly 1.
        val canAdmin = gameUser!!.isLoggedIn() && gameUser!!.user!!.crack != null && gameUser!!.user!!.crack == 1
        ConfigHolder.userService.getUserTopRank(pageNum, pageSize, canAdmin, object : Callback {
            override fun callback(result: Callback.CallbackResult) {
                ui.bannerImage!!.isVisible = false
                dataList = result.value as MutableList<SocializeUser>?
                if (dataList == null) {
                    // A missing result counts as an empty page, so showUsers adds no rows and sets
                    // hasNext to false.
                    dataList = ArrayList()
                }
                // Row actors are built on the render thread, and not at all if the screen has been
                // left.
                Gdx.app.postRunnable(Runnable {
                    if (!gone) {
                        showUsers()
                        isLoading = false
                    }
                })
            }
        })
    }

    private fun loadNextPage() {
        // Needs hasNext, which only showUsers sets, so no second page is requested before the
        // first one arrives.
        if (isLoading || !hasNext) return
        loadData(pageNum, pageSize)
    }

    fun showUsers() {
        val size = dataList!!.size
        for (i in 1..dataList!!.size) {
            if (count >= MAX_RANK) break
            val `su` = dataList!![i - 1]
            // Rank continues across pages: on page 2 with pageSize 50, the first row (i = 1) gets
            // rank 51.
            val rank = (pageNum - 1) * pageSize + i
            count++
            val group: LeaderboardLineGroup = if (`su`.vip != null && `su`.vip == 1) {
                LeaderboardLineVipGroup(rank, `su`)
            } else if (count <= 3) {
                TopLeaderboardLineGroup(rank, `su`)
            } else {
                LeaderboardLineGroup(rank, `su`)
            }
            table.row()
            table.add(group)
        }
        // Another page is expected only if this one was full and the cap has not been reached,
        // e.g. a full tenth page brings count to 500, which ends paging.
        hasNext = size >= pageSize && count < MAX_RANK
        dataList = null
        pageNum++
    }

    private fun postProcessUI() {
        ImageFactory.alignToStage(ui.actionButton!!, stage!!, Align.topLeft)
        ImageFactory.alignToStage(ui.footerGroup!!, stage!!, Align.top)
        ImageFactory.alignToStage(ui.bodyGroup!!, stage!!, Align.bottom)
    }

    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        // visualScrollPercentY reaches 1 when the list is scrolled to its bottom.
        if (!isLoading && pane!!.visualScrollPercentY == 1f) {
            loadNextPage()
        }
    }

    override fun back() {
        SoundManager.playSound("common/sound.button.click")
        game!!.goScreen(LevelScreen::class.java)
    }

    override fun bindListeners() {
        ui.actionButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // Marked before leaving so that callbacks still in flight skip their UI updates.
                gone = true
                back()
                super.clicked(event, x, y)
            }
        })
        ui.statusPanel!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                if (!gameUser!!.isLoggedIn()) {
                    val map = HashMap<String, Any>()
                    map["willLogin"] = true
                    // Sends the user to the menu screen with willLogin set, so that screen can
                    // begin the login.
                    game!!.goScreen(MenuScreen::class.java, map as MutableMap<String, Any>?)
                }
                super.clicked(event, x, y)
            }
        })
    }

    override fun initProperties() {
        pageNum = 1
        hasNext = false
        count = 0
        gone = false
        isLoading = false
        // initUI, loadData and MyInfoLineGroup all read gameUser, so it must be loaded before
        // initScreenUIs runs.
        gameUser = PlayerDataStore.getInstance().loadGameState()
    }

    public override fun initScreenUIs() {
        initUI()
        // Must follow initUI, which creates the loading image and the table that the first page
        // uses.
        loadData(pageNum, pageSize)
        k_2.showBanner(false)
        GameHolder.get().setShowBannerBg(false)
    }

    /**
     * Starts at rank 0, which initLabel shows as "?", then replaces it with the user's real
     * position once the server replies.
     */
    inner class MyInfoLineGroup(user: SocializeUser) : LeaderboardLineGroup(0, user) {
        private fun refreshInfo(lineGroup: MyInfoLineGroup) {
            lineGroup.updateInfo()
        }

        /**
         * Runs after the superclass init block, so bindUI, the label lookups and the fields index
         * and user are already set up.
         */
        init {
            this.loadProfile()
        }

        private fun loadProfile() {
            val id = gameUser!!.user!!.id
            // Unlike loadData, this check looks only at the row's own user, not at the login
            // state.
            val canAdmin = this.user.crack != null && this.user.crack == 1
            ConfigHolder.userService.getUserRankPosition(id, canAdmin, object : Callback {
                override fun callback(result: Callback.CallbackResult) {
                    if (result.success) {
                        // index is updated on the callback thread; only the label refresh is
                        // posted to the render thread.
                        index = result.value as Int
                        Gdx.app.postRunnable(Runnable {
                            if (!gone) {
                                refreshInfo(this@MyInfoLineGroup)
                            }
                        })
                    }
                }
            })
        }

        private fun updateInfo() {
            // Same rules as initLabel: for example, position 123 has three digits and gets scale
            // 0.9, while a single digit keeps the template's scale.
            rankLabel!!.setText(index.toString())
            val len = ("" + index).length
            if (len == 2) {
                rankLabel!!.setFontScale(0.95f)
            } else if (len == 3) {
                rankLabel!!.setFontScale(0.9f)
            } else if (len == 4) {
                rankLabel!!.setFontScale(0.8f)
            } else if (len == 5) {
                rankLabel!!.setFontScale(0.7f)
            } else if (len > 5) {
                rankLabel!!.setFontScale(0.6f)
            }
            val length = ("" + this.user.challengeLevel).length
            if (length > 4) {
                challengeLevelLabel!!.setFontScale(0.8f)
            }
        }

        public override fun bindUI() {
            GroupCopier.copyStateFromClass(this, "leaderboardLineMe");
        }
    }

    /**
     * Row styled from the leaderboardLineVip template.
     */
    inner class LeaderboardLineVipGroup(rank: Int, user: SocializeUser) : LeaderboardLineGroup(rank, user) {
        public override fun bindUI() {
            GroupCopier.copyStateFromClass(this, "leaderboardLineVip");
        }
    }

    /**
     * Row styled from the leaderboardLineTop template.
     */
    inner class TopLeaderboardLineGroup(rank: Int, user: SocializeUser) : LeaderboardLineGroup(rank, user) {
        public override fun bindUI() {
            GroupCopier.copyStateFromClass(this, "leaderboardLineTop");
        }
    }

    /**
     * Row for one user; index is the displayed rank. Subclasses change only the template that
     * bindUI copies.
     */
    open inner class LeaderboardLineGroup(index: Int, user: SocializeUser) : Group() {
        var index = 0
        var user: SocializeUser
        internal var nameLabel: Label? = null
        internal var headImg: Image? = null
        internal var crownImg: Image? = null
        internal var rankLabel: Label? = null
        internal var scoreLabel: Label? = null
        internal var levelLabel: Label? = null
        internal var challengeLevelLabel: Label? = null
        internal var nameGroup: Group? = null

        /**
         * Called from the init block, so overrides must not rely on fields of their own class.
         */
        open fun bindUI() {
            GroupCopier.copyStateFromClass(this, "leaderboardLine");
        }

        fun initUI() {
            crownImg = findActor<Actor>("crownImg") as Image?
            headImg = findActor<Actor>("headImg") as Image?
            nameLabel = findActor<Actor>("nameLabel") as Label?
            rankLabel = findActor<Actor>("rankLabel") as Label?
            scoreLabel = findActor<Actor>("scoreLabel") as Label?
            levelLabel = findActor<Actor>("levelLabel") as Label?
            challengeLevelLabel = findActor<Actor>("challengeLevelLabel") as Label?
            nameGroup = findActor<Actor>("nameGroup") as Group?
        }

        fun initCrown() {
            // Ranks 1 to 3 show a crown image chosen by rank, such as crown2, instead of the
            // number.
            if (index in 1..3) {
                crownImg!!.isVisible = true
                crownImg!!.drawable = ImageFactory.getDrawable("leaderboard/crown" + index)
                rankLabel!!.isVisible = false
            } else {
                crownImg!!.isVisible = false
                rankLabel!!.isVisible = true
            }
        }

        fun initHead() {
            var headKey: String? = user.headPicFileName
            // A stored picture name is used only if it begins with "head"; otherwise one is
            // derived from the user.
            if (headKey == null || !headKey.startsWith("head")) {
                headKey = PlayerDataStore.getHeadPicName(user)
            }
            val headIconName = "common/$headKey"
            // If no image has that name, the template's head image stays.
            if (ImageFactory.exists(headIconName)) {
                headImg!!.drawable = ImageFactory.getDrawable(headIconName)
            }
        }

        fun initLabel() {
            nameLabel!!.setEllipsis(true)
            nameLabel!!.setText(if (user.displayName != null) user.displayName else "")
            // Null numbers are shown as 0 through intValueOf.
            scoreLabel!!.setText(user.score.intValueOf().toString())
            levelLabel!!.setText(user.passLevel.intValueOf().toString())
            challengeLevelLabel!!.setText(user.challengeLevel.intValueOf().toString())
            if(index <=0) {
                rankLabel!!.setText("?")
            }
            else {
                rankLabel!!.setText(index.toString())
            }
            // Longer ranks are drawn smaller: 2 digits 0.95, 3 digits 0.9, 4 digits 0.8, 5 digits
            // 0.7 and more than 5 digits 0.6.
            val len = ("" + index).length
            if (len == 2) {
                rankLabel!!.setFontScale(0.95f)
            } else if (len == 3) {
                rankLabel!!.setFontScale(0.9f)
            } else if (len == 4) {
                rankLabel!!.setFontScale(0.8f)
            } else if (len == 5) {
                rankLabel!!.setFontScale(0.7f)
            } else if (len > 5) {
                rankLabel!!.setFontScale(0.6f)
            }
            val length = ("" + user.challengeLevel).length
            // Challenge levels of five or more characters, such as 12345, are drawn at 0.8 scale.
            if (length > 4) {
                challengeLevelLabel!!.setFontScale(0.8f)
            }
        }

        /**
         * Steps run in order: copy the template, find its child actors, then fill crown, head and
         * labels. Any exception is printed and swallowed, leaving the row partly filled.
         */
        init {
            this.index = index
            this.user = user
            try {
                bindUI()
                initUI()
                initCrown()
                initHead()
                initLabel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmStatic
        fun Int?.intValueOf(): Int {
            return this.getIntValue()
        }

        private fun Int?.getIntValue(): Int {
            return this ?: 0
        }

        /**
         * Maximum number of rows shown over all pages.
         */
        const val MAX_RANK = 500
    }
}
