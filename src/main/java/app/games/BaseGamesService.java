/*
 * Abstract games service base whose constructor passes null to GamesStubBase.
 */
package app.games;

public abstract class BaseGamesService extends GamesStubBase implements GamesServiceApi {
    public static final int defaultFlags = 0;

    protected BaseGamesService() {
        super(null);
    }
}
