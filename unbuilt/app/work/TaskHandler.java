/*
 * Holds a kind number and one payload object, and sends each interface callback to a branch chosen
 * by kind that casts the payload to the type that branch needs. Two static helpers work on a Room
 * schema for work-scheduling tables: createAllTables issues the DDL, and validateSchema reads each
 * table back from the connection and compares it with the expected TableInfo. Instance branches
 * forward Games, Nearby, exposure-summary and UWB requests to remote service proxies and complete
 * a TaskCompletionSource. Other branches react to finished Tasks, sync app shortcuts, schedule
 * menu hover callbacks, build ContentInfo objects and open file channels. Nothing checks kind
 * against payload at construction, so a mismatch shows only when a method casts the payload.
 */
package app.work;

import games.appshortcuts.AppShortcutsResponse;
import compat.HandlerFactory;
import core.Checks;
import app.core.TaggedHolder;
import di.InstanceSource;
import errors.Failures;
import eventstore.EventsDbHelper;
import gamesclient.GamesClientImpl;
import gamesclient.GamesResultCallback;
import gamesclient.GamesService;
import gamesdata.GamesRequest;
import menu.CascadePopup;
import menu.HoverRunnable;
import menu.MenuEntry;
import menu.MenuModel;
import menu.ShownMenu;
import menuwidget.MenuHoverListener;
import nearby.ClientAction;
import nearby.DailySummariesParams;
import nearby.ExposureClient;
import nearby.ExposureService;
import nearby.NearbyClient;
import nearby.NearbyClientImpl;
import nearby.NearbyParcels;
import nearby.NearbyServiceProxy;
import nearby.StatusCallback;
import nearby.UwbAddressParams;
import nearby.UwbAddressRequest;
import nearby.UwbClient;
import nearby.UwbResultCallback;
import nearby.UwbService;
import app.games.ApiCall;
import app.games.GamesApiCall;
import app.games.GamesCallbacks;
import playgames.GamesOperation;
import app.games.GamesServiceProxy;
import app.games.GamesUtils;
import app.games.ParcelUtils;
import app.games.PendingRequest;
import app.games.RecallApiClient;
import app.games.RecallService;
import playgames.RecallServiceApi;
import app.games.RecallServiceClient;
import app.games.TaskSource;
import providers.ObjectProvider;
import suppliers.ObjectSupplier;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.d_2;
import androidx.core.view.f_2;
import androidx.room.m_2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.n0;
import com.google.android.gms.games.GamesStatusUtils;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.internal.v2.appshortcuts.PlayGamesAppShortcutsActivity;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.zzd;
import com.google.android.gms.internal.measurement.BaseProxy;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.nearby.exposurenotification.DailySummariesConfig;
import com.google.android.gms.nearby.uwb.UwbAddress;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import roomschema.TableInfo;
import roomschema.ColumnInfo;
import roomschema.ForeignKeyInfo;
import roomschema.IndexInfo;

import sqlite.SqlDatabase;
import sqliteframework.FrameworkDatabase;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each instance method either switches on kind or ignores it, and reads its input only from
 * payload, so one object serves exactly one of these roles for its lifetime.
 */
public class TaskHandler implements FileChannelSource, d_2, OnSuccessListener, OnCompleteListener, ObjectProvider, ObjectSupplier, MenuHoverListener, GamesOperation, TaskSource, ApiCall, RemoteCall {
    // Selects which of the merged behaviours this instance runs.
    public final int kind;
    /**
     * Argument for whichever branch kind selects, such as a Handler, ContentInfo.Builder,
     * CascadePopup, View, ParcelFileDescriptor or ShortcutManager. Methods cast it without
     * checking, so a payload of the wrong type for the kind fails with a ClassCastException when
     * the method runs.
     */
    public final Object payload;
    public static volatile TaskHandler handler;

