/*
 * Loads each room's build steps and role spawn points from buildRooms.xml once, and keeps per-room
 * progress in libGDX preferences as "history|current|id" strings. Step lists are stored as
 * comma-separated "id:count:time" entries. The two parse methods turn these back into BuildStep
 * objects and resolve each id against the room's RoomConfig. buildProgress combines the saved
 * lists with the config to report finished steps, steps in progress and the next step that may be
 * started. finishStep moves a step from the current list to history, and saveRoom writes locally
 * and, when logged in, to the remote build-room service.
 */
package app.build

import app.common.PreferencesHelper
import app.common.StringUtils as TextUtils2
import app.game.PlayerDataStore
import app.game.RoomSaveCallback
import app.login.LoginManager
import cn.lorrolix.restful.entity.BuildRoom
import cn.lorrolix.screens.RoomAScreen
import cn.lorrolix.screens.RoomBScreen
import cn.lorrolix.screens.RoomCScreen
import cn.lorrolix.screens.RoomDScreen
import cn.lorrolix.screens.RoomEScreen
import cn.lorrolix.screens.RoomFScreen
import cn.lorrolix.screens.RoomGScreen
import cn.lorrolix.screens.RoomHScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.XmlReader
import com.lorrolix.common.LorroLix
import app.screen.ScreenSize
import kotlin.jvm.internal.k_2
import app.rest.ConfigHolder

