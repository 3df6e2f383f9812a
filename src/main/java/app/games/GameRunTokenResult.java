/*
 * Immutable pair of a Status and a game-run token string, with no parcel support. equals, hashCode
 * and toString all cover both fields, so two results match only when status and token are both
 * equal.
 */
package app.games;

import com.google.android.gms.common.api.Status;

import app.common.CompositeHelper;

import java.util.Arrays;
import java.util.Objects;

public final class GameRunTokenResult {
    public final String gameRunToken;
    public final Status status;

    public GameRunTokenResult(Status status, String gameRunToken) {
        this.status = status;
        this.gameRunToken = gameRunToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameRunTokenResult)) {
            return false;
        }
        GameRunTokenResult gameRunTokenResult = (GameRunTokenResult) obj;
        // Objects.equals makes each comparison null-safe, so two results with null status and
        // equal tokens are equal.
        return Objects.equals(this.status, gameRunTokenResult.status) && Objects.equals(this.gameRunToken, gameRunTokenResult.gameRunToken);
    }

    @Override
    public final int hashCode() {
        // Array order is status then token, so swapping the values changes the hash.
        return Arrays.hashCode(new Object[]{this.status, this.gameRunToken});
    }

    @Override
    public final String toString() {
        CompositeHelper toStringHelper = new CompositeHelper(this);
        toStringHelper.addField(this.status, "status");
        toStringHelper.addField(this.gameRunToken, "gameRunToken");
        return toStringHelper.toString();
    }
}
