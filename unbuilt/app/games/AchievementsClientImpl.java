/*
 * Achievements client in which each method builds a request object and submits it to the shared
 * RecallRequest. The "Immediate" variants return the Task from submit, while the plain variants
 * drop it. increment and setSteps build the same StringIntCall from the id and count, and differ
 * only in the last argument, 0 or 1. load wraps its flag in GamesLoadCall with kind 4.
 */
package app.games;

import app.dispatch.TypeDispatcher;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.tasks.Task;
import property.ref.StringKeyCall;

public final class AchievementsClientImpl implements AchievementsClient {
    public final RecallRequest client;

    public AchievementsClientImpl(RecallRequest recallRequest) {
        this.client = recallRequest;
    }

    @Override
    public final Task getAchievementsIntent() {
        // Submits a shared instance rather than a new object on each call.
        return this.client.submit(TypeDispatcher.type29Instance);
    }

    @Override
    public final void increment(String string, int n) {
        StringIntCall call = new StringIntCall(string, n, 0);
        this.client.submit(call);
    }

    @Override
    public final Task incrementImmediate(String string, int n) {
        StringIntCall call = new StringIntCall(string, n, 0);
        return this.client.submit(call);
    }

    @Override
    public final Task load(boolean bl) {
        GamesLoadCall loadCall = new GamesLoadCall(bl, 4);
        return this.client.submit(loadCall);
    }

    @Override
    public final void reveal(String string) {
        StringCall call = new StringCall(string, 0);
        this.client.submit(call);
    }

    @Override
    public final Task revealImmediate(String string) {
        StringCall call = new StringCall(string, 0);
        return this.client.submit(call);
    }

    @Override
    public final void setSteps(String string, int n) {
        StringIntCall call = new StringIntCall(string, n, 1);
        this.client.submit(call);
    }

    @Override
    public final Task setStepsImmediate(String string, int n) {
        StringIntCall call = new StringIntCall(string, n, 1);
        return this.client.submit(call);
    }

    @Override
    public final void unlock(String string) {
        // unlock uses StringKeyCall with kind 1, while reveal uses StringCall with kind 0.
        StringKeyCall call = new StringKeyCall(string, 1);
        this.client.submit(call);
    }

    @Override
    public final Task unlockImmediate(String string) {
        StringKeyCall call = new StringKeyCall(string, 1);
        return this.client.submit(call);
    }
}
