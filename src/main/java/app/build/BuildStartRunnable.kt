/*
 * Starts building one item after the player confirms it. It plays a sound, sets the item's actor
 * fading, and takes the item's star cost from the saved stars. It then adds a timed BuildStep to
 * the room's current steps and saves a rebuilt copy of the room. The step's end time comes from
 * the build minutes in the room config for this item id, cut to 80% when the subscription check
 * returns 1. Last, it records this room as the current room in the game state and refreshes the
 * view's items and buttons.
 */
package app.build

import cn.lorrolix.restful.entity.BuildRoom
import com.badlogic.gdx.scenes.scene2d.Actor
import app.game.SubscriptionState
import app.game.PlayerDataStore
import app.common.PreferencesHelper
import app.common.SoundManager
import java.util.Collections

class BuildStartRunnable(val screen: RoomBuildView, val entry: BuildItemData) : Runnable {
    override fun run() {
        //start building step by spending stars
        val view = screen

        SoundManager.playSound("common/sound.build.cancel")
        val item = entry
        if (item.type != "Remove") {
            val actor = view.findActor<Actor>("" + item.id)
            if (actor != null) {
                kotlin.jvm.internal.k_2.runAction(actor, "action_build/BuildFadeForever")
            }
        }

        //reduce star number
        val playerDataStore = PlayerDataStore.getInstance()
        val starChange = item.starCost
        val star = playerDataStore.getStars() - starChange
        // The saved star count never goes below zero. For example, 3 stars with a cost of 5 saves
        // 0, not -2.
        PreferencesHelper.putInt(playerDataStore.settings, "stars", if (star < 0) 0 else star, true)

        view.coinCounter.refresh()
        view.starCounter.refresh()

        val step = BuildStep()
        step.itemId = item.id
        step.roomIndex = view.roomIndex
        step.item = item
        val roomManager = BuildRoomManager.getInstance()
        val room = roomManager.getRoom(step.item.room.name)
        // The new BuildRoom copies id, user id, name and history steps from the stored room, so
        // only its current steps differ when it is saved.
        val buildRoom = BuildRoom()
        buildRoom.setId(room.getId())
        buildRoom.setUserId(room.getUserId())
        buildRoom.setRoomName(step.item.room.name)
        buildRoom.setHistorySteps(room.getHistorySteps())

        val list = roomManager.parseCurrentSteps(room)

        //find the item definition in the room config
        val roomName = step.item.room.name
        val config = step.itemId
        val roomConfig = roomManager.findRoomConfig(roomName)
        var data: BuildItemData? = null
        if (roomConfig != null) {
            for (candidate in roomConfig.items) {
                if (candidate.id == config) {
                    data = candidate
                    break
                }
            }
        }
        // The !! throws if the room has no config or the config has no item with this id. For
        // example, 5 build minutes gives 300000 ms, or 240000 ms with a subscription.
        val buildTime = (data!!.buildMinutes * 60 * 1000).toLong()

        val actualTime = if (SubscriptionState.hasSubscription() == 1) (buildTime * 0.8f).toLong() else buildTime

        step.endTime = System.currentTimeMillis() + actualTime
        list.add(step)
        // The steps are kept in BuildStepComparator order before they are joined back into the
        // room's stored steps.
        Collections.sort(list, BuildStepComparator())
        buildRoom.setCurrentSteps(BuildRoomManager.joinSteps(list))

        roomManager.saveRoom(buildRoom)

        //remember the room that is being built
        val record = PlayerDataStore.getInstance().loadGameState()
        record.currRoomName = step.item.room.name
        PlayerDataStore.getInstance().saveGameState(record)

        RoomBuildView.refreshItems(view)
        view.buildScreen.showButtons()
    }
}
