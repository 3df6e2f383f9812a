/*
 * Checks that a LifecycleBroadcastReceiver receives broadcasts only while its owner's lifecycle
 * sits between a start event and the matching end event. Owner is a hand-driven Lifecycle that
 * moves through chosen events and tells its observers of each one. Counter records how many
 * broadcasts reach onReceive. For each span a broadcast is sent before the start event, after it,
 * and after the end event, and the test expects 0, 1 and 0 deliveries.
 */
package me.panpf.androidx.content;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LifecycleBroadcastReceiverTest {
    private static final String ACTION = "com.example.PING";
    private final Application app = RuntimeEnvironment.getApplication();

    /** A lifecycle that tells its observers of each event it is moved through. */
    static final class Owner extends Lifecycle implements LifecycleOwner {
        private final List<LifecycleEventObserver> observers = new ArrayList<>();
        /**
         * Starts at INITIALIZED, and only move changes it.
         */
        private State state = State.INITIALIZED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            // Lifecycling wraps any kind of observer as a LifecycleEventObserver, so move can tell
            // each one the same way. Past events are never replayed to a new observer, so a
            // receiver must be added before the owner moves.
            observers.add(Lifecycling.lifecycleEventObserver(observer));
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        @Override
        public Lifecycle getLifecycle() {
            // The owner is its own lifecycle, so anything that asks the owner for its lifecycle
            // reaches these same observers.
            return this;
        }

        void move(Event event) {
            // The state moves to the event's target before any observer is told, so an observer
            // that reads getCurrentState sees the new state. For example, ON_PAUSE leaves STARTED,
            // ON_STOP leaves CREATED and ON_DESTROY leaves DESTROYED.
            state = event.getTargetState();
            for (LifecycleEventObserver observer : observers) {
                observer.onStateChanged(this, event);
            }
        }
    }

    static final class Counter extends LifecycleBroadcastReceiver {
        /**
         * Counts onReceive calls, and deliveries resets it before each broadcast.
         */
        int received;

        @Override
        public void onReceive(Context context, Intent intent) {
            received++;
        }
    }

    /**
     * Sends one broadcast with ACTION and returns how many times it reached the receiver: 1 while
     * registered, 0 otherwise.
     */
    private int deliveries(Counter receiver) {
        receiver.received = 0;
        app.sendBroadcast(new Intent(ACTION));
        // Under Robolectric, sendBroadcast only queues the delivery on the main looper. Idling the
        // looper runs onReceive before the count is read.
        ShadowLooper.idleMainLooper();
        return receiver.received;
    }

    @Test
    public void registeredAndUnregisteredAsTheOwnersLifecycleMoves() {
        // Each row pairs the event that should register the receiver with the one that should
        // unregister it.
        Lifecycle.Event[][] spans = {
            {Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_PAUSE},
            {Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP},
            {Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_DESTROY},
        };
        for (Lifecycle.Event[] span : spans) {
            // A fresh owner and receiver for each span, so a registration left over from an
            // earlier span cannot be counted.
            Owner owner = new Owner();
            Counter receiver = new Counter();
            // Registered while the owner is still INITIALIZED, so the first broadcast must not
            // arrive. The event name in each assertion tells which span failed.
            receiver.registerWith(owner, span[0], app, new IntentFilter(ACTION));
            assertEquals(span[0].name(), 0, deliveries(receiver));
            owner.move(span[0]);
            assertEquals(span[0].name(), 1, deliveries(receiver));
            owner.move(span[1]);
            // After the end event the receiver is expected to be unregistered again, so the count
            // falls back to 0.
            assertEquals(span[1].name(), 0, deliveries(receiver));
        }
    }
}
