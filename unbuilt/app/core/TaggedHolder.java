/*
 * Holds up to three untyped values plus an int kind, and each constructor picks a kind and fills
 * the slots so that one family of methods can read them back by cast. The kinds here cover an
 * atomic file write (base, ".new" and ".bak" files), 10-limb field arithmetic that ends in a
 * 32-byte encoding, dependency providers, remote shortcut and listener calls, a games sign-in
 * completion step, upload job scheduling through JobScheduler, flag-snapshot reading, a lock-free
 * per-key owner registry, key and parameter builders, regex group views and view-model lookup. A
 * method called on an instance built for another kind reads slots of the wrong type and can fail
 * with ClassCastException, so each method must be paired with the constructor or setters of its
 * kind. Some kinds feed each other: get() builds a holder in the slot layout scheduleUpload reads,
 * and readSnapshot builds a kind-11 holder for getSnapshotFile.
 */
package app.core;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Parcel;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.ThrowHelper;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.t0_2;
import androidx.lifecycle.v0_2;
import androidx.lifecycle.w0_2;

import app.games.AuthState;
import app.games.ClockProvider;
import app.games.GameRunTokenResult;
import app.games.GamesClient2;
import app.games.GamesUtils;
import app.games.ImmediateExecutor;
import app.games.ParcelUtils;
import app.games.ParcelableList;
import app.games.PendingRequest;
import app.games.RecallService;
import app.games.SignInResult;
import datastore.Wrapper;
import games.appshortcuts.ActivityShortcutInfo;
import games.appshortcuts.AppShortcutsCallback;
import games.appshortcuts.AppShortcutsClient;
import games.appshortcuts.AppShortcutsServiceClient;
import games.appshortcuts.AppShortcutsServiceProxy;
import strings.StringConcat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.zzh;
import com.google.android.gms.games.zzi;
import com.google.android.gms.internal.measurement.ab;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.bb;
import com.google.android.gms.internal.measurement.cc;
import com.google.android.gms.internal.measurement.db;
import com.google.android.gms.internal.measurement.df;
import com.google.android.gms.internal.measurement.fc;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.je;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m5_2;
import com.google.android.gms.internal.measurement.na;
import com.google.android.gms.internal.measurement.ne;
import com.google.android.gms.internal.measurement.oa;
import com.google.android.gms.internal.measurement.pc;
import com.google.android.gms.internal.measurement.BaseProxy;
import com.google.android.gms.internal.measurement.qa;
import com.google.android.gms.internal.measurement.ra;
import com.google.android.gms.internal.measurement.s5;
import com.google.android.gms.internal.measurement.ua;
import com.google.android.gms.internal.measurement.ug;
import com.google.android.gms.internal.measurement.vc;
import com.google.android.gms.internal.measurement.vd;
import com.google.android.gms.internal.measurement.w1_2;
import com.google.android.gms.internal.measurement.w5_2;
import com.google.android.gms.internal.measurement.wc;
import com.google.android.gms.internal.measurement.yd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

/**
 * RemoteCall, ObjectProvider and OnCompleteListener are implemented once for all kinds; accept and
 * get switch on kind, while onComplete assumes the sign-in slot layout.
 */
public final class TaggedHolder implements RemoteCall, inject.ObjectProvider, OnCompleteListener {
  // Cached result of the isolated-process check.
  public static Boolean isolatedProcess;
  public static TaggedHolder sharedInstance;
  /**
   * For kind 20 these three are the base, ".new" and ".bak" files; for kind 21 they are three
   * 10-element limb arrays; for the builders they start null and setters fill them.
   */
  public Object primary;
  public Object secondary;
  public Object tertiary;
  // Selects which role this instance plays; most members switch on it.
  public int kind;

  /**
   * Kind 12 gets the flag and the two maps used by putSnapshot (secondary keyed by owner, tertiary
   * keyed by key and holding AtomicReference entries); kind 21 gets three zeroed 10-limb arrays;
   * any other kind gets two fresh b_2 values and an empty list.
   */
  public TaggedHolder(int kind) {
    this.kind = kind;
    switch(kind) {
      case 12:
        primary = new AtomicBoolean(false);
        new ConcurrentHashMap();
        secondary = new ConcurrentHashMap();
        new ConcurrentHashMap();
        tertiary = new ConcurrentHashMap();
        return;
      case 21:
        primary = new long[10];
        secondary = new long[10];
        tertiary = new long[10];
        return;
      default:
        primary = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
        secondary = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
        tertiary = new ArrayList();
        return;
    }
  }

  /**
   * Leaves all three slots null; the setters and build methods below test those nulls to report
   * which property is still missing.
   */
  public TaggedHolder(int kind, boolean flag) {
    this.kind = kind;
  }

  /**
   * Kind 8 keeps the given value in primary, a clone of it in secondary, and starts with an empty
   * list.
   */
  public TaggedHolder(com.google.android.gms.internal.measurement.b_2 original) {
    this.kind = 8;
    this.primary = original;
    this.secondary = original.clone();
      this.tertiary = new ArrayList();
  }

    @Override
    public final Object clone() throws CloneNotSupportedException {
    // Kind 8 copies deeply: every list element is cloned too, so edits to the copy's items do not
    // reach this holder. Every other kind goes to Object.clone.
    switch (this.kind) {
      case 8:
        // The copy's secondary is cloned from the cloned primary, so any difference between this
        // holder's primary and secondary is not carried over.
        TaggedHolder copy = new TaggedHolder(((com.google.android.gms.internal.measurement.b_2) this.primary).clone());
        for (com.google.android.gms.internal.measurement.b_2 entry : ((ArrayList<com.google.android.gms.internal.measurement.b_2>) this.tertiary)) {
          ((ArrayList) copy.tertiary).add(entry.clone());
        }
        return copy;
      default:
        return super.clone();
    }
  }

    /**
     * Kind 3: new Handler() binds to the calling thread's Looper, so this constructor must run on
     * a thread that has one, and posted updates run on that thread.
     */
    public TaggedHolder(androidx.lifecycle.x_2 owner) {
      this.kind = 3;
      this.primary = new androidx.lifecycle.w_2(owner);
      this.secondary = new Handler();
    }

    /**
     * Runs the previously posted runnable at once before building the new one, so the earlier one
     * has run by the time the next is queued; the new runnable is posted at the front of the
     * handler's queue, ahead of other pending messages.
     */
    public void postUpdate(androidx.lifecycle.m_2 event) {
      r0_2 p = (r0_2) this.tertiary;
      if(p != null) {
        p.run();
      }
      // Kept in tertiary so the next call can find it and run it first.
      r0_2 p1 = new r0_2((androidx.lifecycle.w_2) this.primary, event);
      this.tertiary = p1;
      ((Handler) this.secondary).postAtFrontOfQueue(p1);
    }

    /**
     * Kind 20: sibling paths are derived by suffix, e.g. "data/prefs.xml" gives
     * "data/prefs.xml.new" and "data/prefs.xml.bak".
     */
    public TaggedHolder(File baseFile) {
    this.kind = 20;
    this.primary = baseFile;
      this.secondary = new File(baseFile.getPath() + ".new");
      this.tertiary = new File(baseFile.getPath() + ".bak");
    }

  /**
   * Opens the ".new" file for writing; the base file is only replaced when finishWrite renames
   * ".new" over it.
   */
  public FileOutputStream openOutputStream() throws IOException {
    File file = (File) this.secondary;
    File backupName = (File) this.tertiary;
    // A leftover ".bak" is renamed back onto the base first, so the base holds that backup's
    // contents before a new write begins.
    if (backupName.exists()) {
      renameFile(backupName, (File) this.primary);
    }
    // The first open fails with FileNotFoundException when the parent directory is missing; the
    // directories are then created and the open is tried once more.
    try {
      return new FileOutputStream(file);
    } catch (FileNotFoundException e) {
      File parent = file.getParentFile();
      // A false return from mkdirs, for any reason, stops here with an IOException instead of a
      // second attempt.
      if (!parent.mkdirs()) {
        throw new IOException("Failed to create directory for " + file);
      }
      try {
        return new FileOutputStream(file);
      } catch (FileNotFoundException e2) {
        throw new IOException("Failed to create new file " + file, e2);
      }
    }
  }

