/*
 * Creates the GamesClientImpl for this API. If no options are supplied it builds defaults from
 * zzi.zza().zzd(). When the options' zzn.a flag is set, the client's connectionWatcher is added to
 * the application-wide ActivityTracker. The watcher is then given the current foreground activity,
 * and that step always runs on the main thread. Priority is fixed at 1.
 */
package app.games;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.n0;
import com.google.android.gms.games.zzi;
import com.google.android.gms.tasks.TaskExecutors;

import dispatch.TaggedRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import playgames.ActivityListener;
import playgames.ActivityTracker;
import playgames.ClientDefaults;
import playgames.GamesClientImpl;

public abstract class GamesClientBuilder2 extends Api.AbstractClientBuilder {

  public final Api.Client buildClient(
      Context context,
      Looper looper,
      com.google.android.gms.common.internal.ClientSettings clientSettings,
      Object apiOptions,
      ConnectionCallbacks connectionCallbacks,
      OnConnectionFailedListener connectionFailedListener) {
    zzi requestedOptions = (zzi) apiOptions;
    // Null options become freshly built defaults, so the rest of the method can read options.zzn
    // without a null check.
    zzi options = requestedOptions == null ? zzi.zza().zzd() : requestedOptions;
    ClientDefaults defaultInstance = ClientDefaults.DEFAULT;
    GamesClientImpl client =
        new GamesClientImpl(context, looper, clientSettings, options, connectionCallbacks,
            connectionFailedListener);
    if (options.zzn.a) {
      AtomicReference trackerRef = ActivityTracker.instanceRef;
      Application application = (Application) context.getApplicationContext();
      // A single tracker is obtained per Application, so watchers from every client built here
      // share it.
      ActivityTracker lifecycleCallbacks = ActivityTracker.getInstance(application);
      ActivityListener connectionWatcher = client.connectionWatcher;
      n0.i(connectionWatcher);
      Object object = lifecycleCallbacks.lock;
      // The add happens under the tracker's own lock object, serialising it with other code that
      // holds that lock.
      synchronized (object) {
        lifecycleCallbacks.listeners.add(connectionWatcher);
      }
      Looper mainLooper = Looper.getMainLooper();
      // Off the main thread, the tracker and watcher are handed to a TaggedRunnable with tag 5 and
      // posted to the main-thread executor instead of reading the activity here.
      if (Looper.myLooper() != mainLooper) {
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        TaggedRunnable 命令 =
            new TaggedRunnable(5, lifecycleCallbacks, connectionWatcher);
        mainExecutor.execute(命令);
      } else {
        Activity currentActivity = lifecycleCallbacks.getCurrentActivity();
        // With no tracked activity the watcher is left unset.
        if (currentActivity != null) {
          connectionWatcher.setActivity(currentActivity);
        }
      }
    }
    return client;
  }

  public final int getPriority() {
    return 1;
  }
}
