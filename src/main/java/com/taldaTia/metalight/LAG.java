/*
 * Models one link aggregation group on a network element and keeps its settings in private fields
 * that the formatter fills by reflection, through per-product maps from a Property to a Field.
 * Setters queue changes through addSetCall keyed by field, and doUpdateAgent later turns the
 * pending transaction into TL1 commands (ENT, ED, DLT, RST or RMV LAG). refresh sends RTRV-LAG on
 * a worker thread and applies the first response line on the Swing event thread. An inner
 * autonomous client triggers that refresh when the network element reports a LAG event for this
 * aid. Member Ethernet ports are found by scanning every Eth entity of the network element.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.IEthernetStatistics;
import com.actelis.metalight.ILAG;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.EthPortProperty;
import com.taldaTia.mlenum.BalanceType;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.MDIType;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class LAG
    extends EthernetPort
    implements ILAG, AutonomousClient
{
    private static final Map<Property,AccessibleObject> properties100 = new HashMap<>();

    private static final Map<Property,AccessibleObject> properties50 = new HashMap<>();
    
    private static final Map<Property,AccessibleObject> properties3000 = new HashMap<>();

    private static final Map<Property, AccessibleObject> rept_prop = new HashMap<>();
    
    /**
     * Looks up the field by name among LAG's own declared fields, makes it accessible, and stores
     * it under prop, replacing any earlier entry for that property. A misspelled name throws
     * NoSuchFieldException, which the static block turns into an InternalSoftwareException, so
     * class loading fails rather than leaving a property unmapped.
     */
    private static void associateProperty(Map<Property,AccessibleObject> map, Property prop, String fieldName)
        throws NoSuchFieldException
    {
        final AccessibleObject ao = LAG.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        map.put(prop, ao);
    }

    static {
        try {
            // The REPT_ variants map report properties onto the same fields as the matching auto
            // values, for example REPT_AMODE fills auto_mode just as AMODE does.
            associateProperty(rept_prop, EthPortProperty.REPT_AMODE, "auto_mode");
            associateProperty(rept_prop, EthPortProperty.REPT_SST, "sst_str");
            associateProperty(rept_prop, EthPortProperty.REPT_AMDI, "auto_mdi");
            associateProperty(rept_prop, EthPortProperty.REPT_AFLOWCTRL, "auto_flow_control");
    // specific 50C colan LAG properties
            associateProperty(properties50, EthPortProperty.MODE, "mode");
            associateProperty(properties50, EthPortProperty.AMODE, "auto_mode");
            associateProperty(properties50, EthPortProperty.FLOWCTRL, "flow_control");
            associateProperty(properties50, EthPortProperty.AFLOWCTRL, "auto_flow_control");
            associateProperty(properties50, EthPortProperty.MDI, "mdi");
            associateProperty(properties50, EthPortProperty.AMDI, "auto_mdi");
            associateProperty(properties50, EthPortProperty.PRIORITY, "priority");
            
            // Unlike the 3000 map, this map also carries LLCF and LOWBWTH but has no SCHEDULE
            // entry, so which fields a refresh can fill depends on the map getProperties picks.
            associateProperty(properties50, EthPortProperty.QOS, "qos");
            associateProperty(properties50, EthPortProperty.SST, "sst_str");
            associateProperty(properties50, EthPortProperty.MAC, "mac");
            associateProperty(properties50, EthPortProperty.OUTLMTSIZE, "outLimitSize");
            associateProperty(properties50, EthPortProperty.INLMTSIZE, "inLimitSize");
            associateProperty(properties50, EthPortProperty.INLMTTYPE, "inLimitType");
            associateProperty(properties50, EthPortProperty.LOWBWTH, "lowBwSize");
            
            associateProperty(properties50, EthPortProperty.GPI, "gpi");
            associateProperty(properties50, EthPortProperty.LLCF, "llcf");
            associateProperty(properties50, EthPortProperty.BALANCE, "balance");
            associateProperty(properties50, EthPortProperty.WRED, "wred");
            // specific LAG properties
            associateProperty(properties50, EthPortProperty.PORTS, "ports");
            
    // specific metalight LAG properties
            associateProperty(properties3000, EthPortProperty.MODE, "mode");
            associateProperty(properties3000, EthPortProperty.AMODE, "auto_mode");
            associateProperty(properties3000, EthPortProperty.FLOWCTRL, "flow_control");
            associateProperty(properties3000, EthPortProperty.AFLOWCTRL, "auto_flow_control");
            associateProperty(properties3000, EthPortProperty.MDI, "mdi");
            associateProperty(properties3000, EthPortProperty.AMDI, "auto_mdi");
            associateProperty(properties3000, EthPortProperty.PRIORITY, "priority");
            
            
            // SCHEDULE is mapped only here; this map has no LLCF or LOWBWTH entry.
            associateProperty(properties3000, EthPortProperty.SCHEDULE, "schedule");
            associateProperty(properties3000, EthPortProperty.QOS, "qos");
            associateProperty(properties3000, EthPortProperty.SST, "sst_str");
            associateProperty(properties3000, EthPortProperty.MAC, "mac");
            associateProperty(properties3000, EthPortProperty.OUTLMTSIZE, "outLimitSize");
            associateProperty(properties3000, EthPortProperty.INLMTSIZE, "inLimitSize");
            associateProperty(properties3000, EthPortProperty.INLMTTYPE, "inLimitType");
            associateProperty(properties3000, EthPortProperty.GPI, "gpi");
            
            
            associateProperty(properties3000, EthPortProperty.BALANCE, "balance");
            associateProperty(properties3000, EthPortProperty.WRED, "wred");
            // specific LAG properties
            associateProperty(properties3000, EthPortProperty.PORTS, "ports");
            
        } catch (final NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the EthernetPort fields not found");
        }
    }

    private String ports;
    private Map portToLAG = new Hashtable();
    private com.taldaTia.mlenum.BalanceType balance;
    private BoolYN wred;
    private com.taldaTia.mlenum.EthMode mode;
    private com.taldaTia.mlenum.EthMode auto_mode;
    private com.taldaTia.mlenum.MDIType mdi;
    private com.taldaTia.mlenum.MDIType auto_mdi;
    private com.taldaTia.mlenum.EthPriority priority;
    private BoolYN flow_control;
    private BoolYN llcf;
    private BoolYN auto_flow_control;
    private String sst_str;
    private BoolYN learn;
    private com.taldaTia.mlenum.SchedulerType schedule;
    private com.taldaTia.mlenum.QoSType qos;
    private String mac;
    private Integer outLimitSize;
    private Integer inLimitSize;
    private com.taldaTia.mlenum.EthInLimitType inLimitType;
    private Integer lowBwSize;
    private BoolYN gpi;

    private EthernetStatistics statistics;
    private AutonomousClient client;
    
	// utility work variables
	private int id;
	/**
	 * The id is the LAG index used to build CEthAid.Lag(id) and to call getLAG(id); only the int
	 * constructor assigns it, after the delegated constructor has finished.
	 */
	private ConfigurableAgentEntity [] entities;
	private MetaLightCommand cmd = new MetaLightCommand();

    public LAG(int idx, MetaLightNE ne) {
        this(CEthAid.Lag(idx),ne);
        id = idx;
    }

    public LAG(CEthAid aid, MetaLightNE ne) {
        super(aid, ne);
        setTcpTimeout(new int [] {45000});
        // The statistics object is built with the same aid and network element, so it addresses
        // the same LAG.
        statistics = new EthernetStatistics(aid, ne);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
            client = new AutonomousClient() {
                @Override
                public boolean accept(TL1Autonomous msg)
                { return true; }

                @Override
                public void notifyNewAutonomous(TL1Autonomous msg) {
                    // The client accepts every message, so all filtering happens here: same
                    // network element TID, then a LAG report, then this entity's aid.
                    if (msg.getSid().equals(getMetaLightNE().getTID())) {
                        if (msg.getReport().equals(AutonomousReport.LAG)) {
                            // The ENTITY value is cast to CAid; a value of another type would
                            // throw ClassCastException inside the dispatcher callback.
                            final CAid aid = (CAid)msg.getLine()
                                .getPropertyValue(Property.ENTITY);
                            // The aids are compared by reference, so the refresh fires only when
                            // the parsed entity is the same CAid instance as this LAG's aid.
                            if (getAid() == aid) {
                                // The refresh goes to the LAG the network element holds at index
                                // id, not directly to this object.
                                getMetaLightNE().getLAG(id).refresh();
                            }
                        }
                    }
                }
            }
        );
    }

    @Override
    public IEthernetStatistics getEthernetStatistics() {
        return statistics;
    }

    public void setBalance(BalanceType balance) {
        // Each setter only queues the new value against the named field; nothing reaches the
        // device until doUpdateAgent runs. The string must match a declared field name.
        addSetCall(getField("balance"), balance);
    }

    public void setMode(EthMode mode) { addSetCall(getField("mode"), mode); }
    public void setPriority(EthPriority priority){ addSetCall(getField("priority"), priority); }
    public void setMDI(MDIType mdi) { addSetCall(getField("mdi"), mdi); }
    @Override
    public void setLearning(BoolYN learn) { addSetCall(getField("learn"), learn); }
    @Override
    public void setGpi(BoolYN gpi) { addSetCall(getField("gpi"), gpi); }
    @Override
    public void setFlowControl(BoolYN flow) { addSetCall(getField("flow_control"), flow); }
    @Override
    public void setLLCF(BoolYN llcf) { addSetCall(getField("llcf"), llcf); }
    @Override
	public void setLlcfTrigger(String trigger) { /* lag is not support setLlcfTrigger now */ }
    @Override
    public void setEthLearning(StringEnumeration learning) { /* not support */ }
    public void setWred(BoolYN wred) { addSetCall(getField("wred"), wred); }
    public void setSchedule(SchedulerType schedule) { addSetCall(getField("schedule"), schedule); }
    public void setQos(QoSType qos) { addSetCall(getField("qos"), qos); }
    @Override
    public void setOutLimitSize(Integer outLimitSize) { addSetCall(getField("outLimitSize"), outLimitSize); }
    @Override
    public void setLowBwSize(Integer lowBwSize) { addSetCall(getField("lowBwSize"), lowBwSize); }
    @Override
    public void setInLimitSize(Integer inLimitSize) { addSetCall(getField("inLimitSize"), inLimitSize); }
    public void setInLimitType(EthInLimitType inLimitType) { addSetCall(getField("inLimitType"), inLimitType); }

    @Override
    public String getPorts() { return ports; }
    public String getLlcfTrigger() { return null; }
    @Override
    public StringEnumeration getEthLearning() { return null; }
    @Override
    public StringEnumeration getMode() { return mode; }
    @Override
    public StringEnumeration getDefaultMode() { return EthMode.FULL_10; }
    @Override
    public StringEnumeration getBalance() { return balance; }
    public BoolYN getWred() { return wred; }
    @Override
    public StringEnumeration getDefaultBalance() { return BalanceType.BYMACSRCDST; }
    @Override
    public StringEnumeration getAutoMode() { return auto_mode; }
    @Override
    public StringEnumeration getMDI() { return mdi; }
    @Override
    public StringEnumeration getDefaultMDI() {
        // The colan aid gets MDIX and every other aid gets MDI; the check is by reference against
        // CEthAid.COLAN().
        return getAid() == CEthAid.COLAN() ? MDIType.MDIX : MDIType.MDI;
    }
    @Override
    public StringEnumeration getAutoMDI() { return auto_mdi; }
    @Override
    public StringEnumeration getPriority() { return priority; }
    @Override
    public Integer getOutLimitSize() { return outLimitSize; }
    @Override
    public Integer getLowBwSize() { return lowBwSize; }
    @Override
    public Integer getInLimitSize() { return inLimitSize; }
    @Override
    public StringEnumeration getInLimitType() { return inLimitType; }
    @Override
    public StringEnumeration getDefaultPriority() {
        // There are three outcomes: the colan aid gets HH, other aids get QoSType.L2 when the
        // product supports L2PRIO, and OFF otherwise. The declared type is StringEnumeration, so
        // mixing the two enumerations compiles.
        if (getAid() == CEthAid.COLAN())
        {
            return EthPriority.HH;
        }
        else if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.L2PRIO)) {
            return QoSType.L2;
        }
        else {
            return EthPriority.OFF;
        }
    }
    @Override
    public BoolYN getFlowControl() { return flow_control; }
    @Override
    public BoolYN getLLCF() { return llcf; }
    @Override
    public BoolYN getDefaultFlowControl() {
        // When the product supports FLOW_CONTROL_OFF the default flow control is NO; otherwise it
        // is YES.
        if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.FLOW_CONTROL_OFF))
        {
            return BoolYN.NO;
        }
        return BoolYN.YES;
    }
    @Override
    public BoolYN getDefaultLLCF() {
        return BoolYN.NO;
    }

    public BoolYN getDefaultWred() {
        return BoolYN.NO;
    }

    @Override
    public BoolYN getAutoFlowControl() { return auto_flow_control; }
    @Override
    public BoolYN getLearning() { return learn; }
    @Override
    public BoolYN getGpi() { return gpi; }
    @Override
    public BoolYN getDeafultLearning() { return BoolYN.YES; }
    @Override
    public StringEnumeration getSchedule() { return schedule; }
    @Override
    public StringEnumeration getQos() { return qos; }
    @Override
    public StringEnumeration getDeafultSchedule() { return SchedulerType.WFQ; }
    @Override
    public StringEnumeration getDeafultQos() { return QoSType.L2; }
    @Override
    public String getSST() { return sst_str; }
    @Override
    public String getMac() { return mac; }
    @Override
	public Map getProperties() {
		Map retValue = null;
        final IProductSupport productSupport = getMetaLightNE().getIProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
        	retValue = properties50;
		} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
			retValue = properties100;
		} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			retValue = properties3000;
		}
		return retValue;
	}
    @Override
    public void destroy() {
        getMetaLightNE().getInterface().getAutonomousDispatcher()
            .deleteClient(client);
        getMetaLightNE().getInterface().getAutonomousDispatcher()
            .deleteClient((AutonomousClient)this);
        super.destroy();
    }
	@Override
	public void init() {
    	// A local command is built here instead of using the cmd field; the response of INIT-LAG
    	// is not examined.
    	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LAG);
		cmd.setAidWithoutChangeModifier(getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
	@Override
	public Class getSSTClass(){ return String.class; }

	@Override
    protected MetaLightCommand getUpdateCommand() {
        // ED-LAG is addressed to this aid, with the modifier left as LAG.
        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LAG);
        cmd.setAidWithoutChangeModifier(getAid());
        return cmd;
    }

    @Override
    protected void doUpdateAgent() {
		// The enabled and maintenance values come from the pending transaction; null means that
		// flag was not changed. For example, enabled set false gives delete, maintenance false
		// gives restore, and maintenance true gives remove.
		final Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
        final Boolean mnt_obj = (Boolean) getTransactionFieldValue(maintField);
		final boolean delete = enable_obj != null && !enable_obj;
		final boolean restore = mnt_obj != null && !mnt_obj;
		final boolean remove = mnt_obj != null && mnt_obj;
		boolean enter = false, edit = false;

		// The live entity state picks the command. A disabled LAG is entered; an enabled one is
		// edited unless this transaction removes it from service. Example: an enabled LAG with
		// maintenance set true gets only RMV, with no ED.
		if (((EnabledAgentEntity) ne.getEntity(CEthAid.Lag(id))).isEnabled) {
			if (!remove)
				edit = true;
		} else
			enter = true;
       
		// Delete wins over everything else: only DLT-LAG is sent and any other queued changes are
		// not applied.
		if (delete) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.LAG);
			cmd.setAidWithoutChangeModifier(getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		} else {
			if (enter || edit) {

				// Logging covers edits only; each queued field and value is printed at debug level
				// 2.
				if (this instanceof LAG && !enter) {
					// Logging
					DebugUtil.println("LAG Called to ED-LAG (!) with parameters:",
							  ne.getPair().getNetworkElement().getKey(),
							  2);

					Iterator i = getTransaction().keySet().iterator();
					while (i.hasNext()) {
						Field f = (Field)i.next();
						DebugUtil.println("Field: "+f.getName()+"      Value: "+getTransactionFieldValue(f),
								  ne.getPair().getNetworkElement().getKey(),
								  2);
					}
				}

				MetaLightCommand cmd = new MetaLightCommand(enter ? CommandVerb.ENT : CommandVerb.ED, CommandModifier.LAG);
				cmd.setAidWithoutChangeModifier(getAid());
				// The transaction is written into the command before it is completed, so the TL1
				// text carries every queued field.
				applyTransaction(cmd);
				completeTransaction(cmd);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}

			// This step runs after ENT or ED, so a disabled LAG with maintenance set false is
			// first entered and then restored with RST.
			if (restore || remove) {
				MetaLightCommand cmd = new MetaLightCommand(restore ? CommandVerb.RST : CommandVerb.RMV, CommandModifier.LAG);
				cmd.setAidWithoutChangeModifier(getAid());
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
		}
    }

    @Override
    protected MetaLightCommand getRefreshCommand() { return null; }

    @Override
    public void refresh() {
        // Calls made on the Swing event thread are reposted to the TL1 worker and return at once,
        // so the blocking RTRV-LAG never runs on the event thread.
        if(SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {		
                    refresh();
                }
            });
            return;
        }
        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LAG);
        cmd.setAidWithoutChangeModifier(getAid());
        final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        final CLine[] lines = response.getLines();
        try {
            // Applying the response waits on the event thread, so the fields are written there and
            // this worker blocks until they are. An interrupt or an exception from the runnable
            // reaches the ExcHandler.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    updateEnabledState(response);
                    if (lines.length > 0)
                    {
                        // Only the first response line is applied, using the map chosen by
                        // getProperties; entityChanged is set only when applyProperties reports a
                        // change.
                        if(lines[0].applyProperties(LAG.this,getProperties()))
                        {
                            entityChanged = true;
                        }
                    }
                    else
                    {
                        // An empty response clears the properties instead of leaving stale values.
                        // manageEvents runs in both branches.
                        clearProperties();
                    }
                    manageEvents();
                }
            });
        } catch (final Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Scans Eth 1 through the port count and keeps the ports whose getLAG equals this LAG's aid.
     * It returns null when none match, whereas getAssignEthPorts returns an empty array in that
     * case.
     */
    public CAid[] getAssignEthPortAids() {
	Vector aids = new Vector();
	int ethPortCount = getMetaLightNE().getEthPortCount();
	CAid lagId = CEthAid.Lag(id);
	for (int i=1; i<=ethPortCount; i++) {
	    EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(
		CEthAid.Eth(i));
	    if (ethPort != null && ethPort.getLAG() != null &&
		ethPort.getLAG().equals(lagId))
		aids.add(ethPort.getAid());
		
	}
	if (aids.size() == 0) return null;
	CEthAid[] aidArray = new CEthAid[aids.size()];
	aids.toArray(aidArray);
	return aidArray;
    }

    /**
     * This uses the same membership test as getAssignEthPortAids but returns the port objects, and
     * an empty array when none match.
     */
    public EthernetPort[] getAssignEthPorts() {
	ArrayList<EthernetPort> list = new ArrayList<EthernetPort>();
        int ethPortCount = getMetaLightNE().getEthPortCount();
        CAid lagId = CEthAid.Lag(id);
        for (int i=1; i<=ethPortCount; i++) {
            EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(
                CEthAid.Eth(i));
	    if (ethPort != null && ethPort.getLAG() != null &&
                ethPort.getLAG().equals(lagId))
		list.add(ethPort);
	}
	EthernetPort[] ret = new EthernetPort[list.size()];
	list.toArray(ret);
	return ret;
	
    }

    /**
     * Every port currently assigned to this LAG is refreshed; missing Eth entities are skipped.
     */
    public void refreshLAGports() {
	int ethPortCount = getMetaLightNE().getEthPortCount();
	CAid lagId = CEthAid.Lag(id);
	for (int i=1; i<=ethPortCount; i++) {
	    EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(
		CEthAid.Eth(i));
	    if (ethPort != null && ethPort.getLAG() != null &&
		ethPort.getLAG().equals(lagId)) ethPort.refresh();
	}
    }
    /**
     * Sends ED-LAG with only the aid, bypassing the transaction, so no queued field values go with
     * it.
     */
    public void update() {
	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,
		CommandModifier.LAG, getAid());
	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    /**
     * Builds the list from the device's ports string rather than from each port's LAG field. A
     * null value or "NONE" gives an empty array. Each &-separated token is matched against the aid
     * text of every Eth port, so two names give up to two ports in token order; an unmatched name
     * adds nothing, and a repeated name adds the port twice.
     */
    public EthernetPort[] getEthPortsList(){
	ArrayList<EthernetPort> list = new ArrayList<EthernetPort>();
	int ethPortCount = getMetaLightNE().getEthPortCount();
	if(ports != null && !ports.equals("NONE")){
	    StringTokenizer st = new StringTokenizer(ports, "&");
	    while(st.hasMoreTokens()){
		String name = st.nextToken();
		for (int i=1; i<=ethPortCount; i++) {
		    EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(
			CEthAid.Eth(i));
		    if (ethPort != null && ethPort.getAid().toString().equals(name))
			list.add(ethPort);
		}
	    }
	}
	EthernetPort[] ret = new EthernetPort[list.size()];
	list.toArray(ret);
	return ret;
    }
}
