package app.games;

import android.os.IInterface;

/** Marks the games service interface, on the stub and on the proxy side. */
public interface GamesServiceApi extends IInterface {
}
