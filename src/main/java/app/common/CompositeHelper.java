/*
 * The two roles share no state. The builder path fills fields through addField and reads them in
 * toString, while the call path uses only request in accept. As a RemoteCall, accept receives the
 * GamesClient and a completion source and completes the task with the sign-in result.
 */
package app.common;

import app.games.GamesClient;
import app.games.SignInResult;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Plays one of two roles. Built from an owner alone it is a to-string builder that gives
 * "Owner{name=value, name=value}". Built with kind 20 it is the sign-in call that
 * GamesConnectClient runs: the games client signs in with the request and the task gets its
 * result.
 */
public final class CompositeHelper implements RemoteCall {
    public final Object owner;
    public final Object request;
    private final StringBuilder fields = new StringBuilder();

    public CompositeHelper(Object owner) {
        // The one-argument form is the to-string role, so request stays null.
        this(owner, false, null, 0);
    }

    /** kind 20, the sign-in call, is the only call role here, so flag and kind are not kept. */
    public CompositeHelper(Object owner, boolean flag, Object request, int kind) {
        this.owner = owner;
        this.request = request;
    }

    public CompositeHelper addField(Object value, String name) {
        if (fields.length() > 0) {
            fields.append(", ");
        }
        // Pairs are separated by a comma and a space: on a Player owner, addField(3, "level") then
        // addField("x", "id") gives Player{level=3, id=x}.
        fields.append(name).append('=').append(value);
        return this;
    }

    @Override
    public void accept(Object client, Object source) {
        ((TaskCompletionSource) source).setResult(((GamesClient) client).signIn((SignInResult) request));
    }

    @Override
    public String toString() {
        return owner.getClass().getSimpleName() + "{" + fields + "}";
    }
}
