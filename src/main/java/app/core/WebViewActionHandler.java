/*
 * Plays one of several roles depending on how its four untyped fields were filled: binding
 * list-item views, calling an object's methods by reflection, producing Base64 signal strings,
 * building a LevelProvider, starting a JavaScript call, or dispatching a web view click action.
 * Each method casts listener, handle, config and params to the types of its own role, so it works
 * only on an instance set up for that role. The reflective calls time themselves and report to the
 * zzfmq listener under numeric codes. The click path reads an action name and a parameter map,
 * checks flags from zzba.zzc(), and may hand an intent or URL to the web view or to the zzbju
 * handler.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.widgets.LabelButton;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.j6_2;
import com.google.android.gms.internal.ads.v5_2;
import com.google.android.gms.internal.ads.w5_2;
import com.google.android.gms.internal.ads.zzapv;
import com.google.android.gms.internal.ads.zzapw;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzbdj;
import com.google.android.gms.internal.ads.zzbji;
import com.google.android.gms.internal.ads.zzbju;
import com.google.android.gms.internal.ads.zzbmd;
import com.google.android.gms.internal.ads.zzbmq;
import com.google.android.gms.internal.ads.zzbng;
import com.google.android.gms.internal.ads.zzbnn;
import com.google.android.gms.internal.ads.zzboe;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbl;
import com.google.android.gms.internal.ads.zzcbp;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzchg;
import com.google.android.gms.internal.ads.zzedo;
import com.google.android.gms.internal.ads.zzfaw;
import com.google.android.gms.internal.ads.zzfax;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfcv;
import com.google.android.gms.internal.ads.zzfmq;
import com.google.android.gms.internal.ads.zzfmt;
import com.google.android.gms.internal.ads.zzfoe;
import com.google.android.gms.internal.ads.zzfon;
import com.google.android.gms.internal.ads.zzfop;
import com.google.android.gms.internal.ads.zzfsh;
import com.google.android.gms.internal.ads.zzftj;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzgsr;
import com.google.android.gms.internal.ads.zzhbk;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class WebViewActionHandler implements zzfzp, zzcbp, zzfaw, zzfmt {

   // Selects which role this instance plays, including the layout bound in bindViews.
   public final int kind;
   
   /**
    * Their types depend on the role: views in bindViews; zzfmq, the reflected object, zzfoe and
    * zzfop for kind 6; zzq, fa, Context and String for the builder methods; other types again for
    * zza(Object) and zzb(Object).
    */
   public Object listener;
   public Object handle;
   public Object config;
   public Object params;
   
   public WebViewActionHandler(int kind) {
	   this.kind = kind;
   }
   
   
	public WebViewActionHandler(Object listener, Object handle, Object config, Object params, int kind) {
		this.kind = kind;
		this.listener = listener;
		this.handle = handle;
		this.config = config;
		this.params = params;
	}

	/**
	 * In kind 6, handle is the object whose methods are looked up by name, listener receives
	 * timings and failures, and params supplies the base maps for the signal strings.
	 */
	public WebViewActionHandler(Object handle, zzfoe config, zzfop params, zzfmq listener) {
		this.kind = 6;
		this.handle = handle;
		this.config = config;
		this.params = params;
		this.listener = listener;
	}
	

   /**
    * Wraps the bytes in a zzapw built with zzc(5), serializes it with zzax and Base64-encodes it
    * with flags 11, that is URL_SAFE, NO_WRAP and NO_PADDING. Null input, such as a failed
    * requestSignals, gives null.
    */
   public static String encodeBase64(byte[] bytes) {
       if (bytes == null) {
           return null;
       }
       zzapv builder = zzapw.zza();
       builder.zzc(5);
       builder.zza(zzgsr.zzv(bytes, 0, bytes.length));
       return Base64.encodeToString(((zzapw) builder.zzal()).zzax(), 11);
   }


   // Kind 0 binds the purchase item layout, any other kind the level item layout.
   public final void bindViews(Group root) {
       // Overwrites all four fields, so after binding views the instance no longer serves any
       // other role; names absent from root store null.
       switch (kind) {
           case 0:
               this.handle = (Label) root.findActor("nameLabel");
               this.config = (Image) root.findActor("stateNew");
               this.params = (Image) root.findActor("stateRemove");
               this.listener = (LabelButton) root.findActor("buy");
               return;
           default:
               this.handle = (Label) root.findActor("levelLabel");
               this.config = (Image) root.findActor("light");
               this.params = (Image) root.findActor("stars");
               this.listener = (Image) root.findActor("states");
               return;
       }
   }

   
   /**
    * Invokes handle's no-argument lcs method and unboxes the Integer; a missing method, a thrown
    * exception, or a null or non-Integer result all become zzfon 2006.
    */
   public final synchronized int fetchLcs() throws zzfon {
       try {
           return ((Integer) this.handle.getClass().getDeclaredMethod("lcs", new Class[0]).invoke(this.handle, new Object[0])).intValue();
       } catch (Exception e) {
           throw new zzfon(2006, e);
       }
   }

   /**
    * Reports the elapsed milliseconds of close under 3001; if close or the report throws, the
    * failure surfaces as zzfon 2003.
    */
   public final synchronized void closeSession() throws zzfon {
       try {
           long currentTimeMillis = System.currentTimeMillis();
           this.handle.getClass().getDeclaredMethod("close", new Class[0]).invoke(this.handle, new Object[0]);
           ((zzfmq) this.listener).zzd(3001, System.currentTimeMillis() - currentTimeMillis);
       } catch (Exception e) {
           throw new zzfon(2003, e);
       }
   }

   /**
    * Works like fetchLcs but for init and a Boolean result; failures become zzfon 2001, and no
    * timing is reported.
    */
   public final synchronized boolean initBridge() throws zzfon {
       try {
           return ((Boolean) this.handle.getClass().getDeclaredMethod("init", new Class[0]).invoke(this.handle, new Object[0])).booleanValue();
       } catch (Exception e) {
           throw new zzfon(2001, e);
       }
   }

   @Override
   public final zzfaw zza(zzq listener) {
       // getClass() throws NullPointerException for null, so a null argument fails here rather
       // than later in zzd(); zzc and zzb check the same way.
       listener.getClass();
       this.listener = listener;
       return this;
   }
   
   
   @Override
   public final synchronized void zzd(String str, MotionEvent motionEvent) throws zzfon {
       try {
           long currentTimeMillis = System.currentTimeMillis();
           // The reflected he method receives a new Throwable under t, a null aid and the event.
           // The elapsed time goes under 3003, and failures become zzfon 2005.
           Map hashMap = new HashMap();
           hashMap.put("t", new Throwable());
           hashMap.put("aid", null);
           hashMap.put("evt", motionEvent);
           this.handle.getClass().getDeclaredMethod("he", new Class[]{Map.class}).invoke(this.handle, new Object[]{hashMap});
           ((zzfmq) this.listener).zzd(3003, System.currentTimeMillis() - currentTimeMillis);
       } catch (Exception e) {
           throw new zzfon(2005, e);
       }
   }

   @Override
   public final synchronized String zza(Context context, String str, String str2, View view, Activity activity) {
       // Starts from params.zza(), adds f=c, the context, str2 under cs, a null aid, the view and
       // the activity, and encodes the bytes requestSignals returns.
       Map signals = ((zzfop) this.params).zza();
       signals.put("f", "c");
       signals.put("ctx", context);
       signals.put("cs", str2);
       signals.put("aid", null);
       signals.put("view", view);
       signals.put("act", activity);
       return encodeBase64(requestSignals(signals));
   }

   /**
    * Calls xss on handle with a null first map and the given map. Unlike the other reflective
    * calls it never throws: on failure it reports 2007, the elapsed milliseconds and the exception
    * to listener and returns null. The clock starts before the try, so that report covers the
    * method lookup too.
    */
   public final synchronized byte[] requestSignals(Map map) {
       long currentTimeMillis = System.currentTimeMillis();
       try {
           return (byte[]) this.handle.getClass().getDeclaredMethod("xss", new Class[]{Map.class, Map.class}).invoke(this.handle, new Object[]{null, map});
       } catch (Exception e) {
           ((zzfmq) this.listener).zzc(2007, System.currentTimeMillis() - currentTimeMillis, e);
           return null;
       }
   }

	
   
   @Override
   public final zzfaw zzc(Context context) {
       context.getClass();
       this.config = context;
       return this;
   }

   @Override
   public final zzfaw zzb(String str) {
       str.getClass();
       this.params = str;
       return this;
   }

   @Override
   public final zzfax zzd() {
       // Requires the values set by zzc, zzb and zza(zzq); handle must already hold the fa given
       // to the kind 5 constructor, and that is not checked here.
       zzhbk.zzc((Context) this.config, Context.class);
       zzhbk.zzc((String) this.params, String.class);
       zzhbk.zzc((zzq) this.listener, zzq.class);
       return new LevelProvider((fa) this.handle, (Context) this.config, (String) this.params, (zzq) this.listener);
   }
   @Override
   public final synchronized String zzb(Context context, String str, View view, Activity activity) {
       // Works like zza(Context, ...) but starts from params.zzc(), sets f=v and adds no cs entry.
       Map signals = ((zzfop) this.params).zzc();
       signals.put("f", "v");
       signals.put("ctx", context);
       signals.put("aid", null);
       signals.put("view", view);
       signals.put("act", activity);
       return encodeBase64(requestSignals(signals));
   }

   @Override
   public final synchronized String zzc(Context context, String str) {
       Map signals = ((zzfop) this.params).zzb();
       signals.put("f", "q");
       signals.put("ctx", context);
       signals.put("aid", null);
       return encodeBase64(requestSignals(signals));
   }
   
   

	public WebViewActionHandler(fa adapter) {
		this.kind = 5;
		this.handle = adapter;
	}

	@Override
	public final void zza(Throwable th) {
	   zzt.zzo().zzu(th, "OpenGmsgHandler.attributionReportingManager");
	}
	
	@Override
	public final void zza(Object engineObj) {
		// Registers a j6_2 holding reference, function and result under a random UUID with
		// zzbji.zzo.zzc, then calls engine.zzl with function.d and a JSON object whose id is that
		// UUID and whose args is function.b.zzb(arguments).
		zzbmq engine = (zzbnn) engineObj;
		Object arguments = this.config;
		zzcbl result = (zzcbl) this.params;
		zzboe function = (zzboe) this.listener;
		zzbng reference = (zzbng) this.handle;
		try {
			zzt.zzp();
			String uuid = UUID.randomUUID().toString();
			zzbji.zzo.zzc(uuid, new j6_2(reference, function, result));
			JSONObject jSONObject = new JSONObject();
			jSONObject.put("id", uuid);
			jSONObject.put("args", function.b.zzb(arguments));
			engine.zzl(function.d, jSONObject);
		} catch (Exception e) {
			// This runs only on failure: the exception goes to result.zzd and the log, and
			// reference.zzb runs in finally even if those throw; it is not called after a
			// successful zzl.
			try {
				result.zzd(e);
				zzcat.zzh("Unable to invokeJavascript", e);
			} finally {
				reference.zzb();
			}
		}
	}
	
	@Override
	public final void zzb(Object argument) {
	    // url may be null. handle is the web view, config the parameter map, params the action
	    // name, and listener the zzbju handler, which getClass() below rejects when null.
	    String url = (String) argument;
	    zza clickListener = (zza) this.handle;
	    Map map = (Map) this.config;
	    String action = (String) this.params;
	    zzbju handler = (zzbju) this.listener;
	    handler.getClass();
	    zzcgb webView = (zzcgb) clickListener;
	    zzfcr adConfig = webView.zzD();
	    zzfcv responseInfo = webView.zzP();
	    String responseId;
	    boolean interceptEnabled;
	    // Without both zzD() and zzP(), responseId is empty and interceptEnabled is false, which
	    // disables every handler.f interception below.
	    if (adConfig != null && responseInfo != null) {
	        responseId = responseInfo.zzb;
	        interceptEnabled = adConfig.zzak;
	    } else {
	        responseId = "";
	        interceptEnabled = false;
	    }
	    // reportClick is false only when the zzjS flag is on and sc equals "0"; with the flag on
	    // and sc "1" or absent, or with the flag off, it is true.
	    boolean reportClick = !((Boolean) zzba.zzc().zzb(zzbci.zzjS) && map.containsKey("sc") && ((String) map.get("sc")).equals("0"));
	    // expand only logs when zzaA() is true; otherwise it passes zzbju.zzf(map), zzbju.zzb(map)
	    // and reportClick to zzaF.
	    if ("expand".equalsIgnoreCase(action)) {
	        if (webView.zzaA()) {
	            zzcat.zzj("Cannot expand WebView that is already expanded.");
	        } else {
	            handler.e(false);
	            ((zzchg) clickListener).zzaF(zzbju.zzf(map), zzbju.zzb(map), reportClick);
	        }
	    } else if ("webapp".equalsIgnoreCase(action)) {
	        handler.e(false);
	        boolean allowedForLockScreen = false;
	        if ((Boolean) zzba.zzc().zzb(zzbci.zzkQ)) {
	            Object lockScreen = map.get("is_allowed_for_lock_screen");
	            if (lockScreen == "1" || lockScreen != null && lockScreen.equals("1")) {
	                allowedForLockScreen = true;
	            }
	        }
	        // A URL goes to zzaH; without one, the map's html and baseurl go to zzaG.
	        if (url != null) {
	            ((zzchg) clickListener).zzaH(zzbju.zzf(map), zzbju.zzb(map), url, reportClick, allowedForLockScreen);
	        } else {
	            ((zzchg) clickListener).zzaG(zzbju.zzf(map), zzbju.zzb(map), (String) map.get("html"), (String) map.get("baseurl"), reportClick);
	        }
	    } else {
	        zzedo opener = handler.f;
	        // useCustomTab is false if zzes is off or zzey is on. If zzew is on, it is true only
	        // when this app's package name equals one of the zzex entries split at ';', e.g. zzex
	        // "x;y" with package y. Otherwise it is true.
	        if ("chrome_custom_tab".equalsIgnoreCase(action)) {
	            Context context = webView.getContext();
	            boolean useCustomTab = false;
	            if ((Boolean) zzba.zzc().zzb(zzbci.zzes)) {
	                if ((Boolean) zzba.zzc().zzb(zzbci.zzey)) {
	                    zze.zza("User opt out chrome custom tab.");
	                } else if ((Boolean) zzba.zzc().zzb(zzbci.zzew)) {
	                    String allowedPackages = (String) zzba.zzc().zzb(zzbci.zzex);
	                    if (!allowedPackages.isEmpty() && context != null) {
	                        String packageName = context.getPackageName();
	                        Iterator it = zzftj.zzc(zzfsh.zzc(';')).zzd(allowedPackages).iterator();
	                        while (it.hasNext()) {
	                            if (((String) it.next()).equals(packageName)) {
	                                useCustomTab = true;
	                                break;
	                            }
	                        }
	                    }
	                } else {
	                    useCustomTab = true;
	                }
	            }
	            boolean customTabsSupported = zzbdj.zzg(webView.getContext());
	            // When zzbdj.zzg returns false, handler.g(4) runs and control falls through to the
	            // handler.d path, just as when useCustomTab is false.
	            if (useCustomTab) {
	                if (customTabsSupported) {
	                    handler.e(true);
	                    if (TextUtils.isEmpty(url)) {
	                        zzcat.zzj("Cannot open browser with null or empty url");
	                        handler.g(7);
	                        return;
	                    }
	                    Uri uri = Uri.parse(url);
	                    // The URL is rewritten through zzbju.a and zzbju.b; a successful handler.f
	                    // interception returns before handler.h and zzaD are touched.
	                    Uri target = zzbju.b(zzbju.a(webView.getContext(), webView.zzI(), uri, webView.zzF(), webView.zzi()));
	                    if (interceptEnabled && opener != null && handler.f(clickListener, webView.getContext(), target.toString(), responseId)) {
	                        return;
	                    }
	                    handler.h = new v5_2(handler);
	                    ((zzchg) clickListener).zzaD(new zzc(null, target.toString(), null, null, null, null, null, null, ObjectWrapper.wrap(handler.h).asBinder(), true), reportClick);
	                    return;
	                }
	                handler.g(4);
	            }
	            map.put("use_first_package", "true");
	            map.put("use_running_process", "true");
	            handler.d(clickListener, map, interceptEnabled, responseId, reportClick);
	        } else if ("app".equalsIgnoreCase(action) && "true".equalsIgnoreCase((String) map.get("system_browser"))) {
	            handler.d(clickListener, map, interceptEnabled, responseId, reportClick);
	        } else if ("open_app".equalsIgnoreCase(action)) {
	            // open_app does nothing when zzhY is off; otherwise it needs a p entry, tries
	            // interception, and calls zzaD only when getLaunchIntentForPackage returns an
	            // intent.
	            if ((Boolean) zzba.zzc().zzb(zzbci.zzhY)) {
	                handler.e(true);
	                String packageName = (String) map.get("p");
	                if (packageName == null) {
	                    zzcat.zzj("Package name missing from open app action.");
	                } else if (!interceptEnabled || opener == null || !handler.f(clickListener, webView.getContext(), packageName, responseId)) {
	                    PackageManager packageManager = webView.getContext().getPackageManager();
	                    if (packageManager == null) {
	                        zzcat.zzj("Cannot get package manager from open app action.");
	                    } else {
	                        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
	                        if (launchIntent != null) {
	                            ((zzchg) clickListener).zzaD(new zzc(launchIntent, handler.h), reportClick);
	                        }
	                    }
	                }
	            }
	        } else {
	            // Every remaining action, intent_async included, parses intent_url if present; a
	            // parse error is logged and treated as no intent.
	            handler.e(true);
	            Intent intent;
	            String intentUrl = (String) map.get("intent_url");
	            if (TextUtils.isEmpty(intentUrl)) {
	                intent = null;
	            } else {
	                try {
	                    intent = Intent.parseUri(intentUrl, 0);
	                } catch (URISyntaxException e) {
	                    zzcat.zzh("Error parsing the url: ".concat(String.valueOf(intentUrl)), e);
	                    intent = null;
	                }
	            }
	            // A non-empty data URI is rewritten through zzbju.a and zzbju.b; with a MIME type
	            // and zzhZ on, setDataAndType keeps the type, which setData alone would clear.
	            if (intent != null && intent.getData() != null) {
	                Uri data = intent.getData();
	                if (!Uri.EMPTY.equals(data)) {
	                    Uri target = zzbju.b(zzbju.a(webView.getContext(), webView.zzI(), data, webView.zzF(), webView.zzi()));
	                    if (!TextUtils.isEmpty(intent.getType())) {
	                        if ((Boolean) zzba.zzc().zzb(zzbci.zzhZ)) {
	                            intent.setDataAndType(target, intent.getType());
	                        } else {
	                            intent.setData(target);
	                        }
	                    } else {
	                        intent.setData(target);
	                    }
	                }
	            }
	            // Async mode needs the zzin flag, the intent_async action and an event_id key; it
	            // installs a w5_2 as handler.h and clears reportClick.
	            boolean async = (Boolean) zzba.zzc().zzb(zzbci.zzin) && "intent_async".equalsIgnoreCase(action) && map.containsKey("event_id");
	            HashMap results = new HashMap<>();
	            if (async) {
	                handler.h = new w5_2(reportClick, clickListener, results, map);
	                reportClick = false;
	            }
	            if (intent != null) {
	                // An intercepted intent is not launched; in async mode the event id is sent
	                // back to the web view as openIntentAsync with TRUE.
	                if (interceptEnabled && opener != null && intent.getData() != null && handler.f(clickListener, webView.getContext(), intent.getData().toString(), responseId)) {
	                    if (async) {
	                        results.put((String) map.get("event_id"), Boolean.TRUE);
	                        ((zzbmd) clickListener).zzd("openIntentAsync", results);
	                    }
	                } else {
	                    ((zzchg) clickListener).zzaD(new zzc(intent, handler.h), reportClick);
	                }
	            } else {
	                // With no intent, a non-empty url is rewritten the same way and, unless
	                // intercepted, goes to zzaD inside a zzc built from the map's i, m, p, c, f
	                // and e entries.
	                if (!TextUtils.isEmpty(url)) {
	                    Uri uri = Uri.parse(url);
	                    url = zzbju.b(zzbju.a(webView.getContext(), webView.zzI(), uri, webView.zzF(), webView.zzi())).toString();
	                }
	                if (interceptEnabled && opener != null && handler.f(clickListener, webView.getContext(), url, responseId)) {
	                    if (async) {
	                        results.put((String) map.get("event_id"), Boolean.TRUE);
	                        ((zzbmd) clickListener).zzd("openIntentAsync", results);
	                    }
	                } else {
	                    ((zzchg) clickListener).zzaD(new zzc((String) map.get("i"), url, (String) map.get("m"), (String) map.get("p"), (String) map.get("c"), (String) map.get("f"), (String) map.get("e"), handler.h), reportClick);
	                }
	            }
	        }
	    }
	}
}
