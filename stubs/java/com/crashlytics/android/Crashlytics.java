// Stand-in for Crashlytics, whose packages are not served here: crash reporting is a service that
// is not rebuilt. The app only hands an instance to Fabric.with; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
