/*
 * Stand-in for the ad SDK's banner view, which is not served here: APPUninstall only declares a
 * field of this type and calls nothing on it, so no ads are shown.
 */
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdView, which is a View, this has no methods.
 */
public class AdView {
}