class BuildRoomManager {
    companion object {
        @JvmField
        var instance: BuildRoomManager? = null
        @JvmField
        val roomScreens = hashMapOf<String, Class<*>>()

        @JvmStatic
        @Synchronized
        fun getInstance(): BuildRoomManager {
            if (instance == null) {
                instance = BuildRoomManager()
                instance!!.roomConfigs = loadBuildRooms()
            }
            return instance!!
        }

        init {
            val roomNames = ArrayList<String>()
            roomNames.add("roomA")
            roomNames.add("roomB")
            roomNames.add("roomC")
            roomNames.add("roomD")
            roomNames.add("roomE")
            roomNames.add("roomF")
            roomNames.add("roomG")
            roomNames.add("roomH")
            roomScreens.put("roomA", RoomAScreen::class.java)
            roomScreens.put("roomB", RoomBScreen::class.java)
            roomScreens.put("roomC", RoomCScreen::class.java)
            roomScreens.put("roomD", RoomDScreen::class.java)
            roomScreens.put("roomE", RoomEScreen::class.java)
            roomScreens.put("roomF", RoomFScreen::class.java)
            roomScreens.put("roomG", RoomGScreen::class.java)
            roomScreens.put("roomH", RoomHScreen::class.java)
        }

        /**
         * Encodes steps as "id:count:time" joined by commas. For example, steps (3,1,500) and
         * (7,2,0) give "3:1:500,7:2:0". The trailing comma is trimmed, and an empty list gives an
         * empty string.
         */
        fun joinSteps(steps: ArrayList<BuildStep>): String {
            var currentSteps = ""
            for (i in steps) {
                currentSteps += "" + i.id + ":" + i.count + ":" + i.time + ","
            }
            if (currentSteps.endsWith(",")) {
                currentSteps = currentSteps.substring(0, currentSteps.length - 1)
            }
            return currentSteps
        }

        /**
         * Adds start's id and then follows its upgradeId chain through the owning room's steps, so
         * every step an item upgrades into counts as already used. Recursion stops when upgradeId
         * is not positive, when no step in the room has that id, or when start has no room. Ids
         * already in the list are not added twice.
         */
        fun addStepsRecursive(elements: ArrayList<Int>, start: BuildItemData) {
            if (!elements.contains(start.id)) {
                elements.add(start.id)
            }
            val upgraded = start.upgradeId
            val room = start.room
            var n: BuildItemData? = null
            if (room != null) {
                for (step in room.steps) {
                    if (upgraded == step.id) {
                        n = step
                        break
                    }
                }
            }
            if (upgraded > 0 && n != null) {
                addStepsRecursive(elements, n)
            }
        }

        /**
         * Each child of the XML root is one room with a name attribute and Steps and Roles
         * children. Missing numeric step attributes default to 0, except level, which defaults to
         * 1, and type defaults to "Image". A room lacking Steps or Roles makes getChildCount run
         * on null and throw.
         */
        fun loadBuildRooms(): ArrayList<RoomConfig> {
            val file = Gdx.files.internal("buildRooms.xml")
            val rooms = ArrayList<RoomConfig>()
            val reader = XmlReader()
            val root = reader.parse(file)
            for (i in 0 until root.childCount) {
                val roomEle = root.getChild(i)
                val roomConfig = RoomConfig()
                val roomName = roomEle.getAttribute("name", null)
                roomConfig.name = roomName
                val stepsEle = roomEle.getChildByName("Steps")
                val rolesEle = roomEle.getChildByName("Roles")
                val steps = ArrayList<BuildItemData>()
                for (j in 0 until stepsEle.getChildCount()) {
                    val stepEle = stepsEle.getChild(j)
                    val id = stepEle.getIntAttribute("id", 0)
                    val sourceId = stepEle.getAttribute("resourceIds", "")
                    val type = stepEle.getAttribute("type", "Image")
                    val upgradeId = stepEle.getIntAttribute("upgradeId", 0)
                    val before = stepEle.getIntAttribute("before", 0)
                    val after = stepEle.getIntAttribute("after", 0)
                    val time = stepEle.getIntAttribute("time", 0)
                    val price = stepEle.getIntAttribute("price", 0)
                    val speedPrice = stepEle.getIntAttribute("speedPrice", 0)
                    val changePrice = stepEle.getIntAttribute("changePrice", 0)
                    val level = stepEle.getIntAttribute("level", 1)
                    val key = stepEle.getAttribute("key", "")
                    val clickAction = stepEle.getBooleanAttribute("clickAction", true)
                    val sourceIds: Array<String>
                    // Splits on commas and drops trailing empty pieces, so "a,b," gives [a, b]; a
                    // value with no comma becomes a one-element array.
                    if (sourceId.contains(",")) {
                        sourceIds = sourceId.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    } else {
                        sourceIds = arrayOf(sourceId)
                    }
                    val buildItemData = BuildItemData()
                    buildItemData.id = id
                    buildItemData.resourceIds = sourceIds
                    buildItemData.type = type
                    buildItemData.upgradeId = upgradeId
                    buildItemData.before = before
                    buildItemData.after = after
                    buildItemData.time = time
                    buildItemData.price = price
                    buildItemData.speedPrice = speedPrice
                    buildItemData.key = key
                    // This back-reference is what addStepsRecursive and finishStep use to reach
                    // the room's step list and name.
                    buildItemData.room = roomConfig
                    steps.add(buildItemData)
                }
                val roles = ArrayList<RoleSpawnData>()
                for (j in 0 until rolesEle.getChildCount()) {
                    val stepEle = rolesEle.getChild(j)
                    val id = stepEle.getAttribute("id", "")
                    val x = stepEle.getFloatAttribute("x", 0f)
                    val y = stepEle.getFloatAttribute("y", 0f)
                    val roleSpawnData = RoleSpawnData()
                    roleSpawnData.id = id
                    roleSpawnData.x = x
                    roleSpawnData.y = y
                    roles.add(roleSpawnData)
                }
                roomConfig.steps = steps
                roomConfig.roles = roles
                rooms.add(roomConfig)
            }
            return rooms
        }

        @JvmStatic
        fun parseRoom(cStr: String?): BuildRoom? {
            if (cStr == null || "" == cStr) return null
            val parts = cStr.split("\\|".toRegex(), 1000).toMutableList()
            if (parts == null) return null
            val room = BuildRoom()
            if (parts.size == 2) {
                room.setHistorySteps(parts[0])
                room.setCurrentSteps(parts[1])
            } else if (parts.size == 3) {
                room.setHistorySteps(parts[0])
                room.setCurrentSteps(parts[1])
                room.setId(TextUtils2.parseIntOrZero(parts[2]))
            }
            return room
        }

        @JvmStatic
        fun savePosition(name: String, x: Float, y: Float) {
            val positionStr = "" + x + "," + y
            val store = PlayerDataStore.getInstance()
            val key = "position_$name"
            PreferencesHelper.putString(store.settings, key, positionStr, true)
        }

        @JvmStatic
        fun loadPosition(name: String): Vector2? {
            val store = PlayerDataStore.getInstance()
            val key = "position_$name"
            val positionStr = PreferencesHelper.getString(store.settings, key, null)
            var position: Vector2? = null
            if (positionStr != null) {
                val cs = positionStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                position = Vector2()
                position.set(TextUtils2.parseFloatOrZero(cs[0]), TextUtils2.parseFloatOrZero(cs[1]))
            }
            return position
        }
    }

