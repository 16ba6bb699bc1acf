// Stand-in for the remote service's client library: the settings of a request to the service.
package com.google.android.gms.internal.ads;

public class zztf {
}
