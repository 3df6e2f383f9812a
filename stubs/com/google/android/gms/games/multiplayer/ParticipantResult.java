// Stand-in for the games-services participant result (not rebuilt here): id, placing and result.
package com.google.android.gms.games.multiplayer;

/**
 * Keeps id, result and placing; the constructor takes result before placing.
 */
public class ParticipantResult {
    public static final int MATCH_RESULT_UNINITIALIZED = -1;

    private final String participantId;
    private final int placing;
    private final int result;

    public ParticipantResult(String participantId, int result, int placing) {
        this.participantId = participantId;
        this.result = result;
        this.placing = placing;
    }

    public String getParticipantId() {
        return participantId;
    }

    public int getPlacing() {
        return placing;
    }

    public int getResult() {
        return result;
    }
}
