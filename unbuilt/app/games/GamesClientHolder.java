/*
 * Lazily creates the single RecallService for the process and shares it through a static
 * AtomicReference. Several threads may build candidates at once, but only the first
 * compare-and-set is kept and every caller returns that stored instance.
 */
package app.games;

import android.app.Application;

import app.core.TaggedHolder;

import com.google.android.gms.common.internal.n0;

import java.util.concurrent.atomic.AtomicReference;

import playgames.ActivityTracker;
import support.TaggedValue;

public abstract class GamesClientHolder {

  /**
   * Null until the first successful getClient.
   */
  public static final AtomicReference instance = new AtomicReference();

  public static RecallService getClient(Application application) {
    AtomicReference atomicReference = instance;
    RecallService client = (RecallService) atomicReference.get();
    // Each later call returns the stored client without building anything.
    if (client == null) {
      String packageName = application.getPackageName();
      PackageKey packageKey = new PackageKey(packageName);
      ActivityTracker lifecycleCallbacks = ActivityTracker.getInstance(application);
      TaggedHolder holder =
          new TaggedHolder(application, lifecycleCallbacks,
              new TaggedValue(application, false, packageKey, 17), 29);
      RecallService newClient =
          new RecallService(application, lifecycleCallbacks, holder);
      // If another thread stored first, the swap fails, get reads non-null, and this thread's
      // candidate is discarded. The loop repeats only if a failed swap is followed by a null read.
      while (true) {
        if (atomicReference.compareAndSet(null, newClient)) {
          break;
        }
        if (atomicReference.get() != null) {
          break;
        }
      }
      // Re-read so that losing threads also return the winner.
      client = (RecallService) atomicReference.get();
      n0.i(client);
    }
    return client;
  }
}
