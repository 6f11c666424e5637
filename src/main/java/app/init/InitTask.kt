/*
 * Answers several unrelated callback interfaces from one class, with the integer kind chosen at
 * construction deciding what each call does. apply either turns a thrown error into a
 * SynchronizationException or reads a Cursor into a list of built events or one joined byte array.
 * c reacts to a Boolean, mostly only when it is true, by setting a flag, reloading event
 * restrictions from fetched app settings, sending a cloudbridge_settings GraphRequest, or
 * installing a crash handler and batching instrument uploads. getInstallerInfo reports the target
 * SDK version or a value derived from the installer package name.
 */
package app.init

import android.content.Context
import android.database.Cursor
import android.util.Base64
import android.util.Log
import app.bridge.BridgeCallback
import app.bridge.BridgeSettings
import app.crash.CrashReportHandler
import app.event.ListenerRegistry
import app.feature.FeatureActivator
import app.priority.PriorityMapping
import app.report.ErrorReport
import app.sdk.GraphRequestAsyncTask
import app.sdk.RequestBatch
import app.sdk.RequestCallback
import app.sdk.ResultHandler
import app.sdk.Sdk
import app.sdk.SettingsGate
import app.store.SqliteStore
import app.thread.ThreadChecker
import app.transport.EncoderConfig
import app.version.VersionComponent
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.a0_2
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.j0_2
import com.facebook.internal.k0_2
import com.facebook.internal.l0
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.FirebaseCommonRegistrar
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * kind is the only state and no method checks it against the interface being called, so a method
 * given a kind it does not list runs its own else branch; apply on an instance built with kind 1
 * joins blobs.
 */
