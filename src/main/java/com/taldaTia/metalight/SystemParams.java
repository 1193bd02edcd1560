/*
 * Mirrors a network element's system-level settings, identity and features as private fields that
 * are filled from and pushed to the element through reflection. init builds maps from protocol
 * properties to these fields: one system map per formatter family (2.1, 100, 50, 3000), plus maps
 * for the SID, NE type, features and PM start, and getSysProperties/getSidProperties pick the map
 * for the current product. refresh sends RTRV commands off the Swing thread, then applies the
 * responses to the fields on the Swing thread, sets entityChanged and calls manageEvents. Setters
 * queue values with addSetCall, and each doX method sets updateCommand before calling updateAgent
 * with the matching map. The object registers as an autonomous client on construction and
 * unregisters in destroy, and accept decides which reports reach notifyNewAutonomous.
 */
package com.taldaTia.metalight;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.ISystemParams;
import com.actelis.mlenum.AIDType;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.EthOAM;
import com.actelis.mlenum.NEModel;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.pcgui.NetworkElement;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.OperateAlarmCutoff;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties210.PMProperty;
import com.taldaTia.formatter.properties210.SystemProperty;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.mlenum.Command;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.PrimaryState;
import com.taldaTia.mlenum.SysAid;
import com.taldaTia.mlenum.SysSST;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;

import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The SYS_SST mapping and the fields sstField, maintField and entityChanged used here are
 * inherited from AlarmedAgentEntity, not declared in this class.
 */