  /**
   * A null stream is ignored. Data is synced to disk before the close and the rename, so the
   * renamed file holds what was written; sync and close failures are only logged and the rename
   * still happens.
   */
  public void finishWrite(FileOutputStream str) {
    if (str == null) {
      return;
    }
    try {
      str.getFD().sync();
    } catch (IOException e) {
      Log.e("AtomicFile", "Failed to sync file output stream");
    }
    try {
      str.close();
    } catch (IOException e) {
      Log.e("AtomicFile", "Failed to close file output stream", e);
    }
    // Moves ".new" over the base; renameFile logs rather than throws, so a failed rename is not
    // reported to the caller.
    renameFile((File) this.secondary, (File) this.primary);
  }

  /**
   * Discards a write: the stream is synced, closed and the ".new" file deleted, leaving the base
   * untouched. With a null stream nothing is done, so an existing ".new" file stays.
   */
  public void abortWrite(FileOutputStream str) {
    File file = (File) this.secondary;
    if (str != null) {
      try {
        str.getFD().sync();
      } catch (IOException e) {
        Log.e("AtomicFile", "Failed to sync file output stream");
      }
      try {
        str.close();
      } catch (IOException e) {
        Log.e("AtomicFile", "Failed to close file output stream", e);
      }
      if (!file.delete()) {
        Log.e("AtomicFile", "Failed to delete new file " + file);
      }
    }
  }

  /**
   * Shared by the open, finish and abort paths. A directory at the target is deleted first;
   * File.delete only removes an empty directory, and failures here and in renameTo are logged,
   * never thrown.
   */
  public static void renameFile(File source, File target) {
    if (target.isDirectory() && !target.delete()) {
      Log.e("AtomicFile", "Failed to delete file which is a directory " + target);
    }
    if (!source.renameTo(target)) {
      Log.e("AtomicFile", "Failed to rename " + source + " to " + target);
    }
  }

    /**
     * Starts from three zeroed 10-limb arrays (kind 21), then overwrites them from the partial
     * point.
     */
    public TaggedHolder(cryptoutil.PartialPoint partialPoint) {
    this(21);
    setFromPartial(this, partialPoint);
  }

  /**
   * Copies each limb array, so later arithmetic on this holder does not change the other one.
   */
  public TaggedHolder(TaggedHolder other) {
    this.kind = 21;
    this.primary = Arrays.copyOf((long[]) other.primary, 10);
    this.secondary = Arrays.copyOf((long[]) other.secondary, 10);
    this.tertiary = Arrays.copyOf((long[]) other.tertiary, 10);
  }

  /**
   * Writes three field products into target: first = xyz.primary·t, second =
   * xyz.secondary·xyz.tertiary, third = xyz.tertiary·t. The target's three arrays must already
   * exist with 10 limbs each; source is only read.
   */
  public static void setFromPartial(TaggedHolder target, cryptoutil.PartialPoint source) {
    long[] limbs = (long[]) target.primary;
    TaggedHolder partial = source.xyz;
    cryptoutil.FieldMath.multiply(limbs, (long[]) partial.primary, source.t);
    long[] lZ = (long[]) target.secondary;
    long[] lZ1 = (long[]) partial.secondary;
    long[] lZ2 = (long[]) partial.tertiary;
    cryptoutil.FieldMath.multiply(lZ, lZ1, lZ2);
    cryptoutil.FieldMath.multiply((long[]) target.tertiary, lZ2, source.t);
  }

  // Inverts Z, then encodes Y/Z with the low bit of X/Z in the top bit.
  public byte[] scalarMultiply() {
    // Only the third slot (called z below) enters the power chain; the other arrays are scratch,
    // and lZ13 and lZ14 trade places so each squaring writes into the array that was not its
    // input.
    long[] lZ = new long[10];
    long[] lZ2 = new long[10];
    long[] lZ3 = new long[10];
    long[] lZ4 = (long[]) this.tertiary;
    long[] lZ5 = new long[10];
    long[] lZ6 = new long[10];
    long[] lZ7 = new long[10];
    long[] lZ8 = new long[10];
    long[] lZ9 = new long[10];
    long[] lZ10 = new long[10];
    long[] lZ11 = new long[10];
    long[] lZ12 = new long[10];
    long[] lZ13 = new long[10];
    long[] lZ14 = new long[10];
    // Start of a fixed square-and-multiply chain: lZ5 = z^2, lZ14 = z^4, lZ13 = z^8.
    cryptoutil.FieldMath.square(lZ5, lZ4);
    cryptoutil.FieldMath.square(lZ14, lZ5);
    cryptoutil.FieldMath.square(lZ13, lZ14);
    // lZ6 = z^8·z = z^9, then lZ7 = z^9·z^2 = z^11, which is kept for the last step.
    cryptoutil.FieldMath.multiply(lZ6, lZ13, lZ4);
    cryptoutil.FieldMath.multiply(lZ7, lZ6, lZ5);
    // lZ13 = (z^11)^2 = z^22, so lZ8 = z^22·z^9 = z^31 = z^(2^5−1).
    cryptoutil.FieldMath.square(lZ13, lZ7);
    cryptoutil.FieldMath.multiply(lZ8, lZ13, lZ6);
    // Five squarings raise the exponent by a factor 2^5, and multiplying by lZ8 gives lZ9 =
    // z^(2^10−1).
    cryptoutil.FieldMath.square(lZ13, lZ8);
    cryptoutil.FieldMath.square(lZ14, lZ13);
    cryptoutil.FieldMath.square(lZ13, lZ14);
    cryptoutil.FieldMath.square(lZ14, lZ13);
    cryptoutil.FieldMath.square(lZ13, lZ14);
    cryptoutil.FieldMath.multiply(lZ9, lZ13, lZ8);
    // Two squarings here plus four loop passes of two make ten, so lZ10 = z^(2^20−1) after the
    // multiply by lZ9.
    cryptoutil.FieldMath.square(lZ13, lZ9);
    cryptoutil.FieldMath.square(lZ14, lZ13);
    int i = 2;
    while (i < 10) {
      cryptoutil.FieldMath.square(lZ13, lZ14);
      cryptoutil.FieldMath.square(lZ14, lZ13);
      i += 2;
    }
    cryptoutil.FieldMath.multiply(lZ10, lZ14, lZ9);
    // Two squarings plus nine passes of two make twenty; multiplying by lZ10 gives lZ13 =
    // z^(2^40−1).
    cryptoutil.FieldMath.square(lZ13, lZ10);
    cryptoutil.FieldMath.square(lZ14, lZ13);
    int i2 = 2;
    while (i2 < 20) {
      cryptoutil.FieldMath.square(lZ13, lZ14);
      cryptoutil.FieldMath.square(lZ14, lZ13);
      i2 += 2;
    }
    cryptoutil.FieldMath.multiply(lZ13, lZ14, lZ10);
    // Ten squarings and a multiply by lZ9 give lZ11 = z^(2^50−1).
    cryptoutil.FieldMath.square(lZ14, lZ13);
    cryptoutil.FieldMath.square(lZ13, lZ14);
    int i3 = 2;
    while (i3 < 10) {
      cryptoutil.FieldMath.square(lZ14, lZ13);
      cryptoutil.FieldMath.square(lZ13, lZ14);
      i3 += 2;
    }
    cryptoutil.FieldMath.multiply(lZ11, lZ13, lZ9);
    // Fifty squarings and a multiply by lZ11 give lZ12 = z^(2^100−1).
    cryptoutil.FieldMath.square(lZ13, lZ11);
    cryptoutil.FieldMath.square(lZ14, lZ13);
    int i4 = 2;
    while (i4 < 50) {
      cryptoutil.FieldMath.square(lZ13, lZ14);
      cryptoutil.FieldMath.square(lZ14, lZ13);
      i4 += 2;
    }
    cryptoutil.FieldMath.multiply(lZ12, lZ14, lZ11);
    // One hundred squarings and a multiply by lZ12 give lZ14 = z^(2^200−1).
    cryptoutil.FieldMath.square(lZ14, lZ12);
    cryptoutil.FieldMath.square(lZ13, lZ14);
    int i5 = 2;
    while (i5 < 100) {
      cryptoutil.FieldMath.square(lZ14, lZ13);
      cryptoutil.FieldMath.square(lZ13, lZ14);
      i5 += 2;
    }
    cryptoutil.FieldMath.multiply(lZ14, lZ13, lZ12);
    // Fifty squarings and a multiply by lZ11 give lZ13 = z^(2^250−1).
    cryptoutil.FieldMath.square(lZ13, lZ14);
    cryptoutil.FieldMath.square(lZ14, lZ13);
    int i6 = 2;
    while (i6 < 50) {
      cryptoutil.FieldMath.square(lZ13, lZ14);
      cryptoutil.FieldMath.square(lZ14, lZ13);
      i6 += 2;
    }
    cryptoutil.FieldMath.multiply(lZ13, lZ14, lZ11);
    // Five more squarings give z^(2^255−32); multiplying by z^11 from lZ7 leaves lZ =
    // z^(2^255−21).
    cryptoutil.FieldMath.square(lZ14, lZ13);
    cryptoutil.FieldMath.square(lZ13, lZ14);
    cryptoutil.FieldMath.square(lZ14, lZ13);
    cryptoutil.FieldMath.square(lZ13, lZ14);
    cryptoutil.FieldMath.square(lZ14, lZ13);
    cryptoutil.FieldMath.multiply(lZ, lZ14, lZ7);
    // The first and second slots are both scaled by the same factor lZ.
    cryptoutil.FieldMath.multiply(lZ2, (long[]) this.primary, lZ);
    cryptoutil.FieldMath.multiply(lZ3, (long[]) this.secondary, lZ);
    // The returned bytes are the encoding of the second product; index 31 is written below, so
    // toBytes must give at least 32 bytes.
    byte[] source = cryptoutil.FieldMath.toBytes(lZ3);
    int i7 = 31;
    // The lowest bit of the first product's first byte moves to bit 7 and is XORed into byte 31,
    // e.g. a first byte 0x05 flips that bit while 0x04 leaves it as is.
    source[i7] = (byte) ((cryptoutil.FieldMath.toBytes(lZ2)[0] & 1) << 7 ^ source[i7]);
    return source;
  }

