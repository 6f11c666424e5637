/*
 * Loads story scripts and speaker roles from storys.xml into a lazily built singleton and plays
 * one story at a time as a chain of delayed steps. startStory picks a pending story and hands it
 * to playNextStep, which removes the first step and schedules a StoryStepRunner on the stage group
 * after that step's delay. The runner's done callback calls playNextStep again until no steps
 * remain. Completion is then saved in PlayerDataStore, either as a per-type flag or by raising
 * storySeq, and the story's onFinish runs.
 */
package app.game

import app.common.PreferencesHelper
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.XmlReader
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class StoryManager {
    var stageGroup: Group? = null
    @JvmField
    var overlayGroup: Group? = null
    /**
     * Keyed by each Story's type attribute; a later story with the same type replaces the earlier
     * one.
     */
    var stories: Map<String, Story?> = HashMap<String, Story>()
    val storyFile: File = com.badlogic.gdx.Gdx.files.internal("storys.xml").file()
    var roles: Map<String, Role>? = null

    /**
     * Falls back to the key with the stored storySeq appended, so with storySeq 3 it tries
     * "story_room_first_time_3".
     */
    fun findFirstTimeStory(): StoryManager.Story? {

        val firstTimeStory = findPendingStory("story_room_first_time")
        if (firstTimeStory == null) {
            return findPendingStory(
                "story_room_first_time_" +
                        PreferencesHelper.getInt(
                            PlayerDataStore.getInstance().settings,
                            "storySeq"
                        )
            )
        }

        return firstTimeStory;
    }

    /**
     * A story is pending when its seq exceeds the stored storySeq, or when it is a first-time
     * story whose type flag is unset. With storySeq 3, a seq-4 story is pending, while a seq-3
     * story is pending only if it is first-time and unflagged.
     */
    fun findPendingStory(role: String?): StoryManager.Story? {
        val story = stories.get(role)
        return if (story == null) {
            null
        } else if (story.seq > PreferencesHelper.getInt(
                PlayerDataStore.getInstance().settings,
                "storySeq"
            ) || (story.firstTime && !PlayerDataStore.getInstance()
                .getBoolean(story.type, false))
        ) {
            story
        } else {
            null
        }
    }

    /**
     * Plays the pending story under [key] ("story_room_first_time" also tries its storySeq
     * variant) on [stageGroup]. With no pending story, onFinish runs at once and the result is
     * false.
     */
    fun startStory(key: String, stageGroup: Group?, onFinish: Runnable?, callbacks: Map<String?, Runnable?>?): Boolean {
        val story = if (key == "story_room_first_time") findFirstTimeStory() else findPendingStory(key)
        if (story == null || stageGroup == null) {
            onFinish?.run()
            return false
        }
        this.stageGroup = stageGroup
        story.callbacks = callbacks
        story.onFinish = onFinish
        return playNextStep(story)
    }

    /**
     * Returns true while a step is scheduled and false once the story completes. Steps are removed
     * as they play, so the same Story object played again has none and completes at once.
     */
    fun playNextStep(story: StoryManager.Story?): Boolean {
        if (story == null) {
            return false
        } else if (story.steps.size > 0) {
            val step = story.steps.removeAt(0)
            // The runner hands this Runnable to its tap listeners, so dismissing a step schedules
            // the next one.
            val aStoryStepRunner = StoryStepRunner(this, story, step, Runnable { playNextStep(story) })
            stageGroup!!.addAction(Actions.delay(step.delay, Actions.run(aStoryStepRunner)))
            return true
        } else if (story.firstTime) {
            PlayerDataStore.getInstance().putBoolean(story.type, true)
        } else {
            PreferencesHelper.putInt(
                PlayerDataStore.getInstance().settings,
                "storySeq", story.seq, true
            )
        }
        val onFinished = story.onFinish
        if (onFinished == null) {
            return false
        }
        onFinished.run()
        return false
    }

    companion object {
        @JvmField
        var instance: StoryManager? = null

        /**
         * The first call parses storys.xml once and fills both maps; later calls return the same
         * manager.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): StoryManager? {
            if (instance == null) {
                val manager = StoryManager()
                instance = manager
                val fileHandle = com.badlogic.gdx.Gdx.files.internal("storys.xml")
                val parent = XmlReader().parse(fileHandle)
                val mutableMapOf = HashMap<String, Story>()
                for (next in parent.getChildrenByName("Story")) {
                    val aStory2 = Story()
                    val mutableListOf = ArrayList<StoryStep>()
                    // Every child element of a Story becomes a step in document order, whatever
                    // its tag.
                    for (i in 0..<next.getChildCount()) {
                        val child = next.getChild(i)
                        val aStory = StoryStep()
                        aStory.roleId = child.getAttribute("roleId", null as String?)
                        aStory.textKey = child.getAttribute("key", null as String?)
                        aStory.ui = child.getAttribute("ui", null as String?)
                        // Covers default to shown when the attribute is absent, unlike the false
                        // default of a StoryStep built in code.
                        aStory.showCoverBg = child.getBooleanAttribute("showCoverBg", true)
                        aStory.canSkip = child.getBooleanAttribute("canSkip", false)
                        aStory.delay = child.getFloatAttribute("delay", 0.0f)
                        aStory.stepId = child.getAttribute("id", null as String?)
                        mutableListOf.add(aStory)
                    }
                    // getIntAttribute without a default throws when seq is missing, so every Story
                    // element needs one.
                    aStory2.seq = next.getIntAttribute("seq")
                    aStory2.type = next.getAttribute("type", "")
                    aStory2.firstTime = java.lang.Boolean.parseBoolean(next.getAttribute("firstTime", "false"))
                    aStory2.steps = mutableListOf
                    mutableMapOf.put(aStory2.type, aStory2)
                }
                // Roles are keyed by id, and StoryStepRunner looks them up by each step's roleId.
                val arrayList = parent.getChildByName("Roles").getChildrenByName("Role")
                var mutableMapOf2 = HashMap<String, Role>()
                for (next in arrayList) {
                    mutableMapOf2.put(next.getAttribute("id", null as String?), Role().also {
                        it.name = next.getAttribute("name", null as String?)
                        it.image = next.getAttribute("image", null as String?)
                    })
                }
                manager.stories = mutableMapOf
                manager.roles = mutableMapOf2
            }
            return instance
        }
    }

    class Story {
        var type: String = ""
        var seq: Int = 0
        @JvmField
        var steps:MutableList<StoryStep> = ArrayList<StoryStep>()
        var firstTime: Boolean = false
        var callbacks: Map<String?, Runnable?>? = null
        var onFinish: Runnable? = null

    }

    class StoryStep {
        var roleId: String? = null
        var ui: String? = null
        var textKey: String? = null
        var delay: kotlin.Float = 0.0f
        var showCoverBg: kotlin.Boolean = false
        var canSkip: kotlin.Boolean = false
        var stepId: String? = null

    }

    class Role {
        var name: String? = null
        var image: String? = null

    }
}
