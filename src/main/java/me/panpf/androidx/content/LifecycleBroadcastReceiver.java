/*
 * Registers a broadcast receiver subclass with a Context only while a LifecycleOwner is between a
 * chosen pair of lifecycle events, and unregisters it when the owner leaves that span.
 * registerWith picks one of three observer classes, each holding the receiver, context and filter,
 * and adds it to the owner's lifecycle. The lifecycle then calls that observer's annotated
 * register and unregister methods. Exceptions from the Context calls are printed and swallowed, so
 * a repeated or unmatched unregister does not reach the caller.
 */
package me.panpf.androidx.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public abstract class LifecycleBroadcastReceiver extends BroadcastReceiver {

    /**
     * Ties this receiver to owner's lifecycle: it is registered with context and filter on
     * registerOn (ON_RESUME, ON_START, or else ON_CREATE) and unregistered on the opposite event.
     */
    public void registerWith(LifecycleOwner owner, Lifecycle.Event registerOn, Context context, IntentFilter filter) {
        // Any event other than ON_RESUME or ON_START, including ON_PAUSE, ON_STOP or ON_ANY, falls
        // through to the create/destroy pairing, the widest span.
        LifecycleObserver observer = registerOn == Lifecycle.Event.ON_RESUME ? new ResumePauseObserver(this, context, filter)
                : registerOn == Lifecycle.Event.ON_START ? new StartStopObserver(this, context, filter)
                : new CreateDestroyObserver(this, context, filter);
        // Lifecycle replays the events the owner has already passed when an observer is added, so
        // calling this after the owner is resumed with registerOn ON_START still registers at
        // once.
        owner.getLifecycle().addObserver(observer);
    }

    /**
     * Registers on resume and unregisters on pause, so broadcasts arrive only while the owner is
     * resumed.
     */
    private static class ResumePauseObserver implements LifecycleObserver {
        private LifecycleBroadcastReceiver receiver;
        private Context context;
        private IntentFilter filter;

        ResumePauseObserver(LifecycleBroadcastReceiver receiver, Context context, IntentFilter filter) {
            this.receiver = receiver;
            this.context = context;
            this.filter = filter;
        }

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
            try {
                // Context throws IllegalArgumentException if the receiver is not registered, for
                // example after a failed register; the catch keeps that from leaving the lifecycle
                // callback.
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

        StartStopObserver(LifecycleBroadcastReceiver receiver, Context context, IntentFilter filter) {
            this.receiver = receiver;
            this.context = context;
            this.filter = filter;
        }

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

    /**
     * Covers the whole span from ON_CREATE to ON_DESTROY, so the receiver stays registered while
     * the owner is stopped.
     */
    private static class CreateDestroyObserver implements LifecycleObserver {
        private LifecycleBroadcastReceiver receiver;
        private Context context;
        private IntentFilter filter;

        CreateDestroyObserver(LifecycleBroadcastReceiver receiver, Context context, IntentFilter filter) {
            this.receiver = receiver;
            this.context = context;
            this.filter = filter;
        }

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
