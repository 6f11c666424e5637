/*
 * Wraps one untyped value and implements many callback interfaces, and the integer type fixed at
 * construction decides how each callback treats that value. The single-argument constructor fills
 * the value itself, while the other constructors take it from the caller. Every later method casts
 * value to the class its role expects, so calling a method meant for another role fails with a
 * cast or null error. Event-state methods work on a map under the instance lock, the task
 * listeners count down a one-shot latch that zza_4 waits on, and getInstance lazily builds a
 * shared type-0 instance holding the player settings.
 */
package app.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import androidx.core.content.FileProvider
import app.common.PreferencesHelper
import app.common.TimeUtils
import com.badlogic.gdx.Preferences
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.SessionEventsState
import com.facebook.internal.AttributionIdentifiers
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa
import com.google.android.gms.ads.nonagon.signalgeneration.zzf
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.drive.events.zzn
import com.google.android.gms.internal.ads.ri
import com.google.android.gms.internal.ads.vi
import com.google.android.gms.internal.ads.yo
import com.google.android.gms.internal.ads.zzbca
import com.google.android.gms.internal.ads.zzbci
import com.google.android.gms.internal.ads.zzbrz
import com.google.android.gms.internal.ads.zzbxp
import com.google.android.gms.internal.ads.zzcat
import com.google.android.gms.internal.ads.zzcqv
import com.google.android.gms.internal.ads.zzcsx
import com.google.android.gms.internal.ads.zzdox
import com.google.android.gms.internal.ads.zzdps
import com.google.android.gms.internal.ads.zzdzw
import com.google.android.gms.internal.ads.zzelq
import com.google.android.gms.internal.ads.zzemz
import com.google.android.gms.internal.ads.zzfci
import com.google.android.gms.internal.ads.zzfde
import com.google.android.gms.internal.ads.zzftj
import com.google.android.gms.internal.ads.zzfzp
import com.google.android.gms.internal.ads.zzgrf
import com.google.android.gms.internal.ads.zzgrn
import com.google.android.gms.internal.consent_sdk.zzdr
import com.google.android.gms.internal.drive.zzg
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.Task
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import javax.crypto.NoSuchPaddingException
import locale.HandlerCompatApi28
import app.core.LevelGraphBuilder
import sdk.AppContextProvider
import platform.PlatformCallback

