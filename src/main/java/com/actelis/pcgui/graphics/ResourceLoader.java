package com.actelis.pcgui.graphics;

import java.net.URL;

/**
 * Finds the images the screens draw. They live beside this class; a name that is not there gives
 * the blank placeholder image, so a screen never gets a null URL.
 */
public final class ResourceLoader {

    static final String BLANK = "blank.png";

    private ResourceLoader() {
    }

    public static URL getResource(String name) {
        // A name without a leading '/' is looked up in this class's package.
        URL url = name == null ? null : ResourceLoader.class.getResource(name);
        if (url == null) {
            // Null only if the placeholder itself is absent.
            url = ResourceLoader.class.getResource(BLANK);
        }
        return url;
    }
}
