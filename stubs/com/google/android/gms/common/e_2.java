// Stand-in for Google Play services (not rebuilt here): thrown when Play services needs an update
// or repair that the user can make.
package com.google.android.gms.common;

public class e_2 extends Exception {
    public e_2(String message) {
        super(message);
    }
}
