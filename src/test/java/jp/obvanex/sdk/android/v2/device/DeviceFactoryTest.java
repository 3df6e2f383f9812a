/*
 * Builds a device description from the real providers under Robolectric, with shadowed telephony,
 * audio and connectivity services supplying known values. It checks the fields that DeviceFactory
 * assembles and the text its toString prints. networkWith installs capabilities with one transport
 * on the active network and asks a fresh NetworkConnectionProvider for the type, which produces
 * the Wifi, Cellular and None cases. A landscape screen configuration checks that DisplayProvider
 * reports a width below the height.
 */
package jp.obvanex.sdk.android.v2.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import java.util.List;
import java.util.Locale;
import jp.obvanex.sdk.android.v2.IContextWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final IContextWrapper wrapper = new IContextWrapper() {
        @Override
        public Context getContext() {
            return app;
        }
    };
    /**
     * Shared by networkWith and the tests, so capabilities and active network info are set on the
     * same shadow service.
     */
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

    private NetworkConnectionType networkWith(int transport) {
        // Fresh capabilities on each call, so a transport added by an earlier call does not carry
        // over.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        // Attaches the capabilities to whichever network is active now. The provider is built
        // afterwards, so it reads them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return new NetworkConnectionProvider(wrapper).getNetworkType();
    }

    @Test
    public void assemblesTheDeviceFromTheRealProviders() throws Exception {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        // "31026" shows up in the dump split into mcc=310 and mnc=26.
        shadowOf(telephony).setNetworkOperator("31026");
        // The type constants of these two outputs, 2 for the built-in speaker and 4 for wired
        // headphones, appear in order as audioPorts=2,4.
        shadowOf(app.getSystemService(AudioManager.class)).setOutputDevices(List.of(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build()));
        networkWith(NetworkCapabilities.TRANSPORT_WIFI);
        IfaProvider ifa = new IfaProvider(wrapper);
        // Polls every 20 ms, at most 100 times (about 2 s), until getIfa() is non-empty. If it
        // never fills, the loop simply ends and the later assertion decides the outcome.
        for (int wait = 0; ifa.getIfa().isEmpty() && wait < 100; wait++) {
            Thread.sleep(20);
        }

        IDevice device = new DeviceFactory(new BuildProvider(), new DisplayProvider(wrapper), ifa,
                new CarrierProvider(wrapper), new AudioProvider(wrapper), new NetworkConnectionProvider(wrapper)).getDevice();

        assertEquals(android.os.Build.BRAND, device.getDeviceBrand());
        assertEquals(android.os.Build.DEVICE, device.getDeviceName());
        assertEquals(Locale.getDefault().getLanguage(), device.getLanguage());
        // Compares against AdvertisingIdClient directly, so the identifier the device holds must
        // equal what that client returns.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), device.getIfa());
        assertEquals(OsType.android, device.getOsType());
        String dump = device.toString();
        for (String line : new String[] {"carrierName=Carrier", "mcc=310", "mnc=26", "audioPorts=2,4",
                "networkConnectionType=Wifi", "ifa=" + device.getIfa(), "displayWidth=" + device.getDisplayWidth()}) {
            // Each field must sit on its own line between newlines, so "mcc=310" cannot match
            // inside a longer line such as "mcc=3100".
            assertTrue(dump, dump.contains("\n" + line + "\n"));
        }
    }

    @Test
    public void networkTypeIsWifiThenCellularElseNone() {
        assertEquals(NetworkConnectionType.Cellular, networkWith(NetworkCapabilities.TRANSPORT_CELLULAR));
        // Ethernet counts as neither wifi nor cellular, so the type is None.
        assertEquals(NetworkConnectionType.None, networkWith(NetworkCapabilities.TRANSPORT_ETHERNET));
        // With no active network info at all, the provider also reports None.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(NetworkConnectionType.None, new NetworkConnectionProvider(wrapper).getNetworkType());
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land")
    public void displayIsKeptInPortraitTerms() {
        IDisplay display = new DisplayProvider(wrapper).getDisplay();
        // The qualifier makes the screen 470dp wide and 320dp high in landscape, yet the reported
        // width is still smaller than the height.
        assertTrue(display.getDisplayWidth() < display.getDisplayHeight());
    }
}
