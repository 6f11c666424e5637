/*
 * One class serves three uses through three untyped fields whose meaning depends on the
 * constructor called. Built from supported encodings, a config and options, createEncoder makes
 * Encoders and refuses any encoding outside the set. Built from three ValueProviders, get makes a
 * CacheStore from a context, a name and a size. The Drive constructor stores a listener and a
 * drive id and builds a zzee handler around the listener. Calling a method whose casts do not
 * match the constructor used throws ClassCastException.
 */
package app.core;

import android.content.Context;

import app.encoder.Encoder;
import app.encoder.EncoderConfig;
import app.encoder.EncoderOptions;
import app.encoding.Encoding;
import app.loader.LoaderModule;
import app.provider.ValueProvider;
import app.storage.CacheStore;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangeListener;
import com.google.android.gms.drive.events.OnChangeListener;
import com.google.android.gms.drive.events.zzj;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzee;

import java.util.Set;

public final class ServiceFactory
        implements LoaderModule {

    public Object supported;
    public Object source;
    public Object builder;

    public ServiceFactory(
            Object supportedEncodings,
            Object encoderConfig,
            Object encoderOptions) {
        this.supported = supportedEncodings;
        this.source = encoderConfig;
        this.builder = encoderOptions;
    }

    public final Encoder createEncoder(Encoding encoding) {
        // An encoding outside the set raises IllegalArgumentException, and the message names that
        // encoding and the whole supported set.
        if (!((Set) supported).contains(encoding)) {
            throw new IllegalArgumentException(
                    String.format(
                            "%s is not supported byt this factory. Supported encodings are: %s.",
                            encoding,
                            (Set) supported));
        }
        return new Encoder<>((EncoderConfig) source, encoding, (EncoderOptions) builder);
    }

    @Override
    public final Object get() {
        // Each field must hold a ValueProvider here; values are read on every call, and every call
        // returns a new CacheStore.
        Context appContext = (Context) ((ValueProvider) supported).get();
        String cacheName = (String) ((ValueProvider) source).get();
        // A null size from the provider fails with NullPointerException when unboxed to int.
        int cacheSize = (Integer) ((ValueProvider) builder).get();
        return new CacheStore(appContext, cacheName, cacheSize);
    }

    /**
     * All three fields stay null, so they must be assigned before createEncoder or get is called.
     */
    public ServiceFactory() {
    }

    public ServiceFactory(zzch client, OnChangeListener listener, DriveId
            driveId) {
        // checkState throws IllegalStateException when zzj.zza(1, driveId) is false, so no field
        // is set in that case.
        Preconditions.checkState(zzj.zza(1, driveId));
        this.supported = listener;
        this.source = driveId;
        zzee changeHandler = new zzee(client.getLooper(), client.getApplicationContext(), 1,
                (ChangeListener) listener::onChange);
        this.builder = changeHandler;
        changeHandler.zzf(1);
    }

}
