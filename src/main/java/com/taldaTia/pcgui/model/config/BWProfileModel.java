/*
 * Screen model that keeps a table of bandwidth profiles from the NE's MEF profile set in step with
 * the agent. The constructor subscribes to the profile set and to the pair's connection status,
 * then seeds the table. getProfiles fetches the profile array again, moves this model's change
 * listener from the old profiles to the new ones, and remembers them so destroy can unsubscribe.
 * Agent change events refill the table from the set before the superclass handles them, and
 * destroy removes the listeners added here.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IBWProfile;
import com.actelis.metalight.IBWProfileSet;
import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Screen model for the configuration of the bandwidth profiles
 */

public class BWProfileModel extends ConfigScreenModel {
    /**
     * Profiles this model is currently subscribed to. It is null until getProfiles runs, replaced
     * on each call, and cleared by destroy.
     */
    private ConfigurableAgentEntity[] entities;
    private IBWProfileSet set;
    private EntityTableData tableData;

    public static final String PROFILE_ID_PROPERTY = "ProfileId"; //$NON-NLS-1$
    public static final String CIR_PROPERTY = "Cir"; //$NON-NLS-1$
    public static final String CBS_PROPERTY = "Cbs"; //$NON-NLS-1$
    public static final String EIR_PROPERTY = "Eir"; //$NON-NLS-1$
    public static final String EBS_PROPERTY = "Ebs"; //$NON-NLS-1$

    public static final String SERVICE_PROPERTY = "BWProfileConnection";//$NON-NLS-1$
        
    /**
     * Constructor
     * @param newMetaLightNE the parent MetaLight agent
     *
     * @param newNetworkElement the network element of this model
     */
    public BWProfileModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.BWPROFILE, newMetaLightNE, newNetworkElement);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BWProfileView.TreeLabelFormat")); //$NON-NLS-1$
        // The set is cached here, but getProfiles and doAgentChanged look it up again through the
        // NE each time.
        set = newMetaLightNE.getMEFSet().getBWProfileSet();
        set.addAgentChangeListener(this);
        tableData = new EntityTableData(set.getProfilesAgents());
        // destroy removes this listener through metaLightNE.getPair(), so the NE's pair is
        // expected to be the same object then.
        newMetaLightNE.getPair().addConnectionStatusListener(this);
    }
    // end of BWProfileModel(...)


    protected void destroy() {
        super.destroy();
        set.removeAgentChangeListener(this);
        // After destroy, getBWProfileSet returns null.
        set = null;
        if (entities!=null) {
            for (int i = 0; i < entities.length; i++) {
                entities[i].removeAgentChangeListener(this);
            }
            entities = null;
        }
        metaLightNE.getPair().removeConnectionStatusListener(this);
    }
    // end of destroy(...)


    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
    // end of recalculateSelfStatus()


    /**
     * @return the bandwidth profile set
     */

    public IBWProfileSet getBWProfileSet() {
        return set;
    }
    // end of getBWProfileSet()


    /**
     * Update all children elements
     */

    public void doRefreshFromNE() {
        // Only the profile set is refreshed here; the table is rebuilt in doAgentChanged or
        // updateData.
        set.refresh();
    }
    // end of doRefreshFromNE()


    public void updateData() {
        // The array cast succeeds only if the array's runtime component type is
        // ConfigurableAgentEntity or a subtype; otherwise it throws ClassCastException.
        tableData.setEntities((ConfigurableAgentEntity[])getProfiles());
    }

    public IBWProfile[] getProfiles() {
        // Old profiles are detached first, so repeated calls do not leave stale profiles still
        // notifying this model.
        if (entities!=null) {
            for (int i = 0; i < entities.length; i++) {
                entities[i].removeAgentChangeListener(this);
            }
        }
        IBWProfile[] newProfiles = metaLightNE.getMEFSet().getBWProfileSet().getProfiles();
        if (newProfiles!=null) {
            for(int i=0;i<newProfiles.length;i++ ) {
                newProfiles[i].addAgentChangeListener(this);
            }
        }
        // If the NE returned null, entities becomes null and the next call or destroy has nothing
        // to detach.
        entities = (ConfigurableAgentEntity[])newProfiles;    
        return newProfiles;
    }

    public EntityTableData getTableData() {
        return tableData;
    }
    
    protected void doAgentChanged(AgentChangeEvent evt) {
        // The table is refilled before delegating, so the superclass handling runs when the table
        // already holds the set's current profiles.
        tableData.setEntities(metaLightNE.getMEFSet().getBWProfileSet().getProfilesAgents());
        super.doAgentChanged(evt);
    }

    public static final int MAX_PROFILES = 32;

    
    /**
     * 
     * @param profileId
     * @return true if the specified bandwidth profile is attached to another model
     */
    public boolean isBWProfileAttachedOtherModel(String profileId) {
        return set.isBWProfileAttachedOtherModel(profileId);
    }
}
