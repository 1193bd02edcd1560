package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IMLP;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.formatter.properties.LineProperty;
import com.taldaTia.formatter.properties100e.MLPProperty;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.MLPSecondaryState;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.Modulation;
import com.taldaTia.mlenum.Qual;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Each instance of this object represents one MLP on the EMU
 * Methods of this object used for accessing MLP properties,
 * modifying, changing MLP states, etc.
 */
public class MLP extends AlarmedAgentEntity
        implements PerformanceMonitoredEntity,
        AutonomousClient,PerformanceThresholdMonitoredEntity,IMLP {
    /**
     * Names of TL1 properties, for access to this object fields by reflection
     */
    private HashMap properties3000;
    /** Names of TL1 properties, for access to this object fields by reflection */
    private HashMap properties50TCA;
    /** Names of TL1 properties, for access to this object fields by reflection */
    private HashMap propertiesLineMlp;
    /** Names of TL1 properties, for access to this object fields by reflection */
    private HashMap propertiesPerformanceMlp;
    /** physical MLP port number */
    private int port;
    /** MLU slot number */
    private int mluSlot;
    /** maximum rate this MLP can handle */
    private MaxRate maxRate;
    /** max Rate, selected by configuration process */
    private Integer calibRate;
    /** Rate, selected by configuration process */
    private Integer initCalibRate;
    /** Rate at current moment */
    private Integer currentRate;
    /** Qual secondary state */
    private Qual qual;
    /** peer end MLP ID - as specified in peer MLPs property */
    private MLPAid peerMLP;
    /** Signal to Noise ratio at current moment */
    private Integer snrMarg;
    /** Remote Signal to Noise ratio for peer modem of this MLP */
    private Integer remoteSNRMarg;
    /** Circuit ID */
    private String circuitID;
    /** the MLPs that are excluded from the bonding group (Co). */
    private String exctmlps;
    /** the peer MLPs that are excluded from the bonding group (CPE). */
    private String peerexctmlps;
    /** modulation current in use */
    private Modulation mod;
    /** HSL ID the MLP connected to */
    private HSLAid hsl;
    /** SN of the peer CPE, slot number equal to SN, port number the same */
    private String peerId;
    /** serial number of the EX-SRU  */
    private String sn;
    /** the number of a SRU in the chain of  SRUs. 0 - RUIU,1 - first  */
    private Integer sruNum;
    /** the location of the fault - in  the RUIU or in the LT SRU */
    private TerminationPoint faultLocation;
    /** the maximum Sru number in the chain */
    private Integer maxSruNum;
    /** the last location of the fault part the of fault location */
    private TerminationPoint lastLocation;
    /** A measure of how much of the transmit signal power is being lost due to the attenuation of the return loss of the input signal by the return loss of components between the modem and the line,
     partly status information usually applicable when the MLP is in sync.*/
    private Integer pbo;
    /** threshold for high attenuation TCA in 0.1 dB */
    private Integer highAttenuationThreshold;
    /**  threshold for low SNR TCA in 0.1 dB  */
    private Integer lowSNRThreshold;
    /** line attenuation, measured in 0.1 dB  */
    private Integer attenuation;
    /** PM statistics. */
    private MLPPMStatistics pmstats;
    /** PM settings and TCA's values. */
    private PerformanceMonitoring pm;
    /** SRU line monitoring. */
    private SRULineMonitoring lineMonitoring;
    /**
     * Performance Monitoring Threshold
     */
    private PerformanceMonitoringThreshold performanceMonitoringThreshold;
    /**
     * MLP loopback
     */
    private MLPLoopback mlpLoopback;
    /**
     * MLP loopback statistics
     */
    private MLPLoopbackStatistics mlpLoopbackStatistics;
    /** List of the available properties data object. */
    private Map currentProperties;

    /**
     * MLP initialization for all product families
     */
    void init(){        
        properties3000 = new HashMap();
        properties50TCA = new HashMap();
        propertiesLineMlp = new HashMap();
        propertiesPerformanceMlp = new HashMap();
        // The SST field is put in directly rather than through associateProperty because sstField
        // is already resolved; only the 3000 and 50TCA maps carry it.
        properties3000.put(Property.SST, sstField);
        properties50TCA.put(Property.SST, sstField);
        try {
            associateProperty(properties3000, MLPProperty.CALIBRATE, "calibRate");
            associateProperty(properties3000, MLPProperty.CKTID, "circuitID");
            associateProperty(properties3000, MLPProperty.INITCALIBRATE, "initCalibRate");
            associateProperty(properties3000, MLPProperty.CURRATE, "currentRate");
            associateProperty(properties3000, MLPProperty.QUAL, "qual");
            associateProperty(properties3000, MLPProperty.PEERMLP, "peerMLP");
            associateProperty(properties3000, MLPProperty.PEERSNRM, "remoteSNRMarg");
            associateProperty(properties3000, MLPProperty.MODULATION, "mod");
            associateProperty(properties3000, MLPProperty.EXCTMLPS, "exctmlps");
            associateProperty(properties3000, MLPProperty.PEEREXCTMLPS, "peerexctmlps");
            associateProperty(properties3000, MLPProperty.HSL, "hsl");
            associateProperty(properties3000, MLPProperty.PEERID, "peerId");
            // The threshold, max-rate and attenuation keys come from the non-100e MLPProperty
            // class, while the rest use the 100e one; a key from the wrong class will not match
            // the lines being applied.
            associateProperty(properties3000, com.taldaTia.formatter.properties.MLPProperty.HIATTNTH, "highAttenuationThreshold");
            associateProperty(properties3000, com.taldaTia.formatter.properties.MLPProperty.LOWSNRMTH, "lowSNRThreshold");
            associateProperty(properties3000, MLPProperty.ASRUNUM, "sruNum");
            associateProperty(properties3000, MLPProperty.FLTLOCN, "faultLocation"); 
            associateProperty(properties3000, com.taldaTia.formatter.properties.MLPProperty.MAXRATE, "maxRate"); 
            associateProperty(properties3000, MLPProperty.PBO, "pbo"); 
            
            associateProperty(properties50TCA, MLPProperty.CALIBRATE,"calibRate");
            associateProperty(properties50TCA, MLPProperty.CKTID,"circuitID");
            associateProperty(properties50TCA, MLPProperty.INITCALIBRATE,"initCalibRate");
            associateProperty(properties50TCA, MLPProperty.CURRATE,"currentRate");
            associateProperty(properties50TCA, MLPProperty.QUAL,"qual");
            associateProperty(properties50TCA, MLPProperty.PEERMLP,"peerMLP");
            associateProperty(properties50TCA, MLPProperty.PEERSNRM,"remoteSNRMarg");
            associateProperty(properties50TCA, MLPProperty.MODULATION,"mod");
            associateProperty(properties50TCA, MLPProperty.EXCTMLPS,"exctmlps");
            associateProperty(properties50TCA, MLPProperty.PEEREXCTMLPS,"peerexctmlps");
            associateProperty(properties50TCA, MLPProperty.HSL,"hsl");
            associateProperty(properties50TCA, MLPProperty.PEERID,"peerId");
            associateProperty(properties50TCA, com.taldaTia.formatter.properties.MLPProperty.HIATTNTH, "highAttenuationThreshold");
            associateProperty(properties50TCA, com.taldaTia.formatter.properties.MLPProperty.MAXRATE, "maxRate");
            associateProperty(properties50TCA, com.taldaTia.formatter.properties.MLPProperty.LOWSNRMTH, "lowSNRThreshold");
            associateProperty(properties50TCA, com.taldaTia.formatter.properties.MLPProperty.ATTN, "attenuation");
            associateProperty(properties50TCA, MLPProperty.ASRUNUM, "sruNum");
            associateProperty(properties50TCA, MLPProperty.FLTLOCN, "faultLocation");
            associateProperty(properties50TCA, MLPProperty.SRUNUM, "maxSruNum");
            associateProperty(properties50TCA, MLPProperty.LASTLOCN, "lastLocation");
            associateProperty(properties50TCA, MLPProperty.PBO, "pbo");
            
            associateProperty(propertiesLineMlp, LineProperty.SN, "sn");
            
            associateProperty(propertiesPerformanceMlp, MLPProperty.SNRM, "snrMarg");
            associateProperty(propertiesPerformanceMlp , MLPProperty.ATTN, "attenuation");        
            
        } catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            // A field name that does not match a declared field of MLP is a programming error, so
            // construction fails here rather than leaving a partly filled map.
            throw new InternalSoftwareException("One of the MLP fields not found");
        }                    
    }
    
    /**
     * Associate property with field
     *
     * @param map          mapping of the table properties
     * @param prop         name property
     * @param fieldName    name fields
     * @throws NoSuchFieldException
     */
    private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        // getDeclaredField looks only at fields declared in MLP itself, so inherited fields cannot
        // be associated this way.
        Field field = MLP.class.getDeclaredField(fieldName);
        // Fields are private, so access checks must be disabled for reflective reads and writes
        // from the formatter.
        field.setAccessible(true);
        map.put(prop, field);
    }    
    
    
    private boolean wasInit = false; // whether the MLP was in INIT state at the last agent change

    /** Constructor
     * 
     * @param mluSlot  MLU slot number
     * @param port	   physical MLP port number
     * @param ne	   MetaLightNE object
     */    
    MLP(int mluSlot, int port, MetaLightNE ne){
        super(MLPAid.MLP(mluSlot, port), ne);
        init();
        this.port = port;
        this.mluSlot = mluSlot;
        setAccessble(false);        
        // this class should be a client to autonomous messages
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        addAgentChangeListener(new AgentChangeListener() {
            public void agentChanged(AgentChangeEvent event) {
                // isInit() returns null for a disabled MLP, so isEnabled() is checked first; the
                // && short-circuit keeps booleanValue() from being called on null.
                boolean isInit = isEnabled() && isInit().booleanValue();
                // The INIT-state timer is restarted only on the transition into INIT (enabled and
                // INIT now, not at the previous event), not on every event while the MLP stays in
                // INIT.
                if (!wasInit && isInit) {
                    getMetaLightNE().restartMLPsINITStateTimer();                    
                }
                wasInit = isInit;                
            }
        });    
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        // The property map is chosen from product support: 50 format with TCA uses
        // properties50TCA, 50 format without TCA or 3000 format uses properties3000. If neither
        // format is supported currentProperties stays null, and getProperties and setMaxRate then
        // have no map to work with.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)){
            if (productSupport.isSupported(SupportItem.TCA)){
                currentProperties = properties50TCA;
            }
            else
                currentProperties = properties3000;
        }
        else
            if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
                currentProperties = properties3000;                    
        // if pm stats  
        if (productSupport.isSupported(SupportItem.PM_STATS)){
            pmstats = new MLPPMStatistics(getAid(), ne);
        }
        // if pm
        if (productSupport.isSupported(SupportItem.MLP_PM)){
            pm = new PerformanceMonitoring(this, ne);
        }
        // Line monitoring is created for every product, unlike the PM, TCA and loopback objects,
        // which stay null when the feature is unsupported; callers of their getters must handle
        // null.
        lineMonitoring = new SRULineMonitoring(this, ne);
        // if TCA
        if (productSupport.isSupported(SupportItem.TCA))         
            performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this, ne);
        
        //if MLP Loopback
        if (productSupport.isSupported(SupportItem.MLP_LOOPBACK)){
            mlpLoopback = new MLPLoopback(getSlotNumber(), getPortNumber(), ne);
            mlpLoopbackStatistics = new MLPLoopbackStatistics(getSlotNumber(), getPortNumber(), ne);
        }
    }
    
    /** The message to accept description.
     */
    public boolean accept(TL1Autonomous msg) {
        // An event is taken only when its source ID is this NE's TID, the report type is EVT_MLP,
        // and its event AID names this MLP. A missing EVT_AID property on the line would throw
        // here.
        if (msg.getSid().equals(getMetaLightNE().getTID()) &&
        	msg.getReport() == AutonomousReport.EVT_MLP &&
        	msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString()))
            return true;
        else return false;
    }
    
    /** Handle the new message description.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        refreshAlarms();
    }
    
    /** Handle the new alarms message description.
     */
    void handleDBCHG(TL1Autonomous msg) {
    }
    
    /** Destruction of the MLP.
     */
    public void destroy() {
        // Unregistering first stops further autonomous events from reaching an MLP whose helper
        // objects are then released.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);        
        pmstats = null;
        pm = null;
        lineMonitoring = null;
        performanceMonitoringThreshold = null;
        mlpLoopback = null;
        mlpLoopbackStatistics = null;
        super.destroy();
    }            
    
    /** Perform the MLP PM statistics.
     * @return MLP PM statistics.
     */
    public MLPPMStatistics getPMStatistics() {
        return pmstats;
    }        
    
    /** Get the MLP performance monitoring.
     * @return MLP performance monitoring.
     *
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return pm;
    }
    
    /** Perform SRU/RUIU/CO line monitoring.
     * @return line monitoring.
     *
     */
    public SRULineMonitoring getLineMonitoring() {
        return lineMonitoring;
    }
    
    /**
     * Get MLP loopback object
     * @return MLP loopback object
     */
    public MLPLoopback getMLPLoopback(){
        return mlpLoopback;
    }
    
    /**
     * Get MLP loopback statistics object
     * @return MLP loopback statistics object
     */
    public MLPLoopbackStatistics getMLPLoopbackStatistics() {
        return mlpLoopbackStatistics;
    }
    
    public void refresh(boolean refreshAlarms) {
        super.refresh(refreshAlarms);
        refreshLineInvData();
        // Loopback data is fetched only for a disabled MLP whose loopback object exists.
        if (getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK) && getMLPLoopback() != null && !isEnabled())
            getMLPLoopback().getLoopbackData();
    }
    
    /**
     * Refresh line inventory data
     */
    private void refreshLineInvData() {
        // Inventory retrieval issues a blocking TL1 command, so when called on the Swing event
        // thread the work is re-posted to the TL1 worker and this call returns at once; the worker
        // re-enters this method off the event thread and runs the body.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
                refreshLineInvData();
            }
        });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
        cmd.setAidWithoutChangeModifier(getAid());
        cmd.setProperty(LineProperty.TER_POINT, TerminationPoint.FEND);
        CLine [] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        // Exactly one response line means the far-end line data is present; any other count (none
        // or several) is treated as no usable data.
        if (resp.length == 1) {
            if (resp[0].applyProperties(this, propertiesLineMlp)) {
                entityChanged = true;                
            }            
        } else if (sn != null && sn.length() > 0) {
            Map properties = propertiesLineMlp;
            for (Iterator fields=properties.values().iterator(); fields.hasNext(); ) {
                Field f = (Field)fields.next();
                try {
                    // Fields were made accessible in associateProperty, so an
                    // IllegalAccessException here means the field map is out of step with the
                    // class and is reported as an internal error.
                    f.set(this, null);
                } catch (IllegalAccessException exc) {
                    throw new InternalSoftwareException("Failed to clear field");
                }
            }
            entityChanged = true;            
        }
        // The entity is marked changed on every path, even when nothing was applied or cleared, so
        // listeners are always notified after a line inventory refresh.
        entityChanged = true;
        manageEvents();
    }    
    
    /** Perform the MLP port number.
     * @return MLP port number.
     *
     */
    public int getPortNumber() {
        return port;
    }
    
    /** Perform the MLP MLU slot number.
     * @return MLU slot number.
     *
     */
    public int getSlotNumber() {
        return mluSlot;
    }
    
    /** Get the MLU Aid.
     * @return AID
     */
    public EQPTAid getMLUAid() {
        return EQPTAid.MLU(mluSlot);
    }
    
    /** Get the MLP maximum rate.
     * @return maximum rate.
     *
     */
    public MaxRate getMaxRate() {
        return maxRate;
    }
    
    /** Get the MLP HSL Aid.
     * @return HSL Aid.
     * 
     */
    public HSLAid getHSL() {
        return hsl;
    }
        /**
     * Get Site of MLP (whether it belongs to STU-R or STU-C)
     * @return site  of this MLP
     */
    public Site getSite() {
        if (hsl == null)
            return null;
        COHSL cohsl = null;
        try {
            // Only the first HSL index is used to find the HSL on the NE; the cast assumes it is a
            // COHSL.
            cohsl = (COHSL)getMetaLightNE().getHSL(hsl.getIndexes()[0]);
        } catch (Exception e) {
            // HSL was deleted or there is no inventory
            return null;
        }
        return cohsl.getSite();
    }

    /**
     * Get whether the site of MLP belongs to STU-C or not(false after deletion HSL on EMU).
     * @return true when the site is STU-C.
     */
    public boolean isSiteCo() {
        try {
            // A null site makes equals throw, which is caught and reported as false.
            return (getSite()).equals(Site.STU_C);
        } catch (Exception e) {
            // site is null. HSL was deleted or there is no inventory
            return false;
        }
    }    
       
    /** Set the new HSL for this MLP.
     * @param hsl new HSL.
     * 
     */
    public void setHsl(HSLAid hsl) {
        // This setter always uses properties3000, whichever map is current for the product.
        addSetCall((Field)properties3000.get(MLPProperty.HSL), hsl);        
    }

    /**
     * Get the number of a SRU in the chain of  SRUs
     * @return 0 - RUIU,1 - first
     */
    public Integer getSruNum() {
        return sruNum;
    }

    /**
     * Get the location of the fault - in  the RUIU or in the LT SRU
     * @return fault location
     */
    public TerminationPoint getFaultLocation() {
        return faultLocation;
    }

    /**
     * Get maximum Sru number in the chain
     * @return maximum Sru number
     */
    public Integer getMaxSruNum() {
        return maxSruNum;
    }

    /**
     * Get the last location of the fault part the of fault location
     * @return the last location
     */
    public TerminationPoint getLastLocation() {
        return lastLocation;
    }

    /**
     * Set max rate
     * @param maxRate max rate
     */
    public void setMaxRate(MaxRate maxRate){
        // The key is the non-100e MAXRATE, matching the key used when both the 3000 and 50TCA maps
        // were built.
        addSetCall((Field)getProperties().get(com.taldaTia.formatter.properties.MLPProperty.MAXRATE), maxRate);
    }

    /** Setting the circuit ID is not supported; does nothing.
     * @param circuitID New circuit ID
     * 
     */
    public void setCurcuitID(String circuitID) {
    }
    
    /** Get the MLP calibrated rate in Kbps.
     * @return MLP calibrated rate.
     * 
     */
    public Integer getCalibRate() {
        return calibRate;
    }
    
    /** Get the MLP initial calibrated rate in Kbps.
     * @return initial calibrated rate.
     * 
     */
    public Integer getInitCalibRate() {
        return initCalibRate;
    }
    
    /** Get the MLP current rate.
     * @return current rate.
     * 
     */
    public Integer getCurrentRate() {
        return currentRate;
    }
    
    /** Get the MLP secondary state QUAL Qual (default) / Exec / OK.
     * @return quality.
     * 
     */
    public Qual getQual() {
        return qual;
    }
    
    /** Get the peer MLP.
     * @return peer MLP.
     * 
     */
    public MLPAid getPeerMLP() {
    	return peerMLP;
    }

    /** Returning serial number of the peer CPE.
     * SN of the peer CPE, slot number equal to SN, port number the same
     * @return the peer CPE serial number.
     */
    public String getPeerCPEMLP() {
        return sn;
    }
    
    /** Get the MLP SNR margin.
     * @return SNR margin.
     * 
     */
    public Integer getSNRMargin() {
        Integer retSnrMargin = null;
        // SNR margin is only reported while the MLP is in sync; otherwise null is returned even if
        // a stale value is stored.
        if (MLPStatus.getOperationalStatus(this).equals(MLPStatus.SYNC))
            retSnrMargin = snrMarg;
        return retSnrMargin;
    }
    
    /** Get the remote modem SNR margin for STU_C.
     * @return SNR margin.
     * 
     */
    public Integer getRemoteSNRMargin() {
        return remoteSNRMarg;
    }
    
    /** Get the modulation.
     * @return modulation.
     * 
     */
    public Modulation getMod() {
    	return mod;
    }

    /** Get the PBO.
     * A measure of how much of the transmit signal power is being lost due to the attenuation of the return loss of the input signal by the return loss of components between the modem and the line,
     * partly status information usually applicable when the MLP is in sync.
     * @return PBO.
     *
     */
    public Integer getPbo() {
    	return pbo;
    }

    
    /**
     *  Get the peer MLPs Id.
     * @return peer MLPs Id.
     */
    public String getPeerId() {
    	return peerId;
    }

    /** Get the excluded MLPs.
     * @return string of excluded MLPs.
     *
     */
    public String getExctmlps() {
        return exctmlps;
    }

    /**
     *  Get the peer Exec MLPs.
     * @return peer Exec MLPs.
     */
    public String getPeerExsCTMLPs() {
        return peerexctmlps;
    }

    /** Get MLP circuit ID.
     * @return circuit ID.
     * 
     */
    public String getCircuitID() {
        return circuitID;
    }

    /** Get the high attenuation threshold.
     * @return high attenuation threshold.
     * 
     */
    public Integer getHighAttenuationThreshold() {
        return highAttenuationThreshold;
    }
    
    /** Get the low SNR threshold.
     * @return low SNR threshold.
     * 
     */
    public Integer getLowSNRThreshold() {
        return lowSNRThreshold;
    }

    /**
     * Get MLP attenuation.
     * @return line attenuation.
     * 
     */
    public Integer getAttenuation() {
        Integer retAttenuation = null;
        // As with SNR margin, attenuation (in 0.1 dB) is hidden unless the operational status is
        // SYNC.
        if (MLPStatus.getOperationalStatus(this).equals(MLPStatus.SYNC))
            retAttenuation = attenuation;
        return retAttenuation;
    }
    
   /** Get the MLP secondary state QUAL.
     * @return MLP secondary state QUAL.
     *
     */
    public BoolYN isQual() {
        if (isEnabled())
            return sst != null && sst.indexOf(MLPSecondaryState.QUAL.toString()) != -1?BoolYN.YES:BoolYN.NO;
        else return null;
    }

     /** Get the MLP Exec state.
     * @return MLP Exec state.
      *
     */
    public BoolYN isExec() {
        if (isEnabled())
            return qual != null && qual.equals(Qual.EXEC)?BoolYN.YES:BoolYN.NO;
        else return null;
    }

     /** Get the MLP QualOK state.
     * @return MLP true => QualOK
     */
    public BoolYN isQualOK() {
        if (isEnabled())
            return qual != null && qual.equals(Qual.OK)?BoolYN.YES:BoolYN.NO;
        else return null;
    }

    /** Get the MLP active flag.
     * @return MLP secondary state active flag.
     *
     */
    public BoolYN isActive() {
        if (isEnabled())
            return sst != null && sst.indexOf(MLPSecondaryState.ACTIVE.toString()) != -1?BoolYN.YES:BoolYN.NO;
        else return null;
    }
    
    /** Get the MLP synchronized flag.
     * @return MLP secondary state synchronized flag.
     *			null if the MLP is disabled.
     */
    public BoolYN isSynchronized() {
        if (isEnabled()) {
            return sst != null && sst.indexOf(MLPSecondaryState.SYNC.toString()) != -1?BoolYN.YES:BoolYN.NO;
        }
        else return null;
    }
    
    /** Get the MLP SGEO flag.
     * @return MLP secondary state SGEO flag.
     * 
     */
    public BoolYN isSGEO() {
        if (isEnabled())
            return sst != null && sst.indexOf(MLPSecondaryState.SGEO.toString()) != -1?BoolYN.YES:BoolYN.NO;
        else return null;
    }

    /** Get the MLP INIT flag.
     * @return MLP secondary state INIT flag.
     *
     */
    public BoolYN isInit() {
        if (isEnabled())
            return sst != null && sst.indexOf(MLPSecondaryState.INIT.toString()) != -1?BoolYN.YES:BoolYN.NO;
        else return null;
    }

    /**
     * Get whether or not MLP is in low rate
     * @return MLP LOWRATE flag
     */
    public BoolYN isLowRate() {
        if (isEnabled())
            return sst != null && sst.indexOf(MLPSecondaryState.LOWRATE.toString()) != -1?BoolYN.YES:BoolYN.NO;
        else return null;
    }

    /**
     * Get whether or not MLP is adjusting
     * @return MLP ADJUST flag
     */
    public boolean isAdjusting() {
        if (isEnabled())
            return sst != null && sst.indexOf(MLPSecondaryState.ADJUST.toString()) != -1?BoolYN.YES.booleanValue():BoolYN.NO.booleanValue();
        else return false;
    }

    /** Returns the peroperties of this object.
     * @return peroperties
     */    
    public Map getProperties(){
        return currentProperties;
    }    
    
    /**
     * Parse the vector of lines of the MLP object representation.
     * @return the multiline string representation of the object.
     */    
    public String toString(){
        return getAid() + ": " + (isDisabled()?"DISABLED":(
            "  Cur.Rate='" + currentRate + "'" +
            " Max.Rate='" + maxRate + "'" +
            " Qual='" + qual + "'" +
            " SNRM='" + snrMarg + "'" +
            " remote SNRM='" + remoteSNRMarg + "'" +
            " peer='" + (peerMLP==null?"---":peerMLP.toString()) + "'" +
	    " Alarm Status='" + getAlarmStatus() + "'" +
            (getAlarmsCount()==0?" No Alarms":"\n" + super.toString())));
    }

    /** Get the SST's set class.
     * @return MLPSecondaryState
     * 
     */
    @Override
    public Class getSSTClass(){
        return MLPSecondaryState.class;
    }
    
    /**
     * Update alarms data on new alarm message
     * @param message
     */
    void updateAlarmsByAutonomous(TL1Autonomous message) {
        NotificationCode code = NotificationCode.valueOf(message.getLine().getProperty(FaultProperty.REPT_NOTIFICATION));
        // Alarm notifications other than CL are passed straight on; a cleared alarm first
        // refreshes the MLP without refreshing alarms, then updates the alarms.
        if (code != NotificationCode.CL) {
            super.updateAlarmsByAutonomous(message);
            return;
        }
        refresh(false);
        super.updateAlarmsByAutonomous(message);
    }
    
    /**
     * Get whether or not this port is in test access
     * @return true when the port is in test access
     */
    public boolean isInTestAccess() {
        if (getSSTSet() != null){
            return getSSTSet().contains(MLPSecondaryState.TACC);
        }
        return false;
    }
    
    /**
     * Get whether or not switching test access is allowed
     * @return true when switching test access is allowed
     */
    public boolean isSwitchTestAccessAllowed() {
        if (getMetaLightNE().getRLM() == null)
            return false;
        if (getMetaLightNE().getRLM().getCTypeInventory() == null)
            return false;
        
        // Test access is limited to one MLP per NE: another MLP already in test access blocks this
        // one, while this MLP itself does not.
        boolean isOtherMlpInTestAccess = getMetaLightNE().getMlpInTest() != null && this != getMetaLightNE().getMlpInTest();
        // Switching also needs an enabled MLP in maintenance, with no tone or loopback (including
        // pending) active, on an RLM_16MT card.
        return isEnabled() && isMaintenance() && !isToneOperated() && !isLoopbackOperated() && 
                getMetaLightNE().getRLM().getCTypeInventory().equals(CardType.RLM_16MT) && 
                !isOtherMlpInTestAccess;
    }
    
    /**
     * Get whether or not port is allowed to be looped back  
     * @return true if this port can be looped back, False otherwise
     */
    public boolean isLoopbackAllowed() {  
        // As with test access, only one MLP per NE may be looped back at a time.
        boolean isOtherMlpInLoopback = getMetaLightNE().getMlpInLoopback() != null && this != getMetaLightNE().getMlpInLoopback();
        return isEnabled() && isMaintenance() && !isToneOperated() && !isOtherMlpInLoopback && !isLoopbackOperated();
    }
    
    /**
     * Get whether or not this board is rlm card type
     * @return true when this card type is rlm  
     */
    
    public boolean isRlmCardMlt(){
    if (getMetaLightNE().getRLM() == null)
            return false;
        if (getMetaLightNE().getRLM().getCTypeInventory() == null)
            return false;
    return getMetaLightNE().getRLM().getCTypeInventory().equals(CardType.RLM_16MT);
    }
    
    /**
     * Get whether or not tones are operated on this port
     * @return true when the tone are operated on this port 
     */
    public boolean isToneOperated() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.TONE);
        }
        return false;
    }
    
    /**
     * Get whether or not port has been looped back
     * @return true if port has been looped back; false - otherwise
     */
    public boolean isLoopbackOperated() {
        if (getSSTSet() != null) {
            // A pending loopback counts as operated, so a second loopback cannot be started while
            // one is still pending.
            return getSSTSet().contains(MLPSecondaryState.LPBK) ||  getSSTSet().contains(MLPSecondaryState.LPBKPEND);
        }
        return false;
    }
    /**
     * Connect or disconnect test access
     */
    public void switchTestAccess() {
        // This toggles on the current SST: a port in test access is disconnected, any other port
        // is connected.
        if(isInTestAccess())
            disconnectTestAccess();
        else
            connecTestAccess();
    }
    /**
     * Connect test access
     */
    private void connecTestAccess() {
        // The TL1 command blocks, so on the event thread it is re-posted to the TL1 worker; the
        // state refresh follows the command on the same worker.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    connecTestAccess();
                }
            });
            return;
        }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.CONN, CommandModifier.TACC);
        command.setAidWithoutChangeModifier(getAid());
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        refresh();
    }
    
    /**
     * Disconnect test access
     */
    private void disconnectTestAccess() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    disconnectTestAccess();
                }
            });
            return;
        }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.DISC, CommandModifier.TACC);
        command.setAidWithoutChangeModifier(getAid());
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        refresh();
    }
    
    /**
     * Operate tones
     */
    public void operateTone() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    operateTone();
                }
            });
            return;
        }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.TONE);
        command.setAidWithoutChangeModifier(getAid());
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        refresh();
    }
    
    /**
     * Release tones
     */
    public void releaseTone() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    releaseTone();
                }
            });
            return;
        }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.TONE);
        command.setAidWithoutChangeModifier(getAid());
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        refresh();
    }
    
    /**
     * Get performance monitoring object
     * @return PerformanceMonitoringThreshold
     */
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold(){
            return performanceMonitoringThreshold;
    }
    
    /**
     * Get the MLP Properties Map used in Dialog Table (Line_MLP(Company MLP)) in the card tree
     * @return Map of MLP line
     */
    public HashMap getPropertiesLineMlp() {
        return propertiesLineMlp;
    }
    
    /**
     * Get the MLP properties map used in Dialog Table(Performance MLP) in the card tree
     * @return Map of Performance MLP
     */
    public HashMap getPropertiesPerformanceMlp() {
        return propertiesPerformanceMlp;
    }
    
    /**
     * No HSL AID is offered through this interface method; getHSL returns the stored HSL instead.
     */
    public CAid getHSLAid() {
        return null;
    }
    
    /** Get Downstream current rate.
     * @return current rate.     
     */
    public Integer getDsCurrRate() {
        // Downstream and upstream both report the single current rate, since only one rate is
        // stored.
        return currentRate;
    }
    
    /** Get Upstream current rate.
     * @return current rate.     
     */
    public Integer getUsCurrRate() {
        return currentRate;
    }
}
