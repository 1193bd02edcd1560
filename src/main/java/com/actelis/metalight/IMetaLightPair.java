/*
 * The members fall into groups. Listeners for connection status and TL1 activity each have an add
 * and a remove method. Reconnect, disconnect, closeConnection and destroy drive the connection
 * life cycle. User, password and status are given per element for the attached element, the peer
 * and the CO. Connection details cover IP, name, port, serial or TCP mode, DNS use and craft rate,
 * and raw TL1 access goes through executeRawTL1Command and getTL1NEInterface.
 */
package com.actelis.metalight;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.tl1.TL1ActivityListener;
import com.taldaTia.mlenum.CraftRate;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.tl1.Animator;

import java.util.List;

/**
 * The connection to a network element and its peer.
 */
public interface IMetaLightPair {

	public IVersionNetworkElement getNetworkElement();

	/**
	 * Each listener kind is paired with a remove method below, so a listener added here stays
	 * registered until it is removed.
	 */
	public void addConnectionStatusListener(ConnectionStatusListener listener);

	public void addTL1ActivityListener(TL1ActivityListener l);

	public void destroy();

	public void disconnect(boolean logout);

	/**
	 * Same signature as RefreshHandler.doRefreshHandle, though this interface does not extend
	 * RefreshHandler.
	 */
	public void doRefreshHandle();

	public IMetaLightNE getAttached();

	public NEConnectionStatus getAttachedStatus();

	public String getAttachedUser();

	public ICOMetaLightNE getCO();

	public NEConnectionStatus getCOStatus();

	public IPAddress getConnectionIP();

	public String getConnectionName();

	public String getConnectionPort();

	public CraftRate getCraftRate();

	/**
	 * The credential getters come in two forms: these take an IMetaLightNE, and the no-argument
	 * getUser and getPassword near the end take none.
	 */
	public String getPassword(IMetaLightNE ne);

	public IMetaLightNE getPeer();

	/**
	 * This overload takes an element, and the one-argument getPeerStatus below also takes one; the
	 * no-argument forms take none.
	 */
	public IMetaLightNE getPeer(IMetaLightNE other);

	public NEConnectionStatus getPeerStatus(IMetaLightNE other);

	public String getPeerUser();

	public String getUser(IMetaLightNE ne);

	public boolean isDNSNameUsed();

	public boolean isSerialConnection();

	public boolean isTCPConnection();

	/**
	 * Takes a raw List, so the element type of the alarms is not checked at compile time.
	 */
	public void maintainAlarmsList(List alarms, CAgentEntity entity);

	public void reconnect();

	public void removeConnectionStatusListener(ConnectionStatusListener listener);

	public void removeTL1ActivityListener(TL1ActivityListener l);

	public void setAnimator(Animator animator);

	public void setCraftRate(CraftRate newRate);

	public void setPassword(IMetaLightNE ne, String newPass);

	public void closeConnection();

	/**
	 * Timeouts are passed as an int array rather than a single value.
	 */
	public String executeRawTL1Command(String command, int[] timeouts);

	public TL1NEInterface getTL1NEInterface();

	public boolean isTl1VerMismatch();

	public void setIPAddress(IPAddress newIPAddress);

	public String getUser();

	public String getPassword();

	public NEConnectionStatus getPeerStatus();
}
