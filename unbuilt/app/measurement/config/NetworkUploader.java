/*
 * Checks device connectivity and starts measurement batch uploads. uploadBatch parses the target
 * URL, takes the batch bytes and headers, and hands an UploadRunnable to the runtime scheduler.
 * When the URL cannot be parsed, it logs an error and uploads nothing.
 */
package app.measurement.config;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.internal.measurement.k9;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class NetworkUploader extends CoordinatorComponent {
    public final int kind;

    public NetworkUploader(UploadCoordinator coordinator, int i) {
        super(coordinator);
        this.kind = i;
    }

    private final void releaseFirst() {
    }

    private final void releaseSecond() {
    }

    @Override // app.measurement.config.CoordinatorComponent
    public final void onBeforeUpload() {
        switch (this.kind) {
        }
    }

    public boolean isNetworkConnected() {
        MeasurementRuntime runtime = this.app;
        checkInitialized();
        ConnectivityManager connectivityManager = (ConnectivityManager) runtime.context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            // A SecurityException from getActiveNetworkInfo is swallowed and leaves the info null,
            // so a refused call reads as not connected, as does a null ConnectivityManager.
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException unused) {
            }
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void uploadBatch(String appId, UploadTarget target, k9 batch, UploadListener listener) {
        String uploadUrl = target.url;
        MeasurementRuntime runtime = this.app;
        flushPending();
        checkInitialized();
        try {
            // Parsing goes through URI and then toURL, so a relative address such as /upload
            // parses as a URI but makes toURL throw IllegalArgumentException, which lands in the
            // catch below and skips the upload.
            URL url = new URI(uploadUrl).toURL();
            UploadHelper.prepare();
            byte[] payload = batch.a();
            Scheduler scheduler = runtime.scheduler;
            MeasurementRuntime.checkComponent(scheduler);
            Map headers = target.headers;
            // A null header map is replaced by the shared empty map, so the runnable always
            // receives a non-null map.
            scheduler.execute(new UploadRunnable(this, appId, url, payload,
                    headers == null ? Collections.EMPTY_MAP : headers, listener));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException unused) {
            // On a parse failure nothing is scheduled and the listener is not called here; only an
            // error log carrying the app id and the URL is written.
            Logger logger = runtime.logger;
            MeasurementRuntime.checkComponent(logger);
            logger.error.log(Logger.formatAppId(appId), uploadUrl, "Failed to parse URL. Not uploading MeasurementBatch. appId");
        }
    }
}
