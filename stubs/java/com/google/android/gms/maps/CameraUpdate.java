// Google Maps stand-in (not served by any registry): the stand-in map draws nothing, so it keeps no camera.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
