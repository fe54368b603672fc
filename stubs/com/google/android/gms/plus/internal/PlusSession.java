package com.google.android.gms.plus.internal;

/**
 * Plain stand-in for a Google Play services library class that the shipped library fragments under
 * src/main/java name; the app reaches none of them, so it holds only what they need to compile.
 */
public class PlusSession {
    /**
     * The body keeps none of these values, while the library's PlusSession holds them.
     */
    public PlusSession(String accountName, String[] requestedScopes, String[] visibleActions,
            String[] requiredFeatures, String packageName, String applicationPackageName,
            String clientId, PlusCommonExtras extras) {
    }
}
