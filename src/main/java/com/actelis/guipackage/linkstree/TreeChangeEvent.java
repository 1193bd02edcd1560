package com.actelis.guipackage.linkstree;

import com.actelis.pcgui.NetworkElement;

import java.util.EventObject;

/**
 * A change of one network element that the links tree has to show.
 */
public class TreeChangeEvent extends EventObject {

    private final TreeChangeEventType type;

    public TreeChangeEvent(TreeChangeEventType type, NetworkElement source) {
        // The element is stored as the event source, which getNetworkElement casts back.
        // EventObject rejects a null source, so every event needs an element.
        super(source);
        this.type = type;
    }

    public TreeChangeEventType getType() {
        return type;
    }

    public NetworkElement getNetworkElement() {
        return (NetworkElement) getSource();
    }
}
