// Stand-in for an AppLovin SDK internal (an ad SDK, not rebuilt here): hands a value to its
// listener.
package com.applovin.impl.sdk;

public final class h_2 {
    private h_2() {
    }

    public interface a_2 {
        void a(int value);
    }

    public static void b(a_2 listener, int value) {
        listener.a(value);
    }
}
