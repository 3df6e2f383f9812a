// Stand-in for the Play Games player-stats client interface (not rebuilt here).
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public interface PlayerStatsClient {
    Task loadPlayerStats(boolean forceReload);
}
