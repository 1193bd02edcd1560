/*
 * Dialog model that switches the node's ACL on or off. On the single-node path, initFromView
 * caches the ACL, setACLEnabled records the wanted state and performEdit writes it and pushes it
 * to the agent. On the group path, initAndPerformEdit takes the ACL from the given element and
 * applies the recorded state at once.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IACL;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class ACLConfigDialogModel extends DialogModel implements IMultiDialogModel {

    private transient IACL acl;
    /**
     * Pending state written by performEdit; it starts false and is not seeded from getACLEnabled,
     * which reads the live value from the node instead.
     */
    private transient boolean aclEnabled;

    public ACLConfigDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        this.acl = this.ne.getACL();
    }

    public boolean getACLEnabled() {
        return this.ne.getACL().isEnabled();
    }

    public void setACLEnabled(boolean enabled) {
        this.aclEnabled = enabled;
    }

    @Override
    public boolean performEdit() {
        // The value is set on the ACL object before updateAgent, so the update sends the new
        // state.
        this.acl.setEnabled(this.aclEnabled);
        this.acl.updateAgent();
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{this.ne.getSystemParams().getNodeConfig(), this.ne.getTID()};
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // ne is replaced only for a concrete MetaLightNE; otherwise it keeps its earlier value,
        // which getTitleParams still reads.
        if (metaLightNE instanceof MetaLightNE) {
            this.ne = (MetaLightNE) metaLightNE;
        }
        // The ACL always comes from the passed element, whatever its type.
        this.acl = metaLightNE.getIACL();
        performEdit();
    }

    public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
    }

    public void delete(IMetaLightNE newMetaLightNE) {
    }
}
