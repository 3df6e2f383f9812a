// Stand-in for Google Play services (not rebuilt here): told when a client fails to connect.
package com.google.android.gms.common.api.internal;

/**
 * Empty here, while Play services' version has onConnectionFailed.
 */
public interface OnConnectionFailedListener {
}