// One class serving many callback roles; `type` selects which role an instance plays.
class DispatchHolder : PlatformCallback, zzfzp, zaj, zzbrz, zzemz, vi, yo, zzdr, Continuation<Any?, Any?>, zzn, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    @JvmField val type: Int
    /**
     * Payload whose class follows type: a map for 2 and 6, a main-looper Handler for 3, null for
     * 4, the player settings for other single-argument types, and a CountDownLatch of count one
     * for the no-argument constructor.
     */
    @JvmField var value: Any? = null

    constructor(type: Int, value: Any?) {
        this.type = type
        this.value = value
    }

    constructor(
        zzgrn: zzgrn?,
    ) : this(15, zzgrn)

    /**
     * Derives value from type alone: the nested checks send 2 and 6 to a fresh map, 3 to a
     * Handler, 4 to null, and any other number, such as 0 from getInstance, to the PlayerDataStore
     * settings.
     */
    constructor(
        type: Int,
    ) {
        this.type = type
        if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    if (type != 6) {
                        this.value = PlayerDataStore.getInstance().settings
                        return
                    }
                    this.value = HashMap<Any?, Any?>()
                    return
                }
                return
            }
            val mainLooper = Looper.getMainLooper()
            val handler: Handler
            // From API 28 HandlerCompatApi28 builds the async handler; older releases reach the
            // Handler(Looper, Callback, boolean) constructor by reflection and pass TRUE for the
            // async flag.
            if (Build.VERSION.SDK_INT >= 28) {
                handler = HandlerCompatApi28.createAsync(mainLooper)
            } else {
                handler = try {
                    val newInstance: Any =
                        Handler::class.java.getDeclaredConstructor(
                            *arrayOf<Class<*>>(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                java.lang.Boolean.TYPE,
                            ),
                        )
                            .newInstance(*arrayOf(mainLooper, null, java.lang.Boolean.TRUE))
                    newInstance as Handler
                } catch (e: InvocationTargetException) {
                    val cause: Throwable? = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    if (cause is Error) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                } catch (e: ReflectiveOperationException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainLooper)
                }
            }
            this.value = handler
            return
        }
        this.value = HashMap<Any?, Any?>()
    }

    constructor(type: Int, value: Any?, i: Int) : this(type, value)

    /**
     * Role 20: one of onCanceled, onFailure or onSuccess releases the latch, and zza_4 waits on
     * it.
     */
    constructor() : this(20, CountDownLatch(1))

    /**
     * Needs a map-holding instance (type 2 or 6); returns null for an unknown pair without
     * creating state.
     */
    @Synchronized
    fun getStateForPair(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        return (value as HashMap<Any?, Any?>).get(accessTokenAppIdPair) as SessionEventsState?
    }

    /**
     * When the pair is absent, builds a SessionEventsState from the context's attribution
     * identifiers and anonymous device GUID. If the identifiers are unavailable it returns null
     * and stores nothing.
     */
    @Synchronized
    fun getOrCreateState(pair: AccessTokenAppIdPair?): SessionEventsState? {
        val map: HashMap<Any?, Any?> = value as HashMap<Any?, Any?>
        var state: SessionEventsState? = map.get(pair) as SessionEventsState?
        if (state == null) {
            val context: Context = AppContextProvider.getApplicationContext()
            val identifiers: AttributionIdentifiers? = AttributionIdentifiers.getAttributionIdentifiers(context)
            if (identifiers != null) {
                state = SessionEventsState(identifiers, AppEventsLogger.getAnonymousAppDeviceGUID(context))
            }
        }
        if (state == null) {
            return null
        }
        map.put(pair, state)
        return state
    }

    @Synchronized
    fun getStateKeys(): Set<AccessTokenAppIdPair> = (value as HashMap<AccessTokenAppIdPair, Any?>).keys

    /**
     * Sums accumulatedEventCount under the instance lock; an empty map gives 0, and states holding
     * 3 and 5 events give 8.
     */
    @Synchronized
    fun getTotalEventCount(): Int {
        var n = 0
        val iterator: MutableIterator<*> = (value as HashMap<Any?, Any?>).values.iterator()
        while (iterator.hasNext()) {
            n += (iterator.next() as SessionEventsState).accumulatedEventCount
        }
        return n
    }

    /**
     * Keeps a persistent deadline in the Preferences held as value, which is the type-0 case. A
     * stored 0 or a deadline already reached is replaced, so the countdown restarts instead of
     * showing zero or a negative span. For example, a deadline 3600000 ms ahead is kept, and
     * formatDuration receives about 3600000.
     */
    fun getPreferentialTimeText(): String {
        var long0: Long = PreferencesHelper.getLong(value as Preferences, "preferentialTime", 0L)
        if (long0 == 0L || long0 - System.currentTimeMillis() <= 0L) {
            // Two days from now.
            long0 = System.currentTimeMillis() + 172800000L
            PreferencesHelper.putLong(value as Preferences, "preferentialTime", long0, true)
        }
        return TimeUtils.formatDuration(long0 - System.currentTimeMillis())
    }

    /**
     * Needs an Activity as value; the file comes from its private files directory through a
     * FileProvider with authority packageName + ".fileprovider", which the app must declare. A
     * null fileName does nothing.
     */
    fun shareImage(title: String?, fileName: String?) {
        if (fileName != null) {
            val file = File((value as Activity).filesDir, fileName)
            val packageName: String = (value as Activity).packageName
            val uri: Uri = FileProvider.getUriForFile(value as Activity, packageName + ".fileprovider", file)
            val intent = Intent("android.intent.action.SEND")
            intent.setType("image/*")
            intent.putExtra("android.intent.extra.STREAM", uri)
            // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) plus FLAG_GRANT_WRITE_URI_PERMISSION (2), so
            // the chosen app can open the content URI.
            intent.addFlags(3)
            (value as Activity).startActivity(Intent.createChooser(intent, title))
        }
    }

    override fun a(zzftj: zzftj?, charSequence: CharSequence?): Iterator<*> = ri(this, zzftj, charSequence)

    /**
     * Type 7 reports and logs the failure, recording "sgf" with the throwable's message, so the
     * throwable must be non-null. Type 9 removes value from zzbxp.l just as the success path does.
     * Other types ignore the failure.
     */
    public override fun zza(throwable: Throwable?) {
        if (type == 7) {
            zzt.zzo().zzu(throwable, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
            val generator = value as zzaa
            zzf.zzc(generator.p, generator.f, "sgf", Pair("sgf_reason", throwable!!.message))
            zzcat.zzh("Failed to initialize webview for loading SDKCore. ", throwable)
            return
        }
        if (type == 9) {
            zzbxp.l.remove(value as com.google.common.util.concurrent.a_2?)
        }
    }

    /**
     * Reached from zzb for types other than 7, 9, 11 and 12. Under the zzfci's lock it stores the
     * result in l, copies d onto it only when the zzbci.zzdn flag is true, then calls zzj.
     */
    private fun applyResult(result: Any?) {
        synchronized(value as zzfci) {
            (value as zzfci).l = result as zzdox?
            val zzbca: zzbca? = zzbci.zzdn
            if ((zzba.zzc().zzb(zzbca) as java.lang.Boolean).booleanValue()) {
                (result as zzdox).zzd().zza = (value as zzfci).d
            }
            (value as zzfci).l.zzj()
        }
    }

    public override fun zzb_3(): Any? = LevelGraphBuilder((value as com.google.android.gms.internal.consent_sdk.e_2?)!!.b, 27)

    public override fun zzc() {
        (value as zzdps?)!!.m.zza()
    }

    public override fun zzb(result: Any?) {
        if (type == 7) {
            zzcat.zze("Initialized webview successfully for SDKCore.")
            return
        }
        if (type == 9) {
            zzbxp.l.remove(value as com.google.common.util.concurrent.a_2?)
            return
        }
        if (type == 11) {
            (value as zzdzw?)!!.a.zzbs(result as zzfde?)
            return
        }
        if (type != 12) {
            applyResult(result)
            return
        }
        // Type 12 swaps under the zzelq lock, the same lock zza_4 takes to clear l: any previous l
        // gets zzb, then the new result is stored and gets zzj.
        val zzelq: zzelq? = value as zzelq?
        synchronized(zzelq!!) {
            val current: zzcsx? = (value as zzelq).l
            if (current != null) {
                current.zzb()
            }
            (value as zzelq).l = result as zzcqv?
            (value as zzelq).l.zzj()
        }
    }

    /**
     * Tries each provider from the two named lists in order and returns the first result zzgrn.zza
     * yields, discarding failures. Only when every provider fails does it call zza with a null
     * provider, and that call's exceptions reach the caller.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun zza(str: String?): Any? {
        val listZzb: MutableList<*> = zzgrf.zzb("GmsCore_OpenSSL", "AndroidOpenSSL")
        val it: Iterator<*> = listZzb.iterator()
        while (it.hasNext()) {
            val provider: Provider? = it.next() as Provider?
            try {
                return (value as zzgrn?)!!.zza(str, provider)
            } catch (e: Exception) {
            }
        }
        return (value as zzgrn?)!!.zza(str, null)
    }

    override fun isConnected(): Boolean = (value as zabe?)!!.isConnected()

    /**
     * onCanceled and onFailure both release the latch, so a waiter in zza_4 wakes however the task
     * ends.
     */
    public override fun onCanceled() {
        (value as CountDownLatch?)!!.countDown()
    }

    public override fun onFailure(exception: Exception) {
        (value as CountDownLatch?)!!.countDown()
    }

    /**
     * Type 19 holds an OnTokenCanceledListener and turns success into a cancellation on it; other
     * types release the latch.
     */
    public override fun onSuccess(result: Any?) {
        if (type == 19) {
            return (value as OnTokenCanceledListener?)!!.onCanceled()
        }
        (value as CountDownLatch?)!!.countDown()
    }

    public override fun zza(i: Int, i2: Int, i3: Int, i4: Int) {
        (value as zzdps?)!!.c.zzc()
    }

    public override fun zzb() {
        (value as zzdps?)!!.c.zza()
    }

    /**
     * A failed task rethrows its own exception; a successful one yields a zzg built from the
     * ListenerHolder's listener key.
     */
    @Throws(Exception::class)
    public override fun then(task: Task<Any?>): Any? {
        val holder = value as ListenerHolder<*>
        if (!task.isSuccessful) {
            throw task.exception!!
        }
        return zzg(holder.listenerKey)
    }

    override fun toString(): String {
        if (type != 21) { return super.toString() }; return ((value as Field?)!!).toString()
    }

    /**
     * Types 12 and 13 clear l under the held object's lock. Any other type blocks on the latch
     * until a task listener counts it down, so with no callback the calling thread waits
     * indefinitely.
     */
    override fun zza_4() {
        if (type != 12) {
            if (type != 13) {
                (value as CountDownLatch?)!!.await()
                return
            }
            val zzfci: zzfci? = value as zzfci?
            synchronized(zzfci!!) { zzfci!!.l = null }
            return
        }
        val zzelq: zzelq? = value as zzelq?
        synchronized(zzelq!!) { (value as zzelq?)!!.l = null }
    }

    companion object {
        /**
         * The companion lock keeps concurrent first calls from building two type-0 instances.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): DispatchHolder {
            if (DispatchHolder.Companion.instance == null) { DispatchHolder.Companion.instance = DispatchHolder(0) }; return DispatchHolder.Companion.instance!!
        }

        @JvmField
        var instance: DispatchHolder? = null
    }
}
