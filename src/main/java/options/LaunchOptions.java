package options;

/** Options of one launch, such as its animation. */
public class LaunchOptions {
}
