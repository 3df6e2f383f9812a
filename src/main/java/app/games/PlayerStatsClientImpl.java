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
   * Uses the same GamesLoadCall type as loadLeaderboardMetadata, with 11 as the second argument instead
   * of 9.
   */
  public final Task loadPlayerStats(boolean forceReload) {
    GamesLoadCall apiCall = new GamesLoadCall(forceReload, 11);
    return gateway.submit(apiCall);
  }
}
