// Google Maps stand-in (not served by any registry): an empty class.
package com.google.android.gms.maps;

public class MapFragment {
}
