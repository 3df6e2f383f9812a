// Stand-in for Google Play services (not rebuilt here): told when a client connects.
package com.google.android.gms.common.api.internal;

/**
 * Empty here, while Play services' version has onConnected and onConnectionSuspended.
 */
public interface ConnectionCallbacks {
}