    /**
     * Issues the whole schema as DDL on the given connection, which must be a FrameworkDatabase
     * because it is cast to one. Every CREATE statement uses IF NOT EXISTS, so running this
     * against a database that already has some of the tables adds only the missing ones and leaves
     * existing rows in place.
     */
    public static void createAllTables(SqlDatabase conn) {
        FrameworkDatabase connection = (FrameworkDatabase) conn;
        // Dependency references WorkSpec before WorkSpec is created; SQLite accepts this because
        // foreign keys are enforced on row changes, not at CREATE time. ON DELETE CASCADE removes
        // a dependency row when either of its referenced specs is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        // id is the single-column primary key that every other work table references. The columns
        // without NOT NULL here (input_merger_class_name, required_network_type,
        // content_uri_triggers) are the ones validateSchema expects to be nullable, so the two
        // must change together.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        // validateSchema expects indexes with exactly these names and columns on WorkSpec.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        // INSERT OR REPLACE keeps a single row with id 42: each run overwrites that row instead of
        // failing on the primary key or adding a second row. validateSchema does not check this
        // table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Builds the kind-28 instance, whose payload is an asynchronous Handler bound to the main
     * looper.
     */
    public TaskHandler() {
        kind = 28;
        Looper looper = Looper.getMainLooper();
        Handler handler;
        // Creates an asynchronous main-thread handler, reflectively before API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the platform offers a public factory for asynchronous handlers, and
            // HandlerFactory.createAsync is called there.
            handler = HandlerFactory.createAsync(looper);
        } else {
            try {
                // The three-argument constructor takes the looper, no callback and true for async,
                // so messages posted through the handler are not held back by synchronization
                // barriers.
                handler = (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                // If the constructor can't be found, accessed or instantiated, a warning is logged
                // and a normal synchronous Handler on the same looper is used, rather than failing
                // construction.
                handler = new Handler(looper);
            } catch (InvocationTargetException e5) {
                // Here the constructor was found but threw, so its cause is rethrown unwrapped and
                // callers see the original exception type.
                Throwable cause = e5.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                } else if (cause instanceof Error) {
                    throw ((Error) cause);
                } else {
                    // Other causes go through Failures.rethrow; the throw after it ends the
                    // branch, so handler is never read unassigned below.
                    Failures.rethrow(cause);
                    throw null;
                }
            }
        }
        payload = handler;
    }

