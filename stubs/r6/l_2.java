// Stand-in for the function interfaces the Unity Ads player is built on (an ad SDK, not rebuilt
// here): a function of one argument.
package r6;

public interface l_2 {
    Object invoke(Object argument);
}
