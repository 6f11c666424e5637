/*
 * Packs several unrelated roles into one class, chosen by the constructor and kept in kind. For
 * layout kinds, bindActors looks up scene2d actors by name into five untyped slots. The kind-2
 * constructor fills the same slots with providers that get() resolves into a SessionBundle. The
 * kind-3 constructor plus the chained zza–zzd setters fill them for zzh, which builds an ha. Each
 * method casts the shared slots back to the types its own role stores, so it must only be called
 * on an instance set up for that role.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.ha;
import com.google.android.gms.internal.ads.zzcqi;
import com.google.android.gms.internal.ads.zzcqj;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;

import app.ui.widgets.LabelButton;
import bundles.SessionBundle;
import loading.ConfigFactory;
import loading.ItemSource;
import modules.LoaderModule;
import providers.InstanceProvider;
import sessions.SessionFactory;
import sessions.SessionHandle;
import sessions.SessionStore;
import sources.CoverSource;
import sources.TimerSource;

public final class CoinTagProvider implements zzcqi, LoaderModule {
    public final int kind;
    public Object coinsLabel;
    public Object buyButton;
    public Object tagGroup;
    public Object tagImage;
    public Object tagLabel;

    public CoinTagProvider(int i) {
        this.kind = i;
    }

    /**
     * Kind 0 reads the coin-offer names; every other kind reads the progress names and stores
     * Images, even in buyButton and tagGroup. A missing name makes findActor return null, which
     * passes the cast and leaves the slot null.
     */
    public final void bindActors(Group group) {
        switch (this.kind) {
            case 0:
                this.coinsLabel = (Label) group.findActor("coinsLabel");
                this.buyButton = (LabelButton) group.findActor("buy");
                this.tagLabel = (Label) group.findActor("tagLabel");
                this.tagGroup = (Group) group.findActor("tagGroup");
                this.tagImage = (Image) group.findActor("img");
                return;
            default:
                this.coinsLabel = (Label) group.findActor("progressLabel");
                this.tagImage = (Image) group.findActor("cover");
                this.tagLabel = (Image) group.findActor("current");
                this.buyButton = (Image) group.findActor("roomImg");
                this.tagGroup = (Image) group.findActor("statusImg");
                return;
        }
    }

    /**
     * Each slot's provider is queried on every call, so get() assembles a new SessionBundle each
     * time; the first two slots give the two SessionHandles in that order.
     */
    @Override
    public final Object get() {
        SessionHandle sessionHandle = (SessionHandle) ((InstanceProvider) this.coinsLabel).get();
        SessionHandle secondSessionHandle = (SessionHandle) ((InstanceProvider) this.tagLabel).get();
        ItemSource itemSource = (ItemSource) ((InstanceProvider) this.buyButton).get();
        TimerSource timerSource = (TimerSource) ((InstanceProvider) this.tagGroup).get();
        CoverSource coverSource = (CoverSource) ((InstanceProvider) this.tagImage).get();
        return new SessionBundle(sessionHandle, secondSessionHandle, itemSource, timerSource, coverSource);
    }

    /**
     * Each setter overwrites one slot and returns this for chaining; a repeated call replaces the
     * earlier value.
     */
    @Override
    public final zzcwr zza(zzezp value) {
        this.buyButton = value;
        return this;
    }

    @Override
    public final zzcwr zzb(zzfam value) {
        this.tagLabel = value;
        return this;
    }

    @Override
    public final zzcqi zzc(zzddc value) {
        this.tagGroup = value;
        return this;
    }

    @Override
    public final zzcqi zzd(zzcwv value) {
        this.tagImage = value;
        return this;
    }

    @Override
    public final zzcqj zzh() {
        // Only the tagGroup and tagImage slots go through zzhbk.zzc with their expected classes
        // before construction. coinsLabel comes from the kind-3 constructor, and new zzcug, zzfes,
        // zzcwb and zzdtc objects are made on every call.
        zzhbk.zzc((zzddc) this.tagGroup, zzddc.class);
        zzhbk.zzc((zzcwv) this.tagImage, zzcwv.class);
        return new ha((fa) this.coinsLabel, new zzcug(), new zzfes(), new zzcwb(), new zzdtc(), (zzddc) this.tagGroup, (zzcwv) this.tagImage, zzeiy.zza(), (zzfam) this.tagLabel, (zzezp) this.buyButton);
    }

    public CoinTagProvider(fa source) {
        this.kind = 3;
        this.coinsLabel = source;
    }

    /**
     * Kind 2 puts the singleton holders in the two session slots and the arguments in the slots
     * get() reads for item, timer and cover.
     */
    public CoinTagProvider(RewardBinder itemSource, TimerSourceFactory timerSource, ConfigFactory coverSource) {
        SessionFactory sessionFactory = SessionFactory.Holder.INSTANCE;
        SessionStore sessionStore = SessionStore.Holder.INSTANCE;
        this.kind = 2;
        this.coinsLabel = sessionFactory;
        this.tagLabel = sessionStore;
        this.buyButton = itemSource;
        this.tagGroup = timerSource;
        this.tagImage = coverSource;
    }
}
