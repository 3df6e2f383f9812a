package me.panpf.androidx.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Each observer registers the receiver on one lifecycle event and unregisters it on the matching
 * opposite event. This ties the receiver to resume and pause, start and stop, or create and
 * destroy.
 */
public abstract class LifecycleBroadcastReceiver extends BroadcastReceiver {

    private static class ResumePauseObserver implements LifecycleObserver {
        private LifecycleBroadcastReceiver receiver;
        private Context context;
        private IntentFilter filter;

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            try {
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            // unregisterReceiver throws for a receiver that is not registered. Catching it here
            // keeps an unmatched event from failing the lifecycle callback.
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class StartStopObserver implements LifecycleObserver {
        private LifecycleBroadcastReceiver receiver;
        private Context context;
        private IntentFilter filter;

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            try {
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class CreateDestroyObserver implements LifecycleObserver {
        private LifecycleBroadcastReceiver receiver;
        private Context context;
        private IntentFilter filter;

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            try {
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
