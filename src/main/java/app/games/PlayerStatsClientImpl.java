package app.games;

import com.google.android.gms.games.PlayerStatsClient;
import com.google.android.gms.tasks.Task;

public final class PlayerStatsClientImpl implements
    PlayerStatsClient {

  public final RecallRequest gateway;

  public PlayerStatsClientImpl(RecallRequest gateway) {
    this.gateway = gateway;
  }

  /**
   * Uses the same b_2 call type as loadLeaderboardMetadata, with 11 as the second argument instead
   * of 9.
   */
  public final Task loadPlayerStats(boolean forceReload) {
    com.google.firebase.b_2 apiCall = new com.google.firebase.b_2(forceReload, 11);
    return gateway.submit(apiCall);
  }
}