class InitTask(val kind: Int) : FeatureManager.a_2, androidx.activity.result.a_2<ResultHandler.Result>,
    SqliteStore.Function<Any?, Any?>, VersionComponent.Extractor {
    override fun a(result: ResultHandler.Result) {
        val i = LoginButton.A
    }

    /**
     * The runtime type of input follows kind: a Throwable for 8 and 9, a Cursor otherwise, and a
     * mismatched value fails at the cast with ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            // Never returns normally; the given Throwable becomes the cause of the thrown
            // SynchronizationException.
            8 -> {
                val e = input as Throwable
                val encoding = SqliteStore.encoding
                throw SynchronizationException("Timed out while trying to open db.", e)
            }
            9 -> {
                val e = input as Throwable
                val encoding = SqliteStore.encoding
                throw SynchronizationException(
                    "Timed out while trying to acquire the lock.",
                    e
                )
            }
            10 -> {
                val cursor = input as Cursor
                val encoding = SqliteStore.encoding
                // One event per row: column 1 is the name, column 2 an int mapped by
                // PriorityMapping.fromInt, column 3 a Base64 payload, and column 0 is not read; a
                // cursor with no rows yields an empty list.
                val events = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder = EncoderConfig.builder()
                    builder.setName(cursor.getString(1))
                    builder.setPriority(PriorityMapping.fromInt(cursor.getInt(2)))
                    val string = cursor.getString(3)
                    // A null column gives a null payload without a decode call; flag 0 is
                    // Base64.DEFAULT.
                    builder.payload = if (string == null) null else Base64.decode(string, 0)
                    events.add(builder.build())
                }
                return events
            }
            else -> {
                // Two passes: the first collects column 0 of each row and sums the lengths, the
                // second copies the blobs end to end into an array of exactly that size. Blobs of
                // 3 and 5 bytes give 8 bytes with the second at offset 3, and no rows give an
                // empty array.
                val cursor = input as Cursor
                val encoding = SqliteStore.encoding
                val blobs = ArrayList<ByteArray>()
                var i = 0
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    blobs.add(blob)
                    i += blob.size
                }
                val bytes = ByteArray(i)
                var i2 = 0
                for (i3 in 0 until blobs.size) {
                    val part = blobs.get(i3)
                    System.arraycopy(part, 0, bytes, i2, part.size)
                    i2 += part.size
                }
                return bytes
            }
        }
    }

    /**
     * Every branch acts only when value is true, except that kind 1 with false reads Sdk.instance
     * and does nothing more.
     */
    override fun c(value: Boolean) {
        when (kind) {
            1 -> if (value) {
                Sdk.featureEnabled = true
            } else {
                val sdk = Sdk.instance
            }
            2 -> if (value) {
                ListenerRegistry.enabled = true
                // Any exception inside ends processing silently, including a JSONException from a
                // key whose value is not an object; queue and listeners then keep only what was
                // added before the failure.
                try {
                    val settingsManager = FetchedAppSettingsManager.a
                    val settings = FetchedAppSettingsManager.f(Sdk.getAppId(), false)
                    if (settings != null) {
                        val restrictiveSetting = settings.n
                        // A null or empty string leaves queue and listeners untouched; otherwise
                        // both are cleared first, so each successful call replaces their contents.
                        if (restrictiveSetting != null && restrictiveSetting.length != 0) {
                            val json = JSONObject(restrictiveSetting)
                            val queue = ListenerRegistry.queue
                            queue.clear()
                            val listeners = ListenerRegistry.listeners
                            listeners.clear()
                            val keys = json.keys()
                            while (keys.hasNext()) {
                                val next = keys.next()
                                val eventConfig = json.getJSONObject(next)
                                if (eventConfig != null) {
                                    // An event name can land in both collections: in queue only
                                    // when it has a restrictive_param object, whose contents
                                    // k0_2.i turns into the values, and in listeners whenever
                                    // process_event_name is present, whatever its value.
                                    val restrictiveParams = eventConfig.optJSONObject("restrictive_param")
                                    val eventPayload = ListenerRegistry.EventPayload(next, HashMap())
                                    if (restrictiveParams != null) {
                                        eventPayload.values = k0_2.i(restrictiveParams)
                                        queue.add(eventPayload)
                                    }
                                    if (eventConfig.has("process_event_name")) {
                                        listeners.add(next)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            3 -> if (value) {
                FeatureActivator.active.set(true)
                FeatureActivator.activate()
            }
            // Builds a GET to '<app id>/cloudbridge_settings' with BridgeCallback(0), logs it
            // under APP_EVENTS tagged with BridgeSettings.tag, then calls request.d(); a
            // JSONException is logged with the same tag instead of propagating.
            4 -> if (value) {
                val str: String? = BridgeSettings.tag
                try {
                    val callback = BridgeCallback(0)
                    val request = GraphRequest(
                        null,
                        Sdk.getAppId() + "/cloudbridge_settings",
                        null,
                        HttpMethod.GET,
                        callback
                    )
                    val logger = a0_2.d
                    val behavior = LoggingBehavior.APP_EVENTS
                    a0_2.a_2.b(
                        behavior,
                        str as String,
                        " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                        request
                    )
                    request.d()
                } catch (e: JSONException) {
                    val logger = a0_2.d
                    val behavior2 = LoggingBehavior.APP_EVENTS
                    a0_2.a_2.b(
                        behavior2,
                        str as String,
                        " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                        kotlin.jvm.internal.k_2.h1(e)
                    )
                }
            }
            else -> if (value) {
                // Under CrashReportHandler.lock, pending reports upload whenever SettingsGate
                // allows, even on repeat calls. The handler is installed once, built with the
                // current default handler before replacing it; later calls only log a warning, so
                // the handler never receives itself.
                synchronized(CrashReportHandler.lock) {
                    val sdk = Sdk.instance
                    if (SettingsGate.isEnabled()) {
                        CrashReportHandler.CrashReportUploader.uploadPendingReports()
                    }
                    if (CrashReportHandler.instance != null) {
                        Log.w("c4.b", "Already enabled!")
                    } else {
                        CrashReportHandler.instance =
                            CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler())
                        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler.instance)
                    }
                }
                val featureManager = FeatureManager.a
                // When FeatureManager.c returns true for CrashShield, files from the directory
                // given by k_2.d0 and filtered by j0_2(1) become requests; a null directory or
                // null listFiles result gives none.
                if (FeatureManager.c(FeatureManager.Feature.CrashShield)) {
                    kotlin.jvm.internal.f_2.a = true
                    if (SettingsGate.isEnabled() && !k0_2.x()) {
                        val dir = kotlin.jvm.internal.k_2.d0()
                        val files = if (dir == null) {
                            emptyArray<File>()
                        } else {
                            val listFiles = dir.listFiles(j0_2(1))
                            listFiles ?: emptyArray<File>()
                        }
                        val requests = ArrayList<GraphRequest>()
                        for (file in files) {
                            val instrument = InstrumentData(file)
                            // Only files whose InstrumentData returns true from b() are sent, each
                            // with body {"crash_shield": instrument text} to '<app
                            // id>/instruments' and RequestCallback(2, instrument); a JSONException
                            // skips just that file.
                            if (instrument.b()) {
                                val payload = JSONObject()
                                try {
                                    payload.put("crash_shield", instrument.toString())
                                    val tag = GraphRequest.j
                                    requests.add(
                                        GraphRequest.c_2.h(
                                            null,
                                            String.format("%s/instruments", Sdk.getAppId()),
                                            payload,
                                            RequestCallback(2, instrument)
                                        )
                                    )
                                } catch (e: JSONException) {
                                }
                            }
                        }
                        // All requests go out together as one RequestBatch run asynchronously on
                        // Sdk.getExecutor(); with no qualifying file no batch is built.
                        if (!requests.isEmpty()) {
                            val batch = RequestBatch(requests)
                            val tag = GraphRequest.j
                            l0.c(batch)
                            GraphRequestAsyncTask(batch).executeOnExecutor(Sdk.getExecutor(), *arrayOf<Void>())
                        }
                    }
                    val errorReportStatus = ErrorReport.status
                }
                val manager = FeatureManager.a
                if (FeatureManager.c(FeatureManager.Feature.ThreadCheck)) {
                    val threadCheckStatus = ThreadChecker.status
                }
            }
        }
    }

    /**
     * Kind 12 returns targetSdkVersion as a decimal string, so 33 gives "33", or an empty string
     * when ApplicationInfo is null; other kinds pass the installer package name to
     * FirebaseCommonRegistrar.a and return an empty string when no installer is recorded.
     */
    override fun getInstallerInfo(param: Context): String {
        when (this.kind) {
            12 -> {
                val applicationInfo = param.getApplicationInfo()
                return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            else -> {
                val installerPackageName: String? = param.getPackageManager().getInstallerPackageName(
                    param.getPackageName()
                )
                return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
    }
}
