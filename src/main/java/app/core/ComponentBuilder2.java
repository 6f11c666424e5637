/*
 * Collects the inputs of a qa component: the fa adapter at construction, then the values given to
 * zza through zze, each setter storing its argument in a field and returning this builder for
 * chaining. zzh passes dependencies, listenerConfig and placement to zzhbk.zzc with their classes,
 * then builds a new qa from all six fields plus newly created helper objects, so the setters must
 * run before zzh.
 */
package app.core;

import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.qa;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdgw;
import com.google.android.gms.internal.ads.zzdgx;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzekt;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;

public final class ComponentBuilder2
implements zzdgw {
public Object requestInfo;
public Object signals;
public Object dependencies;
public Object listenerConfig;
public Object placement;
public Object adapter;

public ComponentBuilder2(fa adapter) {
 this.adapter = adapter;
}

@Override
public final zzcwr zza(zzezp signals) {
 this.signals = signals;
 return this;
}

@Override
public final zzcwr zzb(zzfam requestInfo) {
 this.requestInfo = requestInfo;
 return this;
}

@Override
public final zzdgw zzc(zzekt placement) {
 this.placement = placement;
 return this;
}

@Override
public final zzdgw zzd(zzddc dependencies) {
 this.dependencies = dependencies;
 return this;
}

@Override
public final zzdgw zze(zzcwv listenerConfig) {
 this.listenerConfig = listenerConfig;
 return this;
}

@Override
public final zzdgx zzh() {
 // Only these three go through zzhbk.zzc; requestInfo and signals reach qa as set, or null if zzb
 // or zza never ran.
 zzhbk.zzc((zzddc)this.dependencies, zzddc.class);
 zzhbk.zzc((zzcwv)this.listenerConfig, zzcwv.class);
 zzhbk.zzc((zzekt)this.placement, zzekt.class);
 qa component = new qa((fa)this.adapter, new zzcug(), new zzfes(), new zzcwb(), new zzdtc(), (zzddc)this.dependencies, (zzcwv)this.listenerConfig, zzeiy.zza(), (zzekt)this.placement, (zzfam)this.requestInfo, (zzezp)this.signals);
 return component;
}

/**
 * Leaves adapter null, and zzh passes that null on to qa.
 */
public ComponentBuilder2() {}
}
