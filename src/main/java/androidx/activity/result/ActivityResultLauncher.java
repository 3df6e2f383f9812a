package androidx.activity.result;

import androidx.core.app.ActivityOptionsCompat;

/** Starts the activity of a registered contract, and unregisters it. */
public abstract class ActivityResultLauncher {
    /** Launches with the given input. */
    public abstract void launch(Object input, ActivityOptionsCompat options);

    /** Unregisters the launcher. */
    public abstract void unregister();
}
