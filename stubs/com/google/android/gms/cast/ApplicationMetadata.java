/*
 * Stand-in for com.google.android.gms.cast.ApplicationMetadata (Google Play services, not served).
 * The Chromecast feature is switched off: only the type is named.
 */
package com.google.android.gms.cast;

public class ApplicationMetadata {
}
