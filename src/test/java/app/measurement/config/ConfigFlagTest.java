/*
 * Checks that each ConfigFlag index yields its key's default with the exact boxed type. Each TABLE
 * row gives an index, a key that FlagRegistry.FLAGS must list, and the value that getValue must
 * return. Integer and Long defaults are told apart by class, so a flag of 5 and a flag of 5L count
 * as different.
 */
package app.measurement.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConfigFlagTest {
    /** Index, key and default (with the type getValue returns) of each flag. */
    private static final Object[][] TABLE = {
        {0, "measurement.sgtm.upload.batches_retrieval_limit", 5},
        {1, "measurement.sgtm.upload.min_delay_after_startup", 5000L},
        {2, "measurement.sgtm.upload.min_delay_after_broadcast", 1000L},
        {3, "measurement.sgtm.upload.min_delay_after_background", 600000L},
        {4, "measurement.sgtm.batch.long_queuing_threshold", 240000L},
        {5, "measurement.config.cache_time", 86400000L},
        {6, "measurement.upload.backoff_period", 43200000L},
        {7, "measurement.upload.window_interval", 3600000L},
        {8, "measurement.upload.interval", 3600000L},
        {9, "measurement.upload.realtime_upload_interval", 10000L},
        {10, "measurement.upload.debug_upload_interval", 1000L},
        {11, "measurement.upload.minimum_delay", 500L},
        {12, "measurement.alarm_manager.minimum_interval", 60000L},
        {13, "measurement.upload.stale_data_deletion_interval", 86400000L},
        {14, "measurement.upload.refresh_blacklisted_config_interval", 604800000L},
        {15, "measurement.upload.initial_upload_delay_time", 15000L},
        {16, "measurement.config.url_scheme", "https"},
        {17, "measurement.upload.retry_time", 1800000L},
        {18, "measurement.upload.retry_count", 6},
        {19, "measurement.upload.max_queue_time", 518400000L},
        {20, "measurement.upload.google_signal_max_queue_time", 605000L},
        {21, "measurement.lifetimevalue.max_currency_tracked", 4},
        {22, "measurement.audience.filter_result_max_count", 200},
        {23, "measurement.service_client.idle_disconnect_millis", 5000L},
        {24, "measurement.service_client.reconnect_millis", 1000L},
        {25, "measurement.test.boolean_flag", false},
        {26, "measurement.test.string_flag", "---"},
        {27, "measurement.config.url_authority", "app-measurement.com"},
        {28, "measurement.test.long_flag", -1L},
        {29, "measurement.test.cached_long_flag", -1L},
        {99, "measurement.test.cached_long_flag", -1L},
    };

    @Test
    public void eachFlagGivesItsDefaultWithItsTypeAndIsListedByKey() {
        for (Object[] row : TABLE) {
            Object value = new ConfigFlag((Integer) row[0]).getValue();
            assertEquals("flag " + row[0], row[2], value);
            // The class check fails loudly when a flag returns, for example, an Integer where row
            // 1 expects the Long 5000L.
            assertEquals("flag " + row[0], row[2].getClass(), value.getClass());
            assertTrue("flag " + row[0], FlagRegistry.FLAGS.contains((String) row[1]));
        }
        // The named constant must give the same value as row 8, the upload interval.
        assertEquals(3600000L, ConfigFlag.UPLOAD_INTERVAL.getValue());
    }
}
