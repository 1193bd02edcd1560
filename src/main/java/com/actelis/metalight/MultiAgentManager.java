package com.actelis.metalight;

/**
 * Holds the agents that show one kind of entity gathered from several network elements, so
 * that a change on one element can refresh the combined view.
 */
public final class MultiAgentManager {

	/**
	 * An entity view gathered from several network elements.
	 */
	public interface MultiAgent {
		/** Reloads the entities of every element in the view. */
		public void refresh();

		/** Drops the entities that came from the element with the given TID. */
		public void deleteEntities(String neTid);
	}

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final MultiAgentManager instance = new MultiAgentManager();

	private MultiAgent vlanMultiAgent;

	private MultiAgentManager() {
	}

	public static MultiAgentManager getInstance() {
		return instance;
	}

	/**
	 * The combined VLAN view, or null when none is open.
	 */
	public synchronized MultiAgent getVLANMultiAgent() {
		return vlanMultiAgent;
	}

	/**
	 * Passing null clears the view; getVLANMultiAgent then returns null until another is set.
	 */
	public synchronized void setVLANMultiAgent(MultiAgent vlanMultiAgent) {
		this.vlanMultiAgent = vlanMultiAgent;
	}
}
