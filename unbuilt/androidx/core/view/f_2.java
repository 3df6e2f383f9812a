/*
 * Bundles many unrelated callbacks into one class: the int a picks a variant and b_4 holds that
 * variant's one payload, so each interface method casts b_4 to the type it expects. Each method
 * only makes sense for the variants built with that payload. Most constructors take the variant
 * number as given, while some fix it: 0 for a ContentInfo, 1 for a view-based payload, 25 for a
 * connection pool and 26 for a consent-type map. execute, accept and toString switch on a to
 * choose their behaviour; the other methods ignore a and rely on the cast of b_4 matching.
 */
package androidx.core.view;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.games.ApiCall;
import app.games.GamesApiCall;
import app.games.GamesLog;
import app.games.ParcelUtils;
import app.measurement.config.AnalyticsConnector;
import app.measurement.config.BaseComponent;
import app.measurement.config.ConsentSource;
import app.measurement.config.ConsentType;
import app.measurement.config.EventSink;
import app.measurement.config.LogChannel;
import app.measurement.config.LoggingComponent;
import app.measurement.config.MeasurementLog;
import app.measurement.config.MeasurementService;
import app.task.TaskRunnable;
import app.work.TaskHandler;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.zzd;
import com.google.android.gms.internal.measurement.BaseProxy;
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping;
import com.google.android.gms.nearby.uwb.UwbAddress;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import menus.DispatchRunnable;
import menus.MenuCallback;
import menus.MenuModel;
import menus.SubMenuModel;

import nearby.AddressCallback;
import nearby.AddressParams;
import nearby.AddressRequest;
import nearby.ClientOperation;
import nearby.ExposureApi;
import nearby.ExposureClient;
import nearby.ExposureService;
import nearby.MappingParams;
import nearby.NearbyClient;
import nearby.NfcDiscovery;
import nearby.NfcDiscoveryHolder;
import nearby.ParcelHelper;
import nearby.ServiceProxy;
import nearby.StatusCallback;
import nearby.TaskCallback;
import nearby.UwbClient;
import nearby.UwbService;

import text.Strings;

import widget.OverflowMenuPresenter;

/**
 * Wraps a single value whose meaning depends on {@code a}; each interface method
 * applies only to the variants that store a matching value in {@code b_4}.
 */
