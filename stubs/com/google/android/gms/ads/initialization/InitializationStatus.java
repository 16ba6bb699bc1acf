// Stand-in for the ad service: the state that its start-up reports.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
