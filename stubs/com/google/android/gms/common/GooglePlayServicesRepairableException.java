// Stand-in for Google Play services (not rebuilt here): thrown when Play services needs an update
// or repair that the user can make.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    /**
     * Takes only a message here, while Play services' class also carries a status code and a
     * resolving Intent.
     */
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
