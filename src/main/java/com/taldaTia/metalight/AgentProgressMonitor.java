/*
 * Tracks a long-running operation of one entity through autonomous reports, registering with the
 * NE's dispatcher on construction and unregistering in destroy. accept keeps only messages whose
 * SID equals this NE's TID, whose report type is the one the subclass names, and whose ENTITY is
 * this object's AID. notifyNewAutonomous applies the subclass's property map to the message line,
 * filling status and progress, then fires events. doUpdateAgent does nothing and getUpdateCommand
 * returns null.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CAid;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.ProgStatus;

import java.lang.reflect.AccessibleObject;
import java.util.Map;

/**
 * The AgentProgressMonitor class tracks the progress of an entity through
 * its autonomous reports.
 */
public abstract class AgentProgressMonitor extends ConfigurableAgentEntity
		implements AutonomousClient {

	protected ProgStatus status;

	protected String progress;

	protected AgentProgressMonitor(CAid aid, MetaLightNE ne) {
		super(aid, ne);
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}

	static void associatePropertyToField(Map map, Property prop,
			String fieldName) throws NoSuchFieldException {
		// Looks up fields declared on this class only, so status and progress can be linked but
		// fields declared in subclasses cannot.
		AccessibleObject accessor = AgentProgressMonitor.class
				.getDeclaredField(fieldName);
		accessor.setAccessible(true);
		map.put(prop, accessor);
	}

	protected abstract AutonomousReport getReportType();

	protected abstract Map getDBCHProperties();

	// Cleanup
	@Override
	public void destroy() {
		this.getMetaLightNE().getInterface().getAutonomousDispatcher()
				.deleteClient(this);
		super.destroy();
	}

	public boolean isFailed() {
		return status != null && status == ProgStatus.FAILED;
	}

	public boolean isInProgress() {
		return status != null && status == ProgStatus.IN_PROGRESS;
	}

	public boolean isCompleted() {
		return status != null && status == ProgStatus.COMPLETED;
	}

	// Progress is held as a number followed by one trailing character.
	public Integer percentDone() {
		// Drops the last character and parses the rest, e.g. "45" plus one trailing character
		// gives 45; a non-numeric prefix throws NumberFormatException.
		return progress == null ? null : new Integer(progress.substring(0,
				progress.length() - 1));
	}

	// Listener.
	@Override
	public boolean accept(TL1Autonomous message) {
		// message from the same source?
		return (message.getSid().equals(this.getMetaLightNE().getTID()))
		// is a relevant report?
				&& (message.getReport() == this.getReportType())
				// is our aid?
				&& (message.getLine().getPropertyValue(Property.ENTITY) == this
						.getAid());
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		// entityChanged is replaced, not combined, by whether applyProperties changed any field,
		// before manageEvents runs.
		this.entityChanged = message.getLine().applyProperties(this,
				this.getDBCHProperties());
		this.manageEvents();
	}

	@Override
	protected void doUpdateAgent() {
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}
}
