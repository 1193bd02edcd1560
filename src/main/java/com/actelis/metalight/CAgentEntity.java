package com.actelis.metalight;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.utils.groupOperations.IMetaLightNE;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

/**
 * Common base of the entities of a network element. A subclass sets entityChanged whenever its
 * data changes and then calls manageEvents, which tells the AgentChangeListeners once and clears
 * the flag. Listeners of any kind are kept in one list of class/listener pairs (getListeners).
 */
public abstract class CAgentEntity implements IAgentEntity {

	/**
	 * Default TL1 response timeouts in ms, for a serial craft link (slower) and for a network
	 * link (the TL1 interface's own default).
	 */
	private static final int[] DEFAULT_CRAFT_TIMEOUT = { 40000 };
	private static final int[] DEFAULT_TCP_TIMEOUT = { 20000 };

	protected IMetaLightNE ne;

	/**
	 * Set when the data of the entity changed (by the entity, or by its network element for the
	 * entities it keeps); manageEvents fires and clears it.
	 */
	public boolean entityChanged;

	/**
	 * These fields start as the shared default arrays, so every entity without its own setter call
	 * points at the same array. Writing into it changes the timeout for all of them.
	 */
	protected int[] craftTimeout = DEFAULT_CRAFT_TIMEOUT;
	protected int[] tcpTimeout = DEFAULT_TCP_TIMEOUT;

	private EventListenerList listenerList = new EventListenerList();

	/** Whether the entity can be reached now; an entity starts as accessible. */
	private boolean accessible = true;

	/** Whether an entity registered for the extra refresh is refreshed on its turn. */
	private boolean extraRefreshNeeded = true;

	/**
	 * ne may be null; getNETid and getNetworkElement then return null instead of throwing.
	 */
	protected CAgentEntity(IMetaLightNE ne) {
		this.ne = ne;
	}

	/**
	 * Reloads the data of this entity from the network element.
	 */
	public abstract void refresh();

	/**
	 * Drops every listener; the entity is not used any more.
	 */
	public void destroy() {
		// Replacing the list drops listeners of every class added through addListener, not only
		// AgentChangeListeners.
		listenerList = new EventListenerList();
	}

	public IMetaLightNE getIMetaLightNE() {
		return ne;
	}

	/**
	 * The TID of the network element of this entity, or null without one.
	 */
	public String getNETid() {
		return ne == null ? null : ne.getTID();
	}

	/**
	 * The secondary state of the entity; null for entities that report none.
	 */
	public String getSST() {
		return null;
	}

	public boolean isAccessible() {
		return accessible;
	}

	public void setAccessble(boolean accessible) {
		this.accessible = accessible;
	}

	/**
	 * Whether the periodic refresh cycle of the network element refreshes this entity.
	 */
	public boolean isPeriodicRefreshNeeded() {
		return true;
	}

	public boolean isExtraRefreshNeeded() {
		return extraRefreshNeeded;
	}

	public void setExtraRefreshNeeded(boolean extraRefreshNeeded) {
		this.extraRefreshNeeded = extraRefreshNeeded;
	}

	/**
	 * Called on the entity's turn in the extra refresh queue of its network element; refreshes
	 * it unless its extra refresh is switched off.
	 */
	public void perfromExtraRefresh() {
		if (isExtraRefreshNeeded()) {
			refresh();
		}
	}

	/**
	 * Whether an autonomous database-change report of the given command is to be handled while
	 * this entity drives the autonomous dispatcher; every report is by default.
	 */
	public boolean shouldAcceptTL1Autonomous(Object command) {
		return true;
	}

	/**
	 * The element of this version that owns the connection, or null when the entity has no
	 * network element or pair.
	 */
	public IVersionNetworkElement getNetworkElement() {
		// The pair is checked as well as ne, since an element without a pair has no owning element
		// to return.
		if (ne == null || ne.getPair() == null) {
			return null;
		}
		return ne.getPair().getNetworkElement();
	}

	public void setCraftTimeout(int[] craftTimeout) {
		this.craftTimeout = craftTimeout;
	}

	public void setTcpTimeout(int[] tcpTimeout) {
		this.tcpTimeout = tcpTimeout;
	}

	/**
	 * Tells the AgentChangeListeners, latest added first, if the entity changed since the last
	 * call, and clears the change flag.
	 */
	public void manageEvents() {
		if (!entityChanged) {
			return;
		}
		// The flag is cleared before firing. A listener that changes the entity again sets it
		// anew, and the next call reports that change instead of losing it.
		entityChanged = false;
		fireAgentChanged(new AgentChangeEvent(this));
	}

	protected void fireAgentChanged(AgentChangeEvent evt) {
		Object[] listeners = listenerList.getListenerList();
		// The list is a flat array of class and listener pairs, so walking back by two from the
		// last pair calls the newest listeners first. Other listener classes share the array and
		// are skipped. EventListenerList builds a new array on add or remove, so changes made
		// during firing leave this walk unchanged.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AgentChangeListener.class) {
				((AgentChangeListener) listeners[i + 1]).agentChanged(evt);
			}
		}
	}

	public void addAgentChangeListener(AgentChangeListener listener) {
		addListener(AgentChangeListener.class, listener);
	}

	public void removeAgentChangeListener(AgentChangeListener listener) {
		removeListener(AgentChangeListener.class, listener);
	}

	/**
	 * Any listener type may be stored here, but fireAgentChanged calls only AgentChangeListeners.
	 * Other types must be fired by the subclass through getListeners.
	 */
	protected <T extends EventListener> void addListener(Class<T> type, T listener) {
		listenerList.add(type, listener);
	}

	protected <T extends EventListener> void removeListener(Class<T> type, T listener) {
		listenerList.remove(type, listener);
	}

	/**
	 * The registered listeners as pairs of listener class and listener.
	 */
	protected Object[] getListeners() {
		// This is the list's own array, so callers must not write into it.
		return listenerList.getListenerList();
	}
}
