/*
 * Loads tutorial guide sequences from guides.xml into a key-indexed map when the singleton is
 * first built, decides which sequence may run for a requested key, and plays its steps one after
 * another. startGuide records the target layer, the finish callback and the running key, then
 * playNextStep schedules the next step as a GuideShowTask on guideLayer after that step's delay,
 * and blocks screen touch until the task runs. Each task gets a callback that calls playNextStep
 * again, so steps advance by chaining callbacks rather than by a loop. When the steps run out,
 * updateSequenceProgress records completion, onFinish runs, and currentGuideKey is cleared so the
 * key can start again.
 */
package app.game

import app.common.PreferencesHelper
import app.common.StringUtils as TextUtils2
import cn.lorrolix.frame.GameHolder
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.XmlReader
import java.io.File

class GuideManager {
    /**
     * Set by every startGuide call. Step tasks are scheduled on it and each mask group is added to
     * it, so it must be set before playNextStep runs.
     */
    var guideLayer: Group? = null
    /**
     * Key of the sequence now playing. findGuide refuses this key, and playNextStep sets it back
     * to null after the last step.
     */
    var currentGuideKey: String? = null
    /**
     * Replaced as a whole by getInstance with the parsed guides, keyed by each guide's type
     * attribute.
     */
    var guideMap = HashMap<String, GuideSequence>()

    @JvmField
    var maskLayer: Group? = null

    val guidesFile: File = com.badlogic.gdx.Gdx.files.internal("guides.xml").file()
    /**
     * Scratch vector reused by findHitActor so hit tests allocate nothing. Its contents are
     * overwritten on every use.
     */
    val tmpVector = Vector2()

    init {
        System.currentTimeMillis()
        System.currentTimeMillis()
    }

    /**
     * Returns null while the same key is already running. Otherwise it tries the key itself,
     * then the key plus "_" plus the stored
     * guideSeq, so "shop" with guideSeq 2 also tries "shop_2".
     */
    fun findGuide(key: String): GuideSequence? {
        if (key == currentGuideKey) {
            return null
        }
        var find = findValidGuide(key)
        if (find == null) {
            find = findValidGuide(key + "_" + PreferencesHelper.getInt(PlayerDataStore.instance.settings, "guideSeq"))
        }
        return find
    }

    /**
     * Applies the sequence's seq rule. 0 is repeatable and always returned. A positive seq is
     * returned only while it exceeds the stored guideSeq, so seq 3 runs when guideSeq is 2 but not
     * when it is 3. -1 is one-shot and is returned until the player-data flag named by the
     * sequence key becomes true. Any other negative seq is always returned, and an unknown key
     * gives null.
     */
    fun findValidGuide(key: String): GuideSequence? {
        val sequence = guideMap[key] ?: return null
        if (sequence.seq == 0) {
            return sequence
        }
        if (sequence.seq > 0) {
            if (sequence.seq > PreferencesHelper.getInt(PlayerDataStore.instance.settings, "guideSeq")) {
                return sequence
            }
            return null
        }
        if (sequence.seq == -1) {
            if (PlayerDataStore.instance.getBoolean(sequence.key, false)) {
                return null
            }
            return sequence
        }
        return sequence
    }

    /**
     * Advances index before scheduling, so the callback's re-entry picks up the following step.
     * Returns true while a step was scheduled, and false for a null sequence, null steps or a
     * finished sequence.
     */
    fun playNextStep(sequence: GuideSequence?): Boolean {
        if (sequence == null || sequence.steps == null) {
            return false
        }
        if (sequence.index < sequence.steps!!.size) {
            val step = sequence.steps!![sequence.index]
            sequence.index++
            val callback = Runnable { playNextStep(sequence) }
            val guideShowTask =
                GuideShowTask(this, sequence, step, callback)
            val screen = GameHolder.get().currScreen
            // Touch stays blocked through the delay until GuideShowTask re-enables it.
            screen?.canTouch = false
            guideLayer!!.addAction(Actions.delay(step.delay, Actions.run(guideShowTask)))
            return true
        }
        // Reached once index has passed the last step; with an empty step list this happens on the
        // first call. Progress is stored before onFinish runs.
        updateSequenceProgress(sequence)
        if (sequence.onFinish != null) {
            sequence.onFinish!!.run()
        }
        // Cleared only after onFinish, so if onFinish starts the same key again, findGuide still
        // refuses it.
        currentGuideKey = null
        return false
    }

    @JvmOverloads
    fun startGuide(key: String, guideLayer: Group?, onFinish: Runnable?, callbacks: MutableMap<String?, Runnable?>? = null): Boolean {
        if (guideLayer == null) {
            onFinish?.run()
            return false
        }
        this.guideLayer = guideLayer
        val sequence = findGuide(key)
        if (sequence != null) {
            // Replaces step callbacks left over from an earlier run.
            sequence.callbacks = callbacks
            sequence.onFinish = onFinish
            currentGuideKey = key
            return playNextStep(sequence)
        } else {
            onFinish?.run()
            return false
        }
    }


