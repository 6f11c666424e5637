/*
 * Builds the drop-flow graph of a match-3 board, and also acts as a general callback object whose
 * behaviour is chosen by the kind field, with payload and extra holding whatever that kind needs.
 * The LevelBoard constructor reads the drops, dropStarts, dropEnds, startPoints, endPoints and
 * elements layers. It fills a LevelProvider in extra with link maps, diagonal targets, start and
 * end points and chain positions, which collectChain and findNextElementPoint then walk. The other
 * methods pass listener, task, ad-loading and binder results on to the objects stored in payload
 * and extra, casting them to the types the current kind expects. A kind therefore has to be paired
 * with a constructor that stored matching objects.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import app.match3.LevelBoard;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import auth.BinderCall;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.ba;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.s6_2;
import com.google.android.gms.internal.ads.y1_2;
import com.google.android.gms.internal.ads.y9;
import com.google.android.gms.internal.ads.zzabp;
import com.google.android.gms.internal.ads.zzakd;
import com.google.android.gms.internal.ads.zzake;
import com.google.android.gms.internal.ads.zzakm;
import com.google.android.gms.internal.ads.zzakq;
import com.google.android.gms.internal.ads.zzbjj;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbqd;
import com.google.android.gms.internal.ads.zzbqj;
import com.google.android.gms.internal.ads.zzbqp;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbg;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzcbp;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzcte;
import com.google.android.gms.internal.ads.zzctf;
import com.google.android.gms.internal.ads.zzctg;
import com.google.android.gms.internal.ads.zzcth;
import com.google.android.gms.internal.ads.zzcti;
import com.google.android.gms.internal.ads.zzctl;
import com.google.android.gms.internal.ads.zzdje;
import com.google.android.gms.internal.ads.zzdva;
import com.google.android.gms.internal.ads.zzdwg;
import com.google.android.gms.internal.ads.zzehy;
import com.google.android.gms.internal.ads.zzevi;
import com.google.android.gms.internal.ads.zzevj;
import com.google.android.gms.internal.ads.zzewp;
import com.google.android.gms.internal.ads.zzfa;
import com.google.android.gms.internal.ads.zzfb;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfcv;
import com.google.android.gms.internal.ads.zzfgw;
import com.google.android.gms.internal.ads.zzfhi;
import com.google.android.gms.internal.ads.zzfi;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfje;
import com.google.android.gms.internal.ads.zzfkc;
import com.google.android.gms.internal.ads.zzfvs;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzfzt;
import com.google.android.gms.internal.ads.zzhbk;
import com.google.android.gms.internal.auth.zze;
import com.google.android.gms.internal.consent_sdk.zzay;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzdq;
import com.google.android.gms.internal.drive.n1_2;
import com.google.android.gms.internal.drive.q1_2;
import com.google.android.gms.internal.drive.zzbi;
import com.google.android.gms.internal.drive.zzfh;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import callbacks.Activation;
import listeners.ChainHandler;
import listeners.ListenerCallback;
import sdk.AppContextProvider;
import sdk.SdkRuntime;

/**
 * One instance serves whichever of these callback roles its kind selects; calling a method meant
 * for another kind fails on the casts of payload or extra.
 */
public class LevelGraphBuilder implements BinderCall, OnCompleteListener, zzakd, MediationAdLoadCallback, zzfzp, zzevi, zzay, n1_2 {

  /**
   * Fixed by each constructor and read by bindViews, onFailure, onSuccess, zzb(Object) and
   * zza(Throwable); for example 6 is the board graph, 8 the latch task, 9 the listener queue, 12 a
   * UUID with bytes and 13 the zzakm reader.
   */
  public final int kind;
  /**
   * Main state, whose type depends on kind: the LevelBoard for kind 6, an ArrayList of listeners
   * for kind 9, or a map of layer maps for getLayerEntry. Every cast here assumes the matching
   * type.
   */
  public Object payload;
  /**
   * Secondary state; for kind 6 it is the LevelProvider filled by the board constructor, for kind
   * 8 a CountDownLatch, elsewhere a callback or SDK object.
   */
  public Object extra;

  /**
   * Leaves payload and extra null; bindViews can fill them later from a scene group.
   */
  public LevelGraphBuilder(int i) {
    kind = i;
  }

  /**
   * Starts with point and keeps following findNextElementPoint, appending each new cell, until no
   * next cell exists or a cell repeats. Example: if A links to B, B to C and C back to A, the
   * result is [A, B, C]. List.contains makes each step linear in the chain length.
   */
  public static ArrayList collectChain(GridPoint2 point, LevelProvider provider, LevelBoard board){
    ArrayList<GridPoint2> chain = new ArrayList<>();
    chain.add(point);
    GridPoint2 next = findNextElementPoint(point, provider, board);
    while(next != null){
      // Cycle guard: without it, two cells linked in a loop would keep the while loop running
      // forever.
      if(!chain.contains(next)){
        chain.add(next);
        next = findNextElementPoint(next,provider,board);
      }else{
        next = null;
      }
    }
    return chain;
  }

