package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzf;

/**
 * Plain stand-in for a Google Play services library class that the shipped library fragments under
 * src/main/java name; the app reaches none of them, so it holds only what they need to compile.
 */
public final class Api {
    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
        }
    }

    public interface zzb {
    }

    public abstract static class zza {
        public abstract zzb zza(Context context, Looper looper, zzf settings, Object options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener);

        public int getPriority() {
            return Integer.MAX_VALUE;
        }
    }
}
