/*
 * Bounded lock-free ring buffer that, when full, is frozen and copied into a queue with twice the
 * capacity. All control data lives in one long, _state, which changes only through compare-and-set
 * on STATE: head in bits 0-29, tail in bits 30-59, the frozen bit at 60 and the closed bit at 61.
 * Producers move tail first and then store into array. Consumers move head first and then null the
 * slot. After addLast returns ADD_FROZEN, or removeFirstOrNull returns removedFrozen, callers must
 * call grow and continue on the queue it returns, which _next links to.
 */
package app.dispatch.queue

import com.google.android.gms.internal.ads.h8_2
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class LockFreeQueue<E>(@JvmField val capacity: Int, @JvmField val singleConsumer: Boolean) {
    /**
     * With capacity 8, mask is 7, so raw index 13 maps to slot 5; head and tail grow past capacity
     * and are masked only when used as slots.
     */
    @JvmField
    val mask = capacity - 1
    @Volatile
    private var _next: Any? = null
    @Volatile
    private var _state: Long = 0L // CLOSED + FROZEN + TAIL + HEAD
    @JvmField
    val array = AtomicReferenceArray<Any?>(capacity)

    init {
        // Capacity must be a power of two no larger than 2^30: capacity 6 gives mask 5, and 6 and
        // 5 = 4, so the second check throws.
        check(mask <= MAX_CAPACITY_MASK)
        check(capacity and mask == 0)
    }

    /**
     * Returns OK (0) once the element is stored, ADD_FROZEN (1) when frozen or out of room, or
     * ADD_CLOSED (2), which wins when both bits are set.
     */
    fun addLast(element: E): Int {
        while (true) {
            val state = STATE.get(this)
            if (state and (FROZEN_MASK or CLOSED_MASK) != 0L) return state.addFailReason()
            val head = state.head()
            val tail = state.tail()
            // With capacity 8 and head 0, a tail of 6 already fails the room test, since (6 + 2)
            // and 7 = 0, so at most six elements are held.
            val mask = this.mask
            // One slot stays free; a full queue has to be frozen and copied
            if ((tail + 2) and mask == head and mask) return ADD_FROZEN
            // With capacity 1024, head 0 and tail 500, 500 <= 512, so the loop retries; at
            // capacity 512 it returns ADD_FROZEN at once.
            if (!singleConsumer && array.get(tail and mask) != null) {
                // The slot is not cleared yet: large queues that are at most half full spin, others report full
                if (capacity >= MIN_ADD_SPIN_CAPACITY && (tail - head) and MAX_CAPACITY_MASK <= capacity shr 1) continue
                return ADD_FROZEN
            }
            val nextTail = (tail + 1) and MAX_CAPACITY_MASK
            if (STATE.compareAndSet(this, state, (state and TAIL_MASK.inv()) or (nextTail.toLong() shl TAIL_SHIFT))) {
                // Successfully updated `tail`, now can store element into the array
                array.set(tail and mask, element)
                // The queue may have been frozen meanwhile: put the element into the copies as well
                var cur = this
                while (STATE.get(cur) and FROZEN_MASK != 0L) {
                    cur = cur.grow()
                    val idx = cur.mask and tail
                    val placeholder = cur.array.get(idx)
                    // Only an IndexMarker carrying this exact tail index is replaced; anything
                    // else ends the walk.
                    if (placeholder is IndexMarker && placeholder.index == tail) {
                        cur.array.set(idx, element)
                    } else {
                        break
                    }
                }
                return OK
            }
        }
    }

    /**
     * Returns false only when the queue is already frozen and not closed; a failed compare-and-set
     * retries.
     */
    fun close(): Boolean {
        while (true) {
            val state = STATE.get(this)
            if (state and CLOSED_MASK != 0L) return true
            if (state and FROZEN_MASK != 0L) return false
            if (STATE.compareAndSet(this, state, state or CLOSED_MASK)) return true
        }
    }

    /**
     * Sets the frozen bit first, so every later compare-and-set on the old state fails, then
     * returns _next. Racing threads may each build a copy, but only the first compare-and-set on
     * _next publishes one, and every caller then returns that copy.
     */
    fun grow(): LockFreeQueue<E> {
        while (true) {
            var state = STATE.get(this)
            if (state and FROZEN_MASK == 0L) {
                val frozen = state or FROZEN_MASK
                if (!STATE.compareAndSet(this, state, frozen)) continue
                state = frozen
            }
            while (true) {
                @Suppress("UNCHECKED_CAST")
                val next = NEXT.get(this) as LockFreeQueue<E>?
                if (next != null) return next
                // The copy keeps the raw indexes: with head 5 and tail 11 at capacity 8, indexes 5
                // to 10 land in slots 5 to 10 of the 16-slot copy.
                val newQueue = LockFreeQueue<E>(capacity * 2, singleConsumer)
                var index = state.head()
                val tail = state.tail()
                while (true) {
                    val mask = this.mask
                    val slot = index and mask
                    if (slot == mask and tail) break
                    // An empty slot becomes a marker that a pending addLast can fill in
                    val value = array.get(slot) ?: IndexMarker(index)
                    newQueue.array.set(newQueue.mask and index, value)
                    index++
                }
                newQueue.let { STATE.set(it, state and FROZEN_MASK.inv()) }
                while (!NEXT.compareAndSet(this, null, newQueue) && NEXT.get(this) == null) {}
            }
        }
    }

    /**
     * Returns the head element, null when the queue looks empty, or removedFrozen when this queue
     * is frozen.
     */
    fun removeFirstOrNull(): Any? {
        while (true) {
            val state = STATE.get(this)
            if (state and FROZEN_MASK != 0L) return removedFrozen
            val head = state.head()
            val mask = this.mask
            val idx = head and mask
            if (state.tail() and mask == idx) {
                return null
            }
            val element = array.get(idx)
            if (element == null) {
                // A single consumer treats a not yet stored element as empty, others retry
                if (singleConsumer) return null
                continue
            }
            // The element has been moved to the next copy
            if (element is IndexMarker) return null
            val newHead = ((head + 1) and MAX_CAPACITY_MASK).toLong() shl HEAD_SHIFT
            if (STATE.compareAndSet(this, state, (state and HEAD_MASK.inv()) or newHead)) {
                array.set(idx, null)
                return element
            }
            // A single consumer reapplies newHead on whichever queue is current, following grow
            // through each frozen copy, and returns the element once a compare-and-set succeeds.
            if (singleConsumer) {
                // Only this consumer moves head: retry on this queue or its copies until head is moved
                var cur = this
                while (true) {
                    val curState = STATE.get(cur)
                    val curHead = curState.head()
                    if (curState and FROZEN_MASK != 0L) {
                        cur = cur.grow()
                        continue
                    }
                    if (STATE.compareAndSet(cur, curState, (curState and HEAD_MASK.inv()) or newHead)) {
                        cur.array.set(cur.mask and curHead, null)
                        return element
                    }
                }
            }
        }
    }

    private fun Long.addFailReason(): Int =
        if (this and CLOSED_MASK != 0L) ADD_CLOSED
        else ADD_FROZEN
    private fun Long.head(): Int = ((this and HEAD_MASK) shr HEAD_SHIFT).toInt()
    private fun Long.tail(): Int = ((this and TAIL_MASK) shr TAIL_SHIFT).toInt()

    /**
     * grow writes this into the copy for a slot that was reserved but still empty; index is the
     * raw tail value that addLast matches.
     */
    class IndexMarker(@JvmField val index: Int)

    companion object {
        @JvmField
        val NEXT = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_next")
        @JvmField
        val STATE = AtomicLongFieldUpdater.newUpdater(LockFreeQueue::class.java, "_state")
        @JvmField
        val removedFrozen: h8_2 = h8_2("REMOVE_FROZEN", 1)

        private const val MAX_CAPACITY_MASK = (1 shl 30) - 1
        private const val FROZEN_MASK = 1L shl 60
        private const val CLOSED_MASK = 1L shl 61
        private const val HEAD_SHIFT = 0
        private const val HEAD_MASK = MAX_CAPACITY_MASK.toLong() shl HEAD_SHIFT
        private const val TAIL_SHIFT = 30
        private const val TAIL_MASK = MAX_CAPACITY_MASK.toLong() shl TAIL_SHIFT

        // Smallest capacity at which addLast spins instead of reporting a full queue
        private const val MIN_ADD_SPIN_CAPACITY = 1024

        private const val OK = 0
        private const val ADD_FROZEN = 1
        private const val ADD_CLOSED = 2
    }
}
