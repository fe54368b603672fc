/*
 * Factory that creates this API's client. The generic zza override casts its options argument and
 * delegates to buildClient. buildClient constructs a zzqr from the context, looper, settings and
 * both connection callbacks.
 */
package com.google.android.gms.panorama;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api.ApiOptions.NoOptions;
import com.google.android.gms.common.api.Api.zza;
import com.google.android.gms.common.api.Api.zzb;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zzqr;

/**
 * Client builder for this API. It takes no options, so the untyped options argument is only cast
 * to NoOptions.
 */
final class PanoramaClientBuilder extends zza {
    /**
     * The constructor is package-private, so only code in this package creates the builder.
     */
    PanoramaClientBuilder() {
    }

    public zzqr buildClient(Context context, Looper looper, zzf settings, NoOptions noOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The NoOptions value is not passed on; the client receives only the context, looper,
        // settings and callbacks.
        return new zzqr(context, looper, settings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public zzb zza(Context context, Looper looper, zzf settings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // Bridges the generic factory signature to the typed overload. A non-null value of another
        // type fails here with ClassCastException.
        return buildClient(context, looper, settings, (NoOptions) options, connectionCallbacks, onConnectionFailedListener);
    }
}
