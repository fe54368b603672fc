package com.google.android.gms.internal;

import java.util.Set;

/**
 * Plain stand-in for a Google Play services library class that the shipped library fragments under
 * src/main/java name; the app reaches none of them, so it holds only what they need to compile.
 */
public final class zznh {
    public static String[] zzc(Set<String> scopes) {
        return scopes.toArray(new String[0]);
    }
}
