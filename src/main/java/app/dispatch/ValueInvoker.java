/*
 * Runs one of two actions picked by kind: kind 0 writes the stored long under ValueKeys.LONG_KEY
 * into the argument, taken as a ValueWriter, and returns null; any other kind returns q6.b applied
 * to the long and the argument.
 */
package app.dispatch;

import com.ironsource.q6;

import kotlin.jvm.functions.Function1;

import store.ValueWriter;

public final class ValueInvoker implements Function1 {
    public final int kind;
    public final long value;

    public ValueInvoker(int kind, long value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((ValueWriter) obj).writeLong(ValueKeys.LONG_KEY, value);
                return null;
            default:
                return q6.b(value, (q6) obj);
        }
    }
}
