/*
 * Provides the shared machinery for sending TL1 configuration commands for a group of entities or
 * connections on one network element (NE), while subclasses supply update(). Before sending, most
 * helpers split the given aids by whether the NE's cached entity or connection is enabled. Enabled
 * ones are sent with the ED verb and the rest with ENT, reusing one caller-supplied command object
 * whose verb and AID list are overwritten between the two sends. Deletes send DLT only for enabled
 * aids. Every send sits in a try whose finally asks the NE to refresh the affected objects, so its
 * cache is re-read even when a command throws.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.PortFacilityAid;

import java.util.ArrayList;

public abstract class EntitiesGroup {
	/**
	 * NE whose interface executes every command built here and whose cache is refreshed
	 * afterwards; it can be swapped through setMetaLightNE.
	 */
	protected MetaLightNE ne;
	/**
	 * Plain flag that is only stored and read here; nothing in this class consults it before
	 * sending commands.
	 */
	protected boolean enabled;

	public EntitiesGroup(MetaLightNE newMetaLightNE) {
		setMetaLightNE(newMetaLightNE);
	}
	
	public void setMetaLightNE(MetaLightNE newMetaLightNE) {
		this.ne = newMetaLightNE;
	}

	public void setEnabled(boolean newEnableb) {
		this.enabled = newEnableb;
	}

	public boolean isEnabled() {
		return this.enabled;
	}
	
	public abstract void update();
	
	public void updateEntities(CAid[] aids, MetaLightCommand cmd) {
		updateEntities(aids, cmd, null);
	}

	/**
	 * When timeouts is null, the one-argument executeCommand is used instead of the overload that
	 * takes timeouts.
	 */
	public void updateEntities(CAid[] aids, MetaLightCommand cmd, int[] timeouts) {
		// Sort aids array according to their state edit or 
		// enter
		ArrayList<CAid> editArray = new ArrayList<CAid>();
		ArrayList<CAid> enterArray = new ArrayList<CAid>();
		// separate aids
		for (int i = aids.length; i-- > 0;) {
			// The loop runs from the last aid to the first, so each list holds its aids in reverse
			// input order: for [a,b,c] with only b enabled, edit is [b] and enter is [c,a].
			if (((EnabledAgentEntity) ne.getEntity(aids[i])).isEnabled)
				editArray.add(aids[i]);
			else
				enterArray.add(aids[i]);
		}
		CAid[] edit_aids = new CAid[editArray.size()];
		editArray.toArray(edit_aids);
		CAid[] enter_aids = new CAid[enterArray.size()];
		enterArray.toArray(enter_aids);

		// ED is sent before ENT on the same cmd, so the second send overwrites the verb and AID
		// list of the first; if the ED send throws, ENT is skipped but the refresh still runs.
		try {
			if (edit_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				if (timeouts != null)
					this.ne.getInterface().executeCommand(cmd.createTL1Command(),timeouts);
				else
					this.ne.getInterface().executeCommand(cmd.createTL1Command());
			}
			if (enter_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setAID(enter_aids);
				if (timeouts != null)
					this.ne.getInterface().executeCommand(cmd.createTL1Command(),timeouts);
				else
					this.ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		} finally {
			// Refreshes every aid passed in, not only those that were sent.
			this.ne.refreshEntities(aids);
		}
	}
	
	public void updateEthConnections(final CAid[] aids, MetaLightCommand cmd) {
		// Casting fails with ClassCastException unless the NE is a COMetaLightNE.
		COMetaLightNE co = (COMetaLightNE) this.ne; 
		ArrayList<CAid> editArray = new ArrayList<CAid>();
		ArrayList<CAid> enterArray = new ArrayList<CAid>();
		// separate aids
		for (int i = aids.length; i-- > 0;) {
			// Each aid is cast to CEthAid for the connection lookup, and this happens before the
			// try, so a failing cast sends nothing and skips the refresh.
			if (((EnabledAgentEntity) co.getConnection((CEthAid)aids[i])).isEnabled)
				editArray.add(aids[i]);
			else
				enterArray.add(aids[i]);
		}
		// The CONN modifier is set once before either send, so both the ED and ENT commands carry
		// it.
		cmd.setCommandModifier(CommandModifier.CONN);
		CAid[] edit_aids = new CAid[editArray.size()];
		editArray.toArray(edit_aids);
		CAid[] enter_aids = new CAid[enterArray.size()];
		enterArray.toArray(enter_aids);

		try {
			if (edit_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				this.ne.getInterface().executeCommand(cmd.createTL1Command());
			}
			if (enter_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setAID(enter_aids);
				this.ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		} finally {
			this.ne.refreshConnections(aids);
		}
	}	

	/**
	 * Sends one ED command with AID type ETH using whatever AID cmd already holds, with no enabled
	 * split, then refreshes the CO NE's single Ethernet connection object even if the send fails.
	 */
	public void updateEthernetConnections(final CAid[] aids, MetaLightCommand cmd) {
		COMetaLightNE co = (COMetaLightNE) this.ne; 
		try {
			cmd.setCommandVerb(CommandVerb.ED);
			cmd.setAIDType(AIDType.ETH);
			this.ne.getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			co.getEthernetConnection().refresh();
		}
	}

	public void updateConnections(final CAid[] aids, MetaLightCommand cmd) {
		COMetaLightNE co = (COMetaLightNE) this.ne; 
		ArrayList<CAid> editArray = new ArrayList<CAid>();
		ArrayList<CAid> enterArray = new ArrayList<CAid>();
		// separate aids
		for (int i = aids.length; i-- > 0;) {
			// Same split as updateEthConnections, except that aids are looked up as
			// PortFacilityAid connections.
			if (((EnabledAgentEntity) co.getConnection((PortFacilityAid)aids[i])).isEnabled)
				editArray.add(aids[i]);
			else
				enterArray.add(aids[i]);
		}
		cmd.setCommandModifier(CommandModifier.CONN);
		CAid[] edit_aids = new CAid[editArray.size()];
		editArray.toArray(edit_aids);
		CAid[] enter_aids = new CAid[enterArray.size()];
		enterArray.toArray(enter_aids);

		try {
			if (edit_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				this.ne.getInterface().executeCommand(cmd.createTL1Command());
			}
			if (enter_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setAID(enter_aids);
				this.ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		} finally {
			this.ne.refreshConnections(aids);
		}
	}
	
	public void deleteEntities(final CAid[] aids) {
		deleteEntities(aids,null);
	}
	
	/**
	 * Only enabled entities receive a DLT; if none are enabled, no command is sent, but all given
	 * aids are still refreshed.
	 */
	public void deleteEntities(final CAid[] aids, int[] timeouts) {
		try {
			ArrayList<CAid> aids_to_delete = new ArrayList<CAid>();
			for (int i = aids.length; i-- > 0;) {
				if (((EnabledAgentEntity)ne.getEntity(aids[i])).isEnabled)
					aids_to_delete.add(aids[i]);
			}
			if (aids_to_delete.size() > 0) {
				// A fresh command is built, so no state from a caller's command object leaks into
				// the delete.
				MetaLightCommand cmd = new MetaLightCommand(
						CommandVerb.DLT);
				CAid[] update_aids = new CAid[aids_to_delete.size()];
				aids_to_delete.toArray(update_aids);
				cmd.setAID(update_aids);
				// Handle cases that might cause timeouts
				if (timeouts!=null)
					this.ne.getInterface().executeCommand(cmd.createTL1Command(),timeouts);
				else
					this.ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		} finally {
			ne.refreshEntities(aids);
		}
	}

	public void deleteConnections(final CAid[] aids) {
		try {
			COMetaLightNE co = (COMetaLightNE) ne;
			ArrayList<CAid> aids_to_delete = new ArrayList<CAid>();
			for (int i = aids.length; i-- > 0;) {
				// Enabled state is read through isEnabled() here, whereas the other helpers read
				// the isEnabled field.
				if (((EnabledAgentEntity)co.getConnection(aids[i])).isEnabled())
					aids_to_delete.add(aids[i]);
			}
			if (aids_to_delete.size() > 0) {
				MetaLightCommand cmd = new MetaLightCommand(
						CommandVerb.DLT);
				cmd.setCommandModifier(CommandModifier.CONN);
				CAid[] update_aids = new CAid[aids_to_delete.size()];
				aids_to_delete.toArray(update_aids);
				cmd.setAID(update_aids);
				// The test counts the input aids, not the filtered list: for [a,b] with only a
				// enabled, the DLT for a alone still gets the timeout array {20000}.
				if (aids.length > 1)
					// Enlarge timeout
					ne.getInterface().executeCommand(cmd.createTL1Command(),
							new int[] { 20000 });
				else
					ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		} finally {
			ne.refreshConnections(aids);
		}
	}	
}