  /**
   * Looks up the LevelEntry that provider.dataProvider stores for point and returns its cell only
   * when that cell's elements layer holds a value other than the blank element code. A missing
   * entry, a null value or a blank cell gives null, which ends collectChain.
   */
  public static GridPoint2 findNextElementPoint(GridPoint2 point, LevelProvider provider, LevelBoard board) {
    cn.lorrolix.match3.core.entity.LevelEntry entry = (cn.lorrolix.match3.core.entity.LevelEntry) ((Map) provider.dataProvider).get(point);
    if(entry != null){
      int x = entry.x;
      int y = entry.y;
      String elementsLayerValue = board.levelData.getLayerValue(x, y, "elements");
      if(elementsLayerValue != null && !ElementType.blank.code.equals(elementsLayerValue)){
        return new GridPoint2(x,y);
      }
    }
    return null;
  }

  /**
   * Requires payload to be a q1_2 and extra a zzfh. It wraps resource.a in zzbi, hands it to the
   * callback's onContents, and then cancels the registration holder.a through holder.c, in that
   * order.
   */
  @Override
  public final void a(Object callback) {
    q1_2 holder = (q1_2) payload;
    zzfh resource = (zzfh) extra;
    OpenFileCallback openFileCallback = (OpenFileCallback) callback;
    // getClass on a null payload throws NullPointerException here, before the callback is touched.
    holder.getClass();
    openFileCallback.onContents(new zzbi(resource.a));
    holder.c.cancelOpenFileCallback(holder.a);
  }

  /**
   * payload must be the List made by the no-argument constructor; listeners run in the order they
   * are added.
   */
  public final void addListener(ChainHandler handler){
    ((List) payload).add(handler);
  }

  /**
   * Hands the map and this to extra when it is a non-null ListenerCallback; with a null extra the
   * call does nothing. runNextListener comes here once its queue is empty.
   */
  public final void dispatchToListeners(Map pointEntries) {
    Object callback = extra;
    if ((ListenerCallback) callback != null) {
      ((ListenerCallback) callback).handle(pointEntries, this);
    }
  }

  /**
   * Returns the two diagonal cells a piece at (x, y) may slide to, based on the cell's drops
   * value, with DOWN as the default when none is set. Index 0 is dropLeft and index 1 is
   * dropRight; either is null when it falls off the board or the value is unrecognised. Example on
   * a 5x5 board, DOWN at (0, 2): (-1, 3) is out of range, so dropLeft is null, and dropRight is
   * (1, 3).
   */
  public GridPoint2[] getDropTargets(int x, int y) {
    String dropDirection = ((LevelBoard) payload).levelData.getLayerValue(x, y, "drops");
    if(dropDirection == null){
      dropDirection = "DOWN";
    }
    LevelBoard board = (LevelBoard) payload;
    int width = board.width;
    int height = board.height;
    GridPoint2 dropRight = null;
    GridPoint2 dropLeft = null;
    if ("UP".equals(dropDirection)) {
      if(x+1<width && y-1>=0){
        dropLeft = new GridPoint2(x+1,y-1);
      }
      if(x-1>=0 && y-1>=0){
        dropRight = new GridPoint2(x-1,y-1);
      }
    }else if ("DOWN".equals(dropDirection)) {
      if(x-1>=0 && y+1<height){
        dropLeft = new GridPoint2(x-1,y+1);
      }
      if(x+1<width && y+1<height){
        dropRight = new GridPoint2(x+1,y+1);
      }
    }else if ("LEFT".equals(dropDirection)) {
      if(x+1<width && y+1<height){
        dropLeft = new GridPoint2(x+1,y+1);
      }
      if(x+1<width && y-1>=0){
        dropRight = new GridPoint2(x+1,y-1);
      }
    }else if ("RIGHT".equals(dropDirection)) {
      if(x-1>=0 && y-1>=0){
        dropLeft = new GridPoint2(x-1,y-1);
      }
      if(x-1>=0 && y+1<height){
        dropRight = new GridPoint2(x-1,y+1);
      }
    }
    // The order matters: the board constructor stores index 0 in cacheProvider and index 1 in
    // dataSource.
    GridPoint2[] targets = { dropLeft, dropRight };
    return targets;
  }

  /**
   * payload maps a layer name to a map from GridPoint2 to CellData; GridPoint2 compares by x and
   * y, so a new point with the same coordinates finds the entry. An unknown layer or point gives
   * null.
   */
  public final cn.lorrolix.match3.core.entity.CellData getLayerEntry(GridPoint2 point, String layerName) {
    Map layerMap = (Map) ((Map) payload).get(layerName);
    if (layerMap != null) {
      return (cn.lorrolix.match3.core.entity.CellData) layerMap.get(point);
    }
    return null;
  }

