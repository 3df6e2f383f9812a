// Stand-in for Google Play services' app-set client (not rebuilt here). The app's app-set id is a
// random UUID made once and kept in the app's preferences.
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.UUID;

public final class AppSetIdClient {
    private final Context context;

    AppSetIdClient(Context context) {
        this.context = context;
    }

    public Task getAppSetIdInfo() {
        SharedPreferences preferences = context.getSharedPreferences("app_set_id", Context.MODE_PRIVATE);
        synchronized (AppSetIdClient.class) {
            if (!preferences.contains("id")) {
                preferences.edit().putString("id", UUID.randomUUID().toString()).apply();
            }
        }
        // The task is already complete when returned, unlike Play services, whose task completes
        // once the service answers.
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(new AppSetIdInfo(preferences.getString("id", null)));
        return source.getTask();
    }
}
