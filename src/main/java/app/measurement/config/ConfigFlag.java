/*
 * Maps a fixed set of named constants to measurement configuration values read through flag
 * objects. Each constant carries an integer index, and getValue switches on that index to pick one
 * flag key, its number and its literal, then returns the value read, boxed as an Integer, Long,
 * String or Boolean. Before each read it touches FlagRegistry.FLAGS and calls a supplier's get,
 * both for their effect only. Analytics keys pair AnalyticsFlags with FlagSet.ANALYTICS, and keys
 * under measurement.test pair TestFlags with TestFlagSet.FLAGS. getValue keeps no state of its
 * own, so each call repeats the lookup.
 */
package app.measurement.config;

import com.google.android.gms.internal.measurement.AnalyticsFlags;
import com.google.android.gms.internal.measurement.FlagSet;
import com.google.android.gms.internal.measurement.TestFlagSet;
import com.google.android.gms.internal.measurement.TestFlags;

import java.util.List;

/**
 * As a ValueSource, a constant does no lookup until getValue is called. equals is not overridden,
 * so two instances built with the same index are distinct objects that still read the same key.
 */
public final class ConfigFlag implements ValueSource {
    /**
     * Constants are numbered 0 through 29 in declaration order. Each number must match a case in
     * getValue, and the key read depends only on that number, not on the constant's name.
     */
    public static final ConfigFlag SGTM_BATCH_LIMIT = new ConfigFlag(0);
    public static final ConfigFlag MIN_DELAY_AFTER_STARTUP = new ConfigFlag(1);
    public static final ConfigFlag MIN_DELAY_AFTER_BROADCAST = new ConfigFlag(2);
    public static final ConfigFlag MIN_DELAY_AFTER_BACKGROUND = new ConfigFlag(3);
    public static final ConfigFlag SGTM_LONG_QUEUING_THRESHOLD = new ConfigFlag(4);
    public static final ConfigFlag CONFIG_CACHE_TIME = new ConfigFlag(5);
    public static final ConfigFlag UPLOAD_BACKOFF_PERIOD = new ConfigFlag(6);
    public static final ConfigFlag UPLOAD_WINDOW_INTERVAL = new ConfigFlag(7);
    public static final ConfigFlag UPLOAD_INTERVAL = new ConfigFlag(8);
    public static final ConfigFlag REALTIME_UPLOAD_INTERVAL = new ConfigFlag(9);
    public static final ConfigFlag DEBUG_UPLOAD_INTERVAL = new ConfigFlag(10);
    public static final ConfigFlag UPLOAD_MINIMUM_DELAY = new ConfigFlag(11);
    public static final ConfigFlag ALARM_MANAGER_MINIMUM_INTERVAL = new ConfigFlag(12);
    public static final ConfigFlag STALE_DATA_DELETION_INTERVAL = new ConfigFlag(13);
    public static final ConfigFlag REFRESH_BLACKLISTED_CONFIG_INTERVAL = new ConfigFlag(14);
    public static final ConfigFlag INITIAL_UPLOAD_DELAY_TIME = new ConfigFlag(15);
    public static final ConfigFlag CONFIG_URL_SCHEME = new ConfigFlag(16);
    public static final ConfigFlag UPLOAD_RETRY_TIME = new ConfigFlag(17);
    public static final ConfigFlag UPLOAD_RETRY_COUNT = new ConfigFlag(18);
    public static final ConfigFlag UPLOAD_MAX_QUEUE_TIME = new ConfigFlag(19);
    public static final ConfigFlag GOOGLE_SIGNAL_MAX_QUEUE_TIME = new ConfigFlag(20);
    public static final ConfigFlag LIFETIMEVALUE_MAX_CURRENCY_TRACKED = new ConfigFlag(21);
    public static final ConfigFlag AUDIENCE_FILTER_RESULT_MAX_COUNT = new ConfigFlag(22);
    public static final ConfigFlag SERVICE_CLIENT_IDLE_DISCONNECT_MILLIS = new ConfigFlag(23);
    public static final ConfigFlag SERVICE_CLIENT_RECONNECT_MILLIS = new ConfigFlag(24);
    /**
     * Indexes 25, 26, 28 and 29 read test keys from TestFlagSet.FLAGS; all other indexes read from
     * FlagSet.ANALYTICS.
     */
    public static final ConfigFlag TEST_BOOLEAN_FLAG = new ConfigFlag(25);
    public static final ConfigFlag TEST_STRING_FLAG = new ConfigFlag(26);
    public static final ConfigFlag CONFIG_URL_AUTHORITY = new ConfigFlag(27);
    public static final ConfigFlag TEST_LONG_FLAG = new ConfigFlag(28);
    /**
     * Index 29 has no case of its own and is served by the default branch, which reads
     * measurement.test.cached_long_flag.
     */
    public static final ConfigFlag CACHED_LONG_FLAG = new ConfigFlag(29);
    /**
     * Selects the switch branch in getValue. It is final, so it is fixed at construction, and
     * public, so any caller can read it.
     */
    public final int index;

