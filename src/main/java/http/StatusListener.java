/*
 * Has a single method, so a lambda taking an int status can implement it.
 */
package http;

/** Told the status of an HTTP exchange. */
public interface StatusListener {
    void onStatus(int status);
}
