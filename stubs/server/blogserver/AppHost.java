// The host's part of running the app under Robolectric, which stands in for a device here: it sets
// up the content providers that the manifest declares (Robolectric creates none by itself), starts
// the manifest's launcher activity, and runs the main looper until a condition holds.
package blogserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class AppHost {

    /** Sets up the manifest's providers, then creates, starts and resumes its launcher activity. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        ProviderInfo[] providers = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
        }
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(main, launch).setup();
    }

    /** Runs the main looper, as the device would, until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }
}