    /**
     * Assigned by getInstance right after construction; an instance created any other way throws
     * on first access.
     */
    lateinit var roomConfigs: ArrayList<RoomConfig>

    /**
     * Reads the saved string stored under the bare room name. With no saved value it returns an
     * empty BuildRoom; either way the name is stamped so the parse methods can find the room's
     * config.
     */
    fun getRoom(name: String): BuildRoom {
        val key = "" + name
        val cStr = PreferencesHelper.getString(preferences, key, null)
        val room: BuildRoom
        if (cStr == null || "" == cStr) {
            room = BuildRoom()
        } else {
            room = parseRoom(cStr)!!
        }
        room.setRoomName(name)
        return room
    }

    @JvmField
    val preferences: Preferences = Gdx.app.getPreferences(ScreenSize.prefix + "_buildRoom")

    /**
     * Linear search in XML order; the first room with a matching name wins, and null means no
     * match.
     */
    fun findRoomConfig(roomName: String): RoomConfig? {
        for (config in roomConfigs) {
            if (config.name.equals(roomName)) {
                return config
            }
        }
        return null
    }

    /**
     * History steps become rewards and current steps become bonuses. bound = 1 - bonuses.size
     * allows at most one step in progress. Only when none is in progress does it gather every id
     * already used, including ids reached through upgrade chains. It then offers the first unused
     * config step, in XML order, as the single booster.
     */
    fun buildProgress(roomName: String): LevelState2 {
        var levelState = LevelState2()
        var room = getRoom(roomName)
        var rewardSteps = parseHistorySteps(room)
        var bonuses = parseCurrentSteps(room)
        var boosters = ArrayList<BuildItemData>()
        // A room name missing from buildRooms.xml makes this !! throw.
        var allSteps = findRoomConfig(room.roomName)!!.steps
        var bound = 1 - bonuses.size
        if (bound > 0) {
            var activeSteps = ArrayList<Int>()
            for (s in rewardSteps) {
                // A saved step whose id no longer exists in the config has a null item, and this
                // !! throws.
                addStepsRecursive(activeSteps, s.item!!)
            }
            for (s in bonuses) {
                addStepsRecursive(activeSteps, s.item!!)
            }
            var availableSteps = ArrayList<BuildItemData>()
            for (step in allSteps) {
                if (!activeSteps.contains(step.id)) {
                    availableSteps.add(step)
                }
            }
            for (ii in 0 until bound) {
                // The size check leaves boosters empty once every step has been used.
                if (ii < availableSteps.size) boosters.add(availableSteps.get(ii))
            }
        }
        levelState.rewards = rewardSteps
        levelState.bonuses = bonuses
        levelState.boosters = boosters
        var currentLevel = findRoomConfig(roomName)!!
        var goal = currentLevel.steps.size
        var progress = rewardSteps.size
        levelState.currentLevel = currentLevel
        levelState.goal = goal
        levelState.progress = progress
        // Percentage of config steps finished, truncated: for example, 3 of 8 steps gives 37.5,
        // stored as 37.
        var stars = (1f * progress * 100f / (1f * goal)).toInt()
        levelState.stars = stars
        return levelState
    }

