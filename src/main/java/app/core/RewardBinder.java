/*
 * Packs several roles into one class, chosen by the constructor and kept in kind. Kinds 0 and 1
 * bind scene2d actors by name. Kind 2 holds five providers that get() resolves into a
 * ProgressLoader, and kind 3 holds values that zza() and zzb() pass on to zzdub and zzduf. Kind 4
 * holds a handler, a callback and request pieces for zza(View). Each method casts the shared slots
 * to what its own constructor stored and must only run on an instance built for that role.
 */
package app.core;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.oa;
import com.google.android.gms.internal.ads.zzcbl;
import com.google.android.gms.internal.ads.zzdtq;
import com.google.android.gms.internal.ads.zzdtu;
import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzdub;
import com.google.android.gms.internal.ads.zzdue;
import com.google.android.gms.internal.ads.zzduf;
import com.google.android.gms.internal.ads.zzekr;
import com.google.android.gms.internal.ads.zzekw;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfde;

import java.util.concurrent.Executor;

import actions.ActionSource;
import app.ui.widgets.LabelButton;
import loading.ConfigFactory;
import loading.ProgressLoader;
import modules.LoaderModule;
import providers.InstanceProvider;
import results.ResultSource;
import schedules.ScheduleSource;
import sources.ConfigSource;

public final class RewardBinder implements zzf, LoaderModule, zzdtq {
    public final int kind;
    public Object titleLabel;
    public Object descLabel;
    public Object closeButton;
    public Object helpGroup;
    public Object contentGroup;

    public RewardBinder(int i) {
        this.kind = i;
    }

    /**
     * Kind 0 fills each slot with the actor its name suggests; any other kind stores levelLabel,
     * the coin Image and the pass and retry LabelButtons instead. Missing names leave nulls.
     */
    public final void bindActors(Group group) {
        switch (this.kind) {
            case 0:
                this.descLabel = (Label) group.findActor("descLabel");
                this.titleLabel = (Label) group.findActor("titleLabel");
                this.contentGroup = (Group) group.findActor("contentGroup");
                this.helpGroup = (Group) group.findActor("helpGroup");
                this.closeButton = (ImageButton) group.findActor("close");
                break;
            default:
                this.descLabel = (Label) group.findActor("levelLabel");
                this.titleLabel = (Image) group.findActor("coin");
                this.closeButton = (ImageButton) group.findActor("close");
                this.contentGroup = (LabelButton) group.findActor("pass");
                this.helpGroup = (LabelButton) group.findActor("retry");
                break;
        }
    }

    @Override
    public final Object get() {
        // Each provider is queried on every call, so every get() returns a new ProgressLoader; the
        // configFactory argument is read through the InstanceProvider interface.
        Executor executor = (Executor) ((InstanceProvider) this.descLabel).get();
        ScheduleSource scheduleSource = (ScheduleSource) ((InstanceProvider) this.titleLabel).get();
        ConfigSource configSource = (ConfigSource) ((InstanceProvider) this.contentGroup).get();
        ResultSource resultSource = (ResultSource) ((InstanceProvider) this.helpGroup).get();
        ActionSource actionSource = (ActionSource) ((InstanceProvider) this.closeButton).get();
        return new ProgressLoader(executor, scheduleSource, configSource, resultSource, actionSource);
    }

    @Override
    public final void zza(View view) {
        // The handler's d field does the work with the request, response, view and adapter, and
        // its result goes straight to the callback's zzc.
        zzcbl callback = (zzcbl) this.descLabel;
        Object result = ((zzekr) this.closeButton).d.zza((zzfde) this.titleLabel, (zzfcr) this.contentGroup, view, (zzekw) this.helpGroup);
        callback.zzc(result);
    }

    @Override
    public final zzdua zza() {
        // Reads the kind-3 values: descLabel as Long, the oa entry's a and b (b through
        // zzdtu.zzc), contentGroup as fa and titleLabel as String. zzb() below passes the same
        // arguments to zzduf.
        oa entry = (oa) this.helpGroup;
        return zzdub.zza((Long) this.descLabel, entry.a, zzdtu.zzc(entry.b), (fa) this.contentGroup, (String) this.titleLabel);
    }

    @Override
    public final zzdue zzb() {
        oa entry = (oa) this.helpGroup;
        return zzduf.zza((Long) this.descLabel, entry.a, zzdtu.zzc(entry.b), (fa) this.contentGroup, (String) this.titleLabel);
    }

    @Override
    public final void zzb_3() {
    }

    @Override
    public final void zzc() {
    }

    /**
     * closeButton points at this instance itself; the other four arguments go into the slots that
     * zza() and zzb() read.
     */
    public RewardBinder(fa source, oa entry, Long value, String text) {
        this.kind = 3;
        this.closeButton = this;
        this.contentGroup = source;
        this.helpGroup = entry;
        this.descLabel = value;
        this.titleLabel = text;
    }

    /**
     * Slots line up with what zza(View) reads: handler, callback, request, response, adapter.
     */
    public RewardBinder(zzekr handler, zzcbl callback, zzfde request, zzfcr response, zzekw adapter) {
        this.kind = 4;
        this.closeButton = handler;
        this.descLabel = callback;
        this.titleLabel = request;
        this.contentGroup = response;
        this.helpGroup = adapter;
    }

    /**
     * Slot order matches get(): executor, schedule, config, result and action providers.
     */
    public RewardBinder(InstanceProvider executorProvider, InstanceProvider scheduleProvider, ConfigFactory configFactory, InstanceProvider resultProvider, InstanceProvider actionProvider) {
        this.kind = 2;
        this.descLabel = executorProvider;
        this.titleLabel = scheduleProvider;
        this.contentGroup = configFactory;
        this.helpGroup = resultProvider;
        this.closeButton = actionProvider;
    }
}
