// Stand-in for Google Maps' Dot (com.google.android.gms.maps.model): a dot in a line's stroke pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
}
