/*
 * Copies a finished task's outcome into a TaskCompletionSource, either as a completion listener or
 * as a success listener. The kind decides what happens when a failed task has no exception.
 */
package app.games;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionListener implements OnCompleteListener, OnSuccessListener
{
	public final int kind;
	public final TaskCompletionSource completionSource;
	
	public TaskCompletionListener(TaskCompletionSource completionSource, int kind)
	{
		this.kind = kind;
		this.completionSource = completionSource;
	}
	
	@Override
	public void onComplete(Task task)
	{
		switch (this.kind)
		{
			case 0:
			if (task.isSuccessful())
			{
				// trySetResult leaves a source that is already complete as it is and does not
				// throw.
				completionSource.trySetResult(task.getResult());
				return;
			}
			Exception exception = task.getException();
			GamesUtils.checkNotNull(exception);
			completionSource.trySetException(exception);
			return;
			default:
			if (task.isSuccessful())
			{
				completionSource.trySetResult(task.getResult());
				return;
			}
			Exception failure = task.getException();
			if (failure != null)
			{
				completionSource.trySetException(failure);
				return;
			}
			// A failed task with a null exception still fails the source, with this error in place
			// of the missing one.
			completionSource.trySetException(new IllegalStateException("Failed task has null exception"));
		}
	}
	
	@Override
	public void onSuccess(Object obj)
	{
		// Unlike the try-variants above, setResult throws if the source has already been
		// completed.
		this.completionSource.setResult(obj);
	}
}
