package androidx.core.view;

import android.view.View;

public abstract class i0_2 {
    /**
     * View.getStateDescription exists only from API 30, so callers must check the SDK level first.
     */
    public static CharSequence a(View view) {
        return view.getStateDescription();
    }
}
