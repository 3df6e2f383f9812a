package androidx.activity.result;

import options.LaunchOptions;

/** Starts the activity of a registered contract, and unregisters it. */
public abstract class ActivityResultLauncher {
    /** Launches with the given input. */
    public abstract void a(Object input, LaunchOptions options);

    /** Unregisters the launcher. */
    public abstract void b();
}
