package com.google.android.gms.common.internal;

import android.accounts.Account;

import java.util.Set;

/**
 * Plain stand-in for a Google Play services library class that the shipped library fragments under
 * src/main/java name; the app reaches none of them, so it holds only what they need to compile.
 */
public abstract class zzf {
    public abstract Account zzqq();

    public abstract Set<String> zzqt();
}
