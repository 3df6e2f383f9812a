/*
 * Packs many unrelated callback and factory interfaces into one class whose final int kind, fixed
 * at construction, picks the branch taken in each method that switches on it. Methods without a
 * switch act the same for every kind. The boolean constructor always sets kind 4 and the
 * AppSetConfig constructor always sets 25, while the int constructor takes any value; unmatched
 * kinds fall to each switch's default branch. Static helpers sit alongside: one writes varints to
 * a sink, and two turn hex text or plain text into ByteSequence objects.
 */
package app.dispatch;

import ads_mobile_sdk.gc2;
import ads_mobile_sdk.io3;
import ads_mobile_sdk.ip3;
import ads_mobile_sdk.jp3;
import ads_mobile_sdk.no3;
import ads_mobile_sdk.qu0;
import ads_mobile_sdk.s30;
import ads_mobile_sdk.up;
import ads_mobile_sdk.wu0;
import ads_mobile_sdk.ww;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.j1_2;
import androidx.fragment.app.ThrowHelper;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.v0_2;

import app.core.Logger2;
import app.games.ApiCall;
import app.games.GamesApiCall;

import appset.AppSetClient;
import appset.AppSetConfig;
import appset.AppSetServiceProxy;
import appset.ParcelHelper;

import base.ByteAccessor;
import base.InstanceFactory;
import base.IntMixer;
import base.NumberMapper;

import bytes.ByteSequence;

import callbacks.OpenHelperCallback;

import com.google.android.gms.appset.zza;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.ComponentRegistrar;

import components.RegisteredComponent;

import executor.QueuedExecutor;

import framework.FrameworkOpenHelper;

import hex.HexDigits;

import inject.InstanceProvider;

import profile.InstallCallback;

import scheduling.JobFlag;
import scheduling.PriorityConfig;
import scheduling.SchedulerSettings;

import sqlite.OpenHelper;
import sqlite.OpenHelperConfig;
import sqlite.OpenHelperFactory;

import text.EncodingConstants;

import transport.DeliveryPriority;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;

public final class TypeDispatcher implements v0_2, InstanceFactory, NumberMapper, ByteAccessor, InstallCallback, SuccessContinuation, InstanceProvider, OpenHelperFactory, RemoteCall, ApiCall {

    public static TypeDispatcher instance;

    /**
     * Shared instances for kinds 18 and 29, so callers needing those kinds need not build new
     * objects.
     */
    public static final TypeDispatcher INSTANCE_18 = new TypeDispatcher(18);

    public static final TypeDispatcher INSTANCE_29 = new TypeDispatcher(29);

    /**
     * Selects the switch branch in get, copyRange, forNumber, onProfileCompressed and onResult; it
     * is final, so one object keeps the same behaviour for its whole life.
     */
    public final int kind;

    /**
     * The config argument is ignored; only the kind value 25 is recorded.
     */
    public TypeDispatcher(AppSetConfig config) {
        this.kind = 25;
    }

    public static jp3 wrapLong(long value) {
        return jp3.a(new io3(value));
    }

    /**
     * Writes v as a base-128 varint, low group first, one byte per seven bits, stopping after the
     * first group that leaves no remaining bits.
     */
    public static void writeVarint(long v, ip3 sink, boolean zigzag) throws IOException {
        long[] parts = {2000490107, 1476547902, 1834034217, 268849430, 1839467528, 4368198174L, 449620248, 1652701270, 1629190168};
        long first = parts[0];
        // evaluates to 0x7F, the seven payload bits of each varint byte
        long mask = (((~first & parts[1]) | parts[2]) + ((first & parts[3]) | parts[4]) - parts[5] + parts[6]) ^ (parts[7] % parts[8]);
        int shift = IntMixer.mix(1027101999, 1121861623, 2097482120, 23637094) ^ 0x47a381c;
        // For -1 this yields (-2) ^ -1 = 1 and for 1 it yields 2, so small magnitudes of either
        // sign still encode in one byte.
        if (zigzag) {
            // zigzag encoding for signed values
            v = (v + v) ^ (v >> 63);
        }
        int count = 1;
        while (true) {
            // The unsigned shift that follows lets negative inputs without zigzag reach zero after
            // at most ten groups, so the loop ends.
            long low = v & mask;
            v >>>= 7;
            boolean more = v != 0 || count < 0;
            int b = (int) low;
            // The 128 bit marks that more bytes follow; for 300 the first group is 300 & 0x7F =
            // 44, flagged because 300 >>> 7 = 2 is nonzero, and the second group 2 goes out
            // unflagged and ends the loop.
            if (more) {
                b = (b | 128) << shift >> shift;
            }
            sink.a.write((byte) b);
            if (!more) {
                return;
            }
            count++;
        }
    }

