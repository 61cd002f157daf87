/*
 * Lazily creates one shared Platform. getPlatform is synchronized, so concurrent callers get the
 * same instance.
 */
package org.platform;

public class PlatformFactory {
    private static Platform platform;

    public static synchronized Platform getPlatform() {
        if (platform == null) {
            platform = new Platform();
        }
        return platform;
    }
}
