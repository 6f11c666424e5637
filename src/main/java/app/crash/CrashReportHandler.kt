/*
 * Installs itself as the thread's uncaught-exception handler, keeps the handler it replaced and
 * always passes the crash on to it. A crash is only recorded when some frame in the exception or
 * one of its causes passes k_2.z0. When f_2.a is set, the top exception's frames are also matched
 * to feature modules by class-name prefix, and each match is stored in shared preferences. The
 * companion object sends pending reports saved on disk in one batch of at most five.
 */
package app.crash

import android.content.Context
import android.content.SharedPreferences
import app.sdk.AppContextProvider
import app.sdk.CrashReportCallback
import app.sdk.SettingsGate
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.k0_2
import com.facebook.internal.o_2
import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.k_2
import org.json.JSONArray

class CrashReportHandler(
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    companion object CrashReportUploader {
        /**
         * May be null; nothing shown here assigns it.
         */
        var instance: CrashReportHandler? = null

        fun uploadPendingReports() {
            // When k0_2.x() is true, nothing is read or sent.
            if (k0_2.x()) {
                return
            }

            val crashDirectory = k_2.d0()
            // A null directory gives an empty array, so the rest of the method works on zero
            // reports and sends an empty array.
            val files = crashDirectory?.listFiles(o_2(1)) ?: arrayOf()
            val reports = files.map { InstrumentData(it) }
            // Only reports whose b() returns true are kept, and these are then ordered by
            // InstrumentDataComparator.
            val validReports = reports.filter { it.b() }
            val sortedReports = validReports.sortedWith(InstrumentDataComparator())

            val limit = 5
            // Takes the first min(size, 5) reports in sorted order; for example, 8 valid reports
            // put reports 0 to 4 in the upload.
            val reportsToSend = (0 until minOf(sortedReports.size, limit)).map { sortedReports[it] }

            val reportArray = JSONArray()
            for (report in reportsToSend) {
                reportArray.put(report)
            }
            val paramArray = reportArray
            // The callback receives every sorted report, not only the five that were sent, so with
            // 8 valid reports it gets all 8.
            val callback = CrashReportCallback(1, sortedReports)

            k_2.Y0("crash_reports", paramArray, callback)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        var shouldHandleCrash = false
        var currentException: Throwable? = e
        var lastException: Throwable? = null

        // 遍历异常链（从最外层到最内层）
        while (currentException != null && currentException !== lastException) {
            // 检查当前异常的堆栈元素
            for (element in currentException.stackTrace) {
                if (k_2.z0(element)) {
                    shouldHandleCrash = true
                    break
                }
            }

            // 如果已经找到，无需继续检查
            if (shouldHandleCrash) {
                break
            }

            lastException = currentException
            currentException = currentException.cause
        }

        if (shouldHandleCrash) {
            // Feature tagging looks only at e's own frames, not at the frames of its causes that
            // may have triggered handling.
            if (f_2.a) {
                val features = HashSet<String>()
                val stackTraceItr = e.stackTrace

                for (i in stackTraceItr) {
                    val className = i.className
                    var moduleValue = FeatureManager.Feature.Unknown
                    // 首次使用时填充功能与类名前缀的映射
                    val featureMapping = synchronized(FeatureManager.a) {
                        val mapping = FeatureManager.b
                        if (mapping.isEmpty()) {
                            mapping.put(FeatureManager.Feature.AAM, arrayOf("com.facebook.appevents.aam."))
                            mapping.put(FeatureManager.Feature.CodelessEvents,
                                arrayOf("com.facebook.appevents.codeless."))
                            mapping.put(FeatureManager.Feature.CloudBridge,
                                arrayOf("com.facebook.appevents.cloudbridge."))
                            mapping.put(FeatureManager.Feature.ErrorReport,
                                arrayOf("com.facebook.internal.instrument.errorreport."))
                            mapping.put(FeatureManager.Feature.AnrReport,
                                arrayOf("com.facebook.internal.instrument.anrreport."))
                            mapping.put(FeatureManager.Feature.PrivacyProtection, arrayOf("com.facebook.appevents.ml."))
                            mapping.put(FeatureManager.Feature.SuggestedEvents,
                                arrayOf("com.facebook.appevents.suggestedevents."))
                            mapping.put(FeatureManager.Feature.RestrictiveDataFiltering,
                                arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager"))
                            mapping.put(FeatureManager.Feature.IntelligentIntegrity,
                                arrayOf("com.facebook.appevents.integrity.IntegrityManager"))
                            mapping.put(FeatureManager.Feature.ProtectedMode,
                                arrayOf("com.facebook.appevents.integrity.ProtectedModeManager"))
                            mapping.put(FeatureManager.Feature.MACARuleMatching,
                                arrayOf("com.facebook.appevents.integrity.MACARuleMatchingManager"))
                            mapping.put(FeatureManager.Feature.EventDeactivation,
                                arrayOf("com.facebook.appevents.eventdeactivation."))
                            mapping.put(FeatureManager.Feature.OnDeviceEventProcessing,
                                arrayOf("com.facebook.appevents.ondeviceprocessing."))
                            mapping.put(FeatureManager.Feature.IapLogging, arrayOf("com.facebook.appevents.iap."))
                            mapping.put(FeatureManager.Feature.Monitoring,
                                arrayOf("com.facebook.internal.logging.monitor"))
                        }
                        mapping
                    }
                    // The first feature in the map's iteration order with a matching prefix wins;
                    // the inner break ends the prefix scan and the check below ends the feature
                    // scan.
                    for ((key, value) in featureMapping) {
                        for (prefix in value) {
                            if (kotlin.text.k_2.E1(className, prefix)) {
                                moduleValue = key
                                break
                            }
                        }
                        if (moduleValue != FeatureManager.Feature.Unknown) {
                            break
                        }
                    }
                    if (moduleValue != FeatureManager.Feature.Unknown) {
                        val fbSdkVersion = "16.2.0"
                        // Every matching frame rewrites the same key for its feature, and the
                        // HashSet collapses repeated feature names into one label.
                        val editor: SharedPreferences.Editor = AppContextProvider.getApplicationContext().getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", Context.MODE_PRIVATE).edit()
                        editor.putString(moduleValue.toKey(), fbSdkVersion).apply()
                        val featureModuleName = moduleValue.toString()
                        features.add(featureModuleName)
                    }
                }

                // Feature labels are only recorded when SettingsGate allows it and at least one
                // frame matched.
                if (SettingsGate.isEnabled() && features.isNotEmpty()) {
                    val featureLabels = JSONArray(features)
                    val instrumentData = InstrumentData(featureLabels)
                    instrumentData.c()
                }
            }
            // Runs for every handled crash, whether or not feature tagging ran.
            val data = InstrumentData(e, InstrumentData.Type.CrashReport)
            data.c()
        }

        // 继续调用默认处理器
        defaultHandler?.uncaughtException(t, e)
    }
}
