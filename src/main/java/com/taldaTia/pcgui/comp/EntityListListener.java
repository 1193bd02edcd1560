package com.taldaTia.pcgui.comp;

import com.actelis.metalight.IAgentEntity;

import java.util.EventListener;

/**
 * Listens on change of list of entities.
 *
 */
public interface EntityListListener extends EventListener {

    /**
     * Receives the entity list both before and after the change.
     */
    public void entityListChanged(IAgentEntity[] oldEntities,
        IAgentEntity[] newEntities);

}
