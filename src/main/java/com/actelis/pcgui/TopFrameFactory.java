package com.actelis.pcgui;

import com.actelis.commontoversion.IVersionTopFrameStarter;

/**
 * Hands out the program's starter and makes the version module's starter for an element. The
 * version module is loaded by name, so the common layer builds without it.
 */
public final class TopFrameFactory {

    static final String VERSION_STARTER = "com.taldaTia.pcgui.VersionTopFrameStarter";

    private TopFrameFactory() {
    }

    public static CommonTopFrameStarter getCommonTopFrameStarter() {
        return CommonTopFrameStarter.getInstance();
    }

    /**
     * A new starter of the version module for the element ne.
     *
     * @throws IllegalStateException when the version module cannot be loaded
     */
    public static IVersionTopFrameStarter createVersionTopFrameStarter(NetworkElement ne) {
        try {
            // Needs a public no-argument constructor on the named class. Each call makes a new
            // instance.
            return (IVersionTopFrameStarter) Class.forName(VERSION_STARTER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException exc) {
            // ne is used only in this message, so a null ne turns a load failure into a
            // NullPointerException.
            throw new IllegalStateException("cannot load the version module for " + ne.getKey() + ": " + exc, exc);
        }
    }
}