  /**
   * Scans every CellData in the layer and matches on its stored position rather than on the map
   * key, returning the first hit or null. The layer name must be present, since its key set is
   * read without a check.
   */
  public final cn.lorrolix.match3.core.entity.CellData findEntryByPoint(GridPoint2 targetPoint, String layerName) {
    Map layerMap = (Map) ((Map) payload).get(layerName);
    for (GridPoint2 point : (Set<GridPoint2>) layerMap.keySet()) {
      cn.lorrolix.match3.core.entity.CellData cellData = (cn.lorrolix.match3.core.entity.CellData) layerMap.get(point);
      GridPoint2 cellPoint = cellData.position;
      if(cellPoint.x == targetPoint.x && cellPoint.y == targetPoint.y){
        return cellData;
      }
    }
    return null;
  }

  /**
   * Returns the orthogonal cell linked from (x, y): UP gives (x, y+1), DOWN (x, y-1), LEFT (x-1,
   * y) and RIGHT (x+1, y), with DOWN as the default when the cell has no drops value. It returns
   * null off the board or for an unknown value; for example, DOWN at (3, 0) gives null because y-1
   * is -1.
   */
  public GridPoint2 getDropNeighbor(int x, int y)
  {
    String dropDirection = ((LevelBoard) payload).levelData.getLayerValue(x, y, "drops");
    if(dropDirection == null){
      dropDirection = "DOWN";
    }
    LevelBoard board = (LevelBoard) payload;
    int width = board.width;
    int height = board.height;
    if ("UP".equals(dropDirection)) {
      if(y+1<height) return new GridPoint2(x,y+1);
    }else if ("DOWN".equals(dropDirection)) {
      if(y-1>=0) return new GridPoint2(x,y-1);
    }else if ("LEFT".equals(dropDirection)) {
      if(x-1>=0) return new GridPoint2(x-1, y);
    }else if ("RIGHT".equals(dropDirection)) {
      if(x+1<width) return new GridPoint2(x+1, y);
    }
    return null;
  }

  /**
   * Removes the head of the listener queue before running it and passes this along with the map,
   * so each queued listener runs at most once. When the queue is empty, the map goes to the final
   * callback in extra instead.
   */
  public final void runNextListener(Map map) {
    if(((List) payload).size()>0){
      ((ListenerCallback) ((List) payload).remove(0)).handle(map, this);
    }else {
      dispatchToListeners(map);
    }
  }

  /**
   * Finds two named actors in group for the current kind: 0 takes new and spine, 1 the close and
   * ok buttons, 2 headImage and headImageBg, and any other kind buy and titleGroup. findActor
   * returns null for a missing name, and that null is stored as is.
   */
  public final void bindViews(Group group) {
    switch (kind) {
      case 0: {
        payload = ((Image) group.findActor("new"));
        extra = ((SpineActor) group.findActor("spine"));
        break;
      }
      case 1: {
        payload = ((ImageButton) group.findActor("close"));
        extra = ((LabelButton) group.findActor("ok"));
        break;
      }
      case 2: {
        payload = ((Image) group.findActor("headImage"));
        extra = ((Image) group.findActor("headImageBg"));
        break;
      }
      default: {
        payload = ((LabelButton) group.findActor("buy"));
        extra = ((Group) group.findActor("titleGroup"));
        break;
      }
    }
  }

  /**
   * Runs whether the task succeeded or failed, removing the TaskCompletionSource in payload from
   * collection b of the zaad in extra.
   */
  @Override
  final public void onComplete(Task task) {
    ((zaad) extra).b.remove((TaskCompletionSource) payload);
  }

  /**
   * Passes adError.zza() to payload, as a zzbqj for kind 14 and as a zzbqp for every other kind. A
   * RemoteException is logged through zzcat.zzh and not rethrown.
   */
  @Override
  public final void onFailure(AdError adError) {
    switch (kind) {
      default: {
        try {
          ((zzbqp) payload).zzf(adError.zza());
        }
        catch (RemoteException remoteException) {
          zzcat.zzh("", (Throwable) remoteException);
        }
        break;
      }
      case 14: {
        try {
          ((zzbqj) payload).zzf(adError.zza());
        }
        catch (RemoteException remoteException) {
          zzcat.zzh("", (Throwable) remoteException);
        }
        break;
      }
    }
  }

