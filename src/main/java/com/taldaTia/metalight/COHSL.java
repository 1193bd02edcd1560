/*
 * Models one HSL entity of a network element and keeps its last known configuration and status in
 * private fields, which are read and written reflectively through per-product maps from formatter
 * properties to those fields. The constructor builds the maps, creates a calibration progress
 * tracker, registers with the autonomous dispatcher and sets shared static limits from the
 * element's product support. Data comes in two ways: refresh() runs a retrieve command off the
 * Swing thread and applies the reply on it, and notifyNewAutonomous() applies report values,
 * refreshing this entity and its assigned MLPs when state changes. Setters only queue field
 * changes into a transaction, which doUpdateAgent() or init() turns into TL1 commands. destroy()
 * undoes the dispatcher registration.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.MLPAid;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.RetrieveConditions;
import com.taldaTia.formatter.properties.HslProperty;
import com.taldaTia.formatter.properties.T1PortProperty;
import com.taldaTia.formatter.properties100e.HSLProperty;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.HSLCalibFlt;
import com.taldaTia.mlenum.HSLSecondaryState;
import com.taldaTia.mlenum.IntrlvrAct;
import com.taldaTia.mlenum.LengthUnit;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.PrimaryState;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.SpectralMode;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * COHSL class represents an HSL entity.
 */
public class COHSL extends HSL implements AutonomousClient{

	/**
	 * Stays null until an instance is constructed on an element where
	 * is1500_150CombineFCSRelease() holds; that branch sets it to 0.
	 */
	public static Integer DEFAULT_LINE_PROT = null;
	/**
	 * These limits are static, so every COHSL shares them, and each constructor overwrites them; a
	 * product that matches no constructor branch leaves whatever values were set before.
	 */
	public static int MAX_BW_TARGET;
	public static int MIN_BW_TARGET;
	public static int MAX_LINE_PROT;
	public static int MIN_LINES_REQ;
	
	public static final int MAX_BW_PROT = 4000;
	public static final int BW_PROT_INTERVAL = 100;
	
	public static int BW_TARG_INTERVAL;
	
	/**
	 * Equivalent work length bounds in feet with EWL_INTERVAL steps, for example 1000 to 21000 in
	 * steps of 100 gives 201 values.
	 */
	public static final int MAX_EWL_FOOT = 21000;
	public static final int MIN_EWL_FOOT = 1000;
	
	/**
	 * Same bounds in meters: 300 to 7000 in steps of 100 gives 68 values.
	 */
	public static final int MAX_EWL_METER = 7000;
	public static final int MIN_EWL_METER = 300;
	
	public static final int EWL_INTERVAL = 100;

	/**
	 * 512 to 4608 in steps of 64 spans 4096, which is 64 steps or 65 values.
	 */
	public static final int MIN_FORCERATE = 512;
	public static final int MAX_FORCERATE = 4608;
	public static final int FORCERATE_INTERVAL = 64;

	/**
	 * Set only by the constructor branches: 8 on the combined release, 3 on ML50, ML60 and
	 * HSL_FOR_3000 elements.
	 */
	public static int RATE_IN_DIAG_MODE;

	/**
	 * Taken once, when the class loads, from the enumeration's declared default.
	 */
	public static SpectralMode DEFAULT_SPECTRAL_MODE = (SpectralMode) SpectralMode.getDefaultValue();
	public static final Integer DEFAULT_BW_PROT = new Integer(0);

	/**
	 * Each map goes from a formatter Property to an accessible Field of this class;
	 * getProperties() picks one of them by product support and uses it to apply retrieve replies.
	 */
	private Map prop_ML210;
	private Map prop_ML100E;
    private Map prop_ML3000;
	
	/**
	 * Report maps hold the smaller set of properties that autonomous HSL reports carry;
	 * getEventProperties() picks one of them.
	 */
	private Map rept_prop210;

	private Map rept_prop100e;
	/**
	 * Used only by init() on FORMATER_PROPERTY_2_1 elements, where INIT uses its own property
	 * identifiers.
	 */
	private Map init_prop210;
	/**
	 * Calibration date and time arrive as separate strings; getCalibDate() joins them with a comma
	 * to match this pattern.
	 */
	private final DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");

	/**
	 * Every field listed here is named as a string in initFirst(); renaming one without updating
	 * that string makes construction fail.
	 */
	private Integer minpbo;
	private Integer bwTarget;
	private Integer linesReq;
	private Integer linesProtReq;
	private Integer bwProtReq;
	private Integer snrMarginReq;
	private Integer bwCalib;
	private Integer linesQual;
	private String calibProg;
	private String calibDate;
	private String calibTime;
    private HSLCalibFlt calibFlt;
	private Integer calibFltCount;
	private Integer linesLowRate;
	private Integer linesProtAvail;
	private Integer bwAvailable;
	private Integer bwConns;
    private Integer bwProtAvailable;	
	private String peerRev;
	private IntrlvrAct interLeaver;
	private BoolYN sealCurr;
	private BoolYN fixRate;
	private MaxRate mlpRate;
	private Integer ewl;
	private LengthUnit ewlu;
	private SpectralMode smode;
	private Integer linesAct;
	private Integer forceRate;
	private BoolYN cpectc;
	private Site site;
	private BoolYN sf;
	private BoolYN adapt;
	private Integer lowBw;	
	private String lnkid; 
	private Integer lines;
	private String  peersw;
	private BoolYN  autoCalib;
	private BoolYN repeater;