public class SystemParams extends AlarmedAgentEntity implements ISystemParams, AutonomousClient {
    /**
     * Must run before refresh or any doX call, because getSysProperties, getSidProperties and the
     * other map getters return the maps created here. A second call replaces every map with a
     * fresh one.
     */
    void init() {
        // The pattern matches getLB's joined string of the form "MM-dd,HH-mm-ss". For example,
        // lbDate "03-15" and lbTime "10-22-05" become "03-15,10-22-05".
        formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");

        pmstart_prop = new HashMap();
        netype_prop = new HashMap();
        feat_prop = new HashMap();
        hdr_prop210 = new HashMap();
        hdr_prop100e = new HashMap();
        sys_prop100e = new HashMap();
        sys_prop210 = new HashMap();
        sys_prop50 = new HashMap();
        sys_prop3000 = new HashMap();

        // Only the 2.1 map carries the state property, and it is bound to the inherited sstField
        // object directly rather than looked up by name.
        sys_prop210.put(Property.SYS_SST, sstField);

        try {
            // Both SID maps bind the same SID property to tid; getSidProperties decides which map
            // a SET-SID update uses.
            associatePropertyToField(hdr_prop210, SystemProperty.SID, "tid");
            associatePropertyToField(hdr_prop100e,
                    com.taldaTia.formatter.properties210.SystemProperty.SID, "tid");
            associatePropertyToField(pmstart_prop, PMProperty.PM_START_TIME, "pmStart");

            // The NE-type and feature maps use the SystemProperty constants from the properties
            // package, while the SID and system maps use the properties210 constants.
            associatePropertyToField(netype_prop, com.taldaTia.formatter.properties.SystemProperty.VENDOR, "vendor");
            associatePropertyToField(netype_prop, com.taldaTia.formatter.properties.SystemProperty.MODEL,
                                                                                                "model");
            associatePropertyToField(netype_prop, com.taldaTia.formatter.properties.SystemProperty.NETYPE,
                                                                                               "neType");
            associatePropertyToField(netype_prop, com.taldaTia.formatter.properties.SystemProperty.REV, "rev");
            associatePropertyToField(feat_prop, com.taldaTia.formatter.properties.SystemProperty.FEAT, "feat");
            associatePropertyToField(feat_prop, com.taldaTia.formatter.properties.SystemProperty.DS, "ds");

            associatePropertyToField(feat_prop, com.taldaTia.formatter.properties.SystemProperty.HSLDENSITY,
                                                                                    "hslDensity");
            associatePropertyToField(feat_prop,
                                     com.taldaTia.formatter.properties.SystemProperty.ACTMLUDENSITY, "actlMluDensity");
            associatePropertyToField(feat_prop,
                                     com.taldaTia.formatter.properties.SystemProperty.MAXMLPDENSITY, "maxMlpDensity");

            // 100e

            associatePropertyToField(sys_prop100e,
                    com.taldaTia.formatter.properties210.SystemProperty.NODECONFIG, "nodeConfig");
            associatePropertyToField(sys_prop100e,
                    com.taldaTia.formatter.properties210.SystemProperty.LBDATE, "lbDate");
            associatePropertyToField(sys_prop100e,
                    com.taldaTia.formatter.properties210.SystemProperty.LBTIME, "lbTime");
            associatePropertyToField(sys_prop100e,
                    com.taldaTia.formatter.properties210.SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop100e,
                    com.taldaTia.formatter.properties210.SystemProperty.SEALCURR, "sealCurr");
            associatePropertyToField(sys_prop100e,
                    com.taldaTia.formatter.properties210.SystemProperty.AUTOPROV, "autoProv");

            // 210

            associatePropertyToField(sys_prop210, SystemProperty.NODECONFIG, "nodeConfig");
            associatePropertyToField(sys_prop210, SystemProperty.DS3TYPE, "ds3Type");
            associatePropertyToField(sys_prop210, SystemProperty.LBDATE, "lbDate");
            associatePropertyToField(sys_prop210, SystemProperty.LBTIME, "lbTime");
            associatePropertyToField(sys_prop210, SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop210, SystemProperty.EXTCONT, "extCtrl");
            associatePropertyToField(sys_prop210, SystemProperty.SDUPROT, "sduProt");
            associatePropertyToField(sys_prop210, SystemProperty.MLUPROT, "mluProt");
            associatePropertyToField(sys_prop210, SystemProperty.AUTOPROV, "autoProv");
            associatePropertyToField(sys_prop210, SystemProperty.AUTOUPGRD, "autoUpg");
            associatePropertyToField(sys_prop210, SystemProperty.SDUREVERT, "sduRevert");
            associatePropertyToField(sys_prop210, SystemProperty.MLUREVERT, "mluRevert");

            // 3000

            associatePropertyToField(sys_prop3000, SystemProperty.LBDATE, "lbDate");
            associatePropertyToField(sys_prop3000, SystemProperty.LBTIME, "lbTime");
            associatePropertyToField(sys_prop3000, SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop3000, SystemProperty.EXTCONT, "extCtrl");
            associatePropertyToField(sys_prop3000, SystemProperty.AUTOPROV, "autoProv");
            associatePropertyToField(sys_prop3000, SystemProperty.AUTOUPGRD, "autoUpg");
            associatePropertyToField(sys_prop3000, SystemProperty.SEALCURR, "sealCurr");
            associatePropertyToField(sys_prop3000, SystemProperty.ALARMLED, "alarmLed");
            associatePropertyToField(sys_prop3000, SystemProperty.HRATES, "hrates");

            // 50

            associatePropertyToField(sys_prop50, SystemProperty.NODECONFIG, "nodeConfig");
            associatePropertyToField(sys_prop50, SystemProperty.LBDATE, "lbDate");
            associatePropertyToField(sys_prop50, SystemProperty.LBTIME, "lbTime");
            associatePropertyToField(sys_prop50, SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop50, SystemProperty.EXTCONT, "extCtrl");
            associatePropertyToField(sys_prop50, SystemProperty.AUTOPROV, "autoProv");
            associatePropertyToField(sys_prop50, SystemProperty.AUTOUPGRD, "autoUpg");
            associatePropertyToField(sys_prop50, SystemProperty.SEALCURR, "sealCurr");
            associatePropertyToField(sys_prop50, SystemProperty.ALARMLED, "alarmLed");
            associatePropertyToField(sys_prop50, SystemProperty.PRESET, "preset");
            associatePropertyToField(sys_prop50, SystemProperty.HRATES, "hrates");

        } catch (NoSuchFieldException exc) {
            // A misspelled field name fails when the object is built, not on the first refresh or
            // update.
            throw new InternalSoftwareException("one of the SystemParams fields not found");
        }
    }

