/*
 * Runs GamesConnectClient for package "com.example.game" and checks that its tasks are already
 * complete when they are returned, since getResult is read at once.
 */
package app.games;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamesConnectClientTest {
    private final GamesConnectClient client = new GamesConnectClient(RuntimeEnvironment.getApplication(),
            GamesConnectClient.API, new PackageKey("com.example.game"), GoogleApi.Settings.DEFAULT_SETTINGS);

    @Test
    public void signInRunsTheSignInCallAndCompletes() {
        for (boolean autoResolve : new boolean[] {true, false}) {
            Task task = client.signIn(new SignInResult(1, null), autoResolve);
            // With either autoResolve value, the result is status 0 and a token made of the
            // package name, a colon and 1.
            assertEquals(new GameRunTokenResult(new Status(0), "com.example.game:1"), task.getResult());
        }
    }

    @Test
    public void loadPlayerStatsSubmitsItsCall() {
        Task task = new PlayerStatsClientImpl(new RecallRequest(client)).loadPlayerStats(true);
        Bundle answer = (Bundle) task.getResult();
        // The call submitted through RecallRequest answers with a Bundle holding kind 11 and the
        // forceReload flag that was passed in.
        assertEquals(11, answer.getInt("kind"));
        assertEquals(true, answer.getBoolean("forceReload"));
    }
}
