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

	/** Default TL1 response timeouts in ms, for a serial craft link and for a network link. */
	private static final int[] DEFAULT_CRAFT_TIMEOUT = { 30000 };
	private static final int[] DEFAULT_TCP_TIMEOUT = { 15000 };

	protected IMetaLightNE ne;

	/** Set by the subclass when its data changed; manageEvents fires and clears it. */
	protected boolean entityChanged;

	protected int[] craftTimeout = DEFAULT_CRAFT_TIMEOUT;
	protected int[] tcpTimeout = DEFAULT_TCP_TIMEOUT;

	private EventListenerList listenerList = new EventListenerList();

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
		listenerList = new EventListenerList();
	}

	public IMetaLightNE getNE() {
		return ne;
	}

	/**
	 * The element of this version that owns the connection, or null when the entity has no
	 * network element or pair.
	 */
	public IVersionNetworkElement getNetworkElement() {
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

	public boolean isEntityChanged() {
		return entityChanged;
	}

	/**
	 * Tells the AgentChangeListeners, latest added first, if the entity changed since the last
	 * call, and clears the change flag.
	 */
	public void manageEvents() {
		if (!entityChanged) {
			return;
		}
		entityChanged = false;
		fireAgentChanged(new AgentChangeEvent(this));
	}

	protected void fireAgentChanged(AgentChangeEvent evt) {
		Object[] listeners = listenerList.getListenerList();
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
		return listenerList.getListenerList();
	}
}
