/*
 * One Runnable class that dispatches on kind to a fixed job, casting the untyped first and second
 * arguments to whatever that job expects. A caller must pair each kind with matching argument
 * types, or run throws ClassCastException. Kinds 0 to 8 each pass their arguments to a specific
 * callee, and kind 7 goes through provide2. Any other kind treats first as a Runnable and reports
 * its outcome to a SettableTask.Completer.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import app.init.InitTask
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.internal.AppEventsLoggerUtility
import com.facebook.appevents.n_2
import com.facebook.internal.m_2
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.ads.cr
import l3.AppContextProvider
import l3.ListenerHolder
import l3.Session
import components.ProviderSlot
import o7.SettableTask
import org.json.JSONException
import u7.Event
import u7.EventHandler
import w7.Provider2

class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val callback = first as GameProgress.FontCallback
                val font = second as Typeface
                callback.onFontLoaded(font)
            }
            1 -> {
                val applicationContext = first as Context
                val applicationId = second as String
                // The outer catch swallows every exception, including the FacebookException that
                // wraps a JSON error, so a failed publish only leaves the ping time unstored.
                try {
                    val attributionId = com.facebook.internal.a_2.a_3.a(applicationContext)
                    val lastPing = applicationContext.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                    val lastPingKey = "ping$applicationId"
                    val lastPingTime = lastPing.getLong(lastPingKey, 0L)
                    val installPayload = try {
                        AppEventsLoggerUtility.a(
                            AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                            attributionId,
                            AppEventsLogger.a_2.a(applicationContext),
                            AppContextProvider.g(applicationContext),
                            applicationContext,
                        )
                    } catch (e: JSONException) {
                        throw FacebookException("An error occurred while publishing install.", e)
                    }
                    // For an application id "<id>", the Graph path becomes "<id>/activities".
                    val publishUrl = String.format("%s/activities", *arrayOf(applicationId))
                    val callbackRequest = GraphRequest.c_2.h(null, publishUrl, installPayload, null)
                    // Only the first ping is recorded: once a nonzero time is stored, later runs
                    // still publish the install but never update the time.
                    if (lastPingTime == 0L && callbackRequest.c().c == null) {
                        val editor = lastPing.edit()
                        editor.putLong(lastPingKey, System.currentTimeMillis())
                        editor.apply()
                    }
                } catch (e: Exception) {
                    // failures while publishing the install are ignored
                }
            }
            2 -> {
                val callback = first as ListenerHolder.Listener
                // first must really implement CompletionListener, or the cast below throws; second
                // is only checked by its cast.
                val owner = second as Session
                (callback as ListenerHolder.CompletionListener).onDone()
            }
            3 -> {
                val accessTokenAppId = first as AccessTokenAppIdPair
                val appEvents = second as n_2
                // Locking on the f_2 class makes the c_2.a(), addEvents and c_2.b() sequence run
                // as one unit against other code holding the same lock.
                synchronized(com.facebook.appevents.f_2::class.java) {
                    val appEventCollection = com.facebook.appevents.c_2.a()
                    appEventCollection.addEvents(accessTokenAppId, appEvents.c())
                    com.facebook.appevents.c_2.b(appEventCollection)
                }
            }
            4 -> {
                val eventName = first as String
                val parameters = second as Bundle
                val context = AppContextProvider.a()
                com.facebook.appevents.j_2(context, null).a(parameters, eventName)
            }
            5 -> {
                val loginButton = first as LoginButton
                val info = second as m_2?
                if (info != null && info.c && loginButton.getVisibility() == View.VISIBLE) {
                    loginButton.b(info.b)
                }
            }
            6 -> {
                val service = first as JobInfoSchedulerService
                val params = second as JobParameters
                cr.k(service, params)
            }
            7 -> provide2()
            8 -> {
                val handler = first as Map.Entry<*, *>
                val event = second as Event
                (handler.key as EventHandler).handle(event)
            }
            else -> {
                val runnable = first as Runnable
                val completer = second as SettableTask.Completer
                try {
                    runnable.run()
                    completer.set(null)
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }

        }
    }

    /**
     * Fills an empty slot once. A second call sees a provider other than ProviderSlot.EMPTY and
     * throws IllegalStateException. The pending task is detached and the provider set inside one
     * locked block.
     */
    private fun provide2() {
        val slot = first as ProviderSlot
        val provider = second as Provider2

        if (slot.provider !== ProviderSlot.EMPTY) {
            throw IllegalStateException("provide() can be called only once.")
        }

        val task: InitTask?
        synchronized(slot) {
            task = slot.task
            slot.task = null
            slot.provider = provider
        }
    }
}
