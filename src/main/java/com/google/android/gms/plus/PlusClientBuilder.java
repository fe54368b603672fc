/*
 * Turns Plus options and client settings into a zze client. The generic zza override casts the
 * untyped options and delegates to buildClient. buildClient fills in default options, assembles a
 * PlusSession from the settings' account and the options' scopes, and wraps it with the callbacks.
 * getPriority overrides the base value with a constant.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api.zza;
import com.google.android.gms.common.api.Api.zzb;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zznh;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;
import com.google.android.gms.plus.internal.zze;

final class PlusClientBuilder extends zza {
    PlusClientBuilder() {
    }

    /**
     * Can also be called directly with typed options. The settings object supplies both the
     * account via zzqq() and a value passed through zznh.zzc from zzqt().
     */
    public zze buildClient(Context context, Looper looper, zzf settings, Plus.PlusOptions plusOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // A null options object is replaced by defaults, so callers may pass none.
        if (plusOptions == null) {
            plusOptions = new Plus.PlusOptions();
        }
        // The account name comes from the client settings. Both package-name slots take this app's
        // package, and the second scope list is always empty.
        return new zze(context, looper, settings, new PlusSession(settings.zzqq().name, zznh.zzc(settings.zzqt()), plusOptions.zzbdZ.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public int getPriority() {
        // A constant that does not depend on options or settings.
        return 2;
    }

    @Override
    public zzb zza(Context context, Looper looper, zzf settings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // A null options value passes the cast and gets defaults in the typed overload.
        return buildClient(context, looper, settings, (Plus.PlusOptions) options, connectionCallbacks, onConnectionFailedListener);
    }
}
