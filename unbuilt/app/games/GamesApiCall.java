/*
 * Behaviour is selected by the int type across several interfaces. execute maps a type to a
 * TaskApiCall that runs another of the shared instances under a method key. accept runs that
 * instance's remote call on a GamesConnection and completes the TaskCompletionSource from the
 * reply. getCryptoInstance and now also switch on type, while the menu and error-handler methods
 * ignore it. The static instances hold types 0 to 14.
 */
package app.games;

import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import client.GamesConnection;
import client.GamesService;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.GamesStatusUtils;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.zzd;
import com.google.android.gms.internal.measurement.BaseProxy;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import datastore.ErrorHandler;
import datastore.StoreException;
import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import widget.MenuItemListener;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

public final class GamesApiCall implements RemoteCall, GamesApiRequest, PresenterCallback, MenuCallback, MenuItemListener, ErrorHandler {
    public static final GamesApiCall achievementCall;
    public static final GamesApiCall accountIntent;

    // Rethrows any throwable without wrapping it or declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Chosen by every switch in the class. Values 0 to 14 come from the static instances, and 20
     * and 23 to 28 are read only by now and getCryptoInstance.
     */
    public final int type;

    static {
        // Assigns the finals declared below; Java allows a simple-name assignment before the
        // declaration inside a static initializer.
        signInIntent = new GamesApiCall(0);
        signOutCall = new GamesApiCall(1);
        writeCall = new GamesApiCall(2);
        intentCall = new GamesApiCall(3);
        signOutIntent = new GamesApiCall(4);
        playerLoad = new GamesApiCall(5);
        loadPlayerCall = new GamesApiCall(6);
        accountIntent = new GamesApiCall(7);
        profileCall = new GamesApiCall(8);
        playerIdCall = new GamesApiCall(9);
        playerIdRead = new GamesApiCall(10);
        levelCall = new GamesApiCall(11);
        achievementCall = new GamesApiCall(12);
        eventCall = new GamesApiCall(13);
        requestCall = new GamesApiCall(14);
    }

    public static final GamesApiCall signInIntent;
    public static final GamesApiCall signOutCall;
    public static final GamesApiCall writeCall;
    public static final GamesApiCall intentCall;
    public static final GamesApiCall signOutIntent;
    public static final GamesApiCall playerLoad;
    public static final GamesApiCall loadPlayerCall;
    public static final GamesApiCall profileCall;
    public static final GamesApiCall playerIdCall;
    public static final GamesApiCall playerIdRead;
    public static final GamesApiCall levelCall;
    public static final GamesApiCall eventCall;
    public static final GamesApiCall requestCall;

    /**
     * The view group is ignored; only the type is kept.
     */
    public GamesApiCall(ViewGroup viewGroup, int i) {
        type = i;
    }

    @Override
    public final Task execute(GoogleApi googleApi) {
        switch (type) {
            case 1: {
                return googleApi.doWrite(TaskApiCall.builder().run(writeCall).setMethodKey(6753).setFeatures(zzd.zzj).build());
            }
            case 4: {
                return googleApi.doRead(TaskApiCall.builder().run(intentCall).setMethodKey(6700).build());
            }
            case 5: {
                return googleApi.doRead(TaskApiCall.builder().run(accountIntent).setMethodKey(6710).build());
            }
            case 9: {
                return googleApi.doRead(TaskApiCall.builder().run(loadPlayerCall).setMethodKey(6714).build());
            }
            case 10: {
                return googleApi.doRead(TaskApiCall.builder().run(profileCall).setMethodKey(6709).build());
            }
            case 11: {
                return googleApi.doRead(TaskApiCall.builder().run(achievementCall).setMethodKey(6718).build());
            }
        }
        return googleApi.doRead(TaskApiCall.builder().run(eventCall).setMethodKey(6717).build());
    }

