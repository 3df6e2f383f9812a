// Stand-in for Google Play services (not rebuilt here): the settings a client is built with.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
