/*
 * Drives GlossomAdsUtils under Robolectric with an emulated application and checks what its
 * helpers answer. It covers whether the active network counts as connected for one transport, how
 * many event files the cache folder holds, and what hashing, URL coding, Base64 decoding and JSON
 * building return. Blank, empty, null and malformed inputs are checked beside normal ones. The
 * helpers are expected to answer them with an empty string, null or false instead of throwing.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class GlossomAdsUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final GlossomAdsUtils utils = GlossomAdsUtils.INSTANCE;

    /**
     * Builds capabilities that hold only the given transport, sets them on the current active
     * network and then asks isConnected. Each call replaces what the previous one set, so every
     * assertion sees just the transport it names.
     */
    private boolean connectedWith(int transport) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return GlossomAdsUtils.isConnected(app);
    }

    @Test
    public void connectedOverWifiCellularOrVpnOnly() {
        assertTrue(connectedWith(NetworkCapabilities.TRANSPORT_WIFI));
        assertTrue(connectedWith(NetworkCapabilities.TRANSPORT_CELLULAR));
        assertTrue(connectedWith(NetworkCapabilities.TRANSPORT_VPN));
        // Bluetooth alone is not accepted, so the answer is false even though a network is active.
        assertFalse(connectedWith(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        // A null context gives false rather than an exception.
        assertFalse(GlossomAdsUtils.isConnected(null));
    }

    @Test
    public void eventFilesAreCountedInTheStartedAppsCacheFolder() throws Exception {
        // The SDK is handed this same app, so the count below looks in the cache folder that the
        // files are made in.
        AdfurikunSdk.initLocal$sdk_release(app);
        for (String name : new String[] {"event_1.q", "event_2.q", "event_3.tmp"}) {
            // createNewFile returns false when the file already exists, so a leftover file fails
            // the test here instead of skewing the count.
            assertTrue(new File(app.getCacheDir(), name).createNewFile());
        }
        // Two of the three names end in .q and the .tmp one is expected to be left out, which
        // gives 2, not 3.
        assertEquals(2, utils.getEventFileCount("event"));
    }

    @Test
    public void hashesAreLowerCaseHex() {
        // These are the well-known SHA-1 and SHA-256 digests of abc, in lower-case hex with no
        // separators.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", utils.convertToSHA1("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", utils.convertToSHA256("abc"));
    }

    @Test
    public void urlCodingIsUtf8AndBlankGivesEmpty() {
        // Form encoding in UTF-8: the space becomes +, the & becomes %26 and é becomes its two
        // bytes %C3%A9.
        assertEquals("a+b%26c%C3%A9", GlossomAdsUtils.encode("a b&cé"));
        assertEquals("a b&cé", GlossomAdsUtils.decode("a+b%26c%C3%A9"));
        // Blank input gives an empty string, not ++.
        assertEquals("", GlossomAdsUtils.encode("  "));
        assertEquals("", GlossomAdsUtils.decode(null));
    }

    @Test
    public void base64DecodesToTextOrAMutableBitmap() {
        assertEquals("hello", GlossomAdsUtils.decode64("aGVsbG8="));
        // Text that is not valid Base64 gives an empty string, the same as empty input.
        assertEquals("", GlossomAdsUtils.decode64("!!"));
        assertEquals("", GlossomAdsUtils.decode64(""));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 image is saved as PNG and then Base64-encoded, so decodeBase64 gets real image
        // bytes. The width check shows that the size survives the round trip.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap bitmap = utils.decodeBase64(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        assertEquals(3, bitmap.getWidth());
        // The bitmap is expected to be mutable, which BitmapFactory does not give by default.
        assertTrue(bitmap.isMutable());
        // A blank string gives null rather than a bitmap.
        assertNull(utils.decodeBase64(" "));
    }

    @Test
    public void mapsBecomeJsonWithoutNullValues() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a", "1");
        // The null value under b is expected to be dropped, leaving only a in the JSON.
        params.put("b", null);
        assertEquals("{\"a\":\"1\"}", GlossomAdsUtils.getJsonString(params));
        // An empty map and a null map both give an empty string, not {}.
        assertEquals("", GlossomAdsUtils.getJsonString(new HashMap<>()));
        assertEquals("", GlossomAdsUtils.getJsonString(null));
    }
}
