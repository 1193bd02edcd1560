/*
 * Tracks a network element's setup backup: the state of the last setup copy, plus the pending and
 * running configuration revisions. The constructor registers the object with the element's
 * autonomous dispatcher, and each accepted report triggers a refresh that rereads everything.
 * Static maps bind TL1 response properties to private fields by reflection, so parsed response
 * lines write straight into those fields. Methods that send commands move themselves from the
 * Swing event thread onto the TL1 worker, while refresh rebuilds the revision data back on the
 * event thread. destroy unregisters the client.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.CraftRate;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.util.IPAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.SetupBackupProperty;
import com.taldaTia.formatter.properties.SystemProperty;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.mlenum.CalibLevel;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.mlenum.RevType;
import com.taldaTia.mlenum.SetupCopyOperation;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SetupBackup extends ConfigurableAgentEntity implements AutonomousClient {

	/**
	 * One-element timeout array that copySetup passes to executeCommand.
	 */
	private static final int[] TIMEOUT_35SECONDS = new int[] { 35000 };

	/**
	 * Maps shared by all instances, each from a Property to an accessible Field of this class;
	 * prop covers the copy status fields, and rept_prop holds only REPT_STATUS mapped to status.
	 */
	private static Map prop;
	private static Map rept_prop;

	/**
	 * Parses a copy date and time joined by a comma, so "05-20" and "13-45-00" become
	 * "05-20,13-45-00"; the pattern itself has no year field.
	 */
	private static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");

	private static DateFormat date_formatter =
		new SimpleDateFormat ("yyyy-MM-dd");



	/**
	 * Filled reflectively through prop; each field name must match a string in the static
	 * initializer.
	 */
	private SetupCopyOperation operation;
	private String hostIpAddr;
	private Protocol protocol;
	private String file;
	private String copyOperDate;
	private String copyOperTime;
	private ProgStatus status;
	private String progress;
	private String failureDesc;
	
	
	/**
	 * Looks up the declared field by name and makes it accessible before storing it under the
	 * property. A mistyped name throws NoSuchFieldException, which the static initializer turns
	 * into InternalSoftwareException, so class loading fails.
	 */
	static void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException{
		Field f = SetupBackup.class.getDeclaredField(fieldName);
		AccessibleObject ao = f;
		ao.setAccessible(true);

		map.put(prop, ao);
	}
	
	
	/**
	 * Rejects every message when the product lacks SETUP_BACKUP support; otherwise accepts only
	 * messages whose SID equals this element's TID and whose report is COPY_SETUP, COM or
	 * EVT_FXFR.
	 */
	public boolean accept(TL1Autonomous message) {
		if ( ! getMetaLightNE().getProductSupport().isSupported(SupportItem.SETUP_BACKUP))
			return false;
		return (message.getSid().equals(getMetaLightNE().getTID())
				&& (	message.getReport() == AutonomousReport.COPY_SETUP
					 ||	message.getReport() == AutonomousReport.COM
					 ||	message.getReport() == AutonomousReport.EVT_FXFR));
	}


	/**
	 * Two revision holders reused across refreshes, plus flags that record whether the last
	 * refresh returned a line of each type.
	 */
	private Revision pending = new Revision();
	private Revision running = new Revision();
	private boolean isPendingExists = false;
	private boolean isRunningExists = false;
	
	
	/**
	 * Class initializer:  fill the property-to-field maps.
	 */
	static {
		rept_prop = new HashMap();
		prop = new HashMap();

		try {
			associatePropertyToField(prop, SetupBackupProperty.OPERATION, "operation");
			associatePropertyToField(prop, SetupBackupProperty.HOST_IPADDR, "hostIpAddr");
			associatePropertyToField(prop, SetupBackupProperty.HOSTPATH, "file");
			associatePropertyToField(prop, SetupBackupProperty.COPYDATE, "copyOperDate");
			associatePropertyToField(prop, SetupBackupProperty.COPYTIME, "copyOperTime");
			associatePropertyToField(prop, SetupBackupProperty.COPYSTAT, "status");
			associatePropertyToField(prop, SetupBackupProperty.PROGRESS, "progress");
			associatePropertyToField(prop, SetupBackupProperty.FAILURE_DESC, "failureDesc");
			associatePropertyToField(rept_prop, SetupBackupProperty.REPT_STATUS, "status");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the CopySetup fields not found");
		}
	}

	
	/**
	 * Registers with the dispatcher at construction time, so accept and notifyNewAutonomous can be
	 * called as soon as this returns.
	 */
	public SetupBackup(MetaLightNE ne) {
		super (null, ne);
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * Uses only the fact that a matching report arrived; the message content is printed, then
	 * everything is reread.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		System.out.println("notifyNewAutonomous...  "+msg.getReport()+"    "+msg.getTag());
		refresh();
	}

	public SetupCopyOperation getOperation() {
		return operation;
	}

	/**
	 * Stored as text and converted on every call; returns null until a value has been read.
	 */
	public IPAddress getHostIpAddr() {
		if (hostIpAddr != null)
			return IPAddress.valueOf(hostIpAddr);
		return null;
	}

	public String getFileName() {
		return file;
	}

	public String getProgress() {
		return progress;
	}

	public ProgStatus getStatus() {
		return status;
	}

	/**
	 * Returns null for a missing, empty or "00-00" date, or when parsing fails. A null
	 * copyOperTime yields text ending in ",null", which fails to parse, so the result is also
	 * null.
	 */
	public Date getLastCopyDate() {
		try {
			if (copyOperDate == null  ||  copyOperDate.length() == 0  ||  copyOperDate.equals("00-00"))
				return null;
			return formatter.parse (copyOperDate + "," + copyOperTime);

		} catch (ParseException exc) {
			return null;
		}
	}

	public String getFailureDesc() {
		return failureDesc;
	}

	/*
	 * Return the stored values for the Running configuration object of the entity.
	 */
	public String getRunningTid() {return running.getTid();}
	public NodeConfig getRunningNodeConfig() {return running.getNodeConfig();}
	public IPAddress getRunningIpAddr() {return running.getIpAddr();}
	public BoolYN getRunningCraft() {return running.getCraft();}
	public CraftRate getRunningCraftRate() {return running.getCraftRate();}
	public BoolYN getRunningCtcMode() {return running.getCtcMode();}
	public CalibLevel getRunningHslMode() {return running.getHslMode();}
	public VlanMode getRunningVlanMode() {return running.getVlanMode();}
	/**
	 * Delegates to Revision.getSduType, so this reports the ML50 card type when no SDU type was
	 * read.
	 */
	public CardType getRunningSduType() {return running.getSduType();}
	public CardType getRunningMluType() {return running.getMluType();}
	public CardType getRunningChsType() {return running.getChsType();}
	public Date getRunningLastCopyDate() {return running.getLastCopyDate();}
	public String getRunningSwVer() {return running.getSwVer();}
	public BoolYN getRunningPreset() {return running.getPreset();}
	public Site getRunningSite() {return running.getSite();}

	/*
	 * Return the stored values for Pending configuration object of the entity.
	 */
	public String getPendingTid() {return pending.getTid();}
	public NodeConfig getPendingNodeConfig() {return pending.getNodeConfig();}
	public IPAddress getPendingIpAddr() {return pending.getIpAddr();}
	public BoolYN getPendingCraft() {return pending.getCraft();}
	public CraftRate getPendingCraftRate() {return pending.getCraftRate();}
	public BoolYN getPendingCtcMode() {return pending.getCtcMode();}
	public CalibLevel getPendingHslMode() {return pending.getHslMode();}
	public VlanMode getPendingVlanMode() {return pending.getVlanMode();}
	public CardType getPendingSduType() {return pending.getSduType();}
	public CardType getPendingMluType() {return pending.getMluType();}
	public CardType getPendingChsType() {return pending.getChsType();}
	public Date getPendingLastCopyDate() {return pending.getLastCopyDate();}
	public String getPendingSwVer() {return pending.getSwVer();}
	public BoolYN getPendingPreset() {return pending.getPreset();}
	public Site getPendingSite() {return pending.getSite();}
	
	public boolean isRunningExists() {return isRunningExists;}
	public boolean isPendingExists() {return isPendingExists;}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.SETUP);
	}

	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(CommandVerb.COPY, CommandModifier.SETUP);
	}

	public Map getProperties() {
		return prop;
	}

	
	/**
	 * On the event thread, this reposts itself to the TL1 worker and returns, so the blocking
	 * command never runs there. On the worker, it sends CANC SETUP and then refreshes, and that
	 * refresh runs directly because it is already off the event thread.
	 */
	public void deleteSetup() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
					new Runnable() {
						public void run() {
							deleteSetup();
						}
					});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SETUP);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}

	
	/**
	 * Sends INIT SYS with the given boot value and phase 0 and a 25000 timeout. Unlike the other
	 * commands, this runs on the calling thread and triggers no refresh.
	 */
	public void applySetup (BootPhase boot) {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
		cmd.setProperty(SystemProperty.BOOT, boot);
		cmd.setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);

		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[] {25000});
	}


	/**
	 * Uses the same thread hand-off as deleteSetup. ipAddr must be non-null because toString is
	 * called on it. The FTP user and password are added only when both are non-null; if only one
	 * is supplied, neither is sent.
	 */
	public void copySetup(
				final SetupCopyOperation operation, 
				final IPAddress ipAddr, 
				final String file, 
				final Protocol protocol, 
				final String ftpUser,
				final String ftpPwd) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
					new Runnable() {
						public void run() {
							copySetup(operation, ipAddr, file, protocol, ftpUser, ftpPwd);
						}
					});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SETUP);
		cmd.setProperty(SetupBackupProperty.OPERATION, operation);
		cmd.setProperty(SetupBackupProperty.HOST_IPADDR, ipAddr.toString());
		cmd.setProperty(SetupBackupProperty.HOSTPATH, file);
		cmd.setProperty(SetupBackupProperty.PROTOCOL, protocol);
		if (ftpUser != null  &&  ftpPwd != null) {
			cmd.setProperty(SetupBackupProperty.UID_FTP, ftpUser);
			cmd.setProperty(SetupBackupProperty.PID_FTP, ftpPwd);
		}

		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_35SECONDS);
	}


	/**
	 * Unregisters from the dispatcher before the base teardown, so no further reports call refresh
	 * on a destroyed entity.
	 */
	public void destroy() {
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	

	/**
	 * Each state is recognised by either of two ProgStatus constants, so either spelling reported
	 * by the element matches.
	 */
	public boolean isFailed() {
		return status == ProgStatus.FAILED  ||  status == ProgStatus.FAIL;
	}



	public boolean isInProgress() {
		return status == ProgStatus.IN_PROGRESS  ||  status == ProgStatus.IPRG;
	}



	public boolean isCompleted() {
		return status == ProgStatus.COMPLETED  ||  status == ProgStatus.PASS;
	}



	/**
	 * Drops the last character of the progress text and parses the rest, so "45%" gives 45;
	 * returns null until progress has been read.
	 */
	public Integer percentDone() {
		return progress == null ? null : new Integer(progress.substring(0, progress.length() - 1));
	}



	/**
	 * Hands off to the TL1 worker when called on the event thread. On the worker, it refreshes the
	 * base state, then issues RTRV SETUP and blocks in invokeAndWait until the event thread has
	 * rebuilt both revisions.
	 */
	public void refresh() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
					new Runnable() {
						public void run() {
							refresh();
						}
					});
			return;
		}


		super.refresh();
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SETUP);
		final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Resets the flags and fields first, so a revision missing from this response
					// reads as non-existent with all values null.
					isPendingExists = false;
					isRunningExists = false;
					pending.clearProperties();
					running.clearProperties();
					// Walks the lines from last to first and applies each onto its revision. A
					// line with any other revision type throws; invokeAndWait wraps that
					// exception, and the catch below hands it to ExcHandler.
					for (int i = resp.getLines().length; i-- > 0;) {

						final CLine line = resp.getLines() [i];
						final RevType type = (RevType)line.getPropertyValue(SetupBackupProperty.REV_TYPE);
						if (type == RevType.PENDING) {
							// applyProperties reports whether it changed anything, and the
							// inherited entityChanged flag is raised in that case; managing events
							// afterwards depends on that flag.
							if (line.applyProperties(pending, pending.getProperties()))
								entityChanged = true;
							isPendingExists = true;
						} else if (type == RevType.RUNNING) {
							if (line.applyProperties(running, running.getProperties()))
								entityChanged = true;
							isRunningExists = true;
						} else
							throw new InternalSoftwareException("Invalid Revision Type: " + type);
					}
					manageEvents();		// Must be done in the EDT
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);			
		}
	}

	
	
	
	/**
	 * Holds one configuration revision. Its static properties map is shared by the pending and
	 * running instances, and lets applyProperties write response values into these private fields.
	 */
	private static class Revision implements EntityWithProperties {
		static Map properties = new HashMap();
	
		static {
			Field f;
			try {
				f = Revision.class.getDeclaredField("tid");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.TID, f);

				f = Revision.class.getDeclaredField("nodeConfig");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.NODECONFIG, f);

				f = Revision.class.getDeclaredField("ipAddr");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.IPADDR, f);

				f = Revision.class.getDeclaredField("craft");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.CRAFT, f);

				f = Revision.class.getDeclaredField("craftRate");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.CRAFTRATE, f);

				f = Revision.class.getDeclaredField("ctcMode");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.CTC, f);

				f = Revision.class.getDeclaredField("hslMode");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.HSLCALIB, f);

				f = Revision.class.getDeclaredField("vlanMode");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.VLANMODE, f);

				// SDUCTYPE and ML50CTYPE fill separate fields; getSduType merges them, preferring
				// the SDU value.
				f = Revision.class.getDeclaredField("sduCType");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.SDUCTYPE, f);

				f = Revision.class.getDeclaredField("ml50CType");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.ML50CTYPE, f);

				f = Revision.class.getDeclaredField("mluCType");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.MLUCTYPE, f);

				f = Revision.class.getDeclaredField("lcTime");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.LCTIME, f);

				f = Revision.class.getDeclaredField("lcDate");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.LCDATE, f);

				f = Revision.class.getDeclaredField("swRev");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.SWREV, f);

				f = Revision.class.getDeclaredField("chsCType");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.CHSCTYPE, f);

				f = Revision.class.getDeclaredField("preset");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.PRESET, f);

				// The HSL property is stored in the site field.
				f = Revision.class.getDeclaredField("site");
				f.setAccessible(true);
				properties.put(SetupBackupProperty.HSL, f);

			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("one of the CopyRevProgress.Revision fields not found");
			}
		}
	
	
		private String tid;
		private NodeConfig nodeConfig;
		private String ipAddr;
		private BoolYN craft;
		private CraftRate craftRate;
		private BoolYN ctcMode;
		private CalibLevel hslMode;
		private VlanMode vlanMode;
		private CardType sduCType;
		private CardType mluCType;
		private CardType ml50CType;
		private CardType chsCType;
		private String lcTime;
		private String lcDate;
		private String swRev;
		private BoolYN preset;
		private Site site;

		public Map getProperties() {
			return properties;
		}
	
		
		// The revision objects are reused on every refresh, so the fields
		// must be cleared before reading them to avoid keeping stale data.
		private void clearProperties() {
			tid = null;
			nodeConfig = null;
			ipAddr = null;
			craft = null;
			craftRate = null;
			ctcMode = null;
			hslMode = null;
			vlanMode = null;
			sduCType = null;
			mluCType = null;
			lcTime = null;
			lcDate = null;
			swRev = null;
			ml50CType = null;
			chsCType = null;
			preset = null;
			site = null;
		}


		private String getTid() {
			return tid;
		}

		private NodeConfig getNodeConfig() {
			return nodeConfig;
		}

		/**
		 * Converted from text on each call; null when the line carried no address.
		 */
		private IPAddress getIpAddr() {
			if (ipAddr != null)
				return IPAddress.valueOf(ipAddr);
			return null;
		}

		private BoolYN getCraft() {
			return craft;
		}

		private CraftRate getCraftRate() {
			return craftRate;
		}

		private BoolYN getCtcMode() {
			return ctcMode;
		}

		private CalibLevel getHslMode() {
			return hslMode;
		}

		private VlanMode getVlanMode(){
			return vlanMode;
		}

		/**
		 * Returns sduCType if set, otherwise ml50CType, otherwise null.
		 */
		private CardType getSduType() {
			if (sduCType != null)
				return sduCType;
			if (ml50CType != null)
				return ml50CType;
			return null;
		}

		private CardType getMluType() {
			return mluCType;
		}

		private CardType getChsType() {
			return chsCType;
		}

		private BoolYN getPreset() {
			return preset;
		}

		private Site getSite() {
			return site;
		}

		private String getSwVer() {
			return swRev;
		}

		/**
		 * Follows the same rules as the outer getLastCopyDate, but uses lcDate and lcTime with the
		 * shared formatter; a "00-00" or empty date means no copy has been recorded.
		 */
		private Date getLastCopyDate() {
			try {
				if (lcDate == null  ||  lcDate.length() == 0  ||  lcDate.equals("00-00"))
					return null;
				return formatter.parse (lcDate + "," + lcTime);

			} catch (ParseException exc) {
				return null;
			}
		}
	}
}
