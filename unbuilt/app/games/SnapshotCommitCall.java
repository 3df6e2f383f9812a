/*
 * Commits a snapshot's contents and a metadata change through the Games service. buildTask submits
 * a write task that runs a copy of this call under method key 6722. accept checks that the
 * contents are still open and points any bitmap teleporter at the app cache dir. It then takes the
 * contents data, calls zzb on the contents, and sends the callback, snapshot id, metadata and
 * contents under code 12007.
 */
package app.games;

import android.os.DeadObjectException;
import android.os.Parcel;

import androidx.fragment.app.ThrowHelper;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.n0;
import com.google.android.gms.games.GamesStatusUtils;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import contents.SnapshotContentsData;
import gamesclient.GamesClientImpl;
import gamesclient.GamesService;
import gamesclient.TaskCallback;

import java.io.File;

public final class SnapshotCommitCall implements RemoteCall, ApiCall {
    public final SnapshotMetadataChange metadataChange;
    public final Snapshot snapshot;

    public SnapshotCommitCall(Snapshot snapshot, SnapshotMetadataChange snapshotMetadataChange) {
        this.snapshot = snapshot;
        this.metadataChange = snapshotMetadataChange;
    }

    @Override
    public Task buildTask(GoogleApi googleApi) {
        return googleApi.doWrite(TaskApiCall.builder().run(new SnapshotCommitCall(this.snapshot, this.metadataChange)).setMethodKey(6722).build());
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public void accept(Object client, Object taskSource) throws DeadObjectException {
        GamesClientImpl gamesClientImpl = (GamesClientImpl) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskSource;

        SnapshotContents snapshotContents = this.snapshot.getSnapshotContents();
        // The open check comes first, so it runs before the teleporter or the contents are
        // touched.
        n0.k("Snapshot already closed", !snapshotContents.isClosed());
        BitmapTeleporter teleporter = this.metadataChange.zza();

        // Only a non-null teleporter needs a directory; with null, the cache dir is never looked
        // up.
        if (teleporter != null) {
            File cacheDir = gamesClientImpl.getContext().getCacheDir();
            if (cacheDir == null) {
                // The return means a null cache dir ends accept without sending anything.
                ThrowHelper.nullPointer("Cannot set null temp directory");
                return;
            } else {
                teleporter.k = cacheDir;
            }
        }

        // The data is taken before zzb runs, and both happen before the service call, so a
        // SecurityException below still leaves zzb applied.
        SnapshotContentsData contentsData = snapshotContents.zza();
        snapshotContents.zzb();
        try {
            GamesService gamesService = (GamesService) gamesClientImpl.getService();
            TaskCallback taskCallback = new TaskCallback(taskCompletionSource, 7);
            String snapshotId = this.snapshot.getMetadata().getSnapshotId();
            // The cast requires a SnapshotMetadataChangeEntity; any other implementation throws
            // ClassCastException, which the catch below does not handle.
            SnapshotMetadataChangeEntity entity = (SnapshotMetadataChangeEntity) this.metadataChange;
            Parcel parcel = gamesService.F();
            int flags = ParcelUtils.flags;
            // Write order is callback, snapshot id, metadata entity, contents data; the receiver
            // reads them by position.
            parcel.writeStrongBinder(taskCallback);
            parcel.writeString(snapshotId);
            ParcelUtils.writeParcelable(parcel, entity);
            ParcelUtils.writeParcelable(parcel, contentsData);
            gamesService.H(12007, parcel);
        } catch (SecurityException e) {
            GamesStatusUtils.zza(taskCompletionSource, e);
        }
    }
}
