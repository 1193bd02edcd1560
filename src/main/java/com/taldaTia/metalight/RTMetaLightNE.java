/*
 * Models a network element with one HSL (index 1) and one RTClock. initEntities adds HSL 1 to
 * aidToEntity and creates the clock. initRefreshEntities always registers the HSL and registers
 * the clock only when SYS_CLK is supported. Progress refresh walks every HSL to update its
 * calibration monitor. Most SDU, LAG, external-clock, peer and connection operations here do
 * nothing or return null, zero, false or 1.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IDetectedCPE;
import com.actelis.metalight.IDetectedSDU;
import com.actelis.metalight.IEthernetPort;
import com.actelis.metalight.IExteranlClock;
import com.actelis.metalight.IHSL;
import com.actelis.metalight.ILAG;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.version.MLVersion;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.HSLAid;

public class RTMetaLightNE extends MetaLightNE {
		
	/**
	 * Set in initEntities and cleared by destroyClock; getClock returns null outside that span.
	 */
	private RTClock clock;
	
  public RTMetaLightNE(TL1NEInterface       i_face,MetaLightPair pair, MLVersion mlVer,String rev, String features,CardType sduCType, String Tl1Ver) {
		super(i_face,pair, mlVer, rev, features, sduCType, Tl1Ver);
 }
 
  
	protected void destroyClock(){
    clock = null;
	}

/**
 * Does nothing for this NE type.
 */  
 public void destroyEnabledEntities() {
 }

  

  /**
   * Initializes entities.
   */
 protected void initEntities() {
  
  super.initEntities();
   
  // The RTHSL constructor also registers the new HSL with the autonomous dispatcher.
  aidToEntity.put(HSLAid.HSL(1), createHSL(1) );
  // The clock is created after the HSL and after the base entities.
  clock = createClock();

 }

  /**
    * Registers created entities for refresh support.
    */
   protected void initRefreshEntities() {   
    super.initRefreshEntities();
 
   if(getProductSupport().isSupported(SupportItem.SYS_CLK))
     configurableEntitiesForRefresh.add(clock);
   // getHSL casts the stored entity to RTHSL.
   configurableEntitiesForRefresh.add(getHSL(1));
 }
  	/** Also refreshes the calibration progress of every HSL.
	 */
  protected void refreshProgressMonitors() {

    super.refreshProgressMonitors();
    // Counts down from getHSLCount()-1 to 0 and uses i+1, so a count of 1 refreshes only HSL 1;
    // each entity must be an RTHSL or the cast fails.
    int i=getHSLCount ();
    while(i-- > 0) {
       ((RTHSL)getHSL(i+1)).getCalibrationProgress().refresh();
    }  	
   }	 
 
  
  public IHSL getIHSL(int idx) {
    return (RTHSL)aidToEntity.get(HSLAid.HSL(idx));
  }  

   public HSL getHSL(int idx) {
    return (RTHSL)aidToEntity.get(HSLAid.HSL(idx));
   }

	public  Clock getClock(){
   return clock;
 } 

  public void refreshClock(TL1Autonomous msg){
    // The message is ignored; this needs initEntities to have created the clock.
    clock.refresh();
  }
    
  /**
 * Does nothing for this NE type.
 */
public void refreshEnabledEntities() {
}


  /** 
   * Does nothing for this NE type.
   *
   * @param aids Not used
   */
  public void refreshConnections(final CAid[] aids) {
  }

  protected RTHSL createHSL(int idx) {
    return new RTHSL(idx,this);
  }
	
	protected RTClock createClock() {
	return new RTClock(this);
  } 

  public ILAG    getILAG(int idx) { return null;
  }

  /**
   * Returns null.
   */
  public IHSL    getIHSL() { return null;
  }

  /**
   * Returns null.
   */
  public IDetectedSDU getIDetectedSDU(){ return null;
  }
  
  
  /**
   * Every first index for MLU, HSL and SDU is 1.
   */
  public int getFirstIndexOfMLU(){return 1 ;}
	public int getFirstIndexOfHSL(){return 1;}
	public int getFirstIndexOfSDU(){return 1 ;}

  public int getSDUIndex() {return 1;}
  public void createDualSDU() {}

  /**
   * Check if this metalight NE has 2 SDU's
   */
  public boolean isDualSDU() {
	  return false;
  }
    
  public IEthernetPort getIHSLPort(CAid aid) {return null;
  }

   /**Does nothing.*/
  public void registerExtraRefreshEntity(Object view) {
  }
  
  /**Does nothing.*/
  public void registerExtraRefreshEntity(IAgentEntity entity) {
  }
  
  public StringEnumeration getSWStatus(){
	  return null;
  }
  
  public void setIsSDUPeer(boolean isPeer){}
  
  public void setIsSFPRedundent(boolean isPeer) { 
  }
  
  public void setIsSDURedundent(boolean hasSDU) {    
  }
  
  public int getExternlaClockCount() { return 0; 
  }
  
  public IExteranlClock getIExternalClock(int idx) { return null;
  }

  public IDetectedCPE  getNeByHsl(CAid hslAid) {
      return null;
  }	
  
}
