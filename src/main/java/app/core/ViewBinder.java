/*
 * Serves several roles through three untyped slots, target, listener and context, with variant
 * recording which role an instance was built for. For layouts, bindActors fills the slots with
 * named children of a scene2d group. As a mediation load callback, it stores a loaded app-open ad
 * on target and reports success or failure to the object in listener. As a zzdtx builder, zza and
 * zzb fill target and context, and zzc then builds an oa from them plus the fa in listener.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.oa;
import com.google.android.gms.internal.ads.s6_2;
import com.google.android.gms.internal.ads.zzbdu;
import com.google.android.gms.internal.ads.zzbkh;
import com.google.android.gms.internal.ads.zzbnl;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbqg;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzdtx;
import com.google.android.gms.internal.ads.zzdty;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfjh;
import com.google.android.gms.internal.ads.zzhbk;

public class ViewBinder implements zzcbn, MediationAdLoadCallback, zzdtx {
    public final int variant;

    public ViewBinder() {
        this.variant = 9;
    }

    public ViewBinder(int variant) {
        this.variant = variant;
    }

    public ViewBinder(int variant, Object target, Object listener, Object context) {
        this.variant = variant;
        this.target = target;
        this.listener = listener;
        this.context = context;
    }

    /**
     * The slots take whatever type the current role needs, so every use casts them. A mismatched
     * object fails with ClassCastException at the point of use.
     */
    public Object target;
    public Object listener;
    public Object context;

    public ViewBinder(fa adComponent) {
        this.variant = 8;
        this.listener = adComponent;
    }

    // Looks up the child actors of a layout; which ones depends on the variant.
    public void bindActors(Group group) {
        // Each case stores different actor types in the same slot, for example a Label in listener
        // for variant 1 but an ImageButton for variant 3. Variants 8 and 9, which the fa and
        // no-argument constructors set, fall to the default case.
        switch (this.variant) {
            case 0:
                listener = (Group) group.findActor("p1");
                context = (Group) group.findActor("p2");
                target = (Group) group.findActor("p3");
                break;
            case 1:
                listener = (Label) group.findActor("timeLabel");
                context = (Label) group.findActor("infoLabel");
                target = (SpineActor) group.findActor("spine");
                break;
            case 2:
                listener = (Group) group.findActor("contentGroup");
                context = (Image) group.findActor("loading");
                target = (ImageButton) group.findActor("close");
                break;
            case 3:
                listener = (ImageButton) group.findActor("close");
                context = (LabelButton) group.findActor("cancel");
                target = (LabelButton) group.findActor("delete");
                break;
            case 4:
                target = (Label) group.findActor("accept");
                listener = (Group) group.findActor("privacyPolicy");
                context = (Group) group.findActor("termsOfUse");
                break;
            default:
                listener = (Group) group.findActor("contentGroup");
                context = (Image) group.findActor("bg");
                target = (Image) group.findActor("direct");
                break;
        }
    }

    // MediationAdLoadCallback.onFailure(String)
    @Override
    public void onFailure(String message) {
        // Wraps the message in an AdError with code 0 and domain "undefined", so both failure
        // paths report through the method below.
        onFailure(new AdError(0, message, "undefined"));
    }

    // MediationAdLoadCallback.onFailure(AdError)
    @Override
    public void onFailure(AdError adError) {
        // A RemoteException from the listener is passed to zzcat.zzh rather than rethrown, so the
        // callback returns normally either way.
        try {
            ((zzbqg) listener).zzf(adError.zza());
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    // MediationAdLoadCallback.onSuccess(Object)
    @Override
    public Object onSuccess(Object ad) {
        // Casting before the null test is harmless, since casting null succeeds in Java. A null ad
        // is reported to the listener through zze and returns null, even if that report throws.
        MediationAppOpenAd mediationAppOpenAd = (MediationAppOpenAd) ad;
        if (ad == null) {
            zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((zzbqg) listener).zze("Adapter returned null.");
                return null;
            } catch (RemoteException e) {
                zzcat.zzh("", e);
                return null;
            }
        }
        // The ad is stored on target before zzg notifies the listener, so it stays stored even if
        // zzg throws. In both cases an s6_2 built from context is returned.
        try {
            ((zzbrh) target).d = mediationAppOpenAd;
            ((zzbqg) listener).zzg();
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
        return new s6_2((zzbpd) context);
    }

    // zzdtx interface
    @Override
    public zzdtx zza(zzbkh zzbkh) {
        // getClass acts as a null check: a null argument throws NullPointerException before target
        // is overwritten. Returning this lets calls be chained.
        zzbkh.getClass();
        this.target = zzbkh;
        return this;
    }

    @Override
    public zzdtx zzb(Context context) {
        context.getClass();
        this.context = context;
        return this;
    }

    @Override
    public zzdty zzc() {
        // Expects zza and zzb to have set target and context first. Each value is passed to
        // zzhbk.zzc with its expected class before oa is built.
        zzhbk.zzc((Context) this.context, Context.class);
        zzhbk.zzc((zzbkh) this.target, zzbkh.class);
        return new oa(
                (fa) listener,
                (Context) this.context,
                (zzbkh) this.target);
    }

    @Override
    public void zza_4() {
        // Every step runs while holding the lock on target's field a, including the listener's zzb
        // call. The zzfit block runs only when the zzbdu.zzd flag is true and target's e is
        // non-null, and then context must be a zzfit.
        synchronized (((zzbnm) target).a) {
            ((zzbnm) target).i = 1;
            zze.zza("Failed loading new engine. Marking new engine destroyable.");
            ((zzbnl) listener).zzb();
            if (((Boolean) zzbdu.zzd.zze()).booleanValue()) {
                zzfjh zzfjh = ((zzbnm) target).e;
                if (zzfjh != null) {
                    zzfit zzfit = (zzfit) context;
                    zzfit.zzc("Failed loading new engine");
                    zzfit.zzf(false);
                    zzfjh.zzb(zzfit.zzl());
                }
            }
        }
    }
}
