// Stand-in for Fabric, whose packages are not served here: it takes the kits the app names and
// starts none of them, as crash reporting is a service that is not rebuilt.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
