// Stand-in for Google Play services (not rebuilt here): thrown when Play services is not
// available on the device.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    /**
     * Takes a message here, while Play services' class takes an int and keeps it in errorCode.
     */
    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
