/*
 * Holds a shared registry instance and global state in the companion object: a queue list, a
 * copy-on-write listener set, and an enabled flag that starts false. EventPayload pairs a key with
 * optional string values.
 */
package app.event

import java.util.concurrent.CopyOnWriteArraySet

class ListenerRegistry {
	
	companion object {
		val instance = ListenerRegistry()
		val className: String? = ListenerRegistry::class.java.canonicalName
		val queue: MutableList<Any> = ArrayList<Any>()
		/**
		 * A copy-on-write set ignores duplicates and can be iterated while listeners are added or
		 * removed.
		 */
		val listeners: MutableSet<Any> = CopyOnWriteArraySet<Any>()
		var enabled = false
	}
	
	class EventPayload(val key: String, values: HashMap<String, String>?) {
		var values: Map<String, String>?
		
		init {
			this.values = values
		}
	}
}
