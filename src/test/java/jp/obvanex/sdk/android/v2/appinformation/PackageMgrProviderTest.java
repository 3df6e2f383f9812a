/*
 * Checks that PackageMgrProvider reports the host package's version code and name through an
 * IContextWrapper. A package is installed into Robolectric's shadow PackageManager, and a
 * ContextWrapper that overrides getPackageName points the provider at it or at an uninstalled
 * name. AppInformation must pass the version and bundle name through, and setVersion must override
 * the reported version. An unknown package reports version "0" but keeps its name.
 */
package jp.obvanex.sdk.android.v2.appinformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import jp.obvanex.sdk.android.v2.IContextWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageMgrProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps a fixed Context so the provider sees exactly the overridden package name.
     */
    private static IContextWrapper wrap(Context context) {
        return new IContextWrapper() {
            @Override
            public Context getContext() {
                return context;
            }
        };
    }

    @Test
    public void readsTheVersionCodeAndPackageName() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.host";
        // The long version code 42 is reported as the string "42".
        info.setLongVersionCode(42L);
        shadowOf(app.getPackageManager()).installPackage(info);
        // Only the package name changes, and every other call goes to the application context, so
        // the lookup reaches the shadow PackageManager where the package was installed.
        Context host = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.host";
            }
        };

        PackageMgrProvider provider = new PackageMgrProvider(wrap(host));
        AppInformation information = new AppInformation("2.0.4", provider.getPackageMgr());
        assertEquals("42", information.getVersion());
        assertEquals("com.example.host", information.getBundleName());

        // A later getPackageMgr on the same provider reports the version that setVersion stored.
        provider.setVersion("43");
        assertEquals("43", provider.getPackageMgr().getVersion());
    }

    @Test
    public void versionIsZeroWhenThePackageIsNotFound() {
        Context missing = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.missing";
            }
        };
        IPackageMgr packageMgr = new PackageMgrProvider(wrap(missing)).getPackageMgr();
        // No package with this name is installed, so the version falls back to "0".
        assertEquals("0", packageMgr.getVersion());
        assertEquals("com.example.missing", packageMgr.getBundleName());
    }
}