    /**
     * The constructor is public and does no range check: new ConfigFlag(42) is accepted, and its
     * getValue falls to the default branch and reads measurement.test.cached_long_flag.
     */
    public ConfigFlag(int ordinal) {
        this.index = ordinal;
    }

    @Override // app.measurement.config.ValueSource
    public final Object getValue() {
        // Each branch returns directly, so no case falls through to the next. A new constant needs
        // its own case placed before default, or it will read the cached long test key without any
        // error.
        switch (this.index) {
            case 0: {
                // FLAGS is a static field of type List, not a compile-time constant, so reading it
                // makes Java initialize FlagRegistry first if that has not already happened.
                List flags = FlagRegistry.FLAGS;
                // The result of this call is discarded. It runs before every flag read, so keep
                // the two in this order.
                AnalyticsFlags.SUPPLIER.get();
                // The long result is narrowed with an int cast, so only the low 32 bits survive: a
                // stored 5 becomes Integer 5, and 4294967301 (2^32 + 5) would also become 5. If
                // the returned object is not a Long, the cast throws ClassCastException.
                return Integer.valueOf((int) ((Long) FlagSet.ANALYTICS.longFlag(46, 5L,
                        "measurement.sgtm.upload.batches_retrieval_limit").get()).longValue());
            }
            case 1: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                // Long-valued branches return the boxed Long unchanged. The first argument to
                // longFlag is a per-key number that differs from this constant's index (50 here
                // for index 1), so keep the two apart when adding keys.
                return (Long) FlagSet.ANALYTICS.longFlag(50, 5000L,
                        "measurement.sgtm.upload.min_delay_after_startup").get();
            }
            case 2: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(49, 1000L,
                        "measurement.sgtm.upload.min_delay_after_broadcast").get();
            }
            case 3: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(48, 600000L,
                        "measurement.sgtm.upload.min_delay_after_background").get();
            }
            case 4: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(40, 240000L,
                        "measurement.sgtm.batch.long_queuing_threshold").get();
            }
            case 5: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(5, 86400000L,
                        "measurement.config.cache_time").get();
            }
            case 6: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(63, 43200000L,
                        "measurement.upload.backoff_period").get();
            }
            case 7: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(79, 3600000L,
                        "measurement.upload.window_interval").get();
            }
            case 8: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(65, 3600000L,
                        "measurement.upload.interval").get();
            }
            case 9: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(33, 10000L,
                        "measurement.upload.realtime_upload_interval").get();
            }
            case 10: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(9, 1000L,
                        "measurement.upload.debug_upload_interval").get();
            }
            case 11: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(28, 500L,
                        "measurement.upload.minimum_delay").get();
            }
            case 12: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(27, 60000L,
                        "measurement.alarm_manager.minimum_interval").get();
            }
            case 13: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(53, 86400000L,
                        "measurement.upload.stale_data_deletion_interval").get();
            }
            case 14: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(34, 604800000L,
                        "measurement.upload.refresh_blacklisted_config_interval").get();
            }
            case 15: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(64, 15000L,
                        "measurement.upload.initial_upload_delay_time").get();
            }
            case 16: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                // stringFlag takes its literal after the key, while longFlag takes its number
                // before the key. Keep that order, because swapping the two String arguments would
                // still compile.
                return (String) FlagSet.ANALYTICS.stringFlag(8,
                        "measurement.config.url_scheme", "https").get();
            }
            case 17: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(77, 1800000L,
                        "measurement.upload.retry_time").get();
            }
            case 18: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                // Narrowed like the batch limit, so this value comes back as an Integer, and a
                // caller that casts it to Long would get ClassCastException.
                return Integer.valueOf((int) ((Long) FlagSet.ANALYTICS.longFlag(76, 6L,
                        "measurement.upload.retry_count").get()).longValue());
            }
            case 19: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(73, 518400000L,
                        "measurement.upload.max_queue_time").get();
            }
            case 20: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(15, 605000L,
                        "measurement.upload.google_signal_max_queue_time").get();
            }
            case 21: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return Integer.valueOf((int) ((Long) FlagSet.ANALYTICS.longFlag(17, 4L,
                        "measurement.lifetimevalue.max_currency_tracked").get()).longValue());
            }
            case 22: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                // Indexes 0, 18, 21 and 22 are the only ones returned as Integer; every other
                // numeric branch returns a Long.
                return Integer.valueOf((int) ((Long) FlagSet.ANALYTICS.longFlag(22, 200L,
                        "measurement.audience.filter_result_max_count").get()).longValue());
            }
            case 23: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(36, 5000L,
                        "measurement.service_client.idle_disconnect_millis").get();
            }
            case 24: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                return (Long) FlagSet.ANALYTICS.longFlag(38, 1000L,
                        "measurement.service_client.reconnect_millis").get();
            }
            case 25: {
                List flags = FlagRegistry.FLAGS;
                // The test flags read from TestFlags and TestFlagSet instead of AnalyticsFlags and
                // FlagSet.ANALYTICS. Each pair must stay matched within a case.
                TestFlags.SUPPLIER.get();
                // booleanFlag follows the stringFlag order, with the key first and the literal
                // false last, and the result is cast to Boolean.
                return (Boolean) TestFlagSet.FLAGS.booleanFlag(0,
                        "measurement.test.boolean_flag", false).get();
            }
            case 26: {
                List flags = FlagRegistry.FLAGS;
                TestFlags.SUPPLIER.get();
                return (String) TestFlagSet.FLAGS.stringFlag(5,
                        "measurement.test.string_flag", "---").get();
            }
            case 27: {
                List flags = FlagRegistry.FLAGS;
                AnalyticsFlags.SUPPLIER.get();
                // Index 27 sits between test branches but reads an analytics key, so it uses
                // AnalyticsFlags and FlagSet.ANALYTICS rather than the test pair.
                return (String) FlagSet.ANALYTICS.stringFlag(7,
                        "measurement.config.url_authority", "app-measurement.com").get();
            }
            case 28: {
                List flags = FlagRegistry.FLAGS;
                TestFlags.SUPPLIER.get();
                // Both test long keys pass -1L as their number. They differ only in the first
                // argument (4 here, 1 in the default branch) and in the key.
                return (Long) TestFlagSet.FLAGS.longFlag(4, -1L,
                        "measurement.test.long_flag").get();
            }
            // Catches index 29 and every index outside 0 through 28, negatives included, so no
            // index makes getValue throw for lack of a case.
            default: {
                List flags = FlagRegistry.FLAGS;
                TestFlags.SUPPLIER.get();
                return (Long) TestFlagSet.FLAGS.longFlag(1, -1L,
                        "measurement.test.cached_long_flag").get();
            }
        }
    }
}