    /**
     * Turns each pair of characters into one byte, the first character giving the high four bits
     * and the second the low four; an empty string gives an empty sequence.
     */
    public static ByteSequence hexToBytes(String str) {
        // Calling getClass throws NullPointerException on a null string before any other work.
        str.getClass();
        // Odd-length input is reported through Logger2.invalidArgument, and null is returned if
        // that call comes back.
        if (str.length() % 2 != 0) {
            Logger2.invalidArgument("Unexpected hex string: ".concat(str));
            return null;
        }
        byte[] bytes = new byte[str.length() / 2];
        for (int index = 0; index < bytes.length; index++) {
            // The first digit's value is shifted left by four and added to the second's, so the
            // pair at index*2 and index*2+1 fills one byte.
            bytes[index] = (byte) ((HexDigits.digitValue(str.charAt(index * 2)) << 4) + HexDigits.digitValue(str.charAt((index * 2) + 1)));
        }
        return new ByteSequence(bytes);
    }

    public static ByteSequence stringToBytes(String str) {
        str.getClass();
        // Encodes with EncodingConstants.CHARSET and keeps the source string in the sequence's
        // text field, so the text need not be decoded again later.
        ByteSequence sequence = new ByteSequence(Objects.requireNonNull(str.getBytes(EncodingConstants.CHARSET)));
        sequence.text = str;
        return sequence;
    }

    /**
     * Builds a FrameworkOpenHelper straight from the config's context, name, callback and
     * no-backup flag, casting the context and callback fields to their expected types.
     */
    @Override
    public OpenHelper create(OpenHelperConfig config) {
        return new FrameworkOpenHelper((Context) config.context, config.name, (OpenHelperCallback) config.callback, config.useNoBackupDirectory);
    }

    /**
     * Returns a new j1_2 built with true whatever class is asked for.
     */
    @Override
    public s0_2 c(Class cls) {
        return new j1_2(true);
    }

