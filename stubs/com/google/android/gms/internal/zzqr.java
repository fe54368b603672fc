package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;

/**
 * Plain stand-in for a Google Play services library class that the shipped library fragments under
 * src/main/java name; the app reaches none of them, so it holds only what they need to compile.
 */
public class zzqr implements Api.zzb {
    public zzqr(Context context, Looper looper, zzf settings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    }
}
