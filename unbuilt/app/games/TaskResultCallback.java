/*
 * Turns a finished task into a result on a TaskCompletionSource. Most failures become result
 * values rather than exceptions, while onFailure passes an exception straight through.
 */
package app.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.n0;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback implements OnCompleteListener, OnFailureListener
{
	// 0: maps a Boolean task to an AuthenticationResult; otherwise: maps a GameRunTokenParcel task to a GameRunTokenResult
	public final int kind;
	public final TaskCompletionSource completionSource;
	
	public TaskResultCallback(TaskCompletionSource completionSource, int kind)
	{
		this.kind = kind;
		this.completionSource = completionSource;
	}
	
	@Override
	public void onComplete(Task task)
	{
		TaskCompletionSource completionSource;
		switch (this.kind)
		{
			case 0:
			boolean isSuccessful = task.isSuccessful();
			completionSource = this.completionSource;
			// A failure or a false result both give zzb. getResult is read only after success, so
			// a failed task does not throw here.
			if (isSuccessful && ((Boolean)task.getResult()).booleanValue())
			{
				completionSource.trySetResult(AuthenticationResult.zza);
				return;
			}
			completionSource.trySetResult(AuthenticationResult.zzb);
			return;
			default:
			boolean isSuccessful2 = task.isSuccessful();
			completionSource = this.completionSource;
			if (isSuccessful2)
			{
				String str = ((GameRunTokenParcel)task.getResult()).gameRunToken;
				completionSource.trySetResult(new GameRunTokenResult(Status.RESULT_SUCCESS, str));
				return;
			}
			Exception exception = task.getException();
			// An ApiException becomes a result that holds its failure status with a null token, so
			// callers see an unsuccessful result and not a failed task.
			if ((exception instanceof ApiException))
			{
				Status status = ((ApiException)exception).getStatus();
				n0.b(!status.isSuccess());
				completionSource.trySetResult(new GameRunTokenResult(status, null));
				return;
			}
			// Any other failure fails the source, and the exception must be non-null at this
			// point.
			GamesUtils.checkNotNull(exception);
			completionSource.trySetException(exception);
		}
	}
	
	@Override
	public void onFailure(Exception exception)
	{
		// setException throws if the source is already complete, unlike the trySet calls in
		// onComplete.
		this.completionSource.setException(exception);
	}
}
