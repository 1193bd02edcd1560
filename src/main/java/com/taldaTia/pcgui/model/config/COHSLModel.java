/*
 * Model behind the COHSL configuration screen, exposing the wrapped COHSL's settings and status
 * together with system parameters, MLP entities and Ethernet connections of the network element.
 * The constructor registers this model as an agent change listener on the HSL, its calibration
 * progress, the system parameters, 64 MLP slots per MLU, and, when Ethernet ports are supported,
 * each CPE's HSL connection and the Ethernet connection; destroy removes those registrations.
 * doRefreshFromNE pulls fresh data for the same objects. Most getters delegate to COHSL, while a
 * few derive values such as bandwidth sums, SNR minimum and average, and counts of connections by
 * status.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.MLPAid;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.logic.HSLCalibMode;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.metalight.logic.HSLStatus;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.HSLCalibFlt;
import com.taldaTia.mlenum.HSLSecondaryState;
import com.taldaTia.mlenum.IntrlvrAct;
import com.taldaTia.mlenum.LengthUnit;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.SpectralMode;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Set;

public class COHSLModel extends AlarmedScreenModel
{
	protected COHSL hsl;
	/**
	 * Static, so one value is shared by every COHSLModel instance: setEwlIndex on one screen
	 * changes what getEwlIndex returns on all of them.
	 */
	private static int ewlIndex = 0;

	/**
	 * When a change occurs in the network element that corresponds to this view,
	 * the view is notified and the elements corresponding model is told to pull that change
	 * from the ML agent
	 */
	public COHSLModel(COHSL newHsl, VersionNetworkElement newNetworkElement)
	{
		// The code below uses the inherited metaLightNE right after this call, so it must be
		// usable once the superclass constructor returns.
		super(ConfigViewTypeSpecifier.COHSL, newHsl, newNetworkElement);
		hsl = newHsl;
		hsl.addAgentChangeListener(this);
		hsl.getCalibrationProgress().addAgentChangeListener(this);
		// After system parameters, listeners go on every MLP: MLU index runs from getMLUsCount()
		// down to 1 and MLP position from 64 down to 1, because each counter is tested and
		// decremented before use and then offset by one.
		metaLightNE.getSystemParams().addAgentChangeListener(this);

        // add all MLPs
        for (int i = metaLightNE.getMLUsCount(); i-- > 0; )
            for (int j = 64; j-- > 0; )
                metaLightNE.getEntity(MLPAid.MLP(i + 1, j + 1)).addAgentChangeListener(this);

		// Assumes the element is a COMetaLightNE; any other type throws ClassCastException here.
		COMetaLightNE co = (COMetaLightNE) metaLightNE;        

		// add the connection status of all HSLs
		if (metaLightNE.getProductSupport().isSupported(SupportItem.ETH_PORTS)) { 
			// HSL connection aids are 1-based, so a CPE count of 3 registers on CEthAid.Hsl(3),
			// Hsl(2) and Hsl(1).
			for (int i = metaLightNE.getCPECount(); i-- > 0; )
				co.getConnection(CEthAid.Hsl(i + 1)).addAgentChangeListener(this);
			co.getEthernetConnection().addAgentChangeListener( this);
		}
		// The localized pattern is filled by getTreeLabelArgs, whose single argument (the aid)
		// becomes {0}.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("COHSLView.TreeLabelFormat"));
        }


	/**
	 * Used to tidy up things when a view is being removed from service
	 * should remove listeners that are no longer needed
	 */
	public void destroy()
	{
		super.destroy();
		if (hsl != null) {
			hsl.removeAgentChangeListener(this);
			if (hsl.getCalibrationProgress() != null) {
				hsl.getCalibrationProgress().removeAgentChangeListener(this);
			}
		}

    // remove all MLPs listeners
		if (metaLightNE != null && metaLightNE.getSystemParams() != null) {
			metaLightNE.getSystemParams().removeAgentChangeListener(this);
		}
		// Removal mirrors the registrations made in the constructor, including the same 64 MLP
		// positions per MLU, and skips entities that no longer resolve.
		if (metaLightNE != null) {
			for (int i = metaLightNE.getMLUsCount(); i-- > 0; ) 
				for (int j = 64; j-- > 0; )
					if (metaLightNE.getEntity(MLPAid.MLP(i + 1, j + 1))!=null) metaLightNE.getEntity(MLPAid.MLP(i + 1, j + 1)).removeAgentChangeListener(this);
		}

		COMetaLightNE co = (COMetaLightNE) metaLightNE;        
		
		if (metaLightNE.getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
		// remove the connection status of all HSLs
		    if (metaLightNE != null) {
		        for (int i = metaLightNE.getCPECount(); i-- > 0; ) {
		        	if (co!=null && co.getConnection(CEthAid.Hsl(i + 1))!=null) co.getConnection(CEthAid.Hsl(i + 1)).removeAgentChangeListener(this);
		    	}
	    	}
			co.getEthernetConnection().removeAgentChangeListener(this);
		}

	}


	/**
	 * When a change occurs in this
	 * Agent object, the model sends a message to its corresponding
	 * VersionNetworkElement to retrieve the information from the ML agent.
	 */
	public void doRefreshFromNE()
	{
		// Refreshes the HSL first, then system parameters, alarmed MLPs, enabled entities and
		// finally calibration progress, matching the objects this model listens to.
		hsl.refresh();
		metaLightNE.getSystemParams().refresh();
		metaLightNE.refreshAlarmedEntity(AIDType.MLP);
		metaLightNE.refreshEnabledEntities();
		refreshCalibProgress();
	}


        public void refreshCalibProgress(){
            hsl.getCalibrationProgress().refresh();
        }

	public boolean isEnabled()
	{
		return hsl.isEnabled();
	}

	public Integer getBWTarget()
	{
		return hsl.getBWTarget();
	}

	public Integer getLinesRequired()
	{
		return hsl.getLinesRequired();
	}

	public Integer getLinesProtRequired()
	{
		return hsl.getLinesProtRequired();
	}

	public Integer getLinesProtAvailable()
	{
		return hsl.getLinesProtAvailable();
	}

	public Integer getBWProtRequired() {
		return hsl.getBWProtRequired();
	}

	public Integer getBWProtAvailable() {
		return hsl.getBWProtAvailable();
	}

	public Integer getBWAvailable()
	{
		return hsl.getBWAvailable();
	}

	public Integer getBWCalibration()
	{
		return hsl.getBWCalib();
	}

	public Integer getBWRequired()
	{
		return hsl.getBWRequired();
	}

	public String getPeerRev()
	{
		return hsl.getPeerRev();
	}

	public IntrlvrAct getInterLeaverActivation()
	{
		return hsl.getInterLeaverActivation();
	}

	public BoolYN getFixRate()
	{
		return hsl.getFixRate();
	}

	public MaxRate getMLPRate()
	{
		return hsl.getMLPRate();
	}

	public HSLCalibMode getCalibMode()
	{
		// Calibration mode is not a stored field; HSLCalibMode derives it from the whole HSL
		// object.
		return HSLCalibMode.getCalibMode(hsl);
	}

        	public Integer getEquivalentWorkLength()
	{
		return hsl.getEquivalentWorkLength();
	}

	public LengthUnit getEWLLengthUnit()
	{
		return hsl.getEWLUnit();
	}

	public Date getCalibDate()
	{
		return hsl.getCalibDate();
	}

	public Integer percentDone()
	{
		return hsl.getCalibrationProgress().percentDone();
	}

	public boolean isInProgress()
	{
		return hsl.getCalibrationProgress().isInProgress();
	}

	public BoolYN getSealingCurrent()
	{
		return metaLightNE.getSystemParams().getSealCurr();
	}


	public BoolYN getCTC()
	{
		return metaLightNE.getSystemParams().getCTC();
	}

		/**
		 * Checks every MLP slot, enabled or not, so two MLUs mean 128 lookups; each entity is cast
		 * to MLP and must exist.
		 */
		public int getMLPsEnabled()
		{
			int ret = 0;
			for (int i = metaLightNE.getMLUsCount(); i-- > 0; )
				for (int j = 64; j-- > 0; )
					if (((MLP)metaLightNE.getEntity(MLPAid.MLP(i + 1, j + 1))).isEnabled()) ret++;
			return ret;
		}
		
		public int getPeerMLPsEnabled()
		{
			int ret = 0;
			// Returns -1 rather than 0 when there is no peer, so callers can tell a missing peer
			// from a peer with no enabled MLPs.
			if (metaLightNE.getPair().getPeer() == null)
				return -1;
			for (int i = metaLightNE.getPair().getPeer().getMLUsCount(); i-- > 0; )
				for (int j = 64; j-- > 0; )
					if (((MLP)metaLightNE.getPair().getPeer().getEntity(MLPAid.MLP(i + 1, j + 1))).isEnabled())	ret++;
			return ret;
		}
		
    public Integer getLinesSync() {
	    return hsl.getLinesActive();
		}
    public Integer getLinesQual() {
	    return hsl.getLinesQualified();
		}
    public Integer getLinesLowBW() {
	    return hsl.getLinesLowRate();
		}
    public BoolYN getRepeater() {
	    return hsl.getRepeater();
		}
    public BoolYN getCPECTC() {
	    return hsl.getCPECTC();
		}
    public Site getSite() {
	    return hsl.getSite();
		}
    public Integer getlowBw() {
	    return hsl.getLowBw();
		}
    public boolean isCo() {
    	// A null site makes isCo false and isCpe true, so an HSL with unknown site is treated as
    	// the CPE side; a site other than STU_C or STU_R makes both false.
    	if (this.getSite()==null) return false;
	    return this.getSite().equals(Site.STU_C);
		}
    public boolean isCpe() {
    	if (this.getSite()==null) return true;
	    return this.getSite().equals(Site.STU_R);
		}
    public String getLnkid () {
	    return hsl.getLnkid();
		}
    public Integer getLines() {
	    return hsl.getLines();
		}
    
    public String getPeersw() {
	    return hsl.getPeersw();
		}

    public HSLCalibFlt getCalibFlt() {
    	return hsl.getCalibFlt();
	}
    
    public Integer getCalibCount() {
    	return hsl.getCalibCount();
	}

    
    public boolean isCalibrationEnabled() {
    	// Calibration counts as enabled only while neither SYSMIS nor CTCMIS is among the HSL's
    	// secondary states.
    	Set sstSet = hsl.getSSTSet();

    	return (!sstSet.contains(HSLSecondaryState.SYSMIS) && (!sstSet.contains(HSLSecondaryState.CTCMIS)));
    }
    
    /**
   	 * Returns if ethernet connection supported
   	 */
   	public boolean isEthernetSupported()
   	{
   		return metaLightNE.getProductSupport().isSupported(SupportItem.ETH_PORTS);
   	}    
    
    public ConnStatus getConnStatus()
    {
    	// The connection is chosen by the first index of this model's aid, e.g. aid indexes [3]
    	// select CEthAid.Hsl(3).
    	return (ConnStatus)((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getStatus();
    }
    
    public Integer getRequiredETHBW()
    {
    	Integer bw = ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getBWRequired();
    	// A missing bandwidth is reported as 0 so callers get a number.
    	return ((bw==null)?new Integer(0):bw);
    }

    public Integer getAllocatedETHBW()
    {
    	Integer bw = ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getBWAllocated();
    	return ((bw==null)?new Integer(0):bw);
    }
   
   public Integer getRequiredATMBW()
   {
    	// ATM figures come from the T3 facility with index 1, not from the HSL.
    	Integer bw = ((COMetaLightNE)metaLightNE).getConnection(DSFacilityAid.T3(1)).getBWRequired();
    	return ((bw==null)?new Integer(0):bw);
   }
   
   public Integer getAllocatedATMBW()
   {
    	// The allocated ATM figure is the connection's available bandwidth.
    	Integer bw = ((COMetaLightNE)metaLightNE).getConnection(DSFacilityAid.T3(1)).getBWAvailable();
    	return ((bw==null)?new Integer(0):bw);
   }
   
   public DS3Type getDS3Type()
   {
	   return (DS3Type)metaLightNE.getSystemParams().getDS3Type();
   } 
    
   /**
	 * Returns count of defined connections
	 */
	public int getDefinedConnCount()
	{
		int ret = 0;
		COMetaLightNE co = (COMetaLightNE) metaLightNE;        
		// Reports one defined connection when Ethernet ports are supported and none otherwise.
		if (isEthernetSupported()) { 
			ret = 1;
		}
		return ret;
	}
	
	/**
	 * Returns count of suspended connections
	 */
	public int getSuspendedConnCount()
	{
		int ret = 0;
		COMetaLightNE co = (COMetaLightNE) metaLightNE;        

		// check the connection status of all HSLs
		if (isEthernetSupported()) { 
			for (int i = metaLightNE.getCPECount(); i-- > 0; )
				if (co.getConnection(CEthAid.Hsl(i + 1)).getStatus() == ConnStatus.SUSPENDED) ret++;
		}
		return ret;
	}

	/**
	 * Returns count of active connections
	 */
	public int getActiveConnCount()
	{
		int ret = 0;
		COMetaLightNE co = (COMetaLightNE) metaLightNE;        

		// check the connection status of all HSLs
		if (isEthernetSupported()) { 
			for (int i = metaLightNE.getCPECount(); i-- > 0; )
				if (co.getConnection(CEthAid.Hsl(i + 1)).getStatus() == ConnStatus.ACTIVE) ret++;
		}
		else {
			// Without Ethernet port support the single Ethernet connection decides the result, so
			// the count is 0 or 1.
			ret = (co.getEthernetConnection().getStatus() == ConnStatus.ACTIVE)?1:0;
		}
		return ret;
	}

	/**
	 * Returns count of partially suspended connections
	 */
	public int getPartialConnCount()
	{
		int ret = 0;
		COMetaLightNE co = (COMetaLightNE) metaLightNE;        

		// check the connection status of all HSLs
		if (isEthernetSupported()) { 
		    for (int i = metaLightNE.getCPECount(); i-- > 0;)
				if (co.getConnection(CEthAid.Hsl(i + 1))
						.getStatus() == ConnStatus.PARTIAL)
					ret++;
		}
		else {
			// Same fallback as getActiveConnCount, testing for PARTIAL instead of ACTIVE.
			ret = (co.getEthernetConnection().getStatus() == ConnStatus.PARTIAL)?1:0;
		}
		return ret;
	}


    public boolean isHSLUp() {
	    return hsl.isUp();
		}
    public boolean isDiagMode() {
	    return hsl.isDiagnostic();
		}
    public boolean isFixRate() {
	    return hsl.isFixRate();
		}
    public boolean isCalibPend() {
	    return hsl.isCalibPend();
		}
    public boolean isSmodeConf() {
	    return hsl.isSmodeConf();
		}
    public boolean isMGMTOnly() {
	    // Management-only means the link is up but not carrying traffic (isActive false).
	    return hsl.isUp() && !hsl.isActive();
		}
    public boolean isPlanningFault() {
	    return hsl.isPlanningFault();
		}

    public HSLStatus getStatus() {
    	// Status depends on both the HSL and the network element, so it is recomputed on each
    	// call.
    	return HSLStatus.getStatus(hsl, networkElement);
		}

    public HSLOperationStatus getOperationalStatus() {
    	return HSLOperationStatus.getOperationalStatus(hsl.getSST());
		}

    public PerformanceMonitoring getPM() {
	    return hsl.getPerformanceMonitoring();
		}

    public boolean isCTCEnabled() {
      for (int i=0;i<metaLightNE.getMLUsCount();i ++) {
        MLU mlu = metaLightNE.getMLU(i + 1);
        // Returns false on the first enabled MLU whose configured card type is not MLU_16C, MLU_4C
        // or MLU_8C; missing or disabled MLUs are skipped, and with no MLUs the result is true.
        if ((mlu != null) && mlu.isEnabled() && ! ((mlu.getCTypeConfig() == CardType.MLU_16C)||(mlu.getCTypeConfig() == CardType.MLU_4C)||(mlu.getCTypeConfig() == CardType.MLU_8C)))
          return false;
      }
      return true;
    }

    public Object[] getTitleLabelArgs() {
      return new Object[] { aid, };
    }

    public Object[] getTreeLabelArgs() {
      return new Object[] { aid, };
    }

    public Double getBruttoBW(){
      // A disabled HSL reports 0 regardless of its MLPs.
      if (!isEnabled())
        return new Double(0);
      CAid[] mlps=hsl.getAssignMlpAids();
      int maxMlps=mlps.length;
      double bruttoBW=0;
      for (int i=0;i<maxMlps;i++){
        MLP mlp=(MLP)getMetaLightNE().getEntity(mlps[i]);
        // Only assigned MLPs that exist, are enabled and are in SYNC operational status add their
        // current rate; e.g. rates 2048 and 1024 in SYNC plus one out of sync give 3072.0.
        if (mlp!=null &&  mlp.isEnabled() && MLPStatus.getOperationalStatus(mlp)!=null && MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)){
          bruttoBW=bruttoBW+mlp.getCurrentRate().intValue();
        }
      }
      return new Double(bruttoBW);
    }


    public BoolYN getAutoCalib() {
	    return hsl.getAutoCalib();
		}

    public SpectralMode getSpectralMode() {
	    return hsl.getSpectralMode();
		}

    public Integer getSnrMarginReq() {
	    return hsl.getSnrMarginReq();
		}

    public BoolYN getSf() {
	    return hsl.getSf();
		}

    public BoolYN getAdapt() {
	    return hsl.getAdapt();
		}

    public Integer getMinPbo() {
	    return hsl.getMinPbo();
		}

    public String getCpeTid() {
	    return hsl.getCpeTid();
		}

    public String getPeerHslAid() {
	    return hsl.getPeerHslAid();
		}
    
    public void setEwlIndex(int index) {
      // Writes the shared static index, not a per-instance value.
      ewlIndex = index;
    }

    public int getEwlIndex() {
      return ewlIndex;
    }

    public Integer getMinSnr() {
      // 0 doubles as "nothing found yet", so the first usable value always replaces it.
      int minSnr = 0;
        CAid[] aids = hsl.getAssignMlpAids();
        for (int i=0; i < aids.length; i++) {
          MLP mlp = (MLP)metaLightNE.getEntity(aids[i]);
          if (null != mlp) {
            // Only assigned MLPs whose information status is ACTIVE and that report a minimum SNR
            // take part; e.g. values 12, 9 and 15 give 9.
            if (null != MLPStatus.getInformationStatus(mlp) && MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE)) {
              if (null != mlp.getLineMonitoring().getMinSnr()) {
                if (minSnr > mlp.getLineMonitoring().getMinSnr().intValue() || minSnr == 0) 
                  minSnr = mlp.getLineMonitoring().getMinSnr().intValue();
              }
            }
          }
        }
      // A result of zero or below, including when no MLP qualified, is returned as null.
      if (minSnr > 0) return new Integer(minSnr);
      else return null;
    }

    public Integer getAvgSnr() {
      // Averages the per-MLP minimum SNR over the same ACTIVE MLPs that getMinSnr considers.
      int sum = 0;
      int numOfModems = 0;
      CAid[] aids = hsl.getAssignMlpAids();
      for (int i=0; i < aids.length; i++) {
        MLP mlp = (MLP)metaLightNE.getEntity(aids[i]);
        if (null != mlp) {
          if (null != MLPStatus.getInformationStatus(mlp) && MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE)) {
            if (null != mlp.getLineMonitoring().getMinSnr()) {
                sum = sum + mlp.getLineMonitoring().getMinSnr().intValue();
                numOfModems++;
            }
          }
        }
      }
      // Integer division truncates: values 10 and 11 give 21 / 2 = 10; with no qualifying MLP the
      // result is null rather than a division by zero.
      if (numOfModems > 0) return new Integer(sum / numOfModems);
      else return null;
    }
}
