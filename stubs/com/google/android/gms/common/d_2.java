// Stand-in for Google Play services (not rebuilt here): thrown when Play services is not
// available on the device.
package com.google.android.gms.common;

public class d_2 extends Exception {
    public d_2(String message) {
        super(message);
    }
}
