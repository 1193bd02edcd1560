/*
 * Backs the TCA screen of a node. When a node object is given, the constructor binds to the node's
 * TCA set, wraps its alerts in a table model and listens for changes on that set. Each change
 * notification may raise a popup through the shared popup dialog and then reloads the alerts into
 * the table. The dialog calls back into this model for its texts and reports its closing through
 * popupWindowClosed. The ignoreFuturePopupWindow flag is the state shared between the popup check
 * and the dialog's checkbox.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.TCASet;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.PopupDialogFromModel;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.IModelWithPopup;

import java.text.MessageFormat;

public class TCAModel extends ConfigScreenModel implements IModelWithPopup {
  private TCASet tcaSet;
  private EntityTableData tcaTableData;
  /**
   * Set from the dialog's checkbox; while it is true, callShowPopup never opens a popup. It starts
   * false.
   */
  private boolean ignoreFuturePopupWindow;

  public void clearAlerts() {
    tcaSet.clearAllAlerts();
  }

  public TCAModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.TCA, newMetaLightNE, newNetworkElement);

    // Without a node object there is no TCA set to bind to
    if (metaLightNE != null) {
      tcaSet = metaLightNE.getTCA();
      tcaTableData = new EntityTableData(tcaSet.getAlerts());
      tcaSet.addAgentChangeListener(this);
    }

    ignoreFuturePopupWindow = false;
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TCAView.TreeLabelFormat"));
  }

  protected void recalculateSelfStatus() {
    // A model built without a node object has no TCA set, so it reports Inaccessible; otherwise it
    // reports Unchanging.
    setSelfStatus(metaLightNE != null ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
  }

  public void doRefreshFromNE() {
    // Nodes without TCA_HISTORY support are never asked to refresh, and tcaSet is null when the
    // model was built without a node.
    if (getMetaLightNE().isSupported(SupportItem.TCA_HISTORY)) {
      if (tcaSet != null) {
        tcaSet.refresh();
      }
    }
  }

  public void destroy() {
    super.destroy();
    if (tcaSet != null) {
      tcaSet.removeAgentChangeListener(this);
    }
  }

  protected void doAgentChanged(AgentChangeEvent agentChangeEvent) {
    super.doAgentChanged(agentChangeEvent);
    // The popup check runs before the table is reloaded, so the alert count it tests comes from
    // tcaSet directly, not from the table.
    callShowPopup();
    tcaTableData.setEntities(tcaSet.getAlerts());
  }

  public EntityTableData getTableData() {
    return tcaTableData;
  }

  public void setIgnoreFuturePopups(boolean shouldIgnore) {
    ignoreFuturePopupWindow = shouldIgnore;
  }

  public boolean getIgnoreFuturePopups() {
    return ignoreFuturePopupWindow;
  }

  public String getPopupMessage() {
    return GlobalResources.getLocalString("DialogTcaPopup.Message");
  }

  public String getTitle() {
    return networkElement.getTitle();
  }

  public String getPopupCheckBoxMessage() {
    return GlobalResources.getLocalString("DialogTcaPopup.EnableCheckBox");
  }

  public void callShowPopup() {
    if (shouldCallPopup()) {
      PopupDialogFromModel.getInstance().showPopupAlert(this);
    }
  }

  // Popup only when alerts exist and the TCA view is not already the one shown
  private boolean shouldCallPopup() {
    return !ignoreFuturePopupWindow &&
        tcaSet.getNumberOfAlerts() > 0 &&
        !getNetworkElement().isCurrentViewBelongsToModel(this);
  }

  public void popupWindowClosed(boolean ignoreFuturePopups) {
    setIgnoreFuturePopups(ignoreFuturePopups);
    // Reruns change handling with no event. With the flag now true nothing pops up; otherwise the
    // popup can reopen at once if alerts remain and the TCA view is still not the one shown.
    // Either way the table is reloaded.
    doAgentChanged(null);
  }
}
