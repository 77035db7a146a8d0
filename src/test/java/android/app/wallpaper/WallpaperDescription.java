package android.app.wallpaper;

/**
 * Test-only stand-in for an Android 16 class. Robolectric 4.18.1's ShadowWallpaperManager names it
 * in its method signatures, and the SDK 35 framework jar lacks it, so without it WallpaperManager
 * fails to load (NoClassDefFoundError) in tests. Nothing uses it.
 */
public final class WallpaperDescription {
}
