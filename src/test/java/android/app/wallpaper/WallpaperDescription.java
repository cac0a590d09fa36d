package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this class of SDK 36, which SDK 35 lacks; without it
 * WallpaperManager cannot load under the test host. Nothing uses it.
 */
public final class WallpaperDescription {
}
