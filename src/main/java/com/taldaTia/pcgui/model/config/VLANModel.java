/*
 * Backs the VLAN screen of a node. It listens to both the node's VLAN set and its bridge, shows
 * VLAN entities in a table model and derives screen access from the bridge's VLAN mode. The table
 * starts with all VLAN agents; filter stores a port and rebuilds the table from only the VLANs
 * that contain it. The stored filterPort is the state shared between filter, getEntities and the
 * accessors. Change notifications are passed to the base class without touching the table.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.VLAN;
import com.taldaTia.mlenum.BridgeStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class VLANModel extends ConfigScreenModel {
  public final static String VID = "VID";
  public final static String TYPE = "Type";
  public final static String NAME = "Name";
  public final static String PORT= "Ports";
  public final static String UNTAGGED_PORT = "UntaggedPorts";
  public final static String STACKED_PORT = "StackedPorts";
  public final static String EVC_AID = "EvcAid";

	private EntityTableData tableData;
  /**
   * Null means no filtering, so every non-null VLAN is listed.
   */
  private CEthAid filterPort = null;

  public VLANModel(final MetaLightNE newMetaLightNE, final VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.VLAN, newMetaLightNE, newNetworkElement);
    newMetaLightNE.getVLANSet().addAgentChangeListener(this);
    // Listens to the bridge as well as the VLAN set; the bridge supplies the VLAN mode that
    // recalculateSelfStatus reads.
    newMetaLightNE.getBridge().addAgentChangeListener(this);
		tableData = new EntityTableData(newMetaLightNE.getVLANSet().getVLANsAgents());
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("VLANView.TreeLabelFormat"));
  }

	public void destroy() {
		super.destroy();
    // Each listener is removed only if its source is still present, and each source is checked
    // separately.
    if(metaLightNE!=null && metaLightNE.getVLANSet()!=null) {
      metaLightNE.getVLANSet().removeAgentChangeListener(this);
    }
    if(metaLightNE!=null && metaLightNE.getBridge()!=null) {
      metaLightNE.getBridge().removeAgentChangeListener(this);
    }
	}

	public int getVLANsCount() {
		// Length of the array, null slots included; getEntities uses this as its bound and skips
		// the nulls.
		return metaLightNE.getVLANSet().getVLANs().length;
	}

	public int getMaxVLAN() {
		return metaLightNE.getVLANSet().getMaxVLAN();
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public void doRefreshFromNE() {
	  metaLightNE.getVLANSet().refresh();
  }

  public boolean isCo() {
    // instanceof is already false for null, so the first test only makes the null case explicit.
    return (metaLightNE != null) && (metaLightNE instanceof COMetaLightNE);
  }

  protected void recalculateSelfStatus() {
    // DOT1D mode closes the screen; every other mode, including null, leaves it Unchanging.
    if (getVlanMode() == VlanMode.DOT1D) {
      setSelfStatus(AgentEntityStatus.Inaccessible);
    } else {
      setSelfStatus(AgentEntityStatus.Unchanging);
    }
  }

  public VlanMode getVlanMode() {
    return metaLightNE.getBridge().getVlanMode();
  }
  public BridgeStatus getVlanModeStatus() {
		// The cast expects the bridge's status to be a BridgeStatus; any other type throws
		// ClassCastException.
		return (BridgeStatus) metaLightNE.getBridge().getStatus();
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

  public void setFilterPort(CEthAid port) {
    filterPort = port;
  }

  public CEthAid getFilterPort() {
    return filterPort;
  }

  // VLANs that contain the filter port, or all VLANs when no filter is set
  private ConfigurableAgentEntity[] getEntities() {
    ArrayList res = new ArrayList();
    int max = getVLANsCount();
    for (int i=0;i<max;i++){
      // Re-reads the VLAN array on each pass, with index i bounded by the count taken before the
      // loop.
      VLAN cur = (VLAN) metaLightNE.getVLANSet().getVLANs()[i];
      if (cur==null) continue;
      // Example: VLANs 10, 20 and 30, where only 20 contains the filter port, give a one-element
      // array; with no filter all three are returned.
      if (filterPort==null || cur.isContainsPort(filterPort)){
        res.add(cur);
      }
    }
    ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[res.size()];
    res.toArray(ret);
    return ret;
  }

  public Object[] getTitleLabelArgs() {
    return new Object[] {metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID()};
  }

  protected void doAgentChanged(AgentChangeEvent agentChangeEvent) {
    // Only delegates; the table keeps its entities until filter is called again.
    super.doAgentChanged(agentChangeEvent);
  }

  public void filter(CEthAid port) {
    setFilterPort(port);
    // Passing null clears the filter and reloads every non-null VLAN from getVLANs.
    tableData.setEntities(getEntities());
  }

  public VlanMode getPeerVlanMode() {
    VlanMode ret = null;
    // The result stays null when the peer is not accessible, so callers must handle a null mode.
    if(isPeerAccessible() ) {
      // The peer is looked up from the node's pair relative to this node and cast to MetaLightNE.
      MetaLightNE peer = (MetaLightNE) metaLightNE.getPair().getPeer(metaLightNE);
      ret = peer.getIBridge().getVlanMode();
    }
    return ret;
  }
}
