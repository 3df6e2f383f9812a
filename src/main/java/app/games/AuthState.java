/*
 * Enumerates four authentication states, from uninitialized to authenticated or failed.
 */
package app.games;

public enum AuthState {
  UNINITIALIZED,
  AUTHENTICATING,
  AUTHENTICATED,
  AUTHENTICATION_FAILED,
}