public final class f_2 implements ContentInfoReader, dependencies.InstanceFactory, gamesapi.ApiOperation, Continuation, RemoteCall,
        ApiCall, MenuCallback, profiles.InstallCallback, OnSuccessListener, datastore.Resolver,
        channels.ChannelSource, EventSink {
    /**
     * Variant selector read only by execute, accept and toString. Other methods never check it, so
     * calling one on a variant whose b_4 has another type fails at the cast with a
     * ClassCastException.
     */
    public final int a;
    /**
     * Single payload whose runtime type depends on a. The field is final, so a variant never swaps
     * what it wraps, but a mutable payload such as the variant-26 EnumMap is changed in place by q
     * and r.
     */
    public final Object b_4;

    /**
     * Variant 26 gets an empty EnumMap keyed by ConsentType, which q, r and toString work on;
     * every other number gets an AtomicInteger starting at 0.
     */
    public f_2(int i) {
        a = i;
        switch (i) {
            case 26:
                b_4 = new EnumMap<>(ConsentType.class);
                return;
            default:
                b_4 = new AtomicInteger(0);
                return;
        }
    }

    /**
     * Splits a dotted version such as "1.22.3" into {1, 22, 3}. StringTokenizer skips empty
     * tokens, so "1..2" gives {1, 2}. A non-numeric part like "1.x" or a part too large for int
     * ends as an IllegalArgumentException that quotes the input.
     */
    public static int[] n(String version) {
        try {
            // Checked explicitly because StringTokenizer would return a zero-length array for an
            // empty string instead of failing.
            if (version.isEmpty()) {
                throw new IllegalArgumentException("Version string is empty");
            }
            StringTokenizer tokenizer = new StringTokenizer(version, ".");
            int countTokens = tokenizer.countTokens();
            int[] parts = new int[countTokens];
            for (int i = 0; i < countTokens; i++) {
                parts[i] = Integer.parseInt(tokenizer.nextToken());
            }
            return parts;
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(Strings.concat("Unable to parse HTTP flags version string: `", version, "`"), e);
        }
    }

    /**
     * Validates version, walks every entry of the bundle's flags, and returns variant 5 wrapping a
     * new HashMap. The work runs inside a tracing section that is ended on both the normal and the
     * exceptional exit.
     */
    public static f_2 o(cronet.ChromeResourceBundle bundle, String version, boolean enabled) {
        tracing.Tracing.beginSection("Cronet ResolvedFlags#resolve");
        f_2 resolved;
        try {
            // The parsed parts are discarded; the call is made so a malformed version throws
            // before any flag is read.
            n(version);
            HashMap map = new HashMap<>();
            for (Iterator entries = Collections.unmodifiableMap(bundle.flags).entrySet().iterator(); entries.hasNext();) {
                Map.Entry entry = (Map.Entry) entries.next();
                try {
                    Iterator iterator = ((cronet.FlagEntry) entry.getValue()).values.iterator();
                    if (iterator.hasNext()) {
                        if (iterator.next() != null) {
                            throw new ClassCastException();
                        }
                        if (!enabled) {
                            throw null;
                        }
                        throw null;
                    }
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException("Unable to resolve HTTP flag `" + (String) entry.getKey() + "`",
                            e);
                }
            }
            resolved = new f_2(map, 5);
        } catch (Throwable e) {
            try {
                Trace.endSection();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        Trace.endSection();
        return resolved;
    }

    /**
     * Builds a task API call whose runnable is a TaskHandler over the payload, tagged with a
     * method key. Variant 11 writes a write request and also declares a feature set, 12 reads for
     * a Player, and every other variant writes for a SnapshotMetadata.
     */
    @Override
    public Task execute(GoogleApi api) {
        switch (a) {
            case 11:
                return api.doWrite(TaskApiCall.builder().run(new TaskHandler((requests.WriteRequest) b_4, 17)).setMethodKey(6751)
                        .setFeatures(zzd.zzj).build());
            case 12:
                return api.doRead(TaskApiCall.builder().run(new TaskHandler((Player) b_4, 18)).setMethodKey(6713).build());
            default:
                return api.doWrite(TaskApiCall.builder().run(new TaskHandler((SnapshotMetadata) b_4, 21)).setMethodKey(6724)
                        .build());
        }
    }

    @Override
    public void accept(Object target, Object completion) throws RemoteException {
        int variant = this.a;
        Object payload = this.b_4;
        switch (variant) {
            case 10:
                {
                    TaskCompletionSource source = (TaskCompletionSource) completion;
                    com.google.android.gms.common.internal.g_2 client = (gamesclient.GamesGmsClient) target;
                    List list = (List) payload;
                    client.getClass();
                    // A SecurityException from the service is only logged, not rethrown, so the
                    // task still completes with a null result even if the call did not go through.
                    try {
                        BaseProxy service = (gamesclient.GamesServiceProxy) client.getService();
                        Parcel parcel = service.F();
                        parcel.writeTypedList(list);
                        service.H(27015, parcel);
                    } catch (SecurityException e) {
                        String tag = GamesLog.tag("GamesGmsClientImpl");
                        // Level 6 is Log.ERROR; loggability is checked on the shared default tag
                        // while the message goes out under the derived tag.
                        if (Log.isLoggable((String) GamesLog.defaults.tag, 6)) {
                            Log.e(tag, "Is player signed out?", e);
                        }
                    }
                    source.setResult(null);
                    return;
                }
            case 13:
                {
                    TaskCompletionSource source = (TaskCompletionSource) completion;
                    com.google.android.gms.common.internal.g_2 client = (gamesclient.GamesGmsClient) target;
                    SnapshotContents snapshotContents = ((Snapshot) payload).getSnapshotContents();
                    // Throws if the contents are already closed, before zza reads their data and
                    // zzb is called on them.
                    com.google.android.gms.common.internal.n0.k("Snapshot already closed", !snapshotContents.isClosed());
                    snapshots.SnapshotData data = snapshotContents.zza();
                    snapshotContents.zzb();
                    BaseProxy service = (gamesclient.GamesServiceProxy) client.getService();
                    Parcel parcel = service.F();
                    ParcelUtils.writeParcelable(parcel, data);
                    service.H(12019, parcel);
                    source.setResult(null);
                    return;
                }
            case 17:
                {
                    ClientOperation operation = (ClientOperation) payload;
                    NearbyClient client = (NearbyClient) target;
                    TaskCompletionSource source = (TaskCompletionSource) completion;
                    operation.run(client, new TaskCallback(source));
                    return;
                }
            case 19:
                {
                    UwbAddress address = (UwbAddress) payload;
                    com.google.android.gms.common.internal.g_2 client = (UwbClient) target;
                    TaskCompletionSource source = (TaskCompletionSource) completion;
                    ServiceProxy service = (UwbService) client.getService();
                    // The request carries both the address bytes and a callback that wraps source,
                    // so the task is settled by the service's reply, not here.
                    AddressRequest request = new AddressRequest();
                    AddressParams params = new AddressParams();
                    params.address = address.getAddress();
                    request.params = params;
                    request.callback = new AddressCallback(source);
                    Parcel parcel = service.obtainParcel();
                    ParcelHelper.writeParcelable(parcel, request);
                    service.transact(1009, parcel);
                    return;
                }
            case 20:
                {
                    TaskRunnable runnable = (TaskRunnable) payload;
                    UwbClient client = (UwbClient) target;
                    TaskCompletionSource source = (TaskCompletionSource) completion;
                    // Runs the payload synchronously on the calling thread. If run throws, the
                    // exception propagates before setResult is reached and the task stays
                    // unsettled.
                    runnable.run();
                    source.setResult(null);
                    return;
                }
            default:
                {
                    DiagnosisKeysDataMapping mapping = (DiagnosisKeysDataMapping) payload;
                    com.google.android.gms.common.internal.g_2 client = (ExposureClient) target;
                    TaskCompletionSource source = (TaskCompletionSource) completion;
                    Api api = ExposureApi.API;
                    ServiceProxy service = (ExposureService) client.getService();
                    MappingParams params = new MappingParams();
                    // The callback wraps source, so the status the service returns settles the
                    // task.
                    params.callback = new StatusCallback(source);
                    params.mapping = mapping;
                    Parcel parcel = service.obtainParcel();
                    ParcelHelper.writeParcelable(parcel, params);
                    service.transact(17, parcel);
                    return;
                }
        }
    }

    @Override
    public void logEvent(String appId, String name, Bundle bundle) {
        boolean empty = TextUtils.isEmpty(appId);
        AnalyticsConnector connector = (AnalyticsConnector) this.b_4;
        if (empty) {
            MeasurementService service = connector.service;
            if (service != null) {
                MeasurementLog log = service.log;
                MeasurementService.checkInitialized(log);
                log.error.logOne(name, "AppId not known when logging event");
            }
            return;
        }
        connector.scheduler().post(new DispatchRunnable(this, appId, name, bundle, 9));
    }

    @Override
    public void onCloseMenu(MenuModel model, boolean closing) {
        if (model instanceof SubMenuModel) {
            ((SubMenuModel) model).parent.getRootMenu().close(false);
        }
        MenuCallback callback = ((OverflowMenuPresenter) b_4).callback;
        if (callback != null) {
            callback.onCloseMenu(model, closing);
        }
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) b_4).getClip();
    }

    @Override
    public Object attachCompleter(datastore.Completer completer) {
        return ((functions.CallbackFunction) b_4).invoke(completer);
    }

    @Override
    public void onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResult(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // For codes 6 to 8, data must be a Throwable or null, or the cast below throws before the
        // result code is stored.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) b_4).setResultCode(code);
    }

    @Override
    public Object get() {
        // If the package name is null, the message is passed to ThrowHelper.nullPointer. If that call returns, null
        // is returned.
        String packageName = ((Context) ((inject.ContextProvider) b_4).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        androidx.fragment.app.ThrowHelper.nullPointer("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }

    @Override
    public FileChannel openChannel() throws FileNotFoundException {
        return new FileInputStream((File) b_4).getChannel();
    }

    @Override
    public boolean onOpenSubMenu(MenuModel model) {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.b_4;
        if (model != presenter.menu) {
            ((SubMenuModel) model).item.getClass();
            MenuCallback callback = presenter.callback;
            if (callback != null) {
                return callback.onOpenSubMenu(model);
            }
        }
        return false;
    }

    @Override
    public Object getInstance(String name) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((GamesApiCall) b_4).getInstance(name, null);
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) b_4).getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) b_4;
    }

    @Override
    public int getSource() {
        return ((ContentInfo) b_4).getSource();
    }

    @Override
    public void onSuccess(Object o) {
        NfcDiscoveryHolder holder = (NfcDiscoveryHolder) this.b_4;
        Void result = (Void) o;
        NfcDiscovery discovery = holder.discovery;
        if (discovery != null) {
            discovery.discovering = false;
            Log.d("NearbyConnections", "NFC discovery stopped.");
            discovery.notifyStopped();
        }
    }

    /**
     * Picks a log channel from level and the two flags, then logs message with up to three args.
     * level counts from 1: 1 is verbose, 2 error, 4 debug, 5 warning, and any other value, 3
     * included, is info. For 2 and 5, service picks the service channel; otherwise monitored picks
     * the plain channel and its absence the local one. Example: level 5 with service false and
     * monitored true gives index 4, so the channel is warn.
     */
    public void p(int level, String message, List args, boolean service, boolean monitored) {
        BaseComponent component = (LoggingComponent) this.b_4;
        int index = level - 1;
        LogChannel channel;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        MeasurementLog log = component.app.log;
                        MeasurementService.checkInitialized(log);
                        channel = log.info;
                    } else if (service) {
                        MeasurementLog log = component.app.log;
                        MeasurementService.checkInitialized(log);
                        channel = log.serviceWarn;
                    } else if (!monitored) {
                        MeasurementLog log = component.app.log;
                        MeasurementService.checkInitialized(log);
                        channel = log.localWarn;
                    } else {
                        MeasurementLog log = component.app.log;
                        MeasurementService.checkInitialized(log);
                        channel = log.warn;
                    }
                } else {
                    MeasurementLog log = component.app.log;
                    MeasurementService.checkInitialized(log);
                    channel = log.debug;
                }
            } else if (service) {
                MeasurementLog log = component.app.log;
                MeasurementService.checkInitialized(log);
                channel = log.serviceError;
            } else if (!monitored) {
                MeasurementLog log = component.app.log;
                MeasurementService.checkInitialized(log);
                channel = log.localError;
            } else {
                MeasurementLog log = component.app.log;
                MeasurementService.checkInitialized(log);
                channel = log.error;
            }
        } else {
            MeasurementLog log = component.app.log;
            MeasurementService.checkInitialized(log);
            channel = log.verbose;
        }
        // Lists of 1, 2 or 3 args use the matching call. Any other size, 0 or 4 included, logs
        // message alone and drops the args.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                }
                channel.logThree(message, args.get(0), args.get(1), args.get(2));
                return;
            }
            // logOne and logTwo take the message after the args, while logThree takes it first.
            channel.logTwo(args.get(0), args.get(1), message);
            return;
        }
        channel.logOne(args.get(0), message);
    }

    /** Maps a numeric source code to its consent source, UNSET when unknown. */
    public void q(ConsentType type, int i) {
        // The mapping is -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to INITIALIZATION, and
        // anything else to UNSET. The result replaces any source already recorded for type in the
        // variant-26 map.
        ConsentSource source;
        if (i != -30) {
            if (i != -20) {
                if (i == -10) {
                    source = ConsentSource.MANIFEST;
                } else if (i != 0) {
                    source = i != 30 ? ConsentSource.UNSET : ConsentSource.INITIALIZATION;
                } else {
                    source = ConsentSource.API;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.TCF;
        }
        ((EnumMap) b_4).put(type, source);
    }

    /**
     * Stores source as given, replacing any earlier entry for type; b_4 must be the EnumMap held
     * by variant 26.
     */
    public void r(ConsentType type, ConsentSource source) {
        ((EnumMap) b_4).put(type, source);
    }

    @Override
    public Object then(Task task) {
        appset.AppSetIdFallbackClient fallback = (appset.AppSetIdFallbackClient) this.b_4;
        if (!task.isSuccessful() && !task.isCanceled()) {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                int statusCode = ((ApiException) exception).getStatusCode();
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        return Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    }
                    if (statusCode == 15) {
                        return Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                    }
                } else {
                    task = fallback.client.getAppSetIdInfo();
                }
            }
        }
        return task;
    }

    @Override
    public String toString() {
        switch (a) {
            case 0:
                return "ContentInfoCompat{" + (ContentInfo) b_4 + "}";
            case 26:
                {
                    StringBuilder builder = new StringBuilder("1");
                    for (ConsentType type : ConsentType.values()) {
                        ConsentSource source = (ConsentSource) ((EnumMap) b_4).get(type);
                        if (source == null) {
                            source = ConsentSource.UNSET;
                        }
                        builder.append(source.code);
                    }
                    return builder.toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * General constructor: stores value for any variant without checking its type, so a mismatch
     * appears later as a ClassCastException in whichever method casts b_4.
     */
    public f_2(Object value, int variant) {
        a = variant;
        b_4 = value;
    }

    /**
     * Copies map into a new EnumMap, so later changes made through q and r never reach the
     * caller's map.
     */
    public f_2(EnumMap map) {
        a = 26;
        b_4 = new EnumMap<>(ConsentType.class);
        ((EnumMap) b_4).putAll(map);
    }

    public f_2(GoogleApi api, Object value, int variant) {
        a = variant;
        b_4 = value;
    }

    /**
     * Variant 25 wraps a new connection pool built from i and duration on the shared TaskScheduler
     * instance.
     */
    public f_2(int i, long duration) {
        a = 25;
        TimeUnit.MINUTES.getClass();
        pool.IdleConnectionPool connectionPool = new pool.IdleConnectionPool(scheduling.TaskScheduler.INSTANCE, i, duration);
        b_4 = connectionPool;
    }

    /**
     * Variant 1 chooses its payload by platform: from API 30 it is a y_2 built on view with its d
     * field set to view, and below that it is a TaskHandler over view.
     */
    public f_2(View view) {
        a = 1;
        if (Build.VERSION.SDK_INT >= 30) {
            y_2 controller = new y_2(view, 2);
            controller.d = view;
            b_4 = controller;
        } else {
            b_4 = new TaskHandler(view, 2);
        }
    }

    /**
     * Variant 0: info.getClass() throws NullPointerException for null, so a null ContentInfo is
     * rejected here rather than at first use.
     */
    public f_2(ContentInfo info) {
        a = 0;
        info.getClass();
        b_4 = info;
    }
}
