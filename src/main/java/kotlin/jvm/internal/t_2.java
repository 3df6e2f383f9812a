package kotlin.jvm.internal;

import z6.b_2;

/**
 * Base of a property reference bound to a receiver. The owner, name, signature and flags describe
 * the property for reflection, which SimpleNameProperty does not use, so only the receiver is
 * kept.
 */
public abstract class t_2 {
    public final Object receiver;

    public t_2(Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
    }

    /** The reflected form of the property. */
    public abstract b_2 computeReflected();
}
