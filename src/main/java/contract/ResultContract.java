package contract;

/** Describes an activity to launch for a result. */
public interface ResultContract {
}
