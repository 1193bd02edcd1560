package com.actelis.guipackage;

import com.actelis.pcgui.NeMng;
import com.actelis.pcgui.NetworkElement;

/**
 * The user object of a network element's node in the links tree. Its name is the element's key
 * in NeMng (host or serial port).
 */
public class Link {

    private String name;

    public Link(NetworkElement ne) {
        this(ne.getKey());
    }

    /**
     * The name must equal the element's NeMng key, or getNetworkElement finds nothing.
     */
    public Link(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Looked up in NeMng on every call, so it gives null once the key is removed or renamed there.
     */
    public NetworkElement getNetworkElement() {
        return NeMng.getInstance().getNe(name);
    }

    /** The element's title while it is known, else the key. */
    @Override
    public String toString() {
        NetworkElement ne = getNetworkElement();
        return ne == null ? name : ne.getTitle();
    }
}