  /**
   * Each call builds new objects from the suppliers in the slots; nothing is cached. Kind 18
   * passes two ClockProvider instances, of kinds 21 and 20, ahead of the three supplied values.
   */
  public Object get() {
    switch (this.kind) {
      case 18:
        ClockProvider moduleClient = new ClockProvider(21);
        ClockProvider moduleInstaller = new ClockProvider(20);
        scheduling.WorkScheduler bindingStore = (scheduling.WorkScheduler) ((df) this.primary).get();
        jobs.Uploader Api = (jobs.Uploader) ((support.ValueSupplier) this.secondary).get();
        startup.LazyInitializer optionalBooleans = (startup.LazyInitializer) ((startup.LazyInitializer) this.tertiary).get();
        return new transport.UploadRuntime(moduleClient, moduleInstaller, bindingStore, Api, optionalBooleans);
      default:
        // Any other kind returns a kind-27 holder with a Context, LocalEventStore and
        // JobSchedulingConfig in that slot order, the layout scheduleUpload casts its slots to.
        return new TaggedHolder((Context) ((provide.ValueSource) this.primary).get(), (persistence.LocalEventStore) ((provide.ValueSource) this.secondary).get(), (jobs.JobSchedulingConfig) ((factory.ObjectFactory) this.tertiary).get(), 27);
    }
  }

  @Override
  public String toString() {
    // Kind 14 renders "name{v1, v2}" by walking the linked nodes; other kinds use Object.toString.
    switch (this.kind) {
      case 14: {
        StringBuilder builder = new StringBuilder(32);
        builder.append((String) this.primary);
        builder.append('{');
        // Printing starts from the head's b node, not the head itself, and follows b until it is
        // null.
        com.google.android.gms.internal.play_billing.x_2 node = ((com.google.android.gms.internal.play_billing.x_2) this.secondary).b;
        String separator = "";
        while (node != null) {
          Object value = node.a;
          builder.append(separator);
          // Arrays go through deepToString on a one-element wrapper and lose the outer brackets,
          // so new int[]{2, 3} prints as "[2, 3]" and nested arrays expand too; a null value
          // prints as "null".
          if (value != null && value.getClass().isArray()) {
            String text = Arrays.deepToString(new Object[]{value});
            builder.append(text, 1, text.length() - 1);
          } else {
            builder.append(value);
          }
          node = node.b;
          separator = ", ";
        }
        return builder.append('}').toString();
      }
      default:
        return super.toString();
    }
  }

  /**
   * The second argument must be a TaskCompletionSource; kind 6 sends the shortcut update, any
   * other kind sends the string in secondary along with a listener callback.
   */
  public void accept(Object api, Object resultHolder) throws DeadObjectException {
    TaskCompletionSource resultSource = (TaskCompletionSource) resultHolder;
    switch (this.kind) {
      // Kind 6 writes the callback binder, the shortcut info, the added ids and the removed ids,
      // in that order, then passes the parcel to H with code 3; the callback is built around the
      // result source.
      case 6:
        BaseProxy service = (AppShortcutsServiceProxy) ((AppShortcutsServiceClient) api).getService();
        AppShortcutsCallback callback = new AppShortcutsCallback(resultSource, 0);
        ActivityShortcutInfo shortcutsToSet = (ActivityShortcutInfo) this.primary;
        List addDynamicShortcutIds = (List) this.secondary;
        List removeDynamicShortcutIds = (List) this.tertiary;
        Parcel createRequestParcel = service.F();
        int i = ParcelUtils.BLOB_CREATOR;
        createRequestParcel.writeStrongBinder(callback);
        ParcelUtils.writeParcelable(createRequestParcel, shortcutsToSet);
        createRequestParcel.writeTypedList(addDynamicShortcutIds);
        createRequestParcel.writeTypedList(removeDynamicShortcutIds);
        service.H(3, createRequestParcel);
        return;
      // Here primary and tertiary go into the na callback, and secondary is the only string
      // written ahead of it.
      default:
        BaseProxy service2 = (qa) ((ra) api).getService();
        na callback2 = new na((oa) this.primary, (ListenerHolder) this.tertiary);
        String str2 = (String) this.secondary;
        Parcel createRequestParcel2 = service2.F();
        createRequestParcel2.writeString(str2);
        s5.c(createRequestParcel2, callback2);
        service2.H(28, createRequestParcel2);
        return;
    }
  }

