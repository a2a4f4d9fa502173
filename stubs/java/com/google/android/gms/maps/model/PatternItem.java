// Stand-in for Google Maps' PatternItem (com.google.android.gms.maps.model): one step of a line's stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
}
