package androidx.activity.result.contract;

/** Describes an activity to launch for a result. */
public interface ActivityResultContract {
}