    /**
     * Each entry needs three colon-separated fields. A non-numeric time is printed and treated as
     * 0, but an entry with fewer than three fields, such as "3:1:", throws on arr[2]. item stays
     * null when the id is not in the room's config.
     */
    fun parseCurrentSteps(room: BuildRoom): ArrayList<BuildStep> {
        var steps = ArrayList<BuildStep>()
        var currentStepsStr = room.getCurrentSteps()
        if (TextUtils2.isNotBlank(currentStepsStr)) {
            var stepStrs = currentStepsStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            for (stepStr in stepStrs) {
                var arr = stepStr.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                var id = TextUtils2.parseIntOrZero(arr[0])
                var count = TextUtils2.parseIntOrZero(arr[1])
                var timeStr = arr[2]
                var time = 0L
                time = try {
                    timeStr.toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0L
                }
                var step = BuildStep()
                step.id = id
                step.count = count
                step.time = time
                //find item
                var config = findRoomConfig(room.roomName)
                var item: BuildItemData? = null
                if (config != null) {
                    for (it in config.steps) {
                        if (it.id == id) {
                            item = it
                            break
                        }
                    }
                }
                step.item = item
                steps.add(step)
            }
        }
        return steps
    }

    /**
     * Reads only id and count, so any time written into history by joinSteps is ignored and
     * step.time is left unset.
     */
    fun parseHistorySteps(room: BuildRoom): ArrayList<BuildStep> {
        var steps = ArrayList<BuildStep>()
        var currentStepsStr = room.getHistorySteps()
        if (TextUtils2.isNotBlank(currentStepsStr)) {
            var stepStrs = currentStepsStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            for (stepStr in stepStrs) {
                var arr = stepStr.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                var id = TextUtils2.parseIntOrZero(arr[0])
                var count = TextUtils2.parseIntOrZero(arr[1])
                var step = BuildStep()
                step.id = id
                step.count = count
                //find item
                var config = findRoomConfig(room.roomName)
                var item: BuildItemData? = null
                if (config != null) {
                    for (it in config.steps) {
                        if (it.id == id) {
                            item = it
                            break
                        }
                    }
                }
                step.item = item
                steps.add(step)
            }
        }
        return steps
    }

    /**
     * Always writes local preferences first. The remote copy is sent only when a login service
     * exists and reports logged in. A room without a server id is created through saveBuildRoom
     * with a RoomSaveCallback for this room; a room with an id is updated with no callback.
     */
    fun saveRoom(room: BuildRoom) {
        saveLocal(room)
        room.toString()
        val loginService = LorroLix.loginService
        if (loginService != null && (loginService as LoginManager).isLoggedIn()) {
            room.setUserId(PlayerDataStore.getInstance().loadGameState().user.getId())
            if (room.getId() == null) {
                room.toString()
                ConfigHolder.buildRoomService.saveBuildRoom(room, RoomSaveCallback(room))
            } else {
                ConfigHolder.buildRoomService.updateBuildRoom(room, null)
            }
        }
    }

    /**
     * Moves a step that is being built into the room's history and saves the room.
     */
    fun finishStep(step: BuildStep) {
        // Rereads the room from preferences rather than using caller state. It removes every
        // current entry with the step's id before appending the step to history, so the id is no
        // longer in the current list.
        val room = getRoom(step.item.room.name)
        val current = parseCurrentSteps(room)
        current.removeAll { it.id == step.id }
        val history = parseHistorySteps(room)
        history.add(step)
        room.setHistorySteps(joinSteps(history))
        room.setCurrentSteps(joinSteps(current))
        saveRoom(room)
    }

    /**
     * Writes history|current, appending |id only once a server id is known; this matches the two-
     * and three-part forms parseRoom accepts. Null lists are written as empty strings.
     */
    fun saveLocal(room: BuildRoom) {
        val key = room.roomName
        val historySteps = room.getHistorySteps()
        val historyStr = historySteps ?: ""
        val currentSteps = room.getCurrentSteps()
        val currentStr = currentSteps ?: ""
        var value = "" + historyStr + "|" + currentStr
        if (room.getId() != null) {
            value = value + "|" + room.getId()
        }
        PreferencesHelper.putString(preferences, key, value, true)
    }
}
