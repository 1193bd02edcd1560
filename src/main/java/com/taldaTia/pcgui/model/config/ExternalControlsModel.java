/*
 * Backs the external controls screen: it lists the element's external controls through an
 * EntityTableData. The screen is marked accessible only while the system parameters have external
 * control set to YES. The constructor listens for changes to the system parameters, which is where
 * recalculateSelfStatus reads that flag. A refresh re-reads the whole external control set from
 * the element.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.BoolYN;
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
 * Logic for a list of external controls.
 */
public class ExternalControlsModel extends ConfigScreenModel {

    public static final String AID_PROPERTY = "Aid";
    public static final String TYPE_PROPERTY = "ControlType";
    public static final String STATUS_PROPERTY = "ControlState";

    private ConfigurableAgentEntity[] entities;
    private EntityTableData tableData;

    public ExternalControlsModel(final MetaLightNE newMetaLightNE,
            final VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.EXTCONTROLS, newMetaLightNE, newNetworkElement);
        // The listener is attached to the system parameters, not to each control, and those
        // parameters are the source of the accessibility flag.
        metaLightNE.getSystemParams().addAgentChangeListener(this);
        // The controls array is taken once here, so the table rows are fixed at construction.
        entities = metaLightNE.getExternalControlSet().getExternalControls();
        tableData = new EntityTableData(entities);
        treeLabelFormat = new MessageFormat(GlobalResources.
                getLocalString("ExternalControlsView.TreeLabelFormat"));
    }

    /**
     * Return table data
     *
     * @return table data
     */
    public EntityTableData getTableData() {
        return tableData;
    }

    @Override
    public void doRefreshFromNE() {
        metaLightNE.getExternalControlSet().refresh();
    }

    /**
     * External controls screen is available only when expanding of network
     * by external controls is enabled.
     */
    @Override
    protected void recalculateSelfStatus() {
        // A missing element, or any flag value other than YES (including null), leaves the screen
        // Inaccessible.
        if (getMetaLightNE() != null
                && getMetaLightNE().getSystemParams().getExternalControl()
                == BoolYN.YES) {
            setSelfStatus(AgentEntityStatus.Unchanging);
        } else {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        }
    }
    
    @Override
    public Object[] getTitleLabelArgs() {
        // Unlike the clock screens, the title takes two arguments, node configuration then TID,
        // with no SDU AID.
        return new Object[]{metaLightNE.getSystemParams().getNodeConfig(),
            metaLightNE.getTID()};
    }
    
}
