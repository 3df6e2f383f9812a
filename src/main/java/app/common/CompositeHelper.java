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
    public final boolean flag;
    public final Object request;
    public final int kind;
    private final StringBuilder fields = new StringBuilder();

    public CompositeHelper(Object owner) {
        this(owner, false, null, 0);
    }

    public CompositeHelper(Object owner, boolean flag, Object request, int kind) {
        this.owner = owner;
        this.flag = flag;
        this.request = request;
        this.kind = kind;
    }

    public CompositeHelper addField(Object value, String name) {
        if (fields.length() > 0) {
            fields.append(", ");
        }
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
