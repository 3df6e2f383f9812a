// Stand-in for Google Play services' Tasks (not rebuilt here).
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
