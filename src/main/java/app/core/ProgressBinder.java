/*
 * Serves several unrelated roles through four untyped slots, picked by the constructor and kept in
 * kind. Kinds 0 to 3 only bind scene2d actors by name. Kind 5 stores a host, loader, tracker and
 * store for the zzb callback, and kind 4 stores a response, adapter and AdFormat for the
 * zza(boolean, Context, zzcxy) show call. Each method casts the slots to the types its own
 * constructor stored.
 */
package app.core;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzbqv;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzcou;
import com.google.android.gms.internal.ads.zzcxy;
import com.google.android.gms.internal.ads.zzcyd;
import com.google.android.gms.internal.ads.zzdhe;
import com.google.android.gms.internal.ads.zzdhf;
import com.google.android.gms.internal.ads.zzedo;
import com.google.android.gms.internal.ads.zzedq;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfjx;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzvx;

import app.ui.widgets.GameProgressBar;
import app.ui.widgets.LabelButton;

public final class ProgressBinder implements zzdhf, zzfzp {
    public final int kind;
    public Object buyButton;
    public Object numLabel;
    public Object offGroup;
    public Object closeButton;
    public ProgressBinder(int i) {
        this.kind = i;
    }
    /**
     * Kinds 0 to 2 read three name sets and every other kind a fourth. The slot names fit only
     * kind 0; kind 1, for example, stores the progress bar in closeButton.
     */
    public final void bindActors(Group group) {
        switch (this.kind) {
            case 0:
                this.buyButton = (LabelButton) group.findActor("buy");
                this.numLabel = (Label) group.findActor("offLabel");
                this.offGroup = (Group) group.findActor("offGroup");
                this.closeButton = (ImageButton) group.findActor("close");
                return;
            case 1:
                this.numLabel = (Label) group.findActor("numLabel");
                this.buyButton = (Image) group.findActor("bg");
                this.offGroup = (Image) group.findActor("img");
                this.closeButton = (GameProgressBar) group.findActor("progress");
                return;
            case 2:
                this.offGroup = (Group) group.findActor("p1");
                this.buyButton = (Group) group.findActor("p2");
                this.numLabel = (Group) group.findActor("p3");
                this.closeButton = (Image) group.findActor("bg");
                return;
            default:
                this.offGroup = (Group) group.findActor("contentGroup");
                this.numLabel = (Image) group.findActor("ok");
                this.closeButton = (ImageButton) group.findActor("close");
                this.buyButton = (LabelButton) group.findActor("confirm");
                return;
        }
    }
    public ProgressBinder(zzcgb host, zzcou loader, zzfjx tracker, zzedo store) {
        this.kind = 5;
        this.buyButton = host;
        this.numLabel = loader;
        this.offGroup = tracker;
        this.closeButton = store;
    }
    /**
     * closeButton starts null, so the notify step in the show call runs only once something
     * assigns it a zzcyd.
     */
    public ProgressBinder(zzfcr response, zzbqv adapter, AdFormat adFormat) {
        this.kind = 4;
        this.closeButton = null;
        this.buyButton = response;
        this.numLabel = adapter;
        this.offGroup = adFormat;
    }
    /**
     * offGroup and closeButton get new all-false arrays of length source.zzc. The flags array is
     * kept by reference, so later writes by the caller show through.
     */
    public ProgressBinder(zzvx source, boolean[] flags) {
        this.kind = 6;
        this.buyButton = source;
        this.numLabel = flags;
        this.offGroup = new boolean[source.zzc];
        this.closeButton = new boolean[source.zzc];
    }
    /**
     * Failures reported here are dropped; only zzb acts.
     */
    @Override
    public final void zza(Throwable th) {
    }
    @Override
    public final void zzb(Object result) {
        // The result must be a String, or the cast throws. When the host's zzD().zzak is false,
        // the flag zzbci.zzju chooses between the loader's zzi (with the tracker and zzay.zze())
        // and passing the value straight to the tracker with null.
        String value = (String) result;
        if (!((zzcgb) this.buyButton).zzD().zzak) {
            if (((Boolean) zzba.zzc().zzb(zzbci.zzju)).booleanValue()) {
                ((zzcou) this.numLabel).zzi(value, (zzfjx) this.offGroup, zzay.zze());
            } else {
                ((zzfjx) this.offGroup).zzc(value, null);
            }
        } else {
            // Otherwise a zzedq goes to the store with the current time, the host's zzP().zzb and
            // the value. Its last argument is 2 when zzt.zzo().zzx holds for the host context, or
            // when zzgk is on and zzD().zzU is true, and 1 otherwise; zzx false, zzgk on and zzU
            // false gives 1.
            long currentTimeMillis = zzt.zzB().currentTimeMillis();
            String identifier = ((zzcgb) this.buyButton).zzP().zzb;
            zzcgb host = (zzcgb) this.buyButton;
            ((zzedo) this.closeButton).zzd(new zzedq(currentTimeMillis, identifier, value, zzt.zzo().zzx(host.getContext()) || (((Boolean) zzba.zzc().zzb(zzbci.zzgk)).booleanValue() && ((zzcgb) this.buyButton).zzD().zzU) ? 2 : 1));
        }
    }

    @Override
    public final void zza(boolean flag, Context context, zzcxy callback) throws zzdhe {
        boolean shown = false;
        try {
            // Only ordinals 1, 2 and 6 call the adapter, each with the context wrapped by
            // ObjectWrapper. Any other ordinal leaves shown false and ends in the failure
            // exception below.
            switch (((AdFormat) this.offGroup).ordinal()) {
                case 1:
                    shown = ((zzbqv) this.numLabel).zzs(ObjectWrapper.wrap(context));
                    break;
                case 2:
                    shown = ((zzbqv) this.numLabel).zzt(ObjectWrapper.wrap(context));
                    break;
                case 6:
                    shown = ((zzbqv) this.numLabel).zzr(ObjectWrapper.wrap(context));
                    break;
            }
        } catch (Throwable th) {
            // Anything the adapter throws, errors included, is rethrown wrapped in zzdhe.
            throw new zzdhe(th);
        }
        if (shown) {
            if (((zzcyd) this.closeButton) != null) {
                boolean shouldNotify = false;
                // The listener is told only when flag zzbu is off and the response's zzaa is 2; in
                // every other case a successful show returns quietly.
                if (!((Boolean) zzba.zzc().zzb(zzbci.zzbu)).booleanValue() && ((zzfcr) this.buyButton).zzaa == 2) {
                    shouldNotify = true;
                }
                if (shouldNotify) {
                    ((zzcyd) this.closeButton).zza();
                    return;
                }
                return;
            }
            return;
        }
        throw new zzdhe("Adapter failed to show.");
    }
}