    /**
     * Final step of sign-in: every failure ends in finishSignIn, while success installs a games
     * client, marks the state authenticated, resolves the promise and replays queued requests.
     */
    @Override
    public void onComplete(Task task) {
        RecallService that = (RecallService) this.primary;
        TaskCompletionSource promise = (TaskCompletionSource) this.secondary;
        SignInResult stepResult = (SignInResult) this.tertiary;
        // True when the previous step carried a resolution; passed unchanged to each finishSignIn
        // call.
        boolean runningSignInFlow = stepResult.previousStepResolutionResult != null;
        // A failed task is logged at debug level only when that is enabled, and sign-in finishes
        // with no resolution and false.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            GamesUtils.checkNotNull(exception);
            String tag = GamesUtils.tagFor("GamesApiManager");
            if (Log.isLoggable((String) GamesUtils.logConfig.tag, 3)) {
                Log.d(tag, "Authentication task failed", exception);
            }
            that.finishSignIn(promise, stepResult.signInType, null, false, runningSignInFlow);
            return;
        }
        // A completed task with a non-success status is the only path that passes the status
        // resolution and true.
        GameRunTokenResult gameRunTokenResult = (GameRunTokenResult) task.getResult();
        if (!gameRunTokenResult.status.isSuccess()) {
            GamesUtils.logDebug("GamesApiManager", "Failed to authenticate: " + gameRunTokenResult);
            that.finishSignIn(promise, stepResult.signInType, gameRunTokenResult.status.getResolution(), true, runningSignInFlow);
            return;
        }
        // A success status without a token is handled like a failed task: no resolution, false.
        String gameRunToken = gameRunTokenResult.gameRunToken;
        if (gameRunToken == null) {
            GamesUtils.logWarning("GamesApiManager", "Unexpected state: game run token absent");
            that.finishSignIn(promise, stepResult.signInType, null, false, runningSignInFlow);
            return;
        }
        GamesUtils.logDebug("GamesApiManager", "Successfully authenticated");
        com.google.android.gms.common.internal.n0.e("Must be called on the main thread.");
        zzh optionsBuilder = zzi.zza();
        optionsBuilder.zza(2101523);
        optionsBuilder.zzb(gameRunToken);
        signin.ClientOptions defaultOptions = signin.ClientOptions.DEFAULT;
        signin.ClientOptionsBuilder clientOptionsBuilder = new signin.ClientOptionsBuilder();
        clientOptionsBuilder.primaryEnabled = true;
        clientOptionsBuilder.secondaryEnabled = true;
        clientOptionsBuilder.tertiaryEnabled = true;
        optionsBuilder.zzc(new signin.ClientOptions(clientOptionsBuilder));
        zzi options = optionsBuilder.zzd();
        Application application = that.application;
        GamesClient2 client = new GamesClient2(application, GamesClient2.gamesApi, options, GoogleApi.Settings.DEFAULT_SETTINGS);
        // The client and AUTHENTICATED state are stored before the promise resolves and before
        // queued requests run, so code reacting to the resolved promise already finds the client
        // set.
        that.gamesClient.set(client);
        that.authState.set(AuthState.AUTHENTICATED);
        promise.trySetResult(Boolean.TRUE);
        // Each queued request runs on the new client and its completion goes to a
        // CompletionHandler; the loop's update clause removes the entry after its body, so the
        // list drains as it goes, and an exception from run leaves that entry in place.
        for (Iterator iterator = that.pendingRequests.iterator(); iterator.hasNext(); iterator.remove()) {
            PendingRequest pendingRequest = (PendingRequest) iterator.next();
            task = pendingRequest.request.run(client);
            callbacks.CompletionHandler onSuccessListener;
            onSuccessListener = new callbacks.CompletionHandler(pendingRequest, 14);
            task.addOnCompleteListener(ImmediateExecutor.INSTANCE, onSuccessListener);
        }
    }

  /**
   * Kind 6, in the layout accept reads; the client argument is not stored.
   */
  public TaggedHolder(AppShortcutsClient client, ActivityShortcutInfo shortcutInfo, ParcelableList addIds, ParcelableList removeIds) {
    this.kind = 6;
    this.primary = shortcutInfo;
    this.secondary = addIds;
    this.tertiary = removeIds;
  }

  /**
   * backendName (primary) and priority (tertiary) are required and extras (secondary) may be null;
   * with both missing the message reads "Missing required properties: backendName priority". The
   * error goes through Errors.illegalState and null is returned after it.
   */
  public transport.UploadContext buildTransportContext() {
    String missing = "";
    if ((String) this.primary == null) {
      missing = missing.concat(" backendName");
    }
    if ((transportapi.UploadPriority) this.tertiary == null) {
      missing = missing.concat(" priority");
    }
    if (missing.isEmpty()) {
      return new transport.UploadContext((String) this.primary, (byte[]) this.secondary, (transportapi.UploadPriority) this.tertiary);
    }
    Errors.illegalState("Missing required properties:" + missing);
    return null;
  }

  /**
   * Expects the kind-27 layout built by get(). The job id is an Adler32 checksum over the context,
   * so the same package, backend, priority and extras map to the same id, and scheduling again
   * under that id replaces the earlier job.
   */
  public void scheduleUpload(transport.UploadContext uploadContext, int attempt, boolean force) {
    persistence.LocalEventStore store = (persistence.LocalEventStore) this.secondary;
    jobs.JobSchedulingConfig scheduler = (jobs.JobSchedulingConfig) this.tertiary;
    ComponentName componentName = new ComponentName((Context) this.primary, JobInfoSchedulerService.class);
    JobScheduler jobScheduler = (JobScheduler) ((Context) this.primary).getSystemService("jobscheduler");
    // Priority is fed as a 4-byte big-endian int from PriorityMapping.toValue; extras are added
    // only when present, so a context with null extras hashes just the first three parts.
    Adler32 checksum = new Adler32();
    checksum.update(((Context) this.primary).getPackageName().getBytes(Charset.forName("UTF-8")));
    checksum.update(uploadContext.backendName.getBytes(Charset.forName("UTF-8")));
    checksum.update(ByteBuffer.allocate(4).putInt(priorityutil.PriorityMapping.toValue(uploadContext.priority)).array());
    byte[] extras = uploadContext.extras;
    if (extras != null) {
      checksum.update(extras);
    }
    // The 32-bit checksum is narrowed to int, so job ids can be negative.
    int checksumValue = (int) checksum.getValue();
    // Unless forced, a pending job with the same id and an attempt number at least as high wins;
    // e.g. pending attempt 2 stops a new attempt 1 or 2, while attempt 3 breaks out and replaces
    // it. Only the first job with a matching id is checked.
    if (!force) {
      for (JobInfo pendingJob : jobScheduler.getAllPendingJobs()) {
        int attemptNumber = pendingJob.getExtras().getInt("attemptNumber");
        if (pendingJob.getId() == checksumValue) {
          if (attemptNumber >= attempt) {
            logging.Logging.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", uploadContext);
            return;
          }
          break;
        }
      }
    }
    // Stays 0 when transport_contexts has no row for this backend and priority; the cursor is
    // closed even if reading fails.
    long backendNextCallTimestamp = 0L;
    Cursor query = store.getDatabase().rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?", new String[]{uploadContext.backendName, String.valueOf(priorityutil.PriorityMapping.toValue(uploadContext.priority))});
    try {
      if (query.moveToNext()) {
        backendNextCallTimestamp = query.getLong(0);
      }
    } finally {
      query.close();
    }
    // The delay comes from the scheduling config using the priority, that timestamp and the
    // attempt number.
    JobInfo.Builder builder = new JobInfo.Builder(checksumValue, componentName);
    builder.setMinimumLatency(scheduler.getScheduleDelay(uploadContext.priority, backendNextCallTimestamp, attempt));
    Set jobInfoSchedulerFlags = ((jobs.ConfigValue) scheduler.configs.get(uploadContext.priority)).flags;
    // NETWORK_UNMETERED maps to JobInfo network type 2 (unmetered); otherwise type 1 (any
    // network).
    if (jobInfoSchedulerFlags.contains(jobs.SchedulingFlag.NETWORK_UNMETERED)) {
      builder.setRequiredNetworkType(2);
    } else {
      builder.setRequiredNetworkType(1);
    }
    if (jobInfoSchedulerFlags.contains(jobs.SchedulingFlag.DEVICE_CHARGING)) {
      builder.setRequiresCharging(true);
    }
    if (jobInfoSchedulerFlags.contains(jobs.SchedulingFlag.DEVICE_IDLE)) {
      builder.setRequiresDeviceIdle(true);
    }
    // The bundle holds the attemptNumber that the non-forced check above reads back, plus backend,
    // priority and the extras as Base64 with default flags.
    PersistableBundle localBundle = new PersistableBundle();
    localBundle.putInt("attemptNumber", attempt);
    localBundle.putString("backendName", uploadContext.backendName);
    localBundle.putInt("priority", priorityutil.PriorityMapping.toValue(uploadContext.priority));
    if (extras != null) {
      localBundle.putString("extras", Base64.encodeToString(extras, 0));
    }
    builder.setExtras(localBundle);
    // The delay is computed again for the log line, from the same inputs as the value given to the
    // builder.
    Object[] logArgs = {uploadContext, checksumValue, scheduler.getScheduleDelay(uploadContext.priority, backendNextCallTimestamp, attempt), backendNextCallTimestamp, attempt};
    String tag = logging.Logging.tagFor("JobInfoScheduler");
    if (Log.isLoggable(tag, 3)) {
      Log.d(tag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", logArgs));
    }
    jobScheduler.schedule(builder.build());
  }

    /**
     * Kind 13: keeps the storage and config package and builds the per-package snapshot URI that
     * readSnapshot falls back to; for "com.example" the relative path is "/com.example.pb".
     */
    public TaggedHolder(db storage, String configPackage) {
    this.kind = 13;
    this.primary = storage;
    this.tertiary = configPackage;
    Context context = storage.b;
    Pattern pattern = ne.a;
    StorageUriBuilder s = new StorageUriBuilder(context);
    s.setModule("phenotype");
    // Only presizes the builder; the 4 covers "/" and ".pb".
    int capacity = String.valueOf(configPackage).length() + 4;
    s.setRelativePath(new StringBuilder(capacity).append("/" + configPackage + ".pb").toString());
    this.secondary = s.build();
    }

  /**
   * Kind 11: both parts of the file name come from suppliers in secondary and tertiary, which
   * getSnapshotFile reads.
   */
  public TaggedHolder(com.google.android.gms.internal.measurement.t0_2 snapshotFlags, String configPackage) {
    this.kind = 11;
    this.primary = config.StorageDefaults.DEFAULT;
    this.secondary = suppliers.SupplierUtils.memoize(new m5_2(4, this, snapshotFlags));
    this.tertiary = suppliers.SupplierUtils.memoize(new m5_2(3, this, configPackage));
  }

  /**
   * Kind 13 only. Tries the shared snapshot first and returns it when one is found; otherwise
   * parses the per-package file at secondary. Each result is paired with a u_2 outcome built from
   * codes specific to the path taken.
   */
  public androidx.core.view.r_2 readSnapshot() {
    String configPackage = (String) this.tertiary;
    db storage = (db) this.primary;
    suppliers.LazySupplier fileStorageSupplier = storage.f;
    // When ua.l on the context fails, an empty snapshot is returned at once and no file is
    // touched.
    if (!ua.l(storage.b)) {
      yd emptySnapshot = yd.A();
      androidx.core.view.u_2 outcome = new androidx.core.view.u_2(3, 17);
      return new androidx.core.view.r_2(emptySnapshot, outcome);
    }
    // The isolation check is cached in the static field for the whole process; API 28 and up call
    // Process.isIsolated directly, older releases reach it by reflection, and a reflective failure
    // counts as not isolated.
    if (isolatedProcess == null) {
      if (Build.VERSION.SDK_INT >= 28) {
        isolatedProcess = android.os.Process.isIsolated();
      } else {
        try {
          Object result = android.os.Process.class.getMethod("isIsolated", (Class[]) null)
              .invoke(android.os.Process.class, (Object[]) null);
          result.getClass();
          isolatedProcess = (Boolean) result;
        } catch (ReflectiveOperationException e) {
          isolatedProcess = Boolean.FALSE;
        }
      }
    }
    // An isolated process skips every read and reaches the final return with an empty snapshot.
    if (!isolatedProcess) {
      vd storageConfig = storage.g.b();
      com.google.android.gms.internal.measurement.t0_2 snapshotFlags = storageConfig.c;
      com.google.android.gms.internal.measurement.j0_2 fileStorageType = com.google.android.gms.internal.measurement.j0_2.FILE;
      collection.KeyedMap registry = bb.a;
      // The package name is the text before the first '#', e.g. "com.app#extra" gives "com.app";
      // without '#', a name containing '@' is rejected.
      int indexOf = configPackage.indexOf("#");
      String packageName;
      if (indexOf < 0) {
        if (configPackage.contains("@")) {
          Errors.illegalArgument("Invalid package name: ".concat(configPackage));
          return null;
        }
        packageName = configPackage;
      } else {
        packageName = configPackage.substring(0, indexOf);
      }
      int status;
      // The first failing check fixes a nonzero status, tested in the order 14, 3, 4, then 5 for a
      // non-empty allowedPackages without the package and 6 for membership in g; 0 means every
      // check passed.
      if (storageConfig.h) {
        if (storageConfig.a && storageConfig.b.contains(fileStorageType)) {
          if (snapshotFlags.c() != 0) {
            List allowedPackages = storageConfig.f;
            if (!allowedPackages.isEmpty() && !allowedPackages.contains(packageName)) {
              status = 5;
            } else if (storageConfig.g.contains(packageName)) {
              status = 6;
            } else {
              status = 0;
            }
          } else {
            status = 4;
          }
        } else {
          status = 3;
        }
      } else {
        status = 14;
      }
      pc sharedResult;
      readShared: {
        // A nonzero status skips the shared read and yields no snapshot, so the per-package read
        // below runs.
        if (status != 0) {
          androidx.core.view.u_2 outcome = new androidx.core.view.u_2(status);
          sharedResult = new pc(null, outcome);
        } else {
          try {
            String dataDir = storageConfig.e;
            // An empty data dir in the config falls back to the application info; if that is
            // absent, defaults come back as a non-null snapshot, which skips the per-package read.
            if (dataDir.isEmpty()) {
              suppliers.OptionalValue appInfo = (suppliers.OptionalValue) storage.h.get();
              if (!appInfo.isPresent()) {
                ug.h(Level.WARNING, storage.a(), null, "Unable to get GMS application info, using defaults.");
                cc defaults = cc.c;
                androidx.core.view.u_2 outcome = new androidx.core.view.u_2(3, 7);
                sharedResult = new pc(defaults, outcome);
                break readShared;
              }
              dataDir = ((ApplicationInfo) appInfo.get()).dataDir;
            }
            // The shared URI is "file" scheme with the path separator, data dir, separator,
            // directory name, separator and the kind-11 file name "<user>/<name>.pb".
            String separator = File.separator;
            String directoryName = storageConfig.d;
            int directoryLength = String.valueOf(dataDir).length() + String.valueOf(separator).length()
                + String.valueOf(directoryName).length();
            String directory = new StringBuilder(directoryLength).append(dataDir).append(separator).append(directoryName).toString();
            TaggedHolder snapshotLocation = new TaggedHolder(snapshotFlags, configPackage);
            Uri.Builder builder = new Uri.Builder().scheme("file");
            String fileName = snapshotLocation.getSnapshotFile().toString();
            int pathLength = String.valueOf(separator).length() + directory.length() + String.valueOf(separator).length()
                + fileName.length();
            Uri uri = builder.appendEncodedPath(new StringBuilder(pathLength).append(separator).append(directory)
                .append(separator).append(fileName).toString()).build();
            // Disk reads are allowed under StrictMode only for this read; the earlier policy is
            // restored in finally whatever the outcome.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                .build());
            try {
              cc sharedSnapshot = (cc) ((je) fileStorageSupplier.get()).a(uri, new com.google.firebase.b_2(storageConfig.k.t(), 1));
              androidx.core.view.u_2 outcome = new androidx.core.view.u_2(5, 2);
              sharedResult = new pc(sharedSnapshot, outcome);
            } catch (FileNotFoundException e) {
              // Missing and unparseable shared files both yield a null snapshot, so the
              // per-package read is tried next.
              ug.h(Level.INFO, storage.a(), null, "Shared storage file not found for %s", configPackage);
              androidx.core.view.u_2 outcome = new androidx.core.view.u_2(8);
              sharedResult = new pc(null, outcome);
            } catch (w1_2 parseError) {
              ug.h(Level.SEVERE, storage.a(), parseError, "Failed to parse snapshot from shared storage for %s", configPackage);
              androidx.core.view.u_2 outcome = new androidx.core.view.u_2(9);
              sharedResult = new pc(null, outcome);
            } finally {
              StrictMode.setThreadPolicy(threadPolicy);
            }
          } catch (Exception e) {
            // Any other failure returns defaults as a non-null snapshot, which, like the app-info
            // case, returns without trying the per-package file.
            ug.h(Level.WARNING, storage.a(), e, "Failed to read shared file for %s", configPackage);
            cc defaults = cc.c;
            androidx.core.view.u_2 outcome = new androidx.core.view.u_2(3, 10);
            sharedResult = new pc(defaults, outcome);
          }
        }
      }
      androidx.core.view.u_2 sharedStatus = sharedResult.b_4;
      cc sharedSnapshot = sharedResult.a;
      // A non-null shared snapshot, including the defaults above, is returned as is.
      if (sharedSnapshot != null) {
        return new androidx.core.view.r_2(sharedSnapshot, sharedStatus);
      }
      // The shared status code is carried into the outcome of the per-package read.
      int sharedCode = sharedStatus.b;
      androidx.core.view.r_2 result;
      try {
        je fileStorage = (je) fileStorageSupplier.get();
        Uri snapshotUri = (Uri) this.secondary;
        k2_2 parser = (k2_2) yd.A().s(7);
        b1_2 defaultRegistry = b1_2.a;
        int parseMarker = com.google.android.gms.internal.measurement.n0.a;
        b1_2 registry2 = b1_2.b;
        l1_2 parsed;
        // The stream from the per-package URI is closed by try-with-resources even when parsing
        // fails.
        try (InputStream stream = ab.e(fileStorage.b(snapshotUri))) {
          parsed = ((j1_2) parser).a(stream, registry2);
        }
        yd snapshot = (yd) parsed;
        androidx.core.view.u_2 outcome = new androidx.core.view.u_2(4, sharedCode);
        result = new androidx.core.view.r_2(snapshot, outcome);
      } catch (IOException | RuntimeException e) {
        // When the per-package read or parse fails, defaults are returned if fileStorageEnabled()
        // is true, else an empty snapshot.
        ug.h(Level.INFO, storage.a(), null, "Unable to retrieve flag snapshot for %s, using defaults.", configPackage);
        if (fileStorageEnabled()) {
          cc defaults = cc.c;
          androidx.core.view.u_2 outcome = new androidx.core.view.u_2(3, 16);
          result = new androidx.core.view.r_2(defaults, outcome);
        } else {
          yd emptySnapshot = yd.A();
          androidx.core.view.u_2 outcome = new androidx.core.view.u_2(3, 11);
          result = new androidx.core.view.r_2(emptySnapshot, outcome);
        }
      }
      return result;
    }
    yd emptySnapshot = yd.A();
    androidx.core.view.u_2 outcome = new androidx.core.view.u_2(3, 18);
    return new androidx.core.view.r_2(emptySnapshot, outcome);
  }

  /**
   * True only when the storage flags pass v() and their A() collection contains FILE.
   */
  public boolean fileStorageEnabled() {
    fc storageFlags = ((db) this.primary).g.c();
    return storageFlags.v() && ((AbstractCollection) storageFlags.A()).contains(com.google.android.gms.internal.measurement.j0_2.FILE);
  }

  // Each key holds either a single entry or an array of entries sorted by owner, updated without locks.
  public void putSnapshot(com.google.android.gms.internal.measurement.t0_2 snapshot, Set set, String owner) {
    // Only the first call with a non-empty key set registers the change listener, since getAndSet
    // flips the flag once; w5_2.c is created lazily under the class lock with a second null check
    // so two threads cannot both create it. The listener goes to index 0 of the list.
    if (!(set.isEmpty()) && !((AtomicBoolean) this.primary).getAndSet(true)) {
      if (w5_2.c == null) {
        synchronized (w5_2.class) {
          if (w5_2.c == null) {
            w5_2.c = new w5_2(0);
          }
        }
      }
      w5_2 c2 = w5_2.c;
      h1_2 changeListener = new h1_2(15);
      ((CopyOnWriteArrayList) c2.b).add(0, changeListener);
    }
    // The owner's latest signature is merged into the owner map by compute, which applies
    // concurrent updates for one owner one at a time.
    byte[] sig = snapshot.n();
    ((ConcurrentHashMap) this.secondary).compute(owner, new vc(sig));
    // The label lets a successful compareAndSet jump straight to the next key from inside the
    // nested loops.
    nextKey:
    for (String key : (Set<String>) set) {
      // putIfAbsent installs a single entry for a new key; a null return means it was installed
      // and nothing more is needed.
      AtomicReference entry = (AtomicReference) ((ConcurrentHashMap) this.tertiary)
          .putIfAbsent(key, new AtomicReference<>(new wc(owner, sig)));
      if (entry != null) {
        while (true) {
          Object object = entry.get();
          wc[] winner;
          // A single entry for the same owner is updated in place without a swap; for another
          // owner it becomes a two-element array ordered by owner, e.g. existing "b" and new "a"
          // give ["a", "b"].
          if (object instanceof wc) {
            wc singleProcess = (wc) object;
            if (owner.equals(singleProcess.a)) {
              singleProcess.a(sig);
              break;
            }
            wc newHolder = new wc(owner, sig);
            if (owner.compareTo(singleProcess.a) < 0) {
              winner = new wc[]{newHolder, singleProcess};
            } else {
              winner = new wc[]{singleProcess, newHolder};
            }
          } else {
            wc[] processes = (wc[]) object;
            // The array is kept sorted by owner so binarySearch works; a hit updates that entry in
            // place, a miss returns −insertionPoint − 1.
            int index = Arrays.binarySearch(processes, owner);
            if (index >= 0) {
              processes[index].a(sig);
              break;
            }
            // Inserting keeps the order: for owners ["a", "c"] and new "b", binarySearch gives −2,
            // insertionPoint 1 and remainingLength 1, producing ["a", "b", "c"]; with
            // remainingLength 0 the array is just extended at the end.
            int insertionPoint = ~index;
            int length = processes.length;
            int newLength = length + 1;
            int remainingLength = length - insertionPoint;
            if (remainingLength == 0) {
              winner = Arrays.copyOf(processes, newLength);
            } else {
              winner = new wc[newLength];
              System.arraycopy(processes, 0, winner, 0, insertionPoint);
              System.arraycopy(processes, insertionPoint, winner, insertionPoint + 1, remainingLength);
            }
            winner[insertionPoint] = new wc(owner, sig);
          }
          // The new value is published only if the reference still holds the value it was built
          // from; if another thread changed it, the outer loop rereads and rebuilds from the
          // current value.
          do {
            if (entry.compareAndSet(object, winner)) {
              continue nextKey;
            }
          } while (entry.get() == object);
        }
      }
    }
  }

  /**
   * Requires parameters (primary) and key material (secondary), key bytes equal to keySize, and an
   * ID (tertiary) exactly when the parameters require one; e.g. keySize 32 with 16 bytes fails
   * with "Key size mismatch". The prefix is empty for NO_PREFIX, legacyPrefix(id) for CRUNCHY and
   * tinkPrefix(id) for TINK; errors go through ThrowHelper and null is returned after.
   */
  public GcmSivKey buildAesGcmSivKey() {
    if (this.primary != null && this.secondary != null) {
      if (((GcmSivParameters) this.primary).keySize == ((bytes.ImmutableBytes) ((Wrapper) this.secondary).value).array.length) {
        if (((GcmSivParameters) this.primary).hasIdRequirement() && this.tertiary == null) {
          ThrowHelper.s("Cannot create key without ID requirement with parameters with ID requirement");
          return null;
        }
        if (!((GcmSivParameters) this.primary).hasIdRequirement() && this.tertiary != null) {
          ThrowHelper.s("Cannot create key with ID requirement with parameters without ID requirement");
          return null;
        }
        bytes.ImmutableBytes outputPrefix;
        if (((GcmSivParameters) this.primary).variant == AeadVariant.GCM_SIV_NO_PREFIX) {
          outputPrefix = cryptoutil.OutputPrefixes.EMPTY;
        } else if (((GcmSivParameters) this.primary).variant == AeadVariant.GCM_SIV_CRUNCHY) {
          outputPrefix = cryptoutil.OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else if (((GcmSivParameters) this.primary).variant == AeadVariant.GCM_SIV_TINK) {
          outputPrefix = cryptoutil.OutputPrefixes.tinkPrefix((Integer) this.tertiary);
        } else {
          ThrowHelper.n(((GcmSivParameters) this.primary).variant, "Unknown AesGcmSivParameters.Variant: ");
          return null;
        }
        return new GcmSivKey((GcmSivParameters) this.primary, (Wrapper) this.secondary, outputPrefix, (Integer) this.tertiary);
      }
      ThrowHelper.s("Key size mismatch");
      return null;
    }
    ThrowHelper.s("Cannot build without parameters and/or key material");
    return null;
  }

  /**
   * Same checks as the AES-GCM-SIV builder with HMAC parameters; LEGACY and CRUNCHY both use the
   * legacy prefix.
   */
  public mac.HmacKey buildHmacKey() {
    if (this.primary != null && this.secondary != null) {
      if (((mac.HmacParameters) this.primary).keySize == ((bytes.ImmutableBytes) ((Wrapper) this.secondary).value).array.length) {
        if (((mac.HmacParameters) this.primary).hasIdRequirement() && this.tertiary == null) {
          ThrowHelper.s("Cannot create key without ID requirement with parameters with ID requirement");
          return null;
        }
        if (!((mac.HmacParameters) this.primary).hasIdRequirement() && this.tertiary != null) {
          ThrowHelper.s("Cannot create key with ID requirement with parameters without ID requirement");
          return null;
        }
        bytes.ImmutableBytes outputPrefix;
        if (((mac.HmacParameters) this.primary).variant == mac.HmacVariant.NO_PREFIX) {
          outputPrefix = cryptoutil.OutputPrefixes.EMPTY;
        } else if (((mac.HmacParameters) this.primary).variant == mac.HmacVariant.LEGACY) {
          outputPrefix = cryptoutil.OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else if (((mac.HmacParameters) this.primary).variant == mac.HmacVariant.CRUNCHY) {
          outputPrefix = cryptoutil.OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else if (((mac.HmacParameters) this.primary).variant == mac.HmacVariant.TINK) {
          outputPrefix = cryptoutil.OutputPrefixes.tinkPrefix((Integer) this.tertiary);
        } else {
          ThrowHelper.n(((mac.HmacParameters) this.primary).variant, "Unknown HmacParameters.Variant: ");
          return null;
        }
        return new mac.HmacKey((mac.HmacParameters) this.primary, (Wrapper) this.secondary, outputPrefix, (Integer) this.tertiary);
      }
      ThrowHelper.s("Key size mismatch");
      return null;
    }
    ThrowHelper.s("Cannot build without parameters and/or key material");
    return null;
  }

  /**
   * Same checks for CMAC keys; as with HMAC, LEGACY and CRUNCHY share the legacy prefix.
   */
  public mac.CmacKey buildAesCmacKey() {
    if (this.primary != null && this.secondary != null) {
      if (((mac.CmacParameters) this.primary).keySize == ((bytes.ImmutableBytes) ((Wrapper) this.secondary).value).array.length) {
        if (((mac.CmacParameters) this.primary).hasIdRequirement() && this.tertiary == null) {
          ThrowHelper.s("Cannot create key without ID requirement with parameters with ID requirement");
          return null;
        }
        if (!((mac.CmacParameters) this.primary).hasIdRequirement() && this.tertiary != null) {
          ThrowHelper.s("Cannot create key with ID requirement with parameters without ID requirement");
          return null;
        }
        bytes.ImmutableBytes outputPrefix;
        if (((mac.CmacParameters) this.primary).variant == mac.CmacVariant.NO_PREFIX) {
          outputPrefix = cryptoutil.OutputPrefixes.EMPTY;
        } else if (((mac.CmacParameters) this.primary).variant == mac.CmacVariant.LEGACY) {
          outputPrefix = cryptoutil.OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else if (((mac.CmacParameters) this.primary).variant == mac.CmacVariant.CRUNCHY) {
          outputPrefix = cryptoutil.OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else if (((mac.CmacParameters) this.primary).variant == mac.CmacVariant.TINK) {
          outputPrefix = cryptoutil.OutputPrefixes.tinkPrefix((Integer) this.tertiary);
        } else {
          ThrowHelper.n(((mac.CmacParameters) this.primary).variant, "Unknown AesCmacParametersParameters.Variant: ");
          return null;
        }
        return new mac.CmacKey((mac.CmacParameters) this.primary, (Wrapper) this.secondary, outputPrefix, (Integer) this.tertiary);
      }
      ThrowHelper.s("Key size mismatch");
      return null;
    }
    ThrowHelper.s("Cannot build without parameters and/or key material");
    return null;
  }

  /**
   * Same checks for EAX keys, accepting only the three EAX variants.
   */
  public EaxKey buildAesEaxKey() {
    if (this.primary != null && this.secondary != null) {
      if (((EaxParameters) this.primary).keySize == ((bytes.ImmutableBytes) ((Wrapper) this.secondary).value).array.length) {
        if (((EaxParameters) this.primary).hasIdRequirement() && this.tertiary == null) {
          ThrowHelper.s("Cannot create key without ID requirement with parameters with ID requirement");
          return null;
        }
        if (!((EaxParameters) this.primary).hasIdRequirement() && this.tertiary != null) {
          ThrowHelper.s("Cannot create key with ID requirement with parameters without ID requirement");
          return null;
        }
        bytes.ImmutableBytes outputPrefix;
        if (((EaxParameters) this.primary).variant == AeadVariant.EAX_NO_PREFIX) {
          outputPrefix = cryptoutil.OutputPrefixes.EMPTY;
        } else if (((EaxParameters) this.primary).variant == AeadVariant.EAX_CRUNCHY) {
          outputPrefix = cryptoutil.OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else if (((EaxParameters) this.primary).variant == AeadVariant.EAX_TINK) {
          outputPrefix = cryptoutil.OutputPrefixes.tinkPrefix((Integer) this.tertiary);
        } else {
          ThrowHelper.n(((EaxParameters) this.primary).variant, "Unknown AesEaxParameters.Variant: ");
          return null;
        }
        return new EaxKey((EaxParameters) this.primary, (Wrapper) this.secondary, outputPrefix, (Integer) this.tertiary);
      }
      ThrowHelper.s("Key size mismatch");
      return null;
    }
    ThrowHelper.s("Cannot build without parameters and/or key material");
    return null;
  }

  /**
   * Same checks for GCM keys, accepting only the three GCM variants.
   */
  public GcmKey buildAesGcmKey() {
    if (this.primary != null && this.secondary != null) {
      if (((GcmParameters) this.primary).keySize == ((bytes.ImmutableBytes) ((Wrapper) this.secondary).value).array.length) {
        if (((GcmParameters) this.primary).hasIdRequirement() && this.tertiary == null) {
          ThrowHelper.s("Cannot create key without ID requirement with parameters with ID requirement");
          return null;
        }
        if (!((GcmParameters) this.primary).hasIdRequirement() && this.tertiary != null) {
          ThrowHelper.s("Cannot create key with ID requirement with parameters without ID requirement");
          return null;
        }
        bytes.ImmutableBytes outputPrefix;
        if (((GcmParameters) this.primary).variant == AeadVariant.GCM_NO_PREFIX) {
          outputPrefix = cryptoutil.OutputPrefixes.EMPTY;
        } else if (((GcmParameters) this.primary).variant == AeadVariant.GCM_CRUNCHY) {
          outputPrefix = cryptoutil.OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else if (((GcmParameters) this.primary).variant == AeadVariant.GCM_TINK) {
          outputPrefix = cryptoutil.OutputPrefixes.tinkPrefix((Integer) this.tertiary);
        } else {
          ThrowHelper.n(((GcmParameters) this.primary).variant, "Unknown AesGcmParameters.Variant: ");
          return null;
        }
        return new GcmKey((GcmParameters) this.primary, (Wrapper) this.secondary, outputPrefix, (Integer) this.tertiary);
      }
      ThrowHelper.s("Key size mismatch");
      return null;
    }
    ThrowHelper.s("Cannot build without parameters and/or key material");
    return null;
  }

  /**
   * Slots here are tertiary key size, primary tag size and secondary variant, checked in that
   * order so the first missing one is named.
   */
  public mac.CmacParameters buildAesCmacParameters() {
    if (this.tertiary == null) {
      ThrowHelper.s("key size not set");
      return null;
    } else if (this.primary == null) {
      ThrowHelper.s("tag size not set");
      return null;
    } else if (this.secondary != null) {
      return new mac.CmacParameters((Integer) this.tertiary, (Integer) this.primary, (mac.CmacVariant) this.secondary);
    } else {
      ThrowHelper.s("variant not set");
      return null;
    }
  }

  /**
   * Stores the required backend name read by buildTransportContext; null is reported and leaves
   * the slot unchanged.
   */
  public void setBackendName(String s) {
    if (s == null) {
      ThrowHelper.nullPointer("Null backendName");
      return;
    }
    this.primary = s;
  }

  /**
   * Tag size must be 10 to 16 inclusive; 9 or 17 throws.
   */
  public void setTagSize(int i) throws GeneralSecurityException {
    if (i < 10 || 16 < i) {
      throw new GeneralSecurityException(StringConcat.prefixed(i, "Invalid tag size for AesCmacParameters: "));
    }
    this.primary = i;
  }

  /**
   * Key size is in bytes and must be 16 or 32; the message reports bits, so 24 reads "Invalid key
   * size 192".
   */
  public void setKeySize(int i) throws InvalidAlgorithmParameterException {
    if (i != 16 && i != 32) {
      throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", Integer.valueOf(i * 8)));
    }
    this.tertiary = i;
  }

  /**
   * Kind 11: returns a relative File "<user>/<name>.pb" from the two suppliers, e.g. "0" and
   * "flags" give "0/flags.pb"; the extra 3 in the capacity is for ".pb".
   */
  public File getSnapshotFile() {
    String user = (String) ((suppliers.LazySupplier) this.secondary).get();
    String configurationFileName = (String) ((suppliers.LazySupplier) this.tertiary).get();
    int address = String.valueOf(user).length() + 1 + String.valueOf(configurationFileName).length();
    int pendingIntentFlags = 3;
    int approxSize = address + pendingIntentFlags;
    StringBuilder destination = new StringBuilder(approxSize);
    destination.append(user);
    destination.append('/');
    destination.append(configurationFileName);
    destination.append(".pb");
    String firstKey = destination.toString();
    return new File(firstKey);
  }

  /**
   * General form used by get() among others: stores the three values in order under the given
   * kind.
   */
  public TaggedHolder(Object first, Object second, Object third,  int kind) {
    this.kind = kind;
    this.primary = first;
    this.secondary = second;
    this.tertiary = third;
  }

    /**
     * Kind 22: holds the context and location manager with a fresh DaylightState in tertiary.
     */
    public TaggedHolder(Context context, LocationManager locationManager) {
    this.kind = 22;
    this.tertiary = new daylight.DaylightState();
    this.primary = context;
    this.secondary = locationManager;
    }

  /**
   * Kind 7: elements.getClass() only forces a NullPointerException for null; the text itself is
   * not kept. The group collection is built over this holder.
   */
  public TaggedHolder(Matcher screenObject, CharSequence elements) {
    this.kind = 7;
    elements.getClass();
    this.primary = screenObject;
    this.secondary = new regex.MatchGroupCollection(this);
  }

  /**
   * The group value list is created on the first call and the same instance is returned
   * afterwards.
   */
  public List getSharedList() {
    if (this.tertiary == null) {
      this.tertiary = new regex.GroupValueList(this);
    }
    regex.GroupValueList sharedTextPresenter2 = (regex.GroupValueList) this.tertiary;
    sharedTextPresenter2.getClass();
    return sharedTextPresenter2;
  }

  /**
   * Kind 4: store and extras are null-checked through getClass; the factory is not.
   */
  public TaggedHolder(w0_2 store, v0_2 factory, viewmodel.Extras extras) {
    this.kind = 4;
    store.getClass();
    extras.getClass();
    this.primary = store;
    this.secondary = factory;
    this.tertiary = extras;
  }

  /**
   * Kind 14: secondary and tertiary start as the same empty head node, and toString walks from
   * secondary.
   */
  public TaggedHolder(String name) {
    this.kind = 14;
    this.primary = name;
    this.tertiary = new com.google.android.gms.internal.play_billing.x_2();
    this.secondary = this.tertiary;
  }

  /**
   * Same as the three-argument form with EmptyExtras.INSTANCE.
   */
  public TaggedHolder(w0_2 store, v0_2 factory) {
    this(store, factory, viewmodel.EmptyExtras.INSTANCE);
  }

  /**
   * Kind 4: returns the model stored under key when it is an instance of modelClass, otherwise
   * creates one through the factory and stores it under key.
   */
  public s0_2 getOrCreateViewModel(Class modelClass, String key) {
    s0_2 fragment2;
    androidx.lifecycle.p0_2 durian;
    w0_2 orangeJuice = (w0_2) this.primary;
    v0_2 viewModelProvider = (v0_2) this.secondary;
    orangeJuice.getClass();
    LinkedHashMap map = orangeJuice.a;
    fragment2 = ((s0_2) map.get(key));
    if (modelClass.isInstance(fragment2)) {
      durian = null;
      if (viewModelProvider instanceof androidx.lifecycle.p0_2) {
        durian = (androidx.lifecycle.p0_2) viewModelProvider;
      }
      // For a reused model, when the factory is a p0_2 whose d is set, the model is passed with e
      // and d to l0.a before it is returned.
      if (durian != null) {
        fragment2.getClass();
        androidx.lifecycle.o_2 savedStateHandle = durian.d;
        if (savedStateHandle != null) {
          savedstate.StateRegistry savedStateRegistry = durian.e;
          savedStateRegistry.getClass();
          androidx.lifecycle.l0.a(fragment2, savedStateRegistry, savedStateHandle);
        }
      }
      fragment2.getClass();
      return fragment2;
    }
    // The key is added under t0_2.b to a MutableExtras built from the stored extras before the
    // factory is called.
    viewmodel.MutableExtras extras = new viewmodel.MutableExtras((viewmodel.Extras) this.tertiary);
    t0_2 newInstanceKey = t0_2.b;
    extras.map.put(newInstanceKey, key);
    s0_2 customVersion;
    // A factory whose class lacks the two-argument e method throws AbstractMethodError at the
    // call, and the one-argument c(modelClass) is used instead.
    try {
      customVersion = viewModelProvider.e(modelClass, extras);
    } catch (AbstractMethodError builtinVersion) {
      customVersion = viewModelProvider.c(modelClass);
    }
    customVersion.getClass();
    // A model already under the key, such as one of another class, is replaced and has b() called
    // on it.
    s0_2 previous = (s0_2) map.put(key, customVersion);
    if (previous != null) {
      previous.b();
    }
    return customVersion;
  }

}