    /**
     * Copies the registrar's components into a new list in the same order; getClass on each
     * element throws NullPointerException on a null entry.
     */
    public List collectComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList<>();
        for (RegisteredComponent component : (List<RegisteredComponent>) componentRegistrar.getComponents()) {
            component.getClass();
            arrayList.add(component);
        }
        return arrayList;
    }

    /**
     * The new instance has kind 4, fixed by the boolean constructor.
     */
    @Override
    public InstanceFactory newInstance() {
        return new TypeDispatcher(false);
    }

    /**
     * Kind 20 gives a QueuedExecutor over a fresh single-thread executor, so each call starts a
     * separate thread pool; every other kind builds scheduler settings.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 20:
                return new QueuedExecutor(Executors.newSingleThreadExecutor(), 0);
            default: {
                // Builds a map from delivery priority to PriorityConfig for DEFAULT, HIGHEST and
                // VERY_LOW, the first two with the empty flag set.
                GamesApiCall apiCall = new GamesApiCall(21);
                HashMap map = new HashMap<>();
                Set flags = Collections.EMPTY_SET;
                if (flags != null) {
                    map.put(DeliveryPriority.DEFAULT, new PriorityConfig(30000L, 86400000L, flags));
                    if (flags != null) {
                        map.put(DeliveryPriority.HIGHEST, new PriorityConfig(1000L, 86400000L, flags));
                        if (flags != null) {
                            // VERY_LOW jobs carry only the DEVICE_IDLE flag, held in an
                            // unmodifiable set.
                            JobFlag[] idleFlags = {JobFlag.DEVICE_IDLE};
                            Set idleOnly = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
                            if (idleOnly != null) {
                                map.put(DeliveryPriority.VERY_LOW, new PriorityConfig(86400000L, 86400000L, idleOnly));
                                // Settings are returned only when the map holds an entry for every
                                // DeliveryPriority value; otherwise Logger2.illegalState is called
                                // and null is returned if that call comes back.
                                if (map.keySet().size() >= DeliveryPriority.values().length) {
                                    new HashMap<>();
                                    return new SchedulerSettings(apiCall, map);
                                }
                                Logger2.illegalState("Not all priorities have been configured");
                            } else {
                                ThrowHelper.nullPointer("Null flags");
                            }
                        } else {
                            ThrowHelper.nullPointer("Null flags");
                        }
                    } else {
                        ThrowHelper.nullPointer("Null flags");
                    }
                } else {
                    ThrowHelper.nullPointer("Null flags");
                }
                return null;
            }
        }
    }

    /**
     * Returns a new array of length bytes taken from offset; negative sizes or out-of-range
     * positions throw.
     */
    @Override
    public byte[] copyRange(byte[] bytes, int offset, int length) {
        switch (this.kind) {
            // Arrays.copyOfRange pads with zeros when offset plus length runs past the array end,
            // as long as offset itself is within the array.
            case 8:
                return Arrays.copyOfRange(bytes, offset, length + offset);
            // System.arraycopy throws IndexOutOfBoundsException instead when the range runs past
            // the end.
            default: {
                byte[] copy = new byte[length];
                System.arraycopy(bytes, offset, copy, 0, length);
                return copy;
            }
        }
    }
    private final void doNothingWith(int value, Object value2) {
    }

    private final void doNothing() {
    }
    /**
     * Casts the input to Map, throwing ClassCastException for any other type, then returns a task
     * already completed with a null result.
     */
    @Override
    public Task then(Object obj) {
        Map map = (Map) obj;
        int versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        return Tasks.forResult(null);
    }

    /**
     * Maps a wire number to an enum constant chosen by kind, falling back to an unknown constant
     * so no branch returns null; for kind 9, 3 gives FORMAT_REWARDED and 42 gives UNRECOGNIZED.
     */
    @Override
    public Object forNumber(int number) {
        switch (this.kind) {
            // The lookup goes through gc2.a, and a null result becomes
            // USER_POPULATION_UNSPECIFIED.
            case 5: {
                gc2 population = gc2.a(number);
                return population == null ? gc2.USER_POPULATION_UNSPECIFIED : population;
            }
            case 6: {
                s30 warning;
                // Only 0 to 5 are mapped; any other number becomes UNSPECIFIED.
                if (number == 0) {
                    warning = s30.UNSPECIFIED;
                } else if (number == 1) {
                    warning = s30.TAILORED_WARNING_CT_BASE;
                } else if (number == 2) {
                    warning = s30.TAILORED_WARNING_CT;
                } else if (number == 3) {
                    warning = s30.TAILORED_WARNING_CT_ACCOUNT_INFO;
                } else if (number == 4) {
                    warning = s30.TAILORED_WARNING_SUSPICIOUS_BASE;
                } else if (number == 5) {
                    warning = s30.TAILORED_WARNING_SUSPICIOUS;
                } else {
                    warning = null;
                }
                return warning == null ? s30.UNSPECIFIED : warning;
            }
            case 9: {
                qu0 format;
                switch (number) {
                    case 0:
                        format = qu0.FORMAT_UNKNOWN;
                        break;
                    case 1:
                        format = qu0.FORMAT_BANNER;
                        break;
                    case 2:
                        format = qu0.FORMAT_INTERSTITIAL;
                        break;
                    case 3:
                        format = qu0.FORMAT_REWARDED;
                        break;
                    case 4:
                        format = qu0.FORMAT_REWARDED_INTERSTITIAL;
                        break;
                    case 5:
                        format = qu0.FORMAT_APP_OPEN;
                        break;
                    case 6:
                        format = qu0.FORMAT_NATIVE;
                        break;
                    case 7:
                        format = qu0.FORMAT_ICON;
                        break;
                    case 8:
                        format = qu0.FORMAT_SWIPEABLE_INTERSTITIAL;
                        break;
                    default:
                        format = null;
                        break;
                }
                return format == null ? qu0.UNRECOGNIZED : format;
            }
            case 10: {
                // Only 0 is known here; every other number gives UNRECOGNIZED.
                wu0 tag = number == 0 ? wu0.TAG_UNKNOWN : null;
                return tag == null ? wu0.UNRECOGNIZED : tag;
            }
            case 12: {
                up signal;
                // Only 0 and 1 are mapped; any other number gives UNKNOWN.
                if (number == 0) {
                    signal = up.UNKNOWN;
                } else if (number == 1) {
                    signal = up.COLLECTED_BIDDING_SIGNAL;
                } else {
                    signal = null;
                }
                return signal == null ? up.UNKNOWN : signal;
            }
            default: {
                // Other kinds go through ww.a, and a null result becomes UNRECOGNIZED.
                ww value = ww.a(number);
                return value == null ? ww.UNRECOGNIZED : value;
            }
        }
    }

    /**
     * Sends one synchronous binder call to the app set service; the answer does not come back in
     * the reply, because the completion source goes out wrapped inside the callback binder.
     */
    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        com.google.android.gms.common.internal.g_2 client = (AppSetClient) obj;
        TaskCompletionSource source = (TaskCompletionSource) obj2;
        AppSetServiceProxy service = (AppSetServiceProxy) client.getService();
        Parcelable request = new zza(null, null);
        androidx.room.h_2 callback = new androidx.room.h_2(source);
        service.getClass();
        Parcel data = Parcel.obtain();
        // The interface token must come first so the receiving side can check the caller's
        // interface before reading the arguments.
        data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
        int flag = ParcelHelper.FLAG;
        // Writing 1 before the request follows the usual marshalling form that says a non-null
        // parcelable follows.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        // The h_2 object built from the completion source goes out as a binder object, so it stays
        // live in this process while the remote side holds it.
        data.writeStrongBinder(callback);
        Parcel reply = Parcel.obtain();
        try {
            // Transaction code 1 with flags 0 blocks until the reply arrives; readException
            // rethrows any exception the remote side wrote.
            service.binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled in the finally block, so they go back to the pool even
            // when transact or readException throws.
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Kind 14 stays silent; every other kind logs a debug line.
     */
    @Override
    public void onProfileCompressed() {
        switch (this.kind) {
            case 14:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    /**
     * Kind 14 ignores results; other kinds log the result code's name, and unmapped codes such as
     * 9 log an empty message.
     */
    @Override
    public void onResult(int code, Object data) {
        switch (this.kind) {
            case 14:
                break;
            default: {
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
                // codes 6 to 8 are failures that carry a throwable
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", message);
                    break;
                }
                // For codes 6 to 8 the data argument is cast to Throwable, so any other non-null
                // type throws ClassCastException here.
                Log.e("ProfileInstaller", message, (Throwable) data);
                break;
            }
        }
    }

    public TypeDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * The flag is ignored; the kind is always 4.
     */
    public TypeDispatcher(boolean flag) {
        this.kind = 4;
    }

    /**
     * Issues a read through the API with a task call that runs GamesApiCall.REMOTE_CALL under
     * method key 6692.
     */
    @Override
    public Task execute(GoogleApi api) {
        return api.doRead(TaskApiCall.builder().run(GamesApiCall.REMOTE_CALL).setMethodKey(6692).build());
    }

    /**
     * Delegates straight to source.a with the same index, so bounds handling is left to that call.
     */
    @Override
    public byte byteAt(no3 source, int index) {
        return source.a(index);
    }

    /**
     * Returns a copy of bytes from start up to but not including end; for a five-byte source,
     * slice(1, 4) copies three bytes and slice(2, 2) gives an empty no3.
     */
    @Override
    public no3 slice(no3 source, int start, int end) {
        // Any negative start, start beyond end, or end past the array length reaches the final
        // throw; slice(3, 2), for one, throws IndexOutOfBoundsException.
        if (start >= 0 && start <= end) {
            byte[] data = source.a;
            if (end <= data.length) {
                if (start > end || end > data.length) {
                    throw new IndexOutOfBoundsException();
                }
                int length = end - start;
                byte[] copy;
                if (length == 0) {
                    copy = new byte[0];
                } else {
                    copy = new byte[length];
                    System.arraycopy(data, start, copy, 0, length);
                }
                return new no3(copy);
            }
        }
        throw new IndexOutOfBoundsException();
    }
}
