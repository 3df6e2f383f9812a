// Stand-in for an IronSource SDK internal (an ad SDK, not rebuilt here): it keeps the last value
// handed to it.
package com.ironsource;

public class q6 {
    public long lastValue;

    public static Object b(long value, q6 target) {
        target.lastValue = value;
        return null;
    }
}
