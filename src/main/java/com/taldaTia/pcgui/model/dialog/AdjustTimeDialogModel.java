/*
 * Reads the node's date, GMT offset and auto-sync state through its system date object, which is
 * refreshed on every init and on performRefresh. The dialog stores the new date and offset with
 * setParameters, and performEdit writes them back. The time zone is written only when the product
 * supports it. The date is written unless SNTP is supported and auto-sync is on.
 * initAndPerformEdit runs the same write for each node in a group operation.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.metalight.ISystemDate;
import com.actelis.mlenum.BoolYN;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.GMTOffset;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.util.Date;

public class AdjustTimeDialogModel extends DialogModel implements IMultiDialogModel {

    /**
     * Every read and write goes through this object, so it must be set before any getter or
     * performEdit is called.
     */
    private transient ISystemDate systemDate;
    private transient Date        date;
    private transient GMTOffset   gmtOffset;

    public AdjustTimeDialogModel() {
    }

    public void initFromView(ConfigView view) {
        super.initFromView(view);
        systemDate = ne.getSystemDate();
        // Refreshing right after the lookup means the getters show the node's current values and
        // not stale ones.
        systemDate.refresh();
    }

    public void initFromDialog(IVersionNetworkElement ver) {
        if (ver != null) {
            this.ne = (MetaLightNE) ver.getPairModel().getAttached();
            systemDate = ne.getSystemDate();
            systemDate.refresh();
        }
    }

    public boolean needsInitialization() {
        return true;
    }

    public void performRefresh() {
        systemDate.refresh();
    }

    public Date getDate() {
        return systemDate.getDate();
    }

    public GMTOffset getGMTOffset() {
    	// The offset string is converted with valueOf, so it has to match a GMTOffset constant
    	// name.
    	return GMTOffset.valueOf(systemDate.getGMTOffsetStr());
    }

    public BoolYN getAutoSync() {
		// A missing auto-sync value gives null here, while the private check below treats it as
		// false.
		if (systemDate.getAutoSyncStr() == null)
			return null;
		return BoolYN.valueOf(systemDate.getAutoSyncStr());
    }

    public void setParameters(Date newDate, GMTOffset newGMTOffset) {
        this.date = newDate;
        this.gmtOffset = newGMTOffset;
    }

    public boolean performEdit() {
        return performEdit(ne);
    }

    public boolean performEdit (IMetaLightNE mNE) {
        if (mNE.getIProductSupport ().isSupported (SupportItem.TIMEZONE)) {
            // setParameters must have supplied an offset before this runs when the time-zone item
            // is supported.
            systemDate.setGMTOffset (gmtOffset.toString());
            systemDate.doUpdateTimeZone ();
        }
        // For example, with SNTP supported and auto-sync Y the date is left to the node; with
        // auto-sync N, or no SNTP support, the dialog's date is written.
        if (!mNE.getIProductSupport ().isSupported (SupportItem.SNTP) ||
            !getSystemDateAutoSync()) {
            systemDate.setDate(date);
            systemDate.doUpdateDate(); 
        }
        return true;
    }

    private boolean getSystemDateAutoSync() {
        if (systemDate.getAutoSyncStr() == null)
            return false;
        return BoolYN.valueOf(systemDate.getAutoSyncStr()).booleanValue();
    }

    public Object[] getTitleParams() {
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // ne is replaced only for a concrete MetaLightNE, but systemDate always comes from the
        // given node, and performEdit writes through that field.
        if (metaLightNE instanceof MetaLightNE) this.ne = (MetaLightNE)metaLightNE;
        systemDate = metaLightNE.getISystemDate();
        performEdit (metaLightNE);
    }

    public void delete(IMetaLightNE newMetaLightNE) {
    }

    public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
    }
}
