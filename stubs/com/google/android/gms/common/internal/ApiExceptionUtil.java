// Stand-in for Google Play services' status-to-exception helper (not rebuilt here).
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ApiExceptionUtil {
    private ApiExceptionUtil() {
    }

    /** The exception that a failed status stands for. */
    public static Exception fromStatus(Status status) {
        // Always an ApiException here, unlike Play services, which gives a ResolvableApiException
        // for a status with a resolution.
        return new ApiException(status);
    }
}