	/**
	 * Fed the SST and calibration percentage after each refresh and autonomous report, and
	 * destroyed together with this entity.
	 */
	private CalibrationProgress calibProgress;
	/**
	 * Built by init() and read back through getUpdateCommand() inside updateAgent().
	 */
	private MetaLightCommand updateCommand;

	// Maps the formatter properties of each product family to the fields of this class
	private void initFirst() {
		prop_ML210 = new HashMap();
		prop_ML100E = new HashMap();
		rept_prop100e = new HashMap();
		rept_prop210 = new HashMap();
		init_prop210 = new HashMap();
        prop_ML3000 = new HashMap();
        
		// sstField is put in directly because associateProperty() looks names up with
		// getDeclaredField on COHSL only, which does not see fields declared in the superclass.
		rept_prop100e.put(HSLProperty.REPT_SST, sstField);
		rept_prop210.put(com.taldaTia.formatter.properties210.HSLProperty.REPT_SST, sstField);
		prop_ML210.put(Property.SST, sstField);
	    prop_ML100E.put(Property.SST, sstField);
        prop_ML3000.put(Property.SST, sstField);
        // A misspelled field name throws NoSuchFieldException here, which is turned into
        // InternalSoftwareException, so errors show up as soon as an instance is built.
        try {
			associateProperty(rept_prop100e, HSLProperty.LINESQUAL, "linesQual");
			associateProperty(rept_prop100e, HSLProperty.LINESACT, "linesAct");
			associateProperty(rept_prop100e, HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(rept_prop100e, HSLProperty.LINESPROTAV, "linesProtAvail");
			associateProperty(rept_prop100e, HSLProperty.BWAV, "bwAvailable");
			associateProperty(rept_prop100e, HSLProperty.BWCALIB, "bwCalib");
			associateProperty(rept_prop100e, HSLProperty.BWCONNS, "bwConns");
			associateProperty(rept_prop100e, HSLProperty.CALIBPROG, "calibProg");

			
			associateProperty(rept_prop210, com.taldaTia.formatter.properties210.HSLProperty.LINESQUAL, "linesQual");
			associateProperty(rept_prop210, com.taldaTia.formatter.properties210.HSLProperty.LINESACT, "linesAct");
			associateProperty(rept_prop210, com.taldaTia.formatter.properties210.HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(rept_prop210, com.taldaTia.formatter.properties210.HSLProperty.LINESPROTAV, "linesProtAvail");
			associateProperty(rept_prop210, com.taldaTia.formatter.properties210.HSLProperty.BWAV, "bwAvailable");
			associateProperty(rept_prop210, com.taldaTia.formatter.properties210.HSLProperty.BWCALIB, "bwCalib");
			associateProperty(rept_prop210, com.taldaTia.formatter.properties210.HSLProperty.BWCONNS, "bwConns");
			associateProperty(rept_prop210, com.taldaTia.formatter.properties210.HSLProperty.CALIBPROG, "calibProg");

			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.BWTARGET, "bwTarget");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.LINESREQ, "linesReq");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.LINESPROTREQ, "linesProtReq");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.SNRMREQ, "snrMarginReq");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.BWCALIB, "bwCalib");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.LINESQUAL, "linesQual");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.CALIBPROG, "calibProg");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.CALIBDATE, "calibDate");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.CALIBTIME, "calibTime");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.LINESPROTAV, "linesProtAvail");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.BWAV, "bwAvailable");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.BWCONNS, "bwConns");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.PEERREV, "peerRev");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.INTERL, "interLeaver");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.FIXRATE, "fixRate");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.MLPRATE, "mlpRate");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.SMODE, "smode");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.EWL, "ewl");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.EWLU, "ewlu");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.LINESACT, "linesAct");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.SEALCUR, "sealCurr");
			associateProperty(prop_ML210, com.taldaTia.formatter.properties210.HSLProperty.FORCERATE, "forceRate");

			associateProperty(prop_ML100E, HSLProperty.BWTARGET, "bwTarget");
			associateProperty(prop_ML100E, HSLProperty.LINESREQ, "linesReq");
			associateProperty(prop_ML100E, HSLProperty.LINESPROTREQ, "linesProtReq");
			associateProperty(prop_ML100E, HSLProperty.SNRMREQ, "snrMarginReq");
			associateProperty(prop_ML100E, HSLProperty.BWCALIB, "bwCalib");
			associateProperty(prop_ML100E, HSLProperty.LINESQUAL, "linesQual");
			associateProperty(prop_ML100E, HSLProperty.CALIBPROG, "calibProg");
			associateProperty(prop_ML100E, HSLProperty.CALIBDATE, "calibDate");
			associateProperty(prop_ML100E, HSLProperty.CALIBTIME, "calibTime");
			associateProperty(prop_ML100E, HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(prop_ML100E, HSLProperty.LINESPROTAV, "linesProtAvail");
			associateProperty(prop_ML100E, HSLProperty.BWAV, "bwAvailable");
			associateProperty(prop_ML100E, HSLProperty.BWCONNS, "bwConns");
			associateProperty(prop_ML100E, HSLProperty.PEERREV, "peerRev");
			associateProperty(prop_ML100E, HSLProperty.EWL, "ewl");
			associateProperty(prop_ML100E, HSLProperty.EWLU, "ewlu");
			associateProperty(prop_ML100E, HSLProperty.SMODE, "smode");
			associateProperty(prop_ML100E, HSLProperty.LINESACT, "linesAct");
			associateProperty(prop_ML100E, HSLProperty.FORCERATE, "forceRate");

            // The 3000 map reuses the 100E property identifiers but leaves out linesReq,
            // linesProtReq, linesProtAvail, peerRev and interLeaver, and adds the link, site,
            // calibration-fault and PBO fields.
            associateProperty(prop_ML3000, HSLProperty.BWTARGET, "bwTarget");
            associateProperty(prop_ML3000, HSLProperty.SNRMREQ, "snrMarginReq");
            associateProperty(prop_ML3000, HSLProperty.BWCALIB, "bwCalib");
            associateProperty(prop_ML3000, HSLProperty.LINESQUAL, "linesQual");
            associateProperty(prop_ML3000, HSLProperty.CALIBPROG, "calibProg");
            associateProperty(prop_ML3000, HSLProperty.CALIBDATE, "calibDate");
            associateProperty(prop_ML3000, HSLProperty.CALIBTIME, "calibTime");
            associateProperty(prop_ML3000, HSLProperty.LINESLOWRATE, "linesLowRate");
            associateProperty(prop_ML3000, HSLProperty.BWAV, "bwAvailable");
            associateProperty(prop_ML3000, HSLProperty.BWCONNS, "bwConns");
            associateProperty(prop_ML3000, HSLProperty.EWL, "ewl");
            associateProperty(prop_ML3000, HSLProperty.EWLU, "ewlu");
            associateProperty(prop_ML3000, HSLProperty.SMODE, "smode");
            associateProperty(prop_ML3000, HSLProperty.LINESACT, "linesAct");
            associateProperty(prop_ML3000, HSLProperty.FORCERATE, "forceRate");			
				associateProperty(prop_ML3000, HSLProperty.CPECTC, "cpectc");
				associateProperty(prop_ML3000, HSLProperty.LNKID, "lnkid");
				associateProperty(prop_ML3000, HSLProperty.LINES, "lines");
				associateProperty(prop_ML3000, HSLProperty.PEERSW, "peersw");
				associateProperty(prop_ML3000, HSLProperty.LASTCALIBFLT, "calibFlt");
				associateProperty(prop_ML3000, HSLProperty.CALIBCOUNT, "calibFltCount");
				associateProperty(prop_ML3000, HSLProperty.AUTOCALIB, "autoCalib");
				associateProperty(prop_ML3000, HSLProperty.SITE, "site");
				associateProperty(prop_ML3000, HSLProperty.LOWBWTH, "lowBw");
				// The repeater property comes from the HslProperty class, not the HSLProperty
				// class used on the other lines.
				associateProperty(prop_ML3000, HslProperty.REP, "repeater");
				associateProperty(prop_ML3000, HSLProperty.SF, "sf");
				associateProperty(prop_ML3000, HSLProperty.ADAPTIVETB, "adapt");
				associateProperty(prop_ML3000, HSLProperty.MINPBO, "minpbo");


			// The INIT_ identifiers give bwProtReq, which no other map contains, so only a 2_1
			// INIT can carry that field.
			associateProperty(init_prop210, com.taldaTia.formatter.properties210.HSLProperty.INIT_BWTARGET, "bwTarget");
			associateProperty(init_prop210, com.taldaTia.formatter.properties210.HSLProperty.INIT_LINESREQ, "linesReq");
			associateProperty(init_prop210, com.taldaTia.formatter.properties210.HSLProperty.INIT_LINESPROTREQ, "linesProtReq");
			associateProperty(init_prop210, com.taldaTia.formatter.properties210.HSLProperty.INIT_BWPROTREQ, "bwProtReq");
			associateProperty(init_prop210, com.taldaTia.formatter.properties210.HSLProperty.INIT_FIXRATE, "fixRate");
			associateProperty(init_prop210, com.taldaTia.formatter.properties210.HSLProperty.INIT_MLPRATE, "mlpRate");
			associateProperty(init_prop210, com.taldaTia.formatter.properties210.HSLProperty.INIT_SMODE, "smode");
			associateProperty(init_prop210, com.taldaTia.formatter.properties210.HSLProperty.INIT_EWL, "ewl");
			associateProperty(init_prop210, com.taldaTia.formatter.properties210.HSLProperty.INIT_EWLU, "ewlu");
			associateProperty(init_prop210, com.taldaTia.formatter.properties210.HSLProperty.INIT_SNRMREQ, "snrMarginReq");

  		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the HSL fields not found");
		}

	}

	/**
	 * setAccessible(true) lets the reflective appliers write private fields; the Field is stored
	 * as the map value under Property p, and a repeated key replaces the earlier Field.
	 */
	private void associateProperty(Map map, Property p, String name) throws NoSuchFieldException {
		AccessibleObject ao = COHSL.class.getDeclaredField(name);
		ao.setAccessible(true);
		map.put(p, ao);
	}

	/**
	 * Registers itself with the dispatcher, so destroy() must be called to remove it again.
	 */
	public COHSL(int indx, MetaLightNE ne) {
		super(HSLAid.HSL(indx), ne);
		// The maps must exist before anything can apply properties, so initFirst() runs right
		// after the superclass constructor.
		initFirst();
		calibProgress = new CalibrationProgress(indx, ne);
		
		ne.getInterface().getAutonomousDispatcher().addClient(this);

		// Branches are checked in order and only the first match applies; only the combined
		// release sets MIN_LINES_REQ, DEFAULT_LINE_PROT and MAX_LINE_PROT.
		if (ne.getProductSupport().is1500_150CombineFCSRelease())  {
			MAX_BW_TARGET = 54000;
			MIN_BW_TARGET = 1000;
			MIN_LINES_REQ = 2;
			DEFAULT_LINE_PROT = new Integer(0); 
			MAX_LINE_PROT = 4;
			BW_TARG_INTERVAL = 100;
			RATE_IN_DIAG_MODE = 8;
		} else if (ne.getProductSupport().isSupported(SupportItem.ML50_CARD)) {
			MAX_BW_TARGET = 43300;
			MIN_BW_TARGET = 400;
			BW_TARG_INTERVAL = 1;
			RATE_IN_DIAG_MODE = 3;
		} else if (ne.getProductSupport().isSupported(SupportItem.ML60_CARD)){
			MAX_BW_TARGET = 43300;
			MIN_BW_TARGET = 100;			
			BW_TARG_INTERVAL = 1;
			RATE_IN_DIAG_MODE = 3;
        } else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000)){
            MAX_BW_TARGET = 38900;
            MIN_BW_TARGET = 400;
            BW_TARG_INTERVAL = 1;
            RATE_IN_DIAG_MODE = 3;
        }   
	}

	/**
	 * A message is taken only when its SID equals this element's TID, its report is HSL or
	 * EVT_HSL, and its ENTITY value is the very object returned by getAid(), since == compares
	 * identity.
	 */
	public boolean accept(TL1Autonomous an){
		return an.getSid().equals(getMetaLightNE().getTID()) && 
			(an.getReport()==AutonomousReport.HSL || an.getReport()==AutonomousReport.EVT_HSL) &&
			an.getLine().getPropertyValue(Property.ENTITY)==getAid() ;
	}

	/**
	 * Order matters: the tracker is destroyed and the dispatcher registration removed before the
	 * superclass teardown.
	 */
	public void destroy() {
		calibProgress.destroy();
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

    /**
     * Network calls run on the TL1 worker thread and model and UI updates run on the event
     * dispatch thread, so this method either bounces itself to the worker or does both halves
     * itself.
     */
    public void refresh(final boolean refreshAlarms) {
        // Called from the Swing thread, it only schedules itself on the TL1 worker and returns, so
        // the refresh finishes later.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh(refreshAlarms);
                }
            });
        } else {
            TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
            TL1Response resp1 = null;
            // Alarms are fetched only when asked for and when the retrieve reply has at least one
            // line.
            if (refreshAlarms && response.getLines().length > 0) {
                MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
                resp1 = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
            }
            final TL1Response alarmsResp = resp1;
			try {
				// invokeAndWait blocks the worker until the EDT has applied the reply, so
				// refreshPort() and the menu check below see the updated state.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						updateEnabledState(response);
						if (isEnabled()) {
							// The first reply line is written into the fields through the
							// product's property map; only a true result marks entityChanged here.
							if ((response.getLines()[0]).applyProperties(COHSL.this, getProperties())) {
								entityChanged = true;
							}
							applyNewPST((PrimaryState) response.getLines()[0].getPropertyValue(T1PortProperty.PST));
							calibProgress.setSST(sst);
							calibProgress.setPercentDone(calibProg);
							if (refreshAlarms) refreshAlarms(alarmsResp);
						} else {
							// A disabled entity counts as changed and its stored properties are
							// cleared.
							entityChanged = true;
							clearProperties(); 
						}
					manageEvents();					
					}
				});
			} catch (Exception exc) {
				new ExcHandler().handle(exc);
			}

			// Runs even if the EDT update threw, since that exception was handed to ExcHandler.
			refreshPort();
			
				if (getNetworkElement() != null && ((VersionNetworkElement)getNetworkElement()).getTopFrameMenu() != null)
					((VersionNetworkElement)getNetworkElement()).getTopFrameMenu().checkAvailability();
				
		}
	}

	/**
	 * null, like FALSE, becomes NO; the change is only queued in the transaction until the agent
	 * is updated.
	 */
	public void setSealCurr(Boolean b) {
		addSetCall(getField("sealCurr"), b == Boolean.TRUE ? BoolYN.YES : BoolYN.NO);
	}

	public void setInterleaverActivation(IntrlvrAct i) {
		addSetCall(getField("interLeaver"), i);
	}

	/**
	 * HSL reports update fields in place and may trigger wider refreshes, while EVT_HSL reports
	 * only reload alarms.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		if (msg.getReport()==AutonomousReport.HSL) {
			HSLOperationStatus old_opstatus = HSLOperationStatus.getOperationalStatus(getSST());
			String old_sst = getSST();
			// entityChanged is assigned the result directly, so a report that changes nothing
			// resets an earlier true value.
			entityChanged = msg.getLine().applyValues(this, getEventProperties() ,false);
			String new_sst = getSST();
			calibProgress.setSST(sst);
			calibProgress.setPercentDone(calibProg);
			// A first SST (old value null) or a case-insensitive SST change sets off a full
			// refresh().
			if (old_sst == null || !old_sst.equalsIgnoreCase(new_sst)) {
				refresh();
			}
			HSLOperationStatus new_opstatus = HSLOperationStatus.getOperationalStatus(getSST());
			// The assigned MLPs are refreshed only when the operational status crosses UP in
			// either direction, e.g. non-UP to UP or UP to non-UP, not on changes between two
			// non-UP states.
			if ((old_opstatus != HSLOperationStatus.UP && new_opstatus == HSLOperationStatus.UP)||
				(old_opstatus == HSLOperationStatus.UP && new_opstatus != HSLOperationStatus.UP)) {
				getMetaLightNE().refreshEntities(getAssignMlpAids());
			}
			manageEvents();
		} else if (msg.getReport()==AutonomousReport.EVT_HSL) {
			refreshAlarms();
		}
	}

	public Integer getLinesProtRequired() {
		return linesProtReq;
	}

	public Integer getLinesProtAvailable() {
		return linesProtAvail;
	}

	/**
	 * A null bwAvailable, as before any refresh, is reported as 0.
	 */
	public Integer getBWAvailable() {
		return bwAvailable==null ? 0 : bwAvailable.intValue();
	}

	public Integer getBWRequired() {
		return bwConns;
	}

	public Integer getBWTarget() {
		return bwTarget;
	}
	
	public Integer getBWProtRequired() {
		return bwProtReq;
	}
	
	public Integer getBWProtAvailable() {
		return bwProtAvailable;
	}
	
	public Integer getBWCalib() {
		return bwCalib;
	}

	/**
	 * With either part null the joined text is unparsable and the method returns null instead of
	 * throwing.
	 */
	public Date getCalibDate() {
		try {
			return formatter.parse(calibDate+","+calibTime);
		} catch (ParseException exc) {
			return null;
		}
	}

	public Integer getSnrMarginReq() {
		return snrMarginReq;
	}

	public CalibrationProgress getCalibrationProgress() {
		return calibProgress;
	}

	public Integer getLinesQualified() {
		return linesQual;
	}

	public Integer getLinesLowRate() {
		return linesLowRate;
	}

	public Integer getLinesRequired() {
		return linesReq;
	}

	/**
	 * This method returns the peer rev
	 */
	public String getPeerRev() {
		return peerRev;
	}

	public BoolYN getSealCurr() {
		return sealCurr;
	}

	public IntrlvrAct getInterLeaverActivation() {
		return interLeaver;
	}
	
	public BoolYN getFixRate() {
		return fixRate;
	}
	
	 public void setFixRate(BoolYN b) {
		 addSetCall(getField("fixRate"), b);
	 }	
	
	public void setAutoCalib(BoolYN b) {
		addSetCall(getField("autoCalib"), b);
	}

	public BoolYN getRepeater() {
		return repeater;
	}

	public void setRepeater(BoolYN newRepeater) {
		addSetCall(getField("repeater"), newRepeater);
	}

	public MaxRate getMLPRate() {
		return mlpRate;
	}

	public Integer getEquivalentWorkLength() {
		return ewl;
	}

	public void setMLPRate(MaxRate mlpRate) {
		addSetCall(getField("mlpRate"), mlpRate);
	}
	
	/**
	 * Null before any refresh is reported as 0.
	 */
	public Integer getLinesActive() {
		return linesAct == null ? 0 : linesAct.intValue();
	}

	/**
	 * The field stores CUSTOM as a marker; callers get the element's actual custom spectral mode
	 * instead, which reverses what setSpectralMode() stores.
	 */
	public SpectralMode getSpectralMode() {
	   if (smode == null) return smode;
	    
	   if (smode.equals(SpectralMode.CUSTOM)) {
	       return ((COMetaLightNE)getMetaLightNE()).getCustomeSpectralMode();
	   } else {
	       return smode;
	   }
	}

	public LengthUnit getEWLUnit() {
		return ewlu;
	}

	public Integer getForceRate() {
		return forceRate;
	}

	public BoolYN getCPECTC() {
		return cpectc;
	}

	public Site getSite() {
		return site;
	}

	public BoolYN getSf() {
		return sf;
	}

	public BoolYN getAdapt() {
		return adapt;
	}

	public Integer getLowBw() {
		return lowBw;
	}

	/**
	 * With no site known, isCo() is false while isCpe() is true.
	 */
	public boolean isCo(){
		if (site != null) {
			return site.equals(Site.STU_C);
		}
		return false;
	}

	public boolean isCpe(){
		if (site != null) {
			return site.equals(Site.STU_R);
		} 
		// Without a known site the HSL is treated as CPE
		return true;
	}

	public String getLnkid() {
		return lnkid;
	}

	public Integer getLines() {
		return lines;
	}
	public String getPeersw() {
		return peersw;
	}

	public HSLCalibFlt getCalibFlt() {
		return calibFlt;
	} 

	public Integer getCalibCount() {
		return calibFltCount;
	}
	
	public BoolYN getAutoCalib() {
		return autoCalib;
	}

	public Integer getMinPbo() {
		return minpbo;
	}

	/**
	 * Always 0, independent of the element.
	 */
	public Integer getDefaultMinPbo() {
			return Integer.valueOf("0");
	}


	/**
	 * Attached or diagnostic elements get the plain execute call; others use the overload with an
	 * extra int array argument.
	 */
	public void cancelInit() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.INIT, getAid());
        try {
            if (getMetaLightNE().isAttached()
                || isDiagnostic()) {
                getMetaLightNE().getInterface().executeCommand(
                    cmd.createTL1Command());
            } else {
                getMetaLightNE().getInterface().executeCommand(
                    cmd.createTL1Command(),new int[]{0});    
            }
        } catch (TimeoutException te) {
            // A timeout is rethrown only when the element is attached; otherwise it is swallowed
            // and the method returns normally.
            if (getMetaLightNE().isAttached()) {
                throw te;
            } 
        }
	}

	/**
	 * Timeouts follow the same attached rule as cancelInit(), and a refresh runs in every case.
	 */
	public void forceInit() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.FORCE, CommandModifier.INIT, getAid());
        try {
            getMetaLightNE().getInterface().executeCommand(
                cmd.createTL1Command());
        } catch (TimeoutException te) {
            if (getMetaLightNE().isAttached()) {
                throw te;
            } 
        }finally {
            refresh();
        }
	}

	/**
	 * This method returns the update command of the current entity.
	 * @return the update MetaLightCommand
	 */
	protected MetaLightCommand getUpdateCommand() {
		return updateCommand;
	}
	
	public void setMinPbo(Integer i) {
		addSetCall(getField("minpbo"), i);
	}
	
	public void setBWTarget(Integer i) {
		addSetCall(getField("bwTarget"), i);
	}

	public void setLinesRequired(Integer i) {
		addSetCall(getField("linesReq"), i);
	}

	public void setLinesProtRequired(Integer i) {
		addSetCall(getField("linesProtReq"), i);
	}

	public void setBWProtRequired(Integer i) {
		addSetCall(getField("bwProtReq"), i);
	}

	public void setEquivalentWorkLength(Integer i) {
		addSetCall(getField("ewl"), i);
	}

	public void setLengthUnit(LengthUnit i) {
		addSetCall(getField("ewlu"), i);
	}

	/**
	 * Any mode the element counts as custom is queued as CUSTOM; null and standard modes are
	 * queued unchanged.
	 */
	public void setSpectralMode(SpectralMode m) {
	    if (m!=null && ((COMetaLightNE)getMetaLightNE()).isSpectralModeCustome(m)) {
	        addSetCall(getField("smode"), SpectralMode.CUSTOM);
	    } else {
        	addSetCall(getField("smode"), m);
	    }
	}

	public void setForceRate(Integer i) {
		addSetCall(getField("forceRate"), i);
	}
	
	public void setSnrMarginReq(Integer i) {
		addSetCall(getField("snrMarginReq"), i);
	}
	
	/**
	 * Same mapping as setSealCurr(): only TRUE becomes YES.
	 */
	public void setCPECTC(Boolean cpectc) {
		addSetCall(getField("cpectc"), cpectc == Boolean.TRUE ? BoolYN.YES : BoolYN.NO);
	}

	public void setSite(Site site) {
		addSetCall(getField("site"), site);
	}

	public void setSf(BoolYN sf) {
		addSetCall(getField("sf"), sf);
	}

	public void setAdapt(BoolYN adapt) {
		addSetCall(getField("adapt"), adapt);
	}

	public void setLowBw(Integer lowBw) {
		addSetCall(getField("lowBw"), lowBw);
	}
	
	public void setLnkId(String lnkid) {
		addSetCall(getField("lnkid"), lnkid);
	}
	
	/**
	 * Any exception along the lookup chain, as well as a null TID, yields an empty string.
	 */
	public String getCpeTid() {
		try {
			String cpeTid = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getDetectedCpeTid();
			return cpeTid == null ? "" : cpeTid;
		} catch (Exception exp) {
			return "";
		}
	}
	
	public String getPeerHslAid() {
		try {
			HSLAid hslAid = HSLAid.HSL(getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getRemoteHslID());
			return hslAid == null ?  "" : hslAid.toString();
		} catch (Exception exp) {
			return "";
		}
	}
	
	/**
	 * Sends an INIT command with the init properties of the current transaction
	 */
	public void init() {
		// When the element is not attached, updateAgent() uses the no-refresh execute path and
		// skips the refresh.
		boolean refresh = getMetaLightNE().isAttached();
		updateCommand = new MetaLightCommand(CommandVerb.INIT, getAid());
		updateAgent(refresh, getInitProperties());
	}

	/**
	 * The transaction is applied to the update command with the given property map, and
	 * cancelTransaction() in the finally block clears it even when the command fails.
	 */
	protected final void updateAgent(boolean refresh, Map properties) {
		try {
			MetaLightCommand command = getUpdateCommand();
			applyTransaction(command, properties);
			if (!refresh) {
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command(),new int[]{0});
			} else {
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			}
		} finally {
			// Refreshing after the transaction is cancelled reloads the real device state over any
			// queued values.
			cancelTransaction();
			if (refresh) refresh();
		}
	}

	/**
	 * The checks run in order, so an element supporting several formatter items gets the first
	 * match; null is returned when none is supported.
	 */
	public Map getProperties() {
		Map retValue = null;
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)){
			retValue = prop_ML210;
		} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
			retValue = prop_ML100E;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)){
            retValue = prop_ML3000;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)){
            // FORMATER_PROPERTY_50 elements share the 3000 map.
            retValue = prop_ML3000;
        }
		return retValue;
	}
	
	/**
	 * The 3000 and 50 product families parse reports with the 100E report map.
	 */
	private Map getEventProperties() {
		Map retValue = null;
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)){
			retValue = rept_prop210;
		} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
			retValue = rept_prop100e;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)){
            retValue = rept_prop100e;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)){
            retValue = rept_prop100e;
        }
		return retValue;
	}

	/**
	 * Only 2_1 elements have a separate INIT map; all others send INIT with the normal property
	 * map.
	 */
	private Map getInitProperties(){
		Map retValue = null;		
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)){
			retValue = init_prop210;
		} else {
			retValue = getProperties();
		}
		return retValue;
	}

	public Class getSSTClass() {
		return HSLSecondaryState.class;
	}

	/**
	 * Translates the pending transaction into TL1 commands: DLT alone, or ENT/ED followed by
	 * RST/RMV, depending on the enabled and maintenance entries.
	 */
	protected void doUpdateAgent() {
		Boolean enable_obj =  (Boolean)getTransactionFieldValue(enabledField);
		Boolean mnt_obj =  (Boolean)getTransactionFieldValue(maintField);
		// count is the number of ordinary field changes: a transaction with enabled=true and
		// bwTarget set has length 2, so count is 1 and both enter and edit are true.
		int count = getTransactionLength() - (enable_obj == null ? 0 : 1) - (mnt_obj == null ? 0 : 1);
		boolean enter = enable_obj != null && enable_obj.booleanValue();
		boolean delete = enable_obj != null && !enable_obj.booleanValue();
		boolean restore = mnt_obj != null && !mnt_obj.booleanValue();
		boolean remove = mnt_obj != null && mnt_obj.booleanValue();
		boolean edit = count > 0;
		// Disabling sends only DLT; any other queued changes in the same transaction are not sent.
		if (delete) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} else {
				if (enter || edit) {
					if (this instanceof COHSL) {
						if (!enter) {
							DebugUtil.println("HSL Called to ED-HSL (!) with parameters:", ne.getPair().getNetworkElement().getKey(), 2);
							for (Iterator i = getTransaction().keySet().iterator(); i.hasNext();) {
								Field f = (Field)i.next();
								DebugUtil.println("Field: "+f.getName()+"      Value: "+getTransactionFieldValue(f), ne.getPair().getNetworkElement().getKey(), 2);
							}
						}
					}
					// Enabling sends ENT, while plain field changes send ED; both carry the edited
					// fields.
					MetaLightCommand cmd = new MetaLightCommand(enter ? CommandVerb.ENT : CommandVerb.ED, getAid());
								// On HSL_FOR_3000 elements an edit first passes null through six
								// setters before the transaction is applied; edit was computed
								// earlier, so these calls do not change it.
								if (getMetaLightNE().getProductSupport().isSupported(SupportItem.HSL_FOR_3000) && edit) {
							setBWTarget(null);
							setSpectralMode(null);
							setSnrMarginReq(null);
							setForceRate(null);
							setEquivalentWorkLength(null);
							setLengthUnit(null);
						}				
					// Both calls must come before createTL1Command(), since they fill the command
					// that is sent next.
					applyTransaction(cmd);
					completeTransaction(cmd);
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
				}
				
					// maintenance=true sends RMV and false sends RST; this runs after any ENT or
					// ED in the same call.
					if (restore || remove) {
						MetaLightCommand cmd = new MetaLightCommand(restore ?
								CommandVerb.RST : CommandVerb.RMV, getAid());
						getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
					}
				}
	}

	boolean canBeDisabled() {
		return true;
	}

	/**
	 * Scans MLU indexes from 1 up to the MLU count and MLP indexes from 1 up to the MLP_COUNT
	 * constant, counting MLPs whose HSL equals this aid.
	 */
	public int getNumOfAssignMlp(){
		int mluCount = getMetaLightNE().getMLUsCount();
        CAid hslId = getAid();
		int ret = 0;
		for (int i = 1; i <= mluCount; i++) {
			for (int j = 1; j <= MetaLightNE.MLP_COUNT; j ++) {
				MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
				if (mlp != null && 	mlp.getHSL() != null &&	mlp.getHSL().equals(hslId)) {
					ret++;
				}
			}
		}
		return ret;
	}

	/**
	 * Unlike getNumOfAssignMlp(), the scan starts at the element's first MLU index and uses its
	 * reported MLP count.
	 */
	public MLPAid[] getAssignMlpAids(){
		Vector<CAid> aids = new Vector<CAid>();
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();
		Aid hslId = (Aid) getAid();
		for (int i = getMetaLightNE().getFirstIndexOfMLU(); i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j ++) {
				MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
				if (mlp != null && 	mlp.getHSL() != null &&	mlp.getHSL().equals(hslId)) {
					aids.add(mlp.getAid());
				}
			}
		}
		// toArray stores into an MLPAid array, so every collected aid must be an MLPAid or an
		// ArrayStoreException is thrown.
		MLPAid[] aidArray = new MLPAid[aids.size()];
		aids.toArray(aidArray);
		return aidArray;
	}
	
	/**
	 * Refreshes the HSL port that belongs to this HSL, if it exists
	 */
	public void refreshPort(){
		// The port shares the first index of this HSL's aid.
		if(getMetaLightNE() != null && getMetaLightNE().getHSLPort(getAid().getIndexes()[0]) != null){
			getMetaLightNE().getHSLPort(getAid().getIndexes()[0]).refresh();
		}
	}
    
    /**
     * Checks the stored marker, so it is true only when the entity is enabled and the raw field
     * holds CUSTOM.
     */
    public boolean isCustomSModeInUse(){
       if (isEnabled() && smode != null && smode.equals(SpectralMode.CUSTOM))
           return true;

       return false;
    }

    /**
     * Same lookup as getPeerHslAid(), but any failure returns null instead of an empty string.
     */
    public CAid getPeerHslAsAid() {
        try {
            return HSLAid.HSL(getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getRemoteHslID());
        } catch (Exception exp) {
            return null;
        }
    }
    
    public String getCpeKey() {
        try {
            String key = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getDetectedCpeIdentifier();
            return key == null ? "" : key;
        } catch (Exception exp) {
            return "";
        }
    }

    /**
     * Disabled entities print only their aid; otherwise the fields follow, and the superclass text
     * with alarms is appended on a new line when any alarm exists.
     */
    public String toString(){
		return getAid()+":"+(isDisabled() ? " DISABLED" :
			("  BW Calib.='"+bwCalib+"' Lines Prot. Req='"+linesProtReq+"' Av. Lines Prot.='"+linesProtAvail+
			"' BW='"+bwAvailable+"' Req. BW='"+bwConns+
			"' Calibrated At='"+calibDate+","+calibTime+"' Lines Qual='"+linesQual+
			"' Lines Sync.='"+linesAct+"' Peer Rev.='"+peerRev+
			"' SST='"+getSST()+
			"' Alarm Status='"+getAlarmStatus()+"'"+
			(getAlarmsCount() == 0 ? " No Alarms" : "\n"+super.toString())));
	}
    
    public boolean isCesCLKMLPAssignd(CAid mlpAid){
        return false;
    }
    
    public String getCpeVendor(){
        return "";
    }
    
    public StringEnumeration getDrbLvl(){
        return null;
    }
    
    /**
     * Both directions return the same bwAvailable value.
     */
    public Integer getBwAvailDS(){
        return bwAvailable;
    }
    
    public Integer getBwAvailUS(){
        return bwAvailable;
    }
    
    /**
     * Tests membership in the SST set the superclass keeps.
     */
    public boolean isSSTContains(StringEnumeration ss) {
        return getSSTSet().contains(ss);
    }
}
