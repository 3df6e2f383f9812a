/*
 * Implements LeaderboardsClient by building one call object per method and passing it to the
 * shared gateway's submit. Overloads with fewer arguments fill the gaps: -1 for omitted time span
 * and collection, and false for omitted includeRank. Small integer selectors choose the variant: 0
 * or 3 in LeaderboardCall, 2 or 3 in LoadScoresCall, 9 in GamesLoadCall and 5 in the by-id
 * metadata call. The void submitScore overloads build the same call as their Immediate twins but
 * discard the returned Task.
 */
package app.games;

import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;

public final class LeaderboardsClientImpl implements
    LeaderboardsClient {

  /**
   * Every request from this client goes through this one gateway.
   */
  public final RecallRequest gateway;

  public LeaderboardsClientImpl(RecallRequest gateway) {
    this.gateway = gateway;
  }

  public final Task getAllLeaderboardsIntent() {
    // Submits the shared GamesApiCall.signOutIntent instance. No per-call object is built.
    return gateway.submit(GamesApiCall.signOutIntent);
  }

  public final Task getLeaderboardIntent(String leaderboardId, int timeSpan, int collection) {
    // Selector 0 here versus 3 in loadCurrentPlayerLeaderboardScore. Both use the same
    // LeaderboardCall type and argument order.
    LeaderboardCall apiCall = new LeaderboardCall(timeSpan, collection, 0, leaderboardId);
    return gateway.submit(apiCall);
  }

  public final Task loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
    LeaderboardCall apiCall = new LeaderboardCall(timeSpan, collection, 3, leaderboardId);
    return gateway.submit(apiCall);
  }

  public final Task loadLeaderboardMetadata(boolean forceReload) {
    // Selector 9 picks leaderboard metadata within GamesLoadCall.
    GamesLoadCall apiCall = new GamesLoadCall(forceReload, 9);
    return gateway.submit(apiCall);
  }

  public final Task loadMoreScores(LeaderboardScoreBuffer buffer, int maxScores, int pageDirection) {
    LoadMoreScoresCall apiCall = new LoadMoreScoresCall(buffer, maxScores, pageDirection);
    return gateway.submit(apiCall);
  }

  public final Task loadPlayerCenteredScores(String leaderboardId, int timeSpan, int collection, int maxResults) {
    // Last argument 3 marks the player-centred load and 2 marks top scores. The rank flag is fixed
    // at false in this overload.
    LoadScoresCall apiCall = new LoadScoresCall(leaderboardId, timeSpan, collection, maxResults, false, 3);
    return gateway.submit(apiCall);
  }

  public final Task loadTopScores(String leaderboardId, int timeSpan, int collection, int maxResults) {
    LoadScoresCall apiCall = new LoadScoresCall(leaderboardId, timeSpan, collection, maxResults, false, 2);
    return gateway.submit(apiCall);
  }

  public final void submitScore(String leaderboardId, long score) {
    SubmitScoreCall apiCall = new SubmitScoreCall(score, leaderboardId);
    // The returned Task is dropped, so the caller learns nothing of the outcome.
    // submitScoreImmediate submits an identical call and returns it.
    gateway.submit(apiCall);
  }

  public final Task submitScoreImmediate(String leaderboardId, long score) {
    SubmitScoreCall apiCall = new SubmitScoreCall(score, leaderboardId);
    return gateway.submit(apiCall);
  }

  public final void submitScore(String leaderboardId, long score, String scoreTag) {
    SubmitTaggedScoreCall apiCall = new SubmitTaggedScoreCall(score, leaderboardId, scoreTag);
    // Same as the untagged overload, with the tag passed through unchanged.
    gateway.submit(apiCall);
  }

  public final Task submitScoreImmediate(String leaderboardId, long score, String scoreTag) {
    SubmitTaggedScoreCall apiCall = new SubmitTaggedScoreCall(score, leaderboardId, scoreTag);
    return gateway.submit(apiCall);
  }

  public final Task getLeaderboardIntent(String leaderboardId, int timeSpan) {
    // -1 stands in for the omitted collection.
    return getLeaderboardIntent(leaderboardId, timeSpan, -1);
  }

  public final Task getLeaderboardIntent(String leaderboardId) {
    // Both time span and collection are passed as -1.
    return getLeaderboardIntent(leaderboardId, -1, -1);
  }

  public final Task loadLeaderboardMetadata(String leaderboardId, boolean forceReload) {
    // Selector 5 and the leaderboard id are passed to androidx.room.m_2, which is submitted like
    // any other call.
    androidx.room.m_2 apiCall = new androidx.room.m_2(5, leaderboardId, forceReload);
    return gateway.submit(apiCall);
  }

  public final Task loadPlayerCenteredScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean includeRank) {
    // Unlike the shorter overload, includeRank is passed through as given.
    LoadScoresCall apiCall = new LoadScoresCall(leaderboardId, timeSpan, collection, maxResults, includeRank, 3);
    return gateway.submit(apiCall);
  }

  public final Task loadTopScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean includeRank) {
    LoadScoresCall apiCall = new LoadScoresCall(leaderboardId, timeSpan, collection, maxResults, includeRank, 2);
    return gateway.submit(apiCall);
  }
}
