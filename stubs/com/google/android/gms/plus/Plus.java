package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

import java.util.HashSet;
import java.util.Set;

/**
 * Plain stand-in for a Google Play services library class that the shipped library fragments under
 * src/main/java name; the app reaches none of them, so it holds only what they need to compile.
 */
public final class Plus {
    public static final class PlusOptions implements Api.ApiOptions {
        final Set<String> zzbdZ = new HashSet<>();
    }
}
