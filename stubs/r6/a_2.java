// Stand-in for the function interfaces the Unity Ads player is built on (an ad SDK, not rebuilt
// here): a function of no argument.
package r6;

public interface a_2 {
    Object invoke();
}