    /**
     * getDeclaredField finds only fields declared in SystemParams itself, so inherited fields
     * cannot be named here. setAccessible lets the stored object reach these private fields.
     * Adding a property that is already a key replaces its earlier field.
     */
    private void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        AccessibleObject ao = SystemParams.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        map.put(prop, ao);
    }

    /**
     * Registers with the autonomous dispatcher before init builds the maps, using the system AID
     * COM.
     */
    SystemParams(MetaLightNE ne) {
        super(SysAid.COM, ne);
        ne.getInterface().getAutonomousDispatcher().addClient(this);
        init();
    }

    /**
     * Unregisters from the dispatcher first, so no further autonomous report reaches this object
     * once super.destroy has run.
     */
    public void destroy() {
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    /**
     * A DBCHG report whose command is SET-SID is accepted whatever SID it carries. All other
     * reports must carry the element's current TID and be either COM or EVT_COM.
     */
    public boolean accept(TL1Autonomous message) {
        if (message.getReport() == AutonomousReport.DBCHG
                && message.getLine().getPropertyValue(
                LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.SET_SID.toString()))
            return true;

        return    message.getSid().equals(getMetaLightNE().getTID())
                  && (    message.getReport() == AutonomousReport.COM
                       || message.getReport() == AutonomousReport.EVT_COM);
    }

    /**
     * COM triggers a full refresh and EVT_COM refreshes only the alarms. An accepted SET-SID DBCHG
     * only rebuilds the top frame title from the common network element's title; the tid field
     * itself changes on the next refresh.
     */
    public void notifyNewAutonomous(TL1Autonomous message) {
        if (message.getReport().equals(AutonomousReport.COM))
            refresh();
        else if (message.getReport().equals(AutonomousReport.EVT_COM))
            refreshAlarms();
        else if (message.getReport().equals(AutonomousReport.DBCHG)
                && message.getLine().getPropertyValue(
                        LogProperty.DBCHG_COMMAND).
                               toString().equalsIgnoreCase(Command.SET_SID.toString())) {
            IVersionNetworkElement versionNetworkElement = getMetaLightNE().getMetaLightPair().
                                                                                        getNetworkElement();
            NetworkElement commonNetworkElement = versionNetworkElement.getCommmonNetworkElement();
            commonNetworkElement.getTopFrame().setTitle(
                      MessageFormat.format(GlobalResources.getLocalString("TopFrame.TitleFormatCommon"),
                                           commonNetworkElement.getTitle()));
      }
    }

    /**
     * Any DBCHG routed through this one-argument form causes a full refresh.
     */
    public void handleDBCHG(TL1Autonomous msg) {
        refresh();
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * The system entity cannot be switched off: isEnabled always returns true, and any attempt to
     * change that throws.
     */
    public void setEnabled(boolean enabled) {
        throw new InternalSoftwareException("Cannot disable or enable the SystemParams");
    }

    public BoolYN getCTC() {
        return ctc;
    }

    /**
     * Queues the value against the ctc field for the next update transaction; ctc itself is not
     * assigned here. The other setters below follow the same pattern.
     */
    public void setCTC(BoolYN ctc) {
        super.addSetCall(getField("ctc"), ctc);
    }

    public BoolYN getExternalControl() {
        return extCtrl;
    }
    public void setExternalControl(BoolYN b) {
        super.addSetCall(getField("extCtrl"), b);
    }

    public BoolYN getSDUProt() {
        return sduProt;
    }

    public void setSDUProt(BoolYN b) {
        super.addSetCall(getField("sduProt"), b);
    }

    /**
     * getSDUAutoUpgrade and getAutoUpgrade both return the same autoUpg field.
     */
    public BoolYN getSDUAutoUpgrade() {
        return autoUpg;
    }

    public BoolYN getMLUProt() {
        return mluProt;
    }

    public void setMLUProt(BoolYN b) {
        super.addSetCall(getField("mluProt"), b);
    }

    public BoolYN getMLUAutoProv() {
        return autoProv;
    }

    public void setMLUAutoProv(BoolYN b) {
        super.addSetCall(getField("autoProv"), b);
    }

    public BoolYN getAutoUpgrade() {
        return autoUpg;
    }

    public BoolYN getSDURevert() {
        return sduRevert;
    }

    public BoolYN getMLURevert() {
        return mluRevert;
    }

    public StringEnumeration getNodeConfig() {
        return nodeConfig;
    }

    public void setNodeConfig(StringEnumeration nc) {
        super.addSetCall(getField("nodeConfig"), nc);
    }

    public Object getDS3Type() {
        return ds3Type;
    }

    public void setDS3Type(Object type) {
        super.addSetCall(getField("ds3Type"), type);
    }

    /**
     * Joins the date and time with a comma to match the formatter pattern. Returns null if the
     * text cannot be parsed, including when either part is null, because the word null is then
     * part of the string.
     */
    public Date getLB() {
        try {
            return formatter.parse(lbDate + "," + lbTime);
        } catch (ParseException exc) {
            return null;
        }
    }

    public BoolYN getSealCurr() {
        return sealCurr;
    }

    /**
     * true becomes BoolYN.YES and false becomes NO; unboxing a null argument throws
     * NullPointerException.
     */
    public void setSealCurr(Boolean sealCurr) {
        addSetCall(getField("sealCurr"), (sealCurr ? BoolYN.YES : BoolYN.NO));
    }

    public String getTID() {
        return tid;
    }

    public void setTID(String tid) {
        addSetCall(getField("tid"), tid);
    }

    public Integer getPMStart() {
        return pmStart;
    }

    public void setPMStart(Integer pmStart) {
        addSetCall(getField("pmStart"), pmStart);
    }

    public String getVendor() {
        return vendor;
    }

    public String getRevision() {
        return rev;
    }

    public NEModel getModel() {
        return model;
    }

    public String getNEType() {
        return neType;
    }

    public String getFeatures() {
        return feat;
    }

    public Integer getDipSwitch() {
        return ds;
    }

    public Integer getHslDensity() {
        return hslDensity;
    }

    public Integer getActlMluDensity() {
        return actlMluDensity;
    }

    public Integer getMaxMlpDensity() {
        return maxMlpDensity;
    }

    public BoolYN getPreset() {
        return preset;
    }

    public BoolYN getHrates() {
        return hrates;
    }

    /**
     * No field backs the total rate: the getter returns null and setTotalRate does nothing.
     */
    public StringEnumeration getTotalRate() {
        return null;
    }

    public StringEnumeration getAlarmLed() {
        return alarmLed;
    }

    public void setAlarmLed(Object mode) {
        addSetCall(getField("alarmLed"), mode);
    }

    public void setHrates(BoolYN mode) {
        addSetCall(getField("hrates"), mode);
    }

    public void setTotalRate(StringEnumeration rate) {
    }

    /**
     * Sends ED-SYS with the system map for this product. The refresh flag is passed straight to
     * updateAgent.
     */
    public void doEditSystem(boolean refresh) {
        updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
        updateAgent(refresh, getSysProperties());
    }

    /**
     * SET-SID uses the SID map, so the value queued by setTID is sent, and the result is refreshed
     * afterwards.
     */
    public void doUpdateTID() {
        updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.SID);
        updateAgent(true, getSidProperties());
    }

    /**
     * Does the same as doEditSystem(true): the seal current goes out as part of a full ED-SYS with
     * the product's system map.
     */
    public void doUpdateSealCurr() {
        updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
        updateAgent(true, getSysProperties());
    }

    /**
     * SET-PMDAY uses only the pmStart mapping.
     */
    public void doUpdatePMStart() {
        updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.PMDAY);
        updateAgent(true, getPMStartProperties());
    }

    /**
     * Nothing extra happens when a transaction completes.
     */
    protected void completeTransaction(MetaLightCommand cmd) {

    }

    /**
     * Runs the alarm cutoff command at once through the interface, outside the set-call
     * transaction.
     */
    public void operateAlarmCutoff() {
        MetaLightCommand cmd = new OperateAlarmCutoff();
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    /**
     * Always sends PHASE_0. The BOOT property is left out for a cold boot and carries the given
     * value otherwise. An upgrade boot passes an extra int array to executeCommand.
     */
    public void init(Object boot) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
        cmd.setProperty(com.taldaTia.formatter.properties.SystemProperty.PHASE,
            BootPhase.PHASE_0);

        if (boot != BootPhase.COLD)
            cmd.setProperty(com.taldaTia.formatter.properties.SystemProperty.BOOT, boot);

        if (boot == BootPhase.UPGRADE)
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int [] {25000});
        else
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    /**
     * Commands block while they wait for replies, so a call on the event dispatch thread
     * reschedules itself on the TL1 worker and returns. This check also matters because
     * invokeAndWait, used below, throws an Error when called from the dispatch thread.
     */
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().
                    getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                        public void run() {
                            SystemParams.this.refresh();
                        }
                    });
            return;
        }

      // System and NE-type data are always fetched. Features, COM conditions and PM start are
      // fetched only when the product supports them, and the matching responses stay null
      // otherwise.
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
      final TL1Response SYSresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

      cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
      final TL1Response NETresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

      TL1Response FEATresponse = null;
      if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES)) {
          cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
          FEATresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }

      TL1Response comalmresp = null;
      TL1Response pmresp = null;
      if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.COM)) {
          cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.COM);
          comalmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
      if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.PM) ||
      getMetaLightNE().getIProductSupport().isSupported(SupportItem.MLP_PM)) {
          cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMDAY);
          pmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
      // The optional responses are copied into final locals so the anonymous Runnable can read
      // them.
      final TL1Response almResp = comalmresp;
      final TL1Response pmStartResp = pmresp;
      final TL1Response featResp = FEATresponse;
      try {
          SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                  // entityChanged is set from applyProperties' boolean result. For 3000 and 50
                  // products, nodeConfig is forced to CO because the system map cannot supply it,
                  // and only when that apply returns true.
                  if (SYSresponse.getLines()[0].applyProperties(SystemParams.this,
                                                                getSysProperties())) {
                      if (getMetaLightNE().
                              getIProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
                      getMetaLightNE().getIProductSupport().isSupported(SupportItem.
                              FORMATER_PROPERTY_50)) {
                          nodeConfig = NodeConfig.CO;
                      }
                      entityChanged = true;
                  }
                  // Only the 2.1, 3000 and 50 families take the primary state from the SYS_PST
                  // property of the system response.
                  if (getMetaLightNE().
                          getIProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_2_1) ||
                      getMetaLightNE().
                          getIProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
                      getMetaLightNE().
                          getIProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
                          applyNewPST((PrimaryState) SYSresponse.getLines()[0].getPropertyValue(
                            Property.SYS_PST));
                  }

                  // The TID comes from the interface, not from any response. A first value (tid
                  // still null) or a different value both count as a change.
                  String newTID = getMetaLightNE().getInterface().getTID();
                  if (tid == null || !tid.equals(newTID))
                      entityChanged = true;
                  tid = newTID;

                  if (NETresponse.getLines()[0].applyProperties(SystemParams.this, netype_prop)) {
                      entityChanged = true;
                  }

                  // featResp is non-null whenever the same support check was true when the
                  // commands were sent.
                  if (getMetaLightNE().getIProductSupport().isSupported(
                                                  SupportItem.SUPPORTED_FEATURES) &&
                      featResp.getLines()[0].applyProperties(SystemParams.this, feat_prop)) {
                      entityChanged = true;
                  }

                  if (almResp != null) {
                      refreshAlarms(almResp);
                  }

                  // Applying the PM start never sets entityChanged.
                  if (pmStartResp != null) {
                      pmStartResp.getLines()[0].applyProperties(SystemParams.this, getPMStartProperties());
                  }

                  // Runs once per refresh, after every field and alarm update above, whether or
                  // not anything changed.
                  manageEvents();
              }
          });
      }
      catch (Exception exc) {
          // Any exception from invokeAndWait, such as an interruption or a failure inside run, is
          // handed to ExcHandler and not rethrown.
          new ExcHandler().handle(exc);
      }

    }

    /**
     * The queued maintenance value picks the command: true sends RMV-SYS, false sends RST-SYS, and
     * no queued value sends nothing.
     */
    protected void doUpdateAgent() {
        Boolean mnt_obj = (Boolean) getTransactionFieldValue(maintField);
        boolean restore = mnt_obj != null && !mnt_obj.booleanValue();
        boolean remove = mnt_obj != null && mnt_obj.booleanValue();

        if (restore || remove) {
            MetaLightCommand command =
                    new MetaLightCommand(restore ? CommandVerb.RST : CommandVerb.RMV,
                            CommandModifier.SYS);
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
    }

    /**
     * Returns whichever command the last doX method stored; it is null until one of them has run.
     */
    protected MetaLightCommand getUpdateCommand() {
        return updateCommand;
    }

    /**
     * Refreshing is done by refresh's own RTRV commands, so no single refresh command is given.
     */
    protected MetaLightCommand getRefreshCommand() {
      return null;
    }

    /**
     * Checks families in the order 2.1, 100, 50, 3000, so a product supporting several gets the
     * first match. It returns null when none is supported.
     */
    private Map getSysProperties() {
        Map ret = null;
        IProductSupport productSupport = getMetaLightNE().getIProductSupport();

        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            ret = sys_prop210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            ret = sys_prop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            ret = sys_prop50;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            ret = sys_prop3000;

        return ret;
    }


    /**
     * Only 2.1 products use hdr_prop210; the 100, 50 and 3000 families all share hdr_prop100e. It
     * returns null when none is supported.
     */
    private Map getSidProperties() {

        Map ret = null;
        IProductSupport productSupport = getMetaLightNE().getIProductSupport();

        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            ret = hdr_prop210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            ret = hdr_prop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            ret = hdr_prop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            ret = hdr_prop100e;

        return ret;

    }

    private Map getPMStartProperties() {
        return pmstart_prop;
    }

    /**
     * Exposes the same product-dependent system map that refresh and doEditSystem use.
     */
    public Map getProperties() {
        return getSysProperties();
    }

    public Map getNetypeProperties() {
        return netype_prop;
    }

    public Class getSSTClass() {
        return SysSST.class;
    }

    public String toString() {
        return "SystemParams (" + nodeConfig + " " + tid + "): " +
                "  DS3 Type='" + ds3Type + "' vendor='" + vendor +
                 "' metaLight='" + model + "' Seal Curr='" + sealCurr + "' neType='"+ neType + "'\n";
    }

    /**
     * This and the following getters return fixed answers: NO, false or null, with no field or
     * element query behind them.
     */
    public BoolYN hasSDUMate() {
        return BoolYN.NO;
    }

    public BoolYN isDualSDU() {
        return null;
    }

    public boolean isMaster() {
        return false;
    }

    public StringEnumeration getDsx1Type() {
        return null;
    }

    public Integer getCesLoadByFrames() {
        return null;
    }

    public Integer getCesLoadByBytes() {
        return null;
    }

    public Integer getCesJBufSize() {
        return null;
    }

    public StringEnumeration getPweProtocol() {
        return null;
    }

    public StringEnumeration getPweRetiming() {
        return null;
    }

    public Integer getPweCos() {
        return null;
    }

    public String getPweOwnAMac() {
        return null;
    }

    public String getPweOwnIp() {
        return null;
    }

    public Integer getPweTos() {
        return null;
    }

    public Integer getPweUdpSa() {
        return null;
    }

    public StringEnumeration getDsx1Framer() {
        return null;
    }

    public BoolYN getSSM() {
        return null;
    }

    public StringEnumeration getStandard() {
        return null;
    }

    public StringEnumeration getErates() {
        return null;
    }

    public boolean isSWKeyExists(String swKetFeat) {
        return false;
    }

    public boolean isDRBHwSupport() {
        return false;
    }

    public boolean isDRBSwSupport() {
        return false;
    }

    public boolean isSSTInitMode() {
        return false;
    }
    
    /**
     * Unlike the one-argument handleDBCHG, this form ignores the message and does not refresh.
     */
    public void handleDBCHG(TL1Autonomous msg, String cmd) {
    }

    public StringEnumeration getCFMY1731OamStandard() {
        return null;
    }

    /**
     * The OAM standard setter does nothing, and its getter always returns null.
     */
    public void setCFMY1731OamStandard(EthOAM ethOam) {
    }

    /**
     * Each map is keyed by protocol Property and holds the reflected field that the property's
     * value belongs to; all are filled in init.
     */
    private Map pmstart_prop;
    private Map netype_prop;
    private Map feat_prop;
    private Map hdr_prop210;
    private Map hdr_prop100e;
    private Map sys_prop100e;
    private Map sys_prop210;
    private Map sys_prop50;
    private Map sys_prop3000;


    /**
     * Parses the combined last-boot string in getLB.
     */
    private DateFormat formatter;

    /**
     * Written by refresh from the interface's TID, and bound to the SID property in both SID maps.
     */
    private String tid;
    private Integer pmStart;

    private String vendor;

    private NEModel model;

    private String neType;

    private String rev;
    private String feat;

    private Integer ds;

    private Integer hslDensity;

    private Integer actlMluDensity;

    private Integer maxMlpDensity;

    /**
     * Filled from the NODECONFIG property where the system map has one, and forced to CO by
     * refresh for 3000 and 50 products.
     */
    private StringEnumeration nodeConfig;

    private StringEnumeration ds3Type;

    /**
     * lbDate and lbTime are kept as separate strings and only combined into a Date by getLB.
     */
    private String lbDate;

    private String lbTime;

    private BoolYN sealCurr;

    private BoolYN ctc;

    private BoolYN extCtrl;

    private BoolYN sduProt;

    private BoolYN mluProt;

    private BoolYN autoProv;

    private BoolYN autoUpg;

    private BoolYN sduRevert;

    private BoolYN mluRevert;

    private StringEnumeration alarmLed;

    private BoolYN preset;

    private BoolYN hrates;

    private StringEnumeration totalrate;

    /**
     * Set by each doX method just before updateAgent and returned by getUpdateCommand.
     */
    private MetaLightCommand updateCommand;

    private Map prop;

}
