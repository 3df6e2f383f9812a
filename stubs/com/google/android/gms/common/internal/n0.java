// Stand-in for Google Play services' internal checks (not rebuilt here).
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import java.util.Objects;

public final class n0 {
    private n0() {
    }

    /** Equality that allows nulls. */
    public static boolean n(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** The exception that a failed status stands for. */
    public static Exception o(Status status) {
        return new ApiException(status);
    }
}
