/*
 * Holds UTF-8 as a shared Charset constant; the private constructor stops the class from being
 * instantiated.
 */
package textutil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The encoding the ad SDK reads and writes text in. */
public final class EncodingConstants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private EncodingConstants() {
    }
}
