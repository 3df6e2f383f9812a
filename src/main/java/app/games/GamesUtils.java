/*
 * Static helpers for index checks with readable messages, a lenient "%s" formatter, hash mixing,
 * capacity growth, time-span names and level-gated logging. The index checks build their messages
 * through format and badPositionIndex. format renders every argument through safeToString, so an
 * argument whose toString throws still yields a message. The four log methods decide whether to
 * log by asking about logTag.tag ("Games"), but write under the tag that tagFor builds. So one log
 * setting controls every caller's tag.
 */
package app.games;

import android.util.Log;

import androidx.fragment.app.VerifyException;
import androidx.fragment.app.ThrowHelper;
import app.core.FailureReporter;
import com.google.android.gms.common.internal.LogTag;
import text.ConcatUtil;
import text.TextUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class GamesUtils {
    public static final LogTag logTag;

    static {
        logTag = new LogTag();
        logTag.tag = "Games";
    }

    /**
     * Mixes bits by multiply, rotate by 15, multiply. Overflow wraps, so the result may be negative.
     */
    public static int hashInt(int n) {
        return Integer.rotateLeft(n * -862048943, 15) * 461845907;
    }

    /**
     * Grows to 1.5 times plus one; if that is still too small, the result is a power of two.
     * Example: old 4, min 20 gives 4+2+1=7, which is below 20, so highestOneBit(19)=16 and the
     * result is 32; old 10, min 12 gives 10+5+1=16.
     */
    public static int newCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity >= 0) {
            if (minCapacity <= oldCapacity) {
                return oldCapacity;
            }
            int capacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (capacity < minCapacity) {
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                capacity = highestOneBit + highestOneBit;
            }
            // Doubling 2^30, or adding half of a large capacity, wraps to a negative int, which is
            // clamped to Integer.MAX_VALUE.
            return capacity < 0 ? Integer.MAX_VALUE : capacity;
        }
        // A negative minCapacity can only come from an overflowed size; 0 is returned only if the
        // reporter call returns.
        FailureReporter.illegalArgument("cannot store more than Integer.MAX_VALUE elements");
        return 0;
    }

    /**
     * Maps 0, 1 and 2 to DAILY, WEEKLY and ALL_TIME. Any other value is reported as an illegal
     * argument, and null is returned only if that call returns.
     */
    public static String timeSpanName(int timeSpan) {
        if (timeSpan != 0) {
            if (timeSpan != 1) {
                if (timeSpan != 2) {
                    int length = String.valueOf(timeSpan).length();
                    // 18 is the length of "Unknown time span ", so the builder needs no resize.
                    FailureReporter.illegalArgument(TextUtil.appendNumber(timeSpan, "Unknown time span ", new StringBuilder(length + 18)));
                    return null;
                }
                return "ALL_TIME";
            }
            return "WEEKLY";
        }
        return "DAILY";
    }

    /**
     * Each "%s" is replaced in order by the next argument. Leftover arguments are appended as "
     * [a, b]", and leftover "%s" markers stay literal. Example: format("%s-%s", 1) gives "1-%s",
     * and format("x", 1, 2) gives "x [1, 2]".
     */
    public static String format(String template, Object ... args) {
        int count = args.length;
        int length = template.length();
        StringBuilder stringBuilder = new StringBuilder(length + count * 16);
        int start = 0;
        int index;
        // count is reused: it is reset here and afterwards holds how many arguments were consumed,
        // which the trailing-argument block below relies on.
        for (count = 0; count < args.length && (index = template.indexOf("%s", start)) != -1; ++count) {
            stringBuilder.append(template, start, index);
            stringBuilder.append(GamesUtils.safeToString(args[count]));
            start = index + 2;
        }
        stringBuilder.append(template, start, template.length());
        if (count < args.length) {
            String separator = " [";
            while (count < args.length) {
                stringBuilder.append(separator);
                stringBuilder.append(GamesUtils.safeToString(args[count]));
                ++count;
                separator = ", ";
            }
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }

    /**
     * Valid element indexes are 0 to size-1. A negative index is reported first, even if size is
     * also negative.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) return;
        String message;
        if (index >= 0) {
            if (size < 0) {
                int capacity = String.valueOf(size).length() + 15;
                // 15 is the length of "negative size: "; the method returns only if the reporter
                // call returns.
                FailureReporter.illegalArgument(TextUtil.appendNumber(size, "negative size: ", new StringBuilder(capacity)));
                return;
            }
            message = GamesUtils.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = GamesUtils.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Only the first count entries are checked, and the first null found is reported with its
     * index (9 is the length of "at index ").
     */
    public static void checkNoNulls(int count, Object[] objectArray) {
        for (int i = 0; i < count; ++i) {
            if (objectArray[i] != null) continue;
            int length = String.valueOf(i).length();
            ThrowHelper.nullPointer(TextUtil.appendNumber(i, "at index ", new StringBuilder(length + 9)));
            return;
        }
    }

    public static void checkNotNull(Exception exception) {
        if (exception == null) throw new VerifyException(GamesUtils.format("expected a non-null reference"), 12);
    }

    public static void logDebug(String tag, String message) {
        String prefixedTag = GamesUtils.tagFor(tag);
        if (!Log.isLoggable(logTag.tag, Log.DEBUG)) return;
        Log.d(prefixedTag, message);
    }

    /**
     * When toString throws, the exception is logged and replaced by a text like "<pkg.Foo@1a2b
     * threw java.lang.IllegalStateException>", so formatting never fails on a bad argument.
     */
    public static String safeToString(Object object) {
        if (object == null) {
            return "null";
        }
        try {
            return object.toString();
        }
        catch (Exception exception) {
            String className = object.getClass().getName();
            String hash = Integer.toHexString(System.identityHashCode(object));
            int length = className.length();
            int hashLength = String.valueOf(hash).length();
            String description = ConcatUtil.join(className, "@", new StringBuilder(length + 1 + hashLength), hash);
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(description), exception);
            String exceptionName = exception.getClass().getName();
            // 8 covers "<" and " threw ", and the extra 1 below is for the closing ">".
            int capacity = description.length() + 8;
            StringBuilder stringBuilder = new StringBuilder(capacity + exceptionName.length() + 1);
            ConcatUtil.appendAll(stringBuilder, "<", description, " threw ", exceptionName);
            return stringBuilder.append(">").toString();
        }
    }

    /**
     * Unlike checkElementIndex, index may equal size, since a position lies between elements.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index >= 0 && index <= size) {
            return;
        }
        String message = GamesUtils.badPositionIndex(index, size, "index");
        FailureReporter.indexOutOfBounds(message);
    }

    /**
     * The checks run in a fixed order: start out of range, then end out of range, then end before
     * start. Example: (2, 1, 5) passes the first two and fails with "end index (1) must not be
     * less than start index (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        if (start >= 0 && end >= start && end <= size) return;
        if (start >= 0) {
            if (start > size) {
                message = GamesUtils.badPositionIndex(start, size, "start index");
                throw new IndexOutOfBoundsException(message);
            }
            if (end >= 0) {
                if (end > size) {
                    message = GamesUtils.badPositionIndex(end, size, "end index");
                    throw new IndexOutOfBoundsException(message);
                }
                throw new IndexOutOfBoundsException(GamesUtils.format("end index (%s) must not be less than start index (%s)", end, start));
            }
            message = GamesUtils.badPositionIndex(end, size, "end index");
            throw new IndexOutOfBoundsException(message);
        }
        message = GamesUtils.badPositionIndex(start, size, "start index");
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Builds the message only and never throws for a bad index. A negative size is reported
     * instead, and null is returned only if that report returns.
     */
    public static String badPositionIndex(int index, int size, String description) {
        if (index < 0) {
            return GamesUtils.format("%s (%s) must not be negative", description, index);
        }
        if (size >= 0) return GamesUtils.format("%s (%s) must not be greater than size (%s)", description, index, size);
        int length = String.valueOf(size).length();
        FailureReporter.illegalArgument(TextUtil.appendNumber(size, "negative size: ", new StringBuilder(length + 15)));
        return null;
    }

    public static void logWarning(String tag, String message) {
        String prefixedTag = GamesUtils.tagFor(tag);
        if (!Log.isLoggable(logTag.tag, Log.WARN)) return;
        Log.w(prefixedTag, message);
    }

    public static void logWarningWithException(String tag, String message, Exception exception) {
        String prefixedTag = GamesUtils.tagFor(tag);
        if (!Log.isLoggable(logTag.tag, Log.WARN)) return;
        Log.w(prefixedTag, message, exception);
    }

    public static void logError(String tag, String message) {
        String prefixedTag = GamesUtils.tagFor(tag);
        if (!Log.isLoggable(logTag.tag, Log.ERROR)) return;
        Log.e(prefixedTag, message);
    }

    /**
     * Passes the tag and the two literals to ConcatUtil.surround; the log methods above write
     * under this result.
     */
    public static String tagFor(String tag) {
        return ConcatUtil.surround("PlayGamesServices[", tag, "]");
    }
}
