/*
 * Acts as one of four callbacks. The method that is called picks a cast for delegate and param.
 * onFileReady stores a file in the delegate, apply reads a batch of stored events with their
 * metadata, runTask queries or saves through a DataHolder store depending on type, and then runs a
 * config fetch step, returning a cached result, a throttle error or a fetch chained through
 * FetchContinuation and ResultHandler. type is read only by runTask.
 */
package app.config

import android.database.sqlite.SQLiteDatabase
import android.text.format.DateUtils
import com.facebook.appevents.ml.ModelManager
import com.facebook.login.h_2
import com.google.android.datatransport.Priority
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import download.FileReadyListener
import fetch.FetchContinuation
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import persistence.EventRecord
import persistence.EventRecordImpl
import persistence.EventStore
import sync.TransactionGuard
import transport.EncoderConfig
import worker.DataHolder
import worker.ResultHandler

class AsyncTaskWrapper(val type: Int, val delegate: Any?, val param: Any?)
    : FileReadyListener.Callback, TransactionGuard.Block, EventStore.Function<SQLiteDatabase, ArrayList<EventRecord>>, Continuation<Any?, Any> {

    override fun onFileReady(file: File) {
        val slave = delegate as ModelManager.a_2
        val model = param as ModelEntry?

        slave.g = model
        // Both g and f are set before h runs, so h sees the model and the file together.
        slave.f = file
        slave.h?.run()
    }

    override fun apply(db: SQLiteDatabase): ArrayList<EventRecord> {
        val slave = delegate as EventStore
        val encoder = param as EncoderConfig

        val config = slave.config
        // The encoder's own priority is read first, up to the full batch size.
        val events = slave.readEvents(db, encoder, config.batchSize())
        for (priority in Priority.values()) {
            if (priority == encoder.priority()) {
                continue
            }
            // The rest of the batch is filled from the other priorities in Priority.values()
            // order. Example: batch size 100 and 70 events read so far gives a limit of 30.
            val limit = config.batchSize() - events.size
            if (limit <= 0) {
                break
            }
            val newEncoder = EncoderConfig.builder()
            newEncoder.setName(encoder.name())
            newEncoder.setPriority(priority)
            newEncoder.data = encoder.data()
            events.addAll(slave.readEvents(db, newEncoder.build(), limit))
        }
        val eventIdToMetadataMap = HashMap<Long, Set<EventStore.Metadata>>()

        // Builds a clause such as event_id IN (4,7,9), with commas only between ids.
        val idList = StringBuilder("event_id IN (")
        for (i in events.indices) {
            idList.append(events[i].id())
            if (i < events.size - 1) {
                idList.append(',')
            }
        }
        idList.append(')')
        EventStore.readMetadata(
            db.query(
                "event_metadata",
                arrayOf<String>("event_id", "name", "value"),
                idList.toString(),
                null,
                null,
                null,
                null
            ),
            h_2(5, eventIdToMetadataMap)
        )
        val iterator: MutableListIterator<EventRecord> = events.listIterator()
        while (iterator.hasNext()) {
            val iEvent = iterator.next()
            // Events that have metadata are swapped in place for copies whose payload carries each
            // name and value, so order is kept.
            if (eventIdToMetadataMap.containsKey(iEvent.id())) {
                val payloadBuilder = iEvent.event().toBuilder()
                for (metadata in eventIdToMetadataMap[iEvent.id()]!!) {
                    payloadBuilder.addMetadata(metadata.key, metadata.value)
                }
                iterator.set(
                    EventRecordImpl(
                        iEvent.id(),
                        iEvent.context(),
                        payloadBuilder.build()
                    )
                )
            }
        }
        return events
    }

    override fun runTask(): Any? {
        // Type 1 returns the query result; any other type saves the records and returns null.
        return if (type == 1) {
            (delegate as DataHolder).store.query(param as EncoderConfig?)
        } else {
            (delegate as DataHolder).store.save(param as Iterable<EventRecord>?)
            null
        }
    }

    override fun then(task: Task<Any?>): Any {
        val slave = delegate as ConfigFetchHandler
        val customHeaders = param as Map<String, String>?
        val currentTime = slave.d.currentTimeMillis()
        val currentDate = Date(currentTime)
        var throttleEndTime: Date? = null
        val metadata = slave.h
        if (task.isSuccessful) {
            // A missing stored time reads as -1.
            val lastFetchTime = Date(metadata.a.getLong("last_fetch_time_in_millis", -1L))
            val fetchStillValid = if (lastFetchTime == com.google.firebase.remoteconfig.internal.b_2.e) {
                false
            } else {
                currentDate.before(Date(TimeUnit.SECONDS.toMillis(0L) + lastFetchTime.time))
            }
            if (fetchStillValid) {
                // Return cached result
                return Tasks.forResult(ConfigFetchHandler.a_2(2, null, null))
            }
        }
        val backoffEndTime = metadata.a().b
        // A backoff end still in the future turns this call into a throttle error instead of a
        // fetch.
        if (currentDate.before(backoffEndTime)) {
            throttleEndTime = backoffEndTime
        }
        val executor = slave.c
        val fetchTask: Task<ConfigFetchHandler.a_2>
        if (throttleEndTime != null) {
            // Example: 90000 ms is 90 seconds, which formatElapsedTime shows as 01:30.
            val waitMillis = throttleEndTime.time - currentDate.time
            val message = String.format(
                "Fetch is throttled. Please wait before calling fetch again: %s",
                DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(waitMillis))
            )
            fetchTask = Tasks.forException<ConfigFetchHandler.a_2>(
                FirebaseRemoteConfigFetchThrottledException(message, throttleEndTime.time)
            )
        } else {
            val installations = slave.a
            val installationIdTask: Task<String> = installations.getId()
            val installationTokenTask = installations.getToken()
            // whenAllComplete finishes even if the id or token task fails, so FetchContinuation
            // gets both tasks to inspect.
            fetchTask = Tasks.whenAllComplete(installationIdTask, installationTokenTask).continueWithTask(
                executor,
                FetchContinuation(slave, installationIdTask, installationTokenTask, currentDate, customHeaders)
            )
        }
        // Throttle errors and fetches alike pass through ResultHandler on the same executor.
        return fetchTask.continueWithTask(executor, ResultHandler(slave, currentDate))
    }
}
