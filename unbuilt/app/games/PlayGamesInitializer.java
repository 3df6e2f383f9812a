/*
 * Holds a single process-wide Play Games SDK initializer. initialize uses double-checked locking
 * to build it once, reusing or creating the ActivityLifecycleHolder. It also creates the lifecycle
 * registry and shortcuts provider, stores the initializer, starts shortcut setup on a background
 * thread, and registers activity callbacks once. getApplication needs initialize to have run
 * first, because it reads the stored initializer.
 */
package app.games;

import android.app.Application;
import android.content.Context;

import androidx.activity.i_2;

import com.google.android.gms.common.internal.n0;

import games.appshortcuts.AppShortcutsProvider;

import gamesclient.LifecycleRegistry;

import java.util.concurrent.atomic.AtomicReference;

/** Central repository for the state of Play Games SDK. */
public final class PlayGamesInitializer {
    /**
     * Holds at most one initializer; it is written only inside the block locked on this reference.
     */
    public static final AtomicReference instance = new AtomicReference();
    /**
     * Set to true at the end of every initialize call that reaches it, including calls that found
     * an initializer already stored.
     */
    public static boolean initialized = false;
    public final Application application;

    public PlayGamesInitializer(
            Application application,
            ActivityLifecycleHolder activityLifecycleHolder,
            LifecycleRegistry lifecycleRegistry,
            AppShortcutsProvider appShortcutsProvider) {
        this.application = application;
    }

    public static void initialize(Context context) {
        // Only a null context makes this false; the check runs before the context is used.
        boolean valid = true;
        if (context != null) {
        } else {
            valid = false;
        }
        n0.b(valid);
        // The unlocked check skips the lock once an initializer exists, and the repeated check
        // under the lock ensures that only one thread builds it.
        if (((PlayGamesInitializer) instance.get()) == null) {
            synchronized (instance) {
                if (((PlayGamesInitializer) instance.get()) == null) {
                    Context applicationContext = context.getApplicationContext();
                    // Falls back to the given context when there is no application context; both
                    // are cast to Application, so any other context type fails the cast.
                    Application application =
                            applicationContext != null ? (Application) applicationContext : (Application) context;
                    ActivityLifecycleHolder activityLifecycleHolder =
                            (ActivityLifecycleHolder) ActivityLifecycleHolder.instance.get();
                    if (activityLifecycleHolder == null) {
                        AtomicReference atomicReference = ActivityLifecycleHolder.instance;
                        ActivityLifecycleHolder newHolder =
                                new ActivityLifecycleHolder(application,
                                        GamesClientHolder.getClient(application));
                        // Stops once this or another thread has stored a holder
                        while (!atomicReference.compareAndSet(null, newHolder)) {
                            if (atomicReference.get() != null) {
                                break;
                            }
                        }
                        // Reads the holder that won the race, which may belong to another thread
                        // rather than newHolder.
                        activityLifecycleHolder = (ActivityLifecycleHolder) atomicReference.get();
                        n0.i(activityLifecycleHolder);
                    }
                    LifecycleRegistry lifecycleRegistry = LifecycleRegistry.getInstance(application);
                    AppShortcutsProvider appShortcutsProvider = new AppShortcutsProvider(context, 0);
                    // The constructor keeps only the application; the other three objects stay
                    // reachable through the locals used below.
                    instance.set(new PlayGamesInitializer(application, activityLifecycleHolder,
                            lifecycleRegistry, appShortcutsProvider));
                    // Shortcut setup runs on its own named thread, so initialize does not wait for
                    // it.
                    new Thread(new i_2(appShortcutsProvider, 2), "initialize-shortcuts").start();
                    GamesUtils.logDebug("AutomaticGamesAuthenticator", "startWatching()");
                    ActivityCallbacks activityCallbacks = activityLifecycleHolder.callbacks;
                    // The registered flag keeps these callbacks from being added to the
                    // application twice.
                    if (!activityCallbacks.registered) {
                        activityCallbacks.application.registerActivityLifecycleCallbacks(activityCallbacks);
                        activityCallbacks.registered = true;
                    }
                    // The check and the set both happen under the registry lock, so concurrent
                    // callers register the listener once.
                    synchronized (lifecycleRegistry.lock) {
                        if (!lifecycleRegistry.registered) {
                            lifecycleRegistry.application.registerActivityLifecycleCallbacks(lifecycleRegistry.listener);
                            lifecycleRegistry.registered = true;
                        }
                    }
                }
            }
        }
        initialized = true;
    }

    public static void checkInitialized() {
        n0.k("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", initialized);
    }

    public static Application getApplication() {
        checkInitialized();
        // Returns the application chosen in initialize: the application context, or the context
        // itself.
        return ((PlayGamesInitializer) instance.get()).application;
    }
}