  /**
   * Kind 14 expects a MediationBannerAd and sends its wrapped view; other kinds expect a
   * UnifiedNativeAdMapper wrapped in zzbqd. A null object is reported through zze with "Adapter
   * returned null." and the method returns null. Otherwise it returns a new s6_2 built from extra,
   * even if the zzg call threw and was logged.
   */
  @Override
  public final Object onSuccess(Object mediationAdapterObject) {
    int i = this.kind;
    s6_2 result = null;
    switch (i) {
      default: {
        UnifiedNativeAdMapper adMapper = (UnifiedNativeAdMapper) mediationAdapterObject;
        if (adMapper == null) {
          zzcat.zzj(
              "Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
          try {
            ((zzbqp) payload).zze("Adapter returned null.");
          }
          catch (RemoteException remoteException) {
            zzcat.zzh("", (Throwable) remoteException);
          }
        }
        else {
          try {
            ((zzbqp) payload).zzg(new zzbqd(adMapper));
          }
          catch (RemoteException remoteException2) {
            zzcat.zzh("", (Throwable) remoteException2);
          }
          result = new s6_2(((zzbpd) extra));
        }
        break;
      }
      case 14: {
        MediationBannerAd bannerAd = (MediationBannerAd) mediationAdapterObject;
        if (bannerAd == null) {
          zzcat.zzj(
              "Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
          try {
            ((zzbqj) payload).zze("Adapter returned null.");
          }
          catch (RemoteException remoteException) {
            zzcat.zzh("", (Throwable) remoteException);
          }
        }
        else {
          try {
            ((zzbqj) payload).zzg(ObjectWrapper.wrap(bannerAd.getView()));
          }
          catch (RemoteException remoteException) {
            zzcat.zzh("", (Throwable) remoteException);
          }
          result = new s6_2(((zzbpd) extra));
        }
        break;
      }
    }
    return result;
  }

  /**
   * Stores the zzewp in extra and returns this so calls can be chained; zzb_3 later builds from
   * the stored value.
   */
  @Override
  public final zzevi zza(zzewp zzewp) {
    extra = zzewp;
    return this;
  }

  @Override
  public final void zzb(zzfi zzfi, zzabp zzabp, zzakq zzakq) {

  }

  /**
   * Stores the given kind and both objects unchanged.
   */
  public LevelGraphBuilder(int i, Object o, Object ext) {
    kind = i;
    payload = o;
    extra = ext;
  }

  @Override
  public final zzay zza(zzbs zzbs) {
    extra = zzbs;
    return this;
  }

  /**
   * Passes the stored extra and zzewp.class to zzhbk.zzc, then builds ba from payload and extra,
   * so zza(zzewp) has to have set extra before this call.
   */
  @Override
  public final zzevj zzb_3() {
    zzhbk.zzc((zzewp)extra, zzewp.class);
    return new ba((fa)payload, (zzewp)extra);
  }

  /**
   * The fourth argument is ignored; only kind, payload and extra are stored.
   */
  public LevelGraphBuilder(int i, Object o, Object ext, int i2) {
    kind = i;
    payload = o;
    extra = ext;
  }

  /**
   * Calls zzd on the binder interface with the payload string and extra Bundle, then applies zzl.d
   * to the reply. It returns null only when booleanResult is true; Bundle.getBoolean defaults to
   * false, so a missing key also throws GoogleAuthException, carrying the Error string or null.
   */
  @Override
  public final Object execute(IBinder binder) throws RemoteException, GoogleAuthException, IOException {
    Bundle bundle = zze.zzb(binder).zzd((String) payload, (Bundle) extra);
    zzl.d(bundle);
    String error = bundle.getString("Error");
    if (bundle.getBoolean("booleanResult")) {
      return null;
    }
    throw new GoogleAuthException(error);
  }

  /**
   * payload becomes a zzfa over a fresh 4-byte array, which zza(zzfb) refills for each 4-byte
   * entry it reads.
   */
  public LevelGraphBuilder(zzakm zzakm) {
    kind = 13;
    payload = new zzfa(new byte[4], 4);
    extra = zzakm;
  }

  /**
   * Same pattern as zzb_3: extra, stored earlier by zza(zzbs), goes through zzdq.zzb before y9 is
   * built from payload and extra.
   */
  @Override
  public final zzaz zzb() {
    zzdq.zzb((zzbs)extra, zzbs.class);
    return new y9((com.google.android.gms.internal.consent_sdk.e_2)payload, (zzbs)extra);
  }

  /**
   * The argument is ignored; kind 26 is set, and payload and extra stay null.
   */
  public LevelGraphBuilder(Object obj) {
    kind = 26;
  }

  /**
   * Both branches do the same thing: wrap the message in an AdError with code 0 and domain
   * "undefined" and delegate to onFailure(AdError), which picks the target by kind.
   */
  @Override
  public final void onFailure(String str) {
    switch (kind) {
      default: {
        onFailure(new AdError(0, str, "undefined"));
        break;
      }
      case 14: {
        onFailure(new AdError(0, str, "undefined"));
        break;
      }
    }
  }

  /**
   * Sets kind and payload; extra stays null.
   */
  public LevelGraphBuilder(Object obj, int i) {
    kind = i;
    payload = obj;
  }

  /**
   * Success dispatch chosen by kind; any kind not listed returns without doing anything.
   */
  @Override
  public final void zzb(Object obj) {
    switch (kind) {
      case 16: {
        ((zzcbp) this.payload).zza(obj);
        return;
      }
      // The zzh call only happens when zzdje2.k.zzd() is true and the result, zzr and view are all
      // non-null.
      case 19: {
        zzdje zzdje2 = (zzdje) extra;
        View view = (View) payload;
        zzfkc zzfkc = (zzfkc) obj;
        zzfvs zzfvs2 = zzdje.zzc;
        zzcgb zzr = zzdje2.h.zzr();
        if (zzdje2.k.zzd() && zzfkc != null && zzr != null && view != null) {
          zzt.zzA().zzh(zzfkc, view);
        }
        return;
      }
      // For each future in zzcte.zza, the current chain is first passed through zzfzt.zzf with
      // Throwable.class and zzcth, then through zzfzt.zzn with zzcti for that future, all on
      // executor zzctl.a. This links the futures in list order before Activation kind 12 is
      // attached at the end. A null or empty list runs zzctg on the executor instead.
      case 18: {
        List list = ((zzcte) obj).zza;
        zzfzp zzfzp2 = (zzfzp) this.payload;
        zzctl zzctl = (zzctl) this.extra;
        if (list != null && !list.isEmpty()) {
          com.google.common.util.concurrent.a_2 zzh2 = zzfzt.zzh(null);
          for (com.google.common.util.concurrent.a_2 future : (List<com.google.common.util.concurrent.a_2>) list) {
            zzh2 =
                zzfzt.zzn(
                    zzfzt.zzf(zzh2, Throwable.class, new zzcth(zzfzp2), zzctl.a),
                    new zzcti(zzctl, zzfzp2, future),
                    zzctl.a);
          }
          zzfzt.zzr(zzh2, new Activation(zzctl, zzfzp2, 12), zzctl.a);
        } else {
          zzctl.a.execute(new zzctg(zzfzp2));
        }
        return;
      }
      case 20: {
        ((zzcgb) obj).zzad((String) payload, (zzbjj) extra);
        return;
      }
      case 21: {
        ((zzcgb) obj).zzT((zzfcr) payload, (zzfcv) extra);
        return;
      }
      case 22: {
        ((zzdva) obj).zzf();
        ((zzdwg) this.extra).d.zzk((String) this.payload);
        return;
      }
      // Locks on the same zzehy as the kind 23 branch of zza(Throwable), so h is updated and h.e()
      // is checked as one step against concurrent success or failure callbacks.
      case 23: {
        synchronized (((zzehy) extra)) {
          ((zzehy) extra).h.c(obj, (zzfcr) this.payload);
          if (((zzehy) extra).h.e()) {
            ((zzehy) extra).a(((zzehy) extra).h.a());
          }
        }
        return;
      }
      case 24: {
        ((zzfhi) extra).f.c.zzd((zzfgw) payload);
        return;
      }
      default:
        return;
    }
  }

  public LevelGraphBuilder(Object obj, Object obj2, int i) {
    kind = i;
    payload = obj2;
    extra = obj;
  }

  public LevelGraphBuilder(UUID uuid, byte[] bArr) {
    kind = 12;
    payload = uuid;
    extra = bArr;
  }

  /**
   * Kind 9: the initial list of capacity 3 backs addListener and runNextListener.
   */
  public LevelGraphBuilder() {
    kind = 9;
    ArrayList arrayList = new ArrayList(3);
    payload = arrayList;
  }

  /**
   * Continues only when the first zzl() call gives 0 and the second gives a value with bit 0x80
   * set. After zzH(6), it reads zza()/4 four-byte entries; integer division drops any remainder,
   * so both 12 and 14 give 3 entries. An entry whose zzd(16) is nonzero supplies a zzd(13) key; a
   * key missing from zzakm.e gets a new zzake and increments counter k. Key 0 is removed at the
   * end.
   */
  @Override
  public final void zza(zzfb zzfb2) {
    if (zzfb2.zzl() != 0) {
      return;
    }
    if ((zzfb2.zzl() & 0x80) == 0) {
      return;
    }
    zzfb2.zzH(6);
    int zza = zzfb2.zza() / 4;
    for (int i = 0; i < zza; i++) {
      zzfb2.zzB((zzfa) this.payload, 4);
      zzfa zzfa2 = (zzfa) this.payload;
      zzfa zzfa3 = (zzfa) this.payload;
      int zzd2 = zzfa2.zzd(16);
      zzfa3.zzl(3);
      if (zzd2 == 0) {
        ((zzfa) this.payload).zzl(13);
      } else {
        int zzd3 = ((zzfa) this.payload).zzd(13);
        if (((zzakm) extra).e.get(zzd3) == null) {
          zzakm zzakm = (zzakm) this.extra;
          zzakm.e.put(zzd3, new zzake(new y1_2(zzakm, zzd3)));
          ((zzakm) this.extra).k++;
        }
      }
    }
    ((zzakm) this.extra).e.remove(0);
  }

  /**
   * Builds the graph in ordered passes, where each pass reads maps stored by earlier ones;
   * getDropNeighbor and getDropTargets rely on payload already holding the board.
   */
  public LevelGraphBuilder(LevelBoard board) {
    kind = 6;
    payload = board;
    extra = new LevelProvider(1);
    Map levelStartPoints = new HashMap();
    Map levelEndPoints = new HashMap();
    // Pass 1: record cells tagged in dropStarts and dropEnds, keyed by tag; a repeated tag keeps
    // the last cell in row-major order. Example: tag a at (1, 0) in dropStarts and (4, 6) in
    // dropEnds pairs those two cells.
    int y = 0;
    while(y<board.height) {
      int x = 0;
      while (x<board.width) {
        String levelStart = ((LevelBoard) payload).levelData.getLayerValue(x,y,"dropStarts");
        String levelEnd = ((LevelBoard) payload).levelData.getLayerValue(x,y,"dropEnds");
        if(levelStart != null) {
          levelStartPoints.put(levelStart,new GridPoint2(x,y));
        }
        if(levelEnd != null) {
          levelEndPoints.put(levelEnd,new GridPoint2(x,y));
        }
        x++;
      }
      y++;
    }
    Map levelsProvider = new HashMap();
    Map stateProvider = new HashMap();
    // Pass 2: a tag with both a start and an end gives start→end in levelsProvider and end→start
    // in stateProvider; a tag found on only one side is dropped.
    if(levelStartPoints.size()>0 && levelEndPoints.size()>0) {
      for(String item : (Set<String>) levelStartPoints.keySet()){
        GridPoint2 start = (GridPoint2) levelStartPoints.get(item);
        GridPoint2 end = (GridPoint2) levelEndPoints.get(item);
        if(start != null && end != null){
          levelsProvider.put(start,end);
          stateProvider.put(end,start);
        }
      }
    }
    ((LevelProvider) extra).levelsProvider = levelsProvider;
    ((LevelProvider) extra).stateProvider = stateProvider;
    // Pass 3: each cell's link target is its paired end when it is a start, otherwise its
    // getDropNeighbor cell. contextProvider lists, for each target, the entries of the cells
    // linked to it, and dataProvider maps each cell to its target entry, which
    // findNextElementPoint follows.
    Map contextProvider = new HashMap();
    Map dataProvider = new HashMap();
    Map cacheProvider = new HashMap();
    Map dataSource = new HashMap();
    int rows = ((LevelBoard) payload).height;
    int columns = ((LevelBoard) payload).width;
    for (y = 0; y < rows; y++) {
      for (int x = 0; x < columns; x++) {
        GridPoint2 point = new GridPoint2(x, y);
        GridPoint2 drop = (GridPoint2) ((Map) ((LevelProvider) extra).levelsProvider).get(point);
        // Stays true only for links taken from levelsProvider; those links are never cancelled by
        // the mutual check below.
        boolean isEnd = true;
        if(drop == null){
          isEnd = false;
          drop = getDropNeighbor(x,y);
          // Example: (2, 3) with UP links to (2, 4); if (2, 4) has DOWN, its neighbour is (2, 3),
          // so neither keeps the link.
          if(drop != null){
              GridPoint2 dropNeighbor = getDropNeighbor(drop.x, drop.y);
              // two cells dropping into each other cancel the link
              if(dropNeighbor != null && dropNeighbor.x == x && dropNeighbor.y == y){
                  drop = null;
              }
          }
        }
        if(drop != null){
          List exits = (List) contextProvider.get(drop);
          if(exits == null){
            exits = new ArrayList(2);
            contextProvider.put(drop,exits);
          }
          cn.lorrolix.match3.core.entity.LevelEntry exitEntry = new cn.lorrolix.match3.core.entity.LevelEntry(point.x, point.y, isEnd);
          exits.add(exitEntry);
          cn.lorrolix.match3.core.entity.LevelEntry dropEntry = new cn.lorrolix.match3.core.entity.LevelEntry(drop.x, drop.y, isEnd);
          dataProvider.put(point,dropEntry);
        }
        // Diagonal targets exist only when on the board and are stored by cell, index 0 in
        // cacheProvider and index 1 in dataSource.
        GridPoint2[] dropNeighbors = getDropTargets(x,y);
        GridPoint2 dropLeft = dropNeighbors[0];
        GridPoint2 dropRight = dropNeighbors[1];
        if(dropLeft != null){
          cacheProvider.put(point,dropLeft);
        }
        if(dropRight != null){
          dataSource.put(point,dropRight);
        }
      }
    }
    ((LevelProvider)extra).contextProvider = contextProvider;
    ((LevelProvider)extra).dataProvider = dataProvider;
    ((LevelProvider)extra).cacheProvider = cacheProvider;
    ((LevelProvider)extra).dataSource = dataSource;
    // Pass 4: scan startPoints and endPoints into levelStartEnds, adding start points through e
    // and end points through c.
    LevelBoard levelBoard = (LevelBoard) payload;
    androidx.appcompat.widget.q_2 levelStartEnds = new androidx.appcompat.widget.q_2(5);
    int row = 0;
    Map<GridPoint2, Map<String, String>> dataMap = levelBoard.levelData.getDataMap();
    while (true){
      int rows3 = levelBoard.height;
      if(row>=rows3) break;
      int col = 0;
      int columns3 = levelBoard.width;
      while(col<columns3) {
        GridPoint2 cellLocation = new GridPoint2(col,row);
        // The board's data map needs an entry for every cell, because dataMap2 is read without a
        // null check.
        Map<String, String> dataMap2 = dataMap.get(cellLocation);
        String sValue = dataMap2.get("startPoints");
        String eValue = dataMap2.get("endPoints");
        // A START cell collects the non-empty values of every layer whose name begins with
        // pointSeeds, in getLayerNames order. It takes its direction from drops: UP is top, LEFT
        // left, RIGHT right, and DOWN, missing or unknown values stay bottom.
        if(sValue != null && "START".equals(sValue)){
            List pointSeeds = new ArrayList();
            LevelDataDefinition levelData = levelBoard.levelData;
            for(String layerName : levelData.getLayerNames()) {
                if (layerName.startsWith("pointSeeds")) {
                    String layerValue = levelData.getLayerValue(col, row, layerName);
                    if(layerValue != null && !"".equals(layerValue)){
                        pointSeeds.add(layerValue);
                    }
                }
            }
            cn.lorrolix.match3.core.entity.StartPoint startPoint = new cn.lorrolix.match3.core.entity.StartPoint(col, row, pointSeeds);
            Direction dir = Direction.bottom;
            if(levelData.hasLayer("drops")){
              String dropDirection = levelData.getLayerValue(col,row,"drops");
              if(dropDirection != null) {
                  if ("UP".equals(dropDirection)) {
                      dir = Direction.top;
                  } else if ("DOWN".equals(dropDirection)) {
                  } else if ("LEFT".equals(dropDirection)) {
                      dir = Direction.left;
                  } else if ("RIGHT".equals(dropDirection)) {
                      dir = Direction.right;
                  }
              }
            }
            startPoint.direction = dir;
            levelStartEnds.e(startPoint);
        }
        // END gives type 0 and B_THROUGH type 1; any other endPoints value adds nothing.
        if(eValue != null){
            if("END".equals(eValue)){
                cn.lorrolix.match3.core.entity.EndPoint endPoint = new cn.lorrolix.match3.core.entity.EndPoint(col, row);
                endPoint.type = 0;
                levelStartEnds.c(endPoint);
            }else if("B_THROUGH".equals(eValue)){
                cn.lorrolix.match3.core.entity.EndPoint endPoint = new cn.lorrolix.match3.core.entity.EndPoint(col, row);
                endPoint.type = 1;
                levelStartEnds.c(endPoint);
            }
        }
        col++;
      }
      row++;
    }
    ((LevelProvider) extra).engineProvider = levelStartEnds;
    // Pass 5: a start point with a linked entry whose cell holds a non-blank element is skipped.
    // Otherwise collectChain runs from the start and the chain is stored under the start cell.
    // pathPoints collects every cell of every chain once.
    Map pathMapping = new HashMap();
    List pathPoints = new ArrayList();
    for(Object startPoint : (List) ((androidx.appcompat.widget.q_2) ((LevelProvider) extra).engineProvider).b) {
      GridPoint2 startLocation = new GridPoint2(((cn.lorrolix.match3.core.entity.StartPoint)startPoint).x, ((cn.lorrolix.match3.core.entity.StartPoint)startPoint).y);
      GridPoint2 elementPoint = null;
      LevelProvider provider = (LevelProvider) extra;
      LevelBoard levelBoard2 = (LevelBoard) payload;
      List entries = provider.cellEntries(startLocation);
      if(entries != null){
          for(Object entry : entries) {
              if (((cn.lorrolix.match3.core.entity.LevelEntry) entry).linked) {
                  LevelDataDefinition levelDataDefinition = levelBoard2.levelData;
                  int entryX = ((cn.lorrolix.match3.core.entity.LevelEntry) entry).x;
                  int entryY = ((cn.lorrolix.match3.core.entity.LevelEntry) entry).y;
                  String elementsLayerValue = levelDataDefinition.getLayerValue(entryX, entryY, "elements");
                  if (elementsLayerValue != null && !ElementType.blank.code.equals(elementsLayerValue)) {
                      elementPoint = new GridPoint2(entryX, entryY);
                      break;
                  }
              }
          }
      }
      if(elementPoint == null){
        GridPoint2 nextPoint = new GridPoint2(((cn.lorrolix.match3.core.entity.StartPoint)startPoint).x, ((cn.lorrolix.match3.core.entity.StartPoint)startPoint).y);
        ArrayList path = collectChain(nextPoint, (LevelProvider) extra, (LevelBoard) payload);
        pathMapping.put(nextPoint,path);
        for(GridPoint2 pathPoint : (ArrayList<GridPoint2>) path) {
            if (!pathPoints.contains(pathPoint)) {
                pathPoints.add(pathPoint);
            }
        }
      }
    }
    // Pass 6: cells that are not blank, are on no chain and have no cellEntries become extra chain
    // heads. Since blank code equals(null) is false, a cell with no elements value also qualifies
    // here.
    Object additionalPoints = new ArrayList();
    for(int cellRow = 0;cellRow< ((LevelBoard) payload).height;cellRow++){
      for(int cellCol = 0;cellCol< ((LevelBoard) payload).width;cellCol++){
        String elementsLayerValue = ((LevelBoard) payload).levelData.getLayerValue(cellCol,cellRow,"elements");
        if(!ElementType.blank.code.equals(elementsLayerValue)){
          GridPoint2 location = new GridPoint2(cellCol,cellRow);
          if(!pathPoints.contains(location)) {
              List entries = ((LevelProvider) extra).cellEntries(location);
              if(entries == null || entries.size() == 0){
                  ((List) additionalPoints).add(location);
              }
          }
        }
      }
    }
    if(((ArrayList<GridPoint2>) additionalPoints).size()>0){
      for(GridPoint2 additionalPoint : (ArrayList<GridPoint2>)additionalPoints) {
        ArrayList path = collectChain(additionalPoint, (LevelProvider) extra, (LevelBoard) payload);
        pathMapping.put(additionalPoint,path);
        for(GridPoint2 pathPoint : (ArrayList<GridPoint2>) path) {
          if (!pathPoints.contains(pathPoint)) {
              pathPoints.add(pathPoint);
          }
        }
      }
    }
    // Final pass: in a chain of length n, the cell at index i gets n-i-1 in executorProvider and
    // i+1 in eventProvider. Example: [A, B, C] gives A 2, B 1, C 0 and A 1, B 2, C 3. A cell in
    // several chains keeps the values of the last chain visited, in HashMap order.
    Map executorProvider = new HashMap();
    Map eventProvider = new HashMap();
    for(Object chain : pathMapping.values()){
      for(int i2 = 0;i2< ((Collection)chain).size();i2++){
        GridPoint2 chainPoint = (GridPoint2) ((List)chain).get(i2);
        executorProvider.put(chainPoint,((List)chain).size()-i2-1);
        eventProvider.put(chainPoint,i2+1);
      }
    }
    ((LevelProvider)extra).executorProvider = executorProvider;
    ((LevelProvider)extra).eventProvider = eventProvider;
  }

  /**
   * Failure dispatch by kind. The default records th on the zzfit in extra and calls zzf(false) on
   * it before passing it to the zzfje payload. Kinds 20 to 22 ignore the failure.
   */
  @Override
  public final void zza(Throwable th) {
    switch (kind) {
      default: {
        zzfit zzfit2 = (zzfit) extra;
        zzfit2.zzg(th);
        zzfit2.zzf(false);
        ((zzfje) this.payload).zza(zzfit2);
        break;
      }
      // Forwards th to the zzfzp in payload first, then runs zzctf on the zzcbg.zze executor.
      case 18: {
        ((zzfzp)payload).zza(th);
        final zzctl zzctl = (zzctl) this.extra;
        zzcbg.zze.execute(new zzctf(zzctl));
        break;
      }
      case 20:
      case 21:
      case 22:
        return;
      case 16: {
        ((zzcbn) this.extra).zza_4();
        break;
      }
      case 19: {
        zzt.zzo().zzu(th, "omid native display exp");
        break;
      }
      // Uses the same lock as the kind 23 success branch, calling h.b with payload instead of h.c.
      case 23: {
        synchronized (((zzehy) extra)) {
          ((zzehy) extra).h.b((zzfcr) payload);
          if (((zzehy) extra).h.e()) {
            ((zzehy) extra).a(((zzehy) extra).h.a());
          }
        }
        break;
      }
      case 24: {
        ((zzfhi) extra).f.c.zzb((zzfgw) payload, th);
        break;
      }
    }
  }

  /**
   * Kind 8: extra becomes a CountDownLatch with count 1, and a FutureTask wrapping z_2 with this
   * and contextProvider goes to SdkRuntime's executor. This constructor neither awaits nor counts
   * down the latch.
   */
  public LevelGraphBuilder(AppContextProvider contextProvider) {
    kind = 8;
    extra = new CountDownLatch(1);
    SdkRuntime.getExecutor().execute(new FutureTask(new com.facebook.internal.z_2(this, contextProvider)));
  }

}