    /**
     * Checks seven tables in order. For each it builds the expected TableInfo from column,
     * foreign-key and index sets, reads the live one with TableInfo.read, and on the first
     * inequality returns false with a message holding both versions. Only when all seven match
     * does it return true with a null message.
     */
    public static m_2 validateSchema(SqlDatabase conn) {
        HashMap<String, ColumnInfo> map = new HashMap<>(2);
        // The first number matches the column's position in the table's PRIMARY KEY clause in
        // createAllTables: work_spec_id is 1 and prerequisite_id is 2 in PRIMARY KEY(work_spec_id,
        // prerequisite_id), and non-key columns are 0. The boolean matches NOT NULL.
        map.put("work_spec_id", new ColumnInfo(1, "work_spec_id", "TEXT", true, 1, null));
        map.put("prerequisite_id", new ColumnInfo(2, "prerequisite_id", "TEXT", true, 1, null));
        HashSet<ForeignKeyInfo> hashSet = new HashSet<>(2);
        hashSet.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        hashSet.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        HashSet<IndexInfo> hashSet2 = new HashSet<>(2);
        hashSet2.add(new IndexInfo("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
        hashSet2.add(new IndexInfo("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
        TableInfo tableInfo = new TableInfo("Dependency", map, hashSet, hashSet2);
        TableInfo tableInfoA = TableInfo.read(conn, "Dependency");
        // A mismatch returns before WorkSpec is read, so the message names only the first failing
        // table. If both Dependency and WorkTag differ, only Dependency is reported.
        if (!tableInfo.equals(tableInfoA)) {
            return new m_2(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoA);
        }
        // Capacity 25 matches the 25 columns in the WorkSpec CREATE statement. Adding a column
        // means changing both that statement and this map, or the comparison fails.
        HashMap<String, ColumnInfo> map2 = new HashMap<>(25);
        map2.put("id", new ColumnInfo(1, "id", "TEXT", true, 1, null));
        map2.put("state", new ColumnInfo(0, "state", "INTEGER", true, 1, null));
        map2.put("worker_class_name", new ColumnInfo(0, "worker_class_name", "TEXT", true, 1, null));
        // false because the column has no NOT NULL in createAllTables; true here would make a
        // database created by createAllTables fail the check.
        map2.put("input_merger_class_name", new ColumnInfo(0, "input_merger_class_name", "TEXT", false, 1, null));
        map2.put("input", new ColumnInfo(0, "input", "BLOB", true, 1, null));
        map2.put("output", new ColumnInfo(0, "output", "BLOB", true, 1, null));
        map2.put("initial_delay", new ColumnInfo(0, "initial_delay", "INTEGER", true, 1, null));
        map2.put("interval_duration", new ColumnInfo(0, "interval_duration", "INTEGER", true, 1, null));
        map2.put("flex_duration", new ColumnInfo(0, "flex_duration", "INTEGER", true, 1, null));
        map2.put("run_attempt_count", new ColumnInfo(0, "run_attempt_count", "INTEGER", true, 1, null));
        map2.put("backoff_policy", new ColumnInfo(0, "backoff_policy", "INTEGER", true, 1, null));
        map2.put("backoff_delay_duration", new ColumnInfo(0, "backoff_delay_duration", "INTEGER", true, 1, null));
        map2.put("period_start_time", new ColumnInfo(0, "period_start_time", "INTEGER", true, 1, null));
        map2.put("minimum_retention_duration", new ColumnInfo(0, "minimum_retention_duration", "INTEGER", true, 1, null));
        map2.put("schedule_requested_at", new ColumnInfo(0, "schedule_requested_at", "INTEGER", true, 1, null));
        map2.put("run_in_foreground", new ColumnInfo(0, "run_in_foreground", "INTEGER", true, 1, null));
        map2.put("out_of_quota_policy", new ColumnInfo(0, "out_of_quota_policy", "INTEGER", true, 1, null));
        map2.put("required_network_type", new ColumnInfo(0, "required_network_type", "INTEGER", false, 1, null));
        map2.put("requires_charging", new ColumnInfo(0, "requires_charging", "INTEGER", true, 1, null));
        map2.put("requires_device_idle", new ColumnInfo(0, "requires_device_idle", "INTEGER", true, 1, null));
        map2.put("requires_battery_not_low", new ColumnInfo(0, "requires_battery_not_low", "INTEGER", true, 1, null));
        map2.put("requires_storage_not_low", new ColumnInfo(0, "requires_storage_not_low", "INTEGER", true, 1, null));
        map2.put("trigger_content_update_delay", new ColumnInfo(0, "trigger_content_update_delay", "INTEGER", true, 1, null));
        map2.put("trigger_max_content_delay", new ColumnInfo(0, "trigger_max_content_delay", "INTEGER", true, 1, null));
        map2.put("content_uri_triggers", new ColumnInfo(0, "content_uri_triggers", "BLOB", false, 1, null));
        // WorkSpec is the parent table and declares no foreign keys, so the expected set is empty.
        HashSet<ForeignKeyInfo> hashSet3 = new HashSet<>(0);
        HashSet<IndexInfo> hashSet4 = new HashSet<>(2);
        hashSet4.add(new IndexInfo("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
        hashSet4.add(new IndexInfo("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
        TableInfo tableInfo2 = new TableInfo("WorkSpec", map2, hashSet3, hashSet4);
        TableInfo tableInfoA2 = TableInfo.read(conn, "WorkSpec");
        if (!tableInfo2.equals(tableInfoA2)) {
            return new m_2(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoA2);
        }
        HashMap<String, ColumnInfo> map3 = new HashMap<>(2);
        map3.put("tag", new ColumnInfo(1, "tag", "TEXT", true, 1, null));
        map3.put("work_spec_id", new ColumnInfo(2, "work_spec_id", "TEXT", true, 1, null));
        HashSet<ForeignKeyInfo> hashSet5 = new HashSet<>(1);
        hashSet5.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet<IndexInfo> hashSet6 = new HashSet<>(1);
        hashSet6.add(new IndexInfo("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
        TableInfo tableInfo3 = new TableInfo("WorkTag", map3, hashSet5, hashSet6);
        TableInfo tableInfoA3 = TableInfo.read(conn, "WorkTag");
        if (!tableInfo3.equals(tableInfoA3)) {
            return new m_2(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoA3);
        }
        HashMap<String, ColumnInfo> map4 = new HashMap<>(2);
        map4.put("work_spec_id", new ColumnInfo(1, "work_spec_id", "TEXT", true, 1, null));
        map4.put("system_id", new ColumnInfo(0, "system_id", "INTEGER", true, 1, null));
        HashSet<ForeignKeyInfo> hashSet7 = new HashSet<>(1);
        hashSet7.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        // No secondary index is expected, because work_spec_id alone is the table's whole primary
        // key.
        HashSet<IndexInfo> hashSet8 = new HashSet<>(0);
        TableInfo tableInfo4 = new TableInfo("SystemIdInfo", map4, hashSet7, hashSet8);
        TableInfo tableInfoA4 = TableInfo.read(conn, "SystemIdInfo");
        if (!tableInfo4.equals(tableInfoA4)) {
            return new m_2(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoA4);
        }
        HashMap<String, ColumnInfo> map5 = new HashMap<>(2);
        map5.put("name", new ColumnInfo(1, "name", "TEXT", true, 1, null));
        map5.put("work_spec_id", new ColumnInfo(2, "work_spec_id", "TEXT", true, 1, null));
        HashSet<ForeignKeyInfo> hashSet9 = new HashSet<>(1);
        hashSet9.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet<IndexInfo> hashSet10 = new HashSet<>(1);
        hashSet10.add(new IndexInfo("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
        TableInfo tableInfo5 = new TableInfo("WorkName", map5, hashSet9, hashSet10);
        TableInfo tableInfoA5 = TableInfo.read(conn, "WorkName");
        if (!tableInfo5.equals(tableInfoA5)) {
            return new m_2(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfoA5);
        }
        HashMap<String, ColumnInfo> map6 = new HashMap<>(2);
        map6.put("work_spec_id", new ColumnInfo(1, "work_spec_id", "TEXT", true, 1, null));
        map6.put("progress", new ColumnInfo(0, "progress", "BLOB", true, 1, null));
        HashSet<ForeignKeyInfo> hashSet11 = new HashSet<>(1);
        hashSet11.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet<IndexInfo> hashSet12 = new HashSet<>(0);
        TableInfo tableInfo6 = new TableInfo("WorkProgress", map6, hashSet11, hashSet12);
        TableInfo tableInfoA6 = TableInfo.read(conn, "WorkProgress");
        if (!tableInfo6.equals(tableInfoA6)) {
            return new m_2(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + tableInfo6 + "\n Found:\n" + tableInfoA6);
        }
        HashMap<String, ColumnInfo> map7 = new HashMap<>(2);
        map7.put("key", new ColumnInfo(1, "key", "TEXT", true, 1, null));
        // long_value is nullable, matching the INTEGER column without NOT NULL in the Preference
        // CREATE statement.
        map7.put("long_value", new ColumnInfo(0, "long_value", "INTEGER", false, 1, null));
        HashSet<ForeignKeyInfo> hashSet13 = new HashSet<>(0);
        HashSet<IndexInfo> hashSet14 = new HashSet<>(0);
        TableInfo tableInfo7 = new TableInfo("Preference", map7, hashSet13, hashSet14);
        TableInfo tableInfoA7 = TableInfo.read(conn, "Preference");
        if (!tableInfo7.equals(tableInfoA7)) {
            return new m_2(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + tableInfo7 + "\n Found:\n" + tableInfoA7);
        }
        // Reached only after all seven tables compared equal.
        return new m_2(true, null);
    }

    /**
     * Chooses the write by kind. Kind 13 hands off to the payload's own runWrite. Kind 16 and
     * every other kind build a TaskApiCall around the payload with a fixed method key and return
     * the Task that googleApi.doWrite produces.
     */
    @Override
    public Task runWrite(GoogleApi googleApi) {
        int i6 = this.kind;
        Object obj = this.payload;
        switch (i6) {
            case 13:
                return ((ApiCall) obj).runWrite(googleApi);
            case 16:
                // Kind 16 expects a List payload and also sets features on the call, which the
                // default branch does not.
                return googleApi.doWrite(TaskApiCall.builder().run(new f_2((List) obj, 10)).setMethodKey(6752).setFeatures(zzd.zzj).build());
            default:
                // Any kind other than 13 or 16 lands here and expects a Snapshot payload.
                return googleApi.doWrite(TaskApiCall.builder().run(new f_2((Snapshot) obj, 13)).setMethodKey(6723).build());
        }
    }

    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        int i6 = this.kind;
        Object object = this.payload;
        switch (i6) {
            case 17: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                com.google.android.gms.common.internal.g_2 gmsClient = (GamesClientImpl) obj;
                GamesRequest request = (GamesRequest) object;
                gmsClient.getClass();
                try {
                    BaseProxy serviceBrokerClient = (GamesService) gmsClient.getService();
                    Parcel parcelFirst = serviceBrokerClient.F();
                    ParcelUtils.writeValue(parcelFirst, request);
                    serviceBrokerClient.H(27014, parcelFirst);
                } catch (SecurityException e6) {
                    String logTag = GamesUtils.logTag("GamesGmsClientImpl");
                    if (Log.isLoggable((String) GamesUtils.logger.tag, 6)) {
                        Log.e(logTag, "Is player signed out?", e6);
                    }
                }
                taskCompletionSource.setResult(null);
                return;
            }
            case 18: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                com.google.android.gms.common.internal.g_2 gmsClient = (GamesClientImpl) obj;
                // The Player is copied into a PlayerEntity, and that copy is what gets written to
                // the parcel.
                PlayerEntity playerEntity = new PlayerEntity((Player) object);
                BaseProxy serviceBrokerClient = (GamesService) gmsClient.getService();
                Parcel parcelFirst = serviceBrokerClient.F();
                ParcelUtils.writeValue(parcelFirst, playerEntity);
                Parcel parcelSecond = serviceBrokerClient.G(15503, parcelFirst);
                // The Parcel returned by G holds the Intent, and it is recycled as soon as the
                // Intent has been read.
                Intent intent = (Intent) ParcelUtils.readValue(parcelSecond, Intent.CREATOR);
                parcelSecond.recycle();
                // Sets the class loader that loaded PlayerEntity as the one used to unparcel the
                // extras, so PlayerEntity values in them can be read back later.
                intent.setExtrasClassLoader(PlayerEntity.class.getClassLoader());
                taskCompletionSource.setResult(intent);
                return;
            }
            case 19: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                RecallServiceApi serviceApi = (RecallServiceApi) ((RecallServiceClient) obj).getService();
                // The payload and the completion source travel together in GamesCallbacks, which
                // is written as a strong binder. This branch therefore sets no result itself.
                GamesCallbacks gamesCallbacks = new GamesCallbacks((RecallApiClient) object, taskCompletionSource);
                BaseProxy proxy = (GamesServiceProxy) serviceApi;
                Parcel parcelQ5First = proxy.F();
                int flag = ParcelUtils.marker;
                parcelQ5First.writeStrongBinder(gamesCallbacks);
                parcelQ5First.writeString("unusedServerClientId");
                proxy.H(2, parcelQ5First);
                return;
            }
            case 21: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                com.google.android.gms.common.internal.g_2 gmsClient = (GamesClientImpl) obj;
                String snapshotId = ((SnapshotMetadata) object).getSnapshotId();
                gmsClient.getClass();
                try {
                    BaseProxy serviceBrokerClient = (GamesService) gmsClient.getService();
                    // GamesResultCallback is given the completion source, so the result arrives
                    // through the callback instead of being set in this branch.
                    GamesResultCallback snapshotCallback = new GamesResultCallback(taskCompletionSource, 8);
                    Parcel parcelFirst = serviceBrokerClient.F();
                    int flag = ParcelUtils.marker;
                    parcelFirst.writeStrongBinder(snapshotCallback);
                    parcelFirst.writeString(snapshotId);
                    serviceBrokerClient.H(12020, parcelFirst);
                    return;
                } catch (SecurityException e7) {
                    // A SecurityException from getService or the call goes to GamesStatusUtils.zza
                    // along with the source, instead of propagating out of accept.
                    GamesStatusUtils.zza(taskCompletionSource, e7);
                    return;
                }
            }
            case 25: {
                ClientAction action = (ClientAction) object;
                NearbyClientImpl clientImpl = (NearbyClientImpl) obj;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                Api api = NearbyClient.API;
                // The result is set only after runOn returns. If runOn throws, the exception
                // leaves accept and the source is never completed here.
                action.runOn(clientImpl);
                taskCompletionSource.setResult(null);
                return;
            }
            case 26: {
                UwbAddress uwbAddress = (UwbAddress) object;
                com.google.android.gms.common.internal.g_2 uwbClient = (UwbClient) obj;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                NearbyServiceProxy service = (UwbService) uwbClient.getService();
                // The request wraps the address bytes in UwbAddressParams and carries a
                // UwbResultCallback holding the completion source, which is how this task gets
                // finished.
                UwbAddressRequest addressRequest = new UwbAddressRequest();
                UwbAddressParams addressParams = new UwbAddressParams();
                addressParams.address = uwbAddress.getAddress();
                addressRequest.address = addressParams;
                addressRequest.callback = new UwbResultCallback(taskCompletionSource);
                Parcel parcelJ = service.obtainData();
                NearbyParcels.writeParcelable(parcelJ, addressRequest);
                service.transact(1008, parcelJ);
                return;
            }
            default: {
                // Reached for every kind other than 17, 18, 19, 21, 25 and 26. It expects a
                // DailySummariesConfig payload and an ExposureClient, and leaves completion to
                // StatusCallback.
                DailySummariesConfig dailySummariesConfig = (DailySummariesConfig) object;
                com.google.android.gms.common.internal.g_2 exposureClient = (ExposureClient) obj;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
                StatusCallback statusCallback = new StatusCallback(taskCompletionSource);
                NearbyServiceProxy service = (ExposureService) exposureClient.getService();
                DailySummariesParams params = new DailySummariesParams();
                params.callback = statusCallback;
                params.config = dailySummariesConfig;
                Parcel parcelJ = service.obtainData();
                NearbyParcels.writeParcelable(parcelJ, params);
                service.transact(16, parcelJ);
                return;
            }
        }
    }

    @Override
    public void onHoverEnter(MenuModel type, MenuEntry state) {
        CascadePopup dispatcher = (CascadePopup) this.payload;
        Handler handler = dispatcher.handler;
        handler.removeCallbacksAndMessages(null);
        ArrayList<ShownMenu> loadOps = dispatcher.shownMenus;
        int opIndex = loadOps.size();
        int index = 0;
        while (true) {
            if (index >= opIndex) {
                index = -1;
                break;
            }
            if (type == loadOps.get(index).menu) {
                break;
            }
            index++;
        }
        // A menu that isn't in shownMenus schedules nothing, but the clear above has still taken
        // effect.
        if (index == -1) {
            return;
        }
        // The runnable gets the menu shown after the hovered one, or null when the hovered one is
        // last. With three shown menus and a hit at index 2, nextIndex is 3, which is not below
        // size 3, so null is passed.
        int nextIndex = index+1;
        // The hovered menu is the token, so cancelCallbacks can remove just this runnable. If
        // nothing cancels it first, it runs 200 ms after the current uptime.
        handler.postAtTime(new HoverRunnable(this, nextIndex < loadOps.size() ? loadOps.get(nextIndex) : null, state, type, 0), type, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public androidx.core.view.h_2 build() {
        return new androidx.core.view.h_2(new f_2(((ContentInfo.Builder)payload).build()));
    }

    @Override
    public void setUri(Uri uri) {
        androidx.core.view.c_2.u((ContentInfo.Builder)payload, uri);
    }

    @Override
    public void setFlags(int flags) {
        androidx.core.view.c_2.t((ContentInfo.Builder)payload, flags);
    }

    @Override
    public void cancelCallbacks(MenuModel type, MenuItem details) {
        ((CascadePopup)payload).handler.removeCallbacksAndMessages(type);
    }

    /**
     * A null view is skipped. Otherwise the input method manager is asked to hide the soft
     * keyboard for the view's window token, with flags 0.
     */
    public void hideKeyboard() {
        View view = (View)payload;
        if (view != null) {
            ((InputMethodManager)view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 7:
                // Kind 7 expects the payload to be another TaskHandler whose own payload is the
                // Context.
                Context context = (Context) ((TaskHandler)payload).payload;
                GamesApiCall gamesApiCall1 = new GamesApiCall(21);
                GamesApiCall gamesApiCall2 = new GamesApiCall(20);
                return new TaggedHolder(context, gamesApiCall1, gamesApiCall2, 19);
            case 8:
                return payload;
            default:
                Context context2 = (Context) ((InstanceSource)payload).get();
                int intValue = Integer.valueOf(EventsDbHelper.SCHEMA_VERSION);
                // The helper always receives the same fixed database name along with
                // EventsDbHelper.SCHEMA_VERSION.
                return new EventsDbHelper(context2, "com.google.android.datatransport.events", intValue);
        }
    }

    @Override
    public FileChannel getChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)payload;
        if (parcelFileDescriptor.getStatSize() != -1) {
            return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
        }
        parcelFileDescriptor.close();
        Checks.fail("Not a file: ".concat(String.valueOf(parcelFileDescriptor)));
        return null;
    }

    @Override
    public void onComplete(Task task) {
        int i6 = this.kind;
        Object object = payload;
        switch (i6) {
            case 5:
                Activity activity = (PlayGamesAppShortcutsActivity)object;
                if (task.isSuccessful()) {
                    // On success the task result is cast to the Intent to launch and is started
                    // with a fixed request code.
                    activity.startActivityForResult((Intent)task.getResult(), 1005000000);
                    return;
                } else {
                    Log.e("PGShortcutsActivity", "Failed to access intent.", task.getException());
                    activity.finish();
                    return;
                }
            case 14:
                PendingRequest request = (PendingRequest) object;
                boolean isSuccessful = task.isSuccessful();
                TaskCompletionSource completionSource = request.completionSource;
                if (isSuccessful) {
                    completionSource.setResult(task.getResult());
                    return;
                } else {
                    // On failure the exception is reported through GamesUtils first and then fails
                    // the pending source, so the caller sees the same exception the task carried.
                    Exception exception = task.getException();
                    GamesUtils.report(exception);
                    completionSource.setException(exception);
                    return;
                }
            default:
                // The default branch ignores the task's outcome: on success or failure it releases
                // the client under "connection" in its registry and then disconnects the service.
                NearbyClient client = (NearbyClient)object;
                client.registry.release(client, "connection");
                client.disconnectService();
        }
    }

    @Override
    public void onSuccess(Object object) {
        AppShortcutsResponse appShortcutsResponse = (AppShortcutsResponse)object;
        List list = appShortcutsResponse.dynamicShortcuts;
        ShortcutManager shortcutManager = (ShortcutManager)payload;
        if (list != null && !list.isEmpty()) {
            shortcutManager.removeDynamicShortcuts(list);
        }
        List list2 = appShortcutsResponse.pinnedShortcuts;
        if (list2 != null && !list2.isEmpty()) {
            shortcutManager.addDynamicShortcuts(list2);
        }
        List list3 = appShortcutsResponse.manifestShortcuts;
        if (list3 != null && !list3.isEmpty()) {
            shortcutManager.disableShortcuts(list3);
        }
        List list4 = appShortcutsResponse.cachedShortcuts;
        if (list4 != null && !list4.isEmpty()) {
            shortcutManager.enableShortcuts(list4);
        }
    }

    @Override
    public void setExtras(Bundle extras) {
        androidx.core.view.c_2.v((ContentInfo.Builder)payload, extras);
    }

    @Override
    public Task getTask() {
        RecallService mediaSessionService = (RecallService)payload;
        mediaSessionService.setStatus(0);
        TaskCompletionSource task = (TaskCompletionSource) mediaSessionService.sourceRef.get();
        return RecallService.toTask(mediaSessionService.target, task);
    }

    /**
     * General constructor that stores kind and payload as given, without checking that the payload
     * suits the kind.
     */
    public TaskHandler(Object instance, int type) {
        this.kind = type;
        payload = instance;
    }

    /**
     * Kind-0 instance holding the measurement SDK, which is passed to n0.i before being stored.
     */
    public TaskHandler(AppMeasurementSdk appMeasurementSdk) {
        kind = 0;
        n0.i(appMeasurementSdk);
        payload= appMeasurementSdk;
        new ConcurrentHashMap();
    }

    /**
     * Stores the second argument as payload and the third as kind.
     */
    public TaskHandler(GoogleApi instance, Object type, int i) {
        kind = i;
        payload = type;
    }

    /**
     * Kind-1 instance whose payload is the result of c_2.i for the clip and int. build and the
     * setters cast that payload to ContentInfo.Builder.
     */
    public TaskHandler(ClipData clipData, int i) {
        kind = 1;
        payload = androidx.core.view.c_2.i(clipData, i);
    }
}
