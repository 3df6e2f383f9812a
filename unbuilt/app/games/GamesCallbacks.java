/*
 * A binder stub that takes incoming service transactions and either completes a waiting task or
 * writes a stored bundle into the reply. The constructor chosen fixes both the interface
 * descriptor and the kind that onTransactInternal switches on. Each kind handles only its own
 * transaction codes and reports every other code as unhandled.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.RecallAccess;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GamesCallbacks extends GamesStubBase
{
	// 0: recall callbacks, 1: games connect callbacks, 2: games client
	public final int kind;
	public final Object target;
	
	public GamesCallbacks(RecallApiClient recallApiClient, TaskCompletionSource taskCompletionSource)
	{
		super("com.google.android.gms.games.internal.recall.IRecallCallbacks");
		this.kind = 0;
		this.target = taskCompletionSource;
	}
	
	public GamesCallbacks(GamesConnectClient gamesConnectClient, TaskCompletionSource completionSource)
	{
		super("com.google.android.gms.games.internal.connect.IGamesConnectCallbacks");
		this.kind = 1;
		this.target = completionSource;
	}
	
	public GamesCallbacks(BundleWithBinder bundleWithBinder)
	{
		super("com.google.android.gms.games.internal.IGamesClient");
		this.kind = 2;
		this.target = bundleWithBinder;
	}
	
	@Override
	public final boolean onTransactInternal(int transactionCode, Parcel parcel, Parcel reply)
	{
		int i = 1;
		Status status;
		TaskCompletionSource completionSource;
		switch (this.kind)
		{
			case 0:
			// For recall callbacks, code 2 delivers an access response that becomes the task
			// result, and code 3 delivers a failure status.
			if (transactionCode == 2)
			{
				RecallAccessResponse recallAccessResponse = (RecallAccessResponse)ParcelUtils.readParcelable(parcel, RecallAccessResponse.CREATOR);
				ParcelUtils.checkEndOfParcel(parcel);
				((TaskCompletionSource)this.target).setResult(RecallAccess.zza(recallAccessResponse));
				return true;
			}
			if (transactionCode != 3)
				break;
			status = (Status)ParcelUtils.readParcelable(parcel, Status.CREATOR);
			ParcelUtils.checkEndOfParcel(parcel);
			ApiException apiException = new ApiException(status);
			((TaskCompletionSource)this.target).setException(apiException);
			return true;
			
			case 1:
			if (transactionCode != 2)
				break;
			status = (Status)ParcelUtils.readParcelable(parcel, Status.CREATOR);
			GameRunTokenParcel gameRunTokenParcel = (GameRunTokenParcel)ParcelUtils.readParcelable(parcel, GameRunTokenParcel.CREATOR);
			ParcelUtils.checkEndOfParcel(parcel);
			completionSource = (TaskCompletionSource)this.target;
			// A missing token is taken as failure, so the status read with it is wrapped in an
			// ApiException; the status is not checked on its own.
			if (gameRunTokenParcel == null)
			{
				ApiException failure = new ApiException(status);
				completionSource.setException(failure);
				return true;
			}
			completionSource.setResult(gameRunTokenParcel);
			return true;
			
			default:
			// Only code 1001 is answered, and the answer is written into the reply parcel instead
			// of completing a task.
			if (transactionCode != 1001)
				break;
			BundleWithBinder bundleWithBinder = (BundleWithBinder)this.target;
			// The no-exception marker must come first so the caller reads a success header before
			// the payload.
			reply.writeNoException();
			int parcelFlag = ParcelUtils.parcelFlag;
			// The 1 marks a present parcelable, as AIDL encodes non-null values, and i passes 1 as
			// the write flags.
			reply.writeInt(1);
			bundleWithBinder.writeToParcel(reply, i);
			return true;
		}
		// Returning false reports the code as not handled here.
		return false;
	}
}