    /**
     * Settings for one step, read from one child element of a guide. Padding widens the
     * highlighted hole around the target actor, the finger offset shifts the finger icon, textY
     * places the text panel, and delay is the wait in seconds before the step shows.
     */
    class GuideStep {
        var paddingTop: Float = 0f
        var paddingBottom: Float = 0f
        var paddingLeft: Float = 0f
        var paddingRight: Float = 0f
        var fingerOffsetX: Float = 0f
        var fingerOffsetY: Float = 0f
        var textY: Float = 0f
        var delegateActor: String? = null
        var eventType: String? = null
        var showFinger: Boolean = false
        var canSkip: Boolean = false
        var textKey: String? = null
        var delay: Float = 0f
        var stepId: String? = null
    }

    /**
     * index is the next step to show. Only seq 0 sequences reset it to 0 on finishing, so other
     * sequences keep their end position.
     */
    class GuideSequence {
        var key: String = ""
        var seq: Int = 0
        @JvmField
        var steps: ArrayList<GuideStep>? = null
        var callbacks: MutableMap<String?, Runnable?>? = null
        @JvmField
        var onFinish: Runnable? = null
        var index: Int = 0
    }

    companion object {
        private var instance: GuideManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): GuideManager {
                if (instance == null) {
                    val manager = GuideManager()
                    instance = manager
                    val xml = com.badlogic.gdx.Gdx.files.internal("guides.xml")
                    manager.guidesFile.lastModified()
                    System.currentTimeMillis()
                    val element = XmlReader().parse(xml)
                    val map: HashMap<String, GuideSequence> = HashMap()
                    var i = 0
                    val n = element.childCount
                    while (i < n) {
                        val guide = element.getChild(i)
                        val type = guide.getAttribute("type")
                        val sequence = GuideSequence()
                        val steps = ArrayList<GuideStep>()
                        var j = 0
                        val m = guide.childCount
                        while (j < m) {
                            val step = guide.getChild(j)
                            val guideStep = GuideStep()
                            // padding holds four comma-separated numbers in top, bottom, left,
                            // right order, e.g. "10,0,5,5". fingerOffset holds x then y.
                            val padding = step.getAttribute("padding", null)
                            val fingerOffset = step.getAttribute("fingerOffset", null)
                            // showFinger and canSkip default to true when the attribute is absent.
                            val showFinger = step.getBooleanAttribute("showFinger", true)
                            val canSkip = step.getBooleanAttribute("canSkip", true)
                            val delegateActor = step.getAttribute("delegateActor", null)
                            val eventType = step.getAttribute("eventType", null)
                            val textKey = step.getAttribute("key", null)
                            step.getFloatAttribute("textX", 0f)
                            val textY = step.getFloatAttribute("textY", 0f)
                            val delay = step.getFloatAttribute("delay", 0f)
                            val stepId = step.getAttribute("id", null)
                            if (padding != null) {
                                val f = padding.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                                guideStep.paddingTop = TextUtils2.parseFloatOrZero(f[0])
                                guideStep.paddingBottom = TextUtils2.parseFloatOrZero(f[1])
                                guideStep.paddingLeft = TextUtils2.parseFloatOrZero(f[2])
                                guideStep.paddingRight = TextUtils2.parseFloatOrZero(f[3])
                            }
                            if (fingerOffset != null) {
                                val f = fingerOffset.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                                guideStep.fingerOffsetX = TextUtils2.parseFloatOrZero(f[0])
                                guideStep.fingerOffsetY = TextUtils2.parseFloatOrZero(f[1])
                            }
                            guideStep.textKey = textKey
                            guideStep.textY = textY
                            guideStep.delay = delay
                            guideStep.delegateActor = delegateActor
                            guideStep.eventType = eventType
                            guideStep.showFinger = showFinger
                            guideStep.canSkip = canSkip
                            guideStep.stepId = stepId
                            steps.add(guideStep)
                            j++
                        }
                        // A missing seq attribute gives 0, which makes the guide repeatable.
                        val seq = guide.getIntAttribute("seq", 0)
                        val key = guide.getAttribute("type", "")
                        sequence.steps = steps
                        sequence.seq = seq
                        sequence.key = key
                        // A later guide with the same type replaces an earlier one.
                        map.put(type, sequence)
                        i++
                    }
                    manager.guideMap = map
                }
                return instance!!
            }

        /**
         * Returns the first of [actors] hit by the point ([x], [y]) given in [actor]'s local coordinates.
         */
        @JvmStatic
        fun findHitActor(manager: GuideManager, actor: Actor, actors: List<Actor>, x: Float, y: Float): Actor? {
            // Each candidate converts the point from actor's space through stage coordinates into
            // its own space. hit is called with touchable set to true, so untouchable candidates
            // never match, and list order decides ties.
            for (candidate in actors) {
                val point = manager.tmpVector
                actor.localToStageCoordinates(point.set(x, y))
                candidate.stageToLocalCoordinates(point)
                if (candidate.hit(point.x, point.y, true) != null) {
                    return candidate
                }
            }
            return null
        }

        @JvmStatic
        fun updateSequenceProgress(sequence: GuideSequence) {
            if (sequence.seq == -1) {
                PlayerDataStore.instance.putBoolean(sequence.key, true)
            } else if (sequence.seq > 0) {
                PreferencesHelper.putInt(
                    PlayerDataStore.instance.settings,
                    "guideSeq",
                    sequence.seq,
                    true
                )
            } else if (sequence.seq == 0) {
                sequence.index = 0
            }
        }
    }


}
