// Stand-in for the fused location LocationRequest (com.google.android.gms.location): default settings only.
package com.google.android.gms.location;

public class LocationRequest {
}
