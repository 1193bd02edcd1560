/*
 * Applies one set of port settings to a group of same-kind ports and handles the side effects of
 * disabling them. The setters store values in a shared command, checking the first entity's class
 * to pick T1, T3 or Ethernet properties. When the group is enabled, update sends that command to
 * each port. When it is disabled, update releases clock references, disables the linked
 * connections group and deletes the ports. setEntities must run before any other call, since every
 * method reads the entities array, and updateMaintenance separately moves T1 channels into or out
 * of maintenance.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.properties.T1PortProperty;
import com.taldaTia.formatter.properties.T3PortProperty;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.formatter.properties100e.EthPortProperty;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.MDIType;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.mlenum.TimingReference;

import java.util.ArrayList;

public class PortsGroup extends AlarmedEntitiesGroup {
	
	/**
	 * Accumulates the property values set through the setters; nothing is sent until update.
	 */
	private MetaLightCommand cmd = new MetaLightCommand();
	/**
	 * Connections group for the same ports, or for the T1 channels of a channelized T3 port.
	 */
	private ConnectionsGroup connHandler;
	private ConfigurableAgentEntity[] entities;
	private boolean maintenance;
	
	public PortsGroup(MetaLightNE ne) {
		super(ne);
		connHandler = new ConnectionsGroup(ne);
	}

	public void setEntities(ConfigurableAgentEntity[] entities) {
		this.entities = entities;
		ConfigurableAgentEntity[] connEntities = null;
		boolean isDS3Chann = false;
		// The DS3 type is element-wide, so channelized handling applies as soon as any T3 port is
		// in the group.
		for (int i = entities.length; i-- > 0; ) {
			if (entities[i] instanceof T3Port) {
				if (ne.getSystemParams().getDS3Type() == DS3Type.CHANN)
					isDS3Chann = true;
			}
		}
		if (isDS3Chann) {
			// Sized for one T3 port replaced by its 28 T1 channels: 4 entities including one T3
			// give 3 + 28 = 31 slots.
			connEntities = new ConfigurableAgentEntity[entities.length - 1 + 28];
			int index = 0;
			// Walks the entities from last to first, so non-T3 entries land in reverse order,
			// while a T3's channels 1 to 28 fill 28 consecutive slots in ascending order.
			for (int i = entities.length; i-- > 0; ) {
				if (entities[i] instanceof T3Port) {
					for (int j = 28; j-- > 0; )
						connEntities[index + j] = ((T3Port) entities[i]).getT1Channel(j + 1);
					index += 28;
				} else {
					connEntities[index] = entities[i];
					index++;
				}
			}
		} else
			connEntities = entities;
		connHandler.setEntities(connEntities);
	}
	

	public void update() {
		// When enabled, each port gets its own update with the shared command and a one-element
		// array holding 45000.
		if (enabled) {
			for (int i = entities.length; i-- > 0;)			
				updateEntities(new CAid[] { entities[i].getAid() }, cmd, new int[] { 45000 });
		} else {
			// Clock and connections are handled before the ports are deleted; this happens only on
			// CO elements and not for Ethernet groups.
			if (ne instanceof COMetaLightNE && !(entities[0] instanceof EthernetPort)){		
				handleClock();
				connHandler.setEnabled(false);
				connHandler.update();
			}
			for (int i = entities.length; i-- > 0;)
				deleteEntities(new CAid[] { entities[i].getAid() });
		}
	}

	/**
	 * These setters decide by entities[0] alone, so the group is expected to hold one port kind; a
	 * call meant for another kind leaves the command unchanged.
	 */
	public void setLBO(Object lbo) {
		if (entities[0] instanceof T1Port)
			cmd.setProperty(T1PortProperty.LBOSET, lbo);
		else if (entities[0] instanceof T3Port)
			cmd.setProperty(T3PortProperty.LBOSET, lbo);
	}

	public void setLineCode(Object lc) {
		if (entities[0] instanceof T1Port)
			cmd.setProperty(T1PortProperty.LINECODE, lc);
		else if (entities[0] instanceof T3Port)
			cmd.setProperty(T3PortProperty.LINECODE, lc);
	}

	public void setFMT(Object fs) {
		if (entities[0] instanceof T1Port)
			cmd.setProperty(T1PortProperty.FMT, fs);
		else if (entities[0] instanceof T3Port)
			cmd.setProperty(T3PortProperty.FMT, fs);
	}

	public void setATMScrambler(Boolean b) {
		// ATM options are set only when the element's DS3 type is ATM.
		if (entities[0] instanceof T3Port && ne.getSystemParams().getDS3Type() == DS3Type.ATM)
			cmd.setProperty(T3PortProperty.ATMSCRAMBLER, BoolYN.valueOf(b.booleanValue()));
	}

	public void setATMHECCOSet(Boolean b) {
		if (entities[0] instanceof T3Port && ne.getSystemParams().getDS3Type() == DS3Type.ATM)
			cmd.setProperty(T3PortProperty.ATMHECCOSET, BoolYN.valueOf(b.booleanValue()));
	}
	
	/**
	 * Mode, learning, flow control, LLCF and random early drop are stored even when null, while
	 * the other Ethernet setters skip null values.
	 */
	public void setMode(EthMode mode) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.MODE, mode);
		}
	}

	public void setLearning(BoolYN learn) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.LEARN, learn);
		}
	}

	public void setFlowControl(BoolYN flowControl) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.FLOWCTRL, flowControl);
		}
	}

	public void setLLCF(BoolYN llcf) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.LLCF, llcf);
		}
	}

	public void setMDI(MDIType mdi) {
		if (entities[0] instanceof EthernetPort && mdi!=null) {
			cmd.setProperty(EthPortProperty.MDI, mdi);
		}
	}

	public void setPriority(EthPriority priority) {
		if (entities[0] instanceof EthernetPort && priority!=null) {
			cmd.setProperty(EthPortProperty.PRIORITY, priority);
		}
	}

	public void setSchedule(SchedulerType schedule) {
		// Stored under a bridge property rather than a port property.
		if (entities[0] instanceof EthernetPort && schedule!=null) {
			cmd.setProperty(EthBridgeProperty.SCHEDULE, schedule);
		}
	}

	public void setQos(QoSType qos) {
		if (entities[0] instanceof EthernetPort && qos!=null) {
			cmd.setProperty(EthPortProperty.QOS, qos);
		}
	}

	public void setOutLimitSize(Integer outLimitSize) {
		if (entities[0] instanceof EthernetPort && outLimitSize!=null) {
			cmd.setProperty(EthPortProperty.OUTLMTSIZE, outLimitSize);
		}
	}

	public void setInLimitSize(Integer inLimitSize) {
		if (entities[0] instanceof EthernetPort && inLimitSize!=null) {
			cmd.setProperty(EthPortProperty.INLMTSIZE, inLimitSize);
		}
	}

	public void setInLimitType(EthInLimitType inLimitType) {
		if (entities[0] instanceof EthernetPort && inLimitType!=null) {
			cmd.setProperty(EthPortProperty.INLMTTYPE, inLimitType);
		}
	}

	public void setLowBwSize(Integer lowBwSize) {
		if (entities[0] instanceof EthernetPort && lowBwSize!=null) {
			cmd.setProperty(EthPortProperty.LOWBWTH, lowBwSize);
		}
	}

	public void setGpi(BoolYN gpi) {
		if (entities[0] instanceof EthernetPort && gpi!=null) {
			cmd.setProperty(EthPortProperty.GPI, gpi);
		}
	}

	public void setLAG(CEthAid lag) {
		if (entities[0] instanceof EthernetPort && lag!=null) {
			cmd.setProperty(EthPortProperty.LAG, lag);
		}
	}

	public void setRandomEarlyDrop(BoolYN red) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.RED, red);
		}
	}

	/**
	 * Releases clock references held by ports of this group. If only the primary is here, the
	 * secondary becomes primary; if only the secondary is here, it is cleared; if both are, both
	 * are cleared. The clock agent is updated only when one of these applies.
	 */
	private void handleClock() {
		if (ne instanceof COMetaLightNE){
			CAid[] clks = getSelectedClockSources();
			COClock clock = (COClock)ne.getClock();
			if(clks[0]!=null || clks[1]!=null){
				if(clks[0]!=null && clks[1]==null){
					clock.setPrimarySource(clock.getSecondarySource());
					clock.setSecondarySource(null);
				}else if(clks[0]==null && clks[1]!=null){
					clock.setSecondarySource(null);
				}else if (clks[0]!=null && clks[1]!=null){
					clock.setPrimarySource(null);
					clock.setSecondarySource(null);
				}
				clock.updateAgent();				
			}
		}
	}
	
	/**
	 * Returns a two-slot array in which slot 0 holds the aid used as primary reference and slot 1
	 * the aid used as secondary. It looks among the group's enabled ports and the T1 channels of a
	 * channelized T3. Every entity must be an EnabledAgentEntity for the cast to succeed.
	 */
	public CAid[] getSelectedClockSources() {
		COClock clock = (COClock)ne.getClock();
		CAid[] refs = new CAid[2];
		// Because the loop runs backwards, when several ports match the one earliest in the array
		// ends up in the slot.
		for (int i = entities.length; i-- > 0;) {
			if (((EnabledAgentEntity) entities[i]).isEnabled()) {
				TimingReference tr = clock.getReferenceType(entities[i].getAid());
				if (tr != null) {
					// Any reference type other than PRI counts as secondary.
					if (tr == TimingReference.PRI)
						refs[0] = entities[i].getAid();
					else
						refs[1] = entities[i].getAid();
				}
				if (entities[i] instanceof T3Port && ne.getSystemParams().getDS3Type() == DS3Type.CHANN) {
					for (int j = 28; j-- > 0;) {
						T1Channel channel = ((T3Port) entities[i]).getT1Channel(j + 1);
						// Channels are matched by reference identity of the aid objects, not by
						// equals.
						if (clock.getPrimarySource() == channel.getAid())
							refs[0] = channel.getAid();
						else if (clock.getSecondarySource() == channel.getAid())
							refs[1] = channel.getAid();
					}
				}
			}
		}
		return refs;
	}

	public void setMaintenance(boolean maintenance) {
		this.maintenance = maintenance;
	}

	/**
	 * Sends RMV when maintenance is requested and RST otherwise, only for T1 channels whose
	 * current flag differs from the requested one; entities that are not channels are ignored.
	 */
	public void updateMaintenance() {
		CAid aids[] = null;
		try {
			ArrayList channelList = new ArrayList();
			for (int i = entities.length; i-- > 0;) {
				if ((entities[i] instanceof T1Channel)) {
					if (maintenance != ((T1Channel)entities[i]).getMaintenance().booleanValue()) {
						channelList.add(entities[i].getAid());
					}
				}
			}
			aids = new CAid[channelList.size()];
			channelList.toArray(aids);
			// No command is sent when every channel already has the requested state.
			if (aids.length > 0) {
				MetaLightCommand cmd = new MetaLightCommand(maintenance ? CommandVerb.RMV : CommandVerb.RST);
				cmd.setAID(aids);				
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		} finally {
			// Runs even when the command throws, so the element refreshes the collected aids in
			// either case.
			ne.refreshEntities(aids);
		}
	}

}