    @Override
    public final void accept(Object target, Object completion) throws RemoteException {
        TaskCompletionSource source = (TaskCompletionSource) completion;
        switch (type) {
            case 0: {
                com.google.android.gms.common.internal.g_2 gmsClient = (GamesConnection) target;
                try {
                    BaseProxy service = (GamesService) gmsClient.getService();
                    Parcel parcel = service.G(9005, service.F());
                    Intent intent = (Intent) ParcelUtils.readParcelable(parcel, Intent.CREATOR);
                    parcel.recycle();
                    source.setResult(intent);
                } catch (SecurityException e) {
                    // A SecurityException goes to GamesStatusUtils.zza with the source instead of
                    // escaping accept.
                    GamesStatusUtils.zza(source, e);
                }
                return;
            }
            case 2: {
                com.google.android.gms.common.internal.g_2 gmsClient = (GamesConnection) target;
                try {
                    BaseProxy service = (GamesService) gmsClient.getService();
                    service.H(27016, service.F());
                } catch (SecurityException e) {
                    com.google.android.gms.common.internal.r_2 logger = GamesUtils.logTag;
                    String tag = GamesUtils.tagFor("GamesGmsClientImpl");
                    // Level 6 is Log.ERROR. The exception is only logged, and the result below is
                    // still set to null, so the task completes either way.
                    if (Log.isLoggable((String) logger.a, 6)) {
                        Log.e(tag, "Is player signed out?", e);
                    }
                }
                source.setResult(null);
                return;
            }
            case 3: {
                // Types 3 and 6 have no SecurityException handler, so one escapes accept.
                BaseProxy service = (GamesService) ((GamesConnection) target).getService();
                Parcel parcel = service.G(9003, service.F());
                Intent intent = (Intent) ParcelUtils.readParcelable(parcel, Intent.CREATOR);
                parcel.recycle();
                source.setResult(intent);
                return;
            }
            case 6: {
                BaseProxy service = (GamesService) ((GamesConnection) target).getService();
                Parcel parcel = service.G(9010, service.F());
                Intent intent = (Intent) ParcelUtils.readParcelable(parcel, Intent.CREATOR);
                parcel.recycle();
                source.setResult(intent);
                return;
            }
            case 7: {
                GamesConnection connection = (GamesConnection) target;
                connection.checkConnected();
                // The player is fetched remotely only while currentPlayer is null. An empty buffer
                // leaves it null, so the result is null and the next call asks again.
                synchronized (connection) {
                    if (connection.currentPlayer == null) {
                        BaseProxy service = (GamesService) connection.getService();
                        Parcel parcel = service.G(5013, service.F());
                        DataHolder holder = (DataHolder) ParcelUtils.readParcelable(parcel, DataHolder.CREATOR);
                        parcel.recycle();
                        PlayerBuffer buffer = new PlayerBuffer(holder);
                        try {
                            if (buffer.getCount() > 0) {
                                Player player = buffer.get(0);
                                connection.currentPlayer = new PlayerEntity(player);
                            }
                        } finally {
                            // Runs even if get throws, so the buffer is always released.
                            buffer.release();
                        }
                    }
                }
                source.setResult(connection.currentPlayer);
                return;
            }
            case 8: {
                BaseProxy service = (GamesService) ((GamesConnection) target).getService();
                Parcel parcel = service.G(5012, service.F());
                String value = parcel.readString();
                parcel.recycle();
                source.setResult(value);
                return;
            }
            case 12: {
                BaseProxy service = (GamesService) ((GamesConnection) target).getService();
                Parcel parcel = service.G(12036, service.F());
                int readInt = parcel.readInt();
                parcel.recycle();
                source.setResult(readInt);
                return;
            }
            // Catches type 13 (eventCall) and every other type without a case, sending transaction
            // 12035.
            default: {
                BaseProxy service = (GamesService) ((GamesConnection) target).getService();
                Parcel parcel = service.G(12035, service.F());
                int readInt = parcel.readInt();
                parcel.recycle();
                source.setResult(readInt);
                return;
            }
        }
    }

    @Override
    public final void onMenuChanged(MenuModel menuModel) {
    }

    @Override
    public final void onMenuClosed(MenuModel menuModel, boolean bl) {
    }

    @Override
    public final boolean onItemSelected(MenuModel menuModel, MenuItem menuItem) {
        return false;
    }

    @Override
    public final Object handle(StoreException exception) {
        try {
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean onSubMenuOpened(MenuModel menuModel) {
        return false;
    }

    public GamesApiCall(int n) {
        type = n;
    }

    /**
     * Types 23 to 28 select Cipher, KeyAgreement, KeyFactory, KeyPairGenerator, Mac or
     * MessageDigest, and any other type gets Signature. A null provider uses the lookup without a
     * provider, and lookup exceptions propagate to the caller.
     */
    public Object getCryptoInstance(String string, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        switch (type) {
            case 23:
                return provider == null ? Cipher.getInstance(string) : Cipher.getInstance(string, provider);
            case 24:
                return provider == null ? KeyAgreement.getInstance(string) : KeyAgreement.getInstance(string, provider);
            case 25:
                return provider == null ? KeyFactory.getInstance(string) : KeyFactory.getInstance(string, provider);
            case 26:
                return provider == null ? KeyPairGenerator.getInstance(string) : KeyPairGenerator.getInstance(string, provider);
            case 27:
                return provider == null ? Mac.getInstance(string) : Mac.getInstance(string, provider);
            case 28:
                return provider == null ? MessageDigest.getInstance(string) : MessageDigest.getInstance(string, provider);
            default:
                return provider == null ? Signature.getInstance(string) : Signature.getInstance(string, provider);
        }
    }

    /**
     * Type 20 falls out of the switch to elapsedRealtime, the time since boot; every other type
     * returns wall-clock milliseconds.
     */
    public long now() {
        switch (type) {
            default: {
                return System.currentTimeMillis();
            }
            case 20:
        }
        return SystemClock.elapsedRealtime();
    }
}
