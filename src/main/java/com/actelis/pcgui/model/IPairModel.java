/*
 * Declares what a pair model offers to its callers: the pair with its attached, peer and CO
 * elements and their connection statuses, a Swing tree model of the pair, setters for address,
 * animator and a filter flag, refresh and teardown calls, and listener registration. Agent-change,
 * connection-status and TL1-activity listeners each have their own add and remove pair.
 */
package com.actelis.pcgui.model;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.metalight.IMetaLightPair;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.tl1.TL1ActivityListener;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.tl1.Animator;

import javax.swing.tree.DefaultTreeModel;

/**
 * The model of one element's pair (the attached NE and its peer) as the screens and the common
 * layer see it.
 */
public interface IPairModel {

    IMetaLightPair getPair();

    IMetaLightNE getAttached();

    IMetaLightNE getPeer();

    ICOMetaLightNE getCO();

    NEConnectionStatus getAttachedStatus();

    NEConnectionStatus getCOStatus();

    IVersionNetworkElement getINetworkElement();

    /**
     * A DefaultTreeModel, so a JTree can show the pair directly from it.
     */
    DefaultTreeModel getPairTreeModel();

    void setIPAddress(IPAddress newIPAddress);

    void setAnimator(Animator newAnimator);

    void setDBCHFileterOnUserEnabled(boolean enabled);

    void refresh();

    void doRefreshHandle();

    void calculateRootStatus();

    /**
     * The flag is passed through as given; its effect depends on the implementation.
     */
    void disconnect(boolean logout);

    void destroy();

    void addAgentChangeListener(AgentChangeListener listener);

    void removeAgentChangeListener(AgentChangeListener listener);

    void addConnectionStatusListener(ConnectionStatusListener listener);

    void removeConnectionStatusListener(ConnectionStatusListener listener);

    void addTL1ActivityListener(TL1ActivityListener listener);

    void removeTL1ActivityListener(TL1ActivityListener listener);
}
