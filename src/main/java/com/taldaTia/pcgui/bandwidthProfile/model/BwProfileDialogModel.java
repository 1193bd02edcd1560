package com.taldaTia.pcgui.bandwidthProfile.model;

import com.actelis.mlenum.CEthAid;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.bandwidthProfile.metalight.BwProfile;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

/** 
 * <p>Title: BwProfileDialogModel</p>
 * <p>Description: the dialog  model class for the bandwidth profile</p>
 * <p></p>
 */
 
public class BwProfileDialogModel extends DialogModel
{
  /** The Command to enter to the NE */
  public static final String ENTER_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.AddButton");
  /** The Command to delete from the NE */
  public static final String DELETE_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.DeleteButton");

  /**
   * Set only in initFromView; every other method dereferences it, so calling any of them before
   * initFromView throws a NullPointerException.
   */
  private transient BwProfile bwProfile;
  
  /** * Initializes the model from the view. */
  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    // Must follow super.initFromView, which is what makes ne available to read the profile from.
    bwProfile = ne.getBwProfile();
  }

  /** * Adds a bandwidth profile by sending a command to the agent. */
  public void addBwProfile(CEthAid inport, Integer evc, Integer vid1, Integer vid2, Integer cos, Integer cir, Integer cbs, Integer eir, Integer ebs)
  {
    // Arguments are passed straight through unchecked; any may be null when neither the field nor
    // the profile supplied a value.
    bwProfile.addBwProfile(inport, evc, vid1, vid2, cos, cir, cbs, eir, ebs);
  }
  
  /** * Deletes a bandwidth profile by sending a command to the agent. */
  public void deleteBwProfile(CEthAid inport, Integer evc)
  {
    bwProfile.deleteBwProfile(inport, evc);
  }

  /** * Get the inport for the bandwidth profile. */
  public CEthAid getInport()
  {
    return bwProfile.getInport();
  }
  
  /** * Get the evc connection for the bandwidth profile. */
  public Integer getEvc()
  {
    return bwProfile.getEvc();
  }
  
  /** * Get the vid1 for the bandwidth profile. */
  public Integer getVid1()
  {
    return bwProfile.getVid1();
  }
  
  /** * Get the vid2 for the bandwidth profile. */
  public Integer getVid2()
  {
    return bwProfile.getVid2();
  }
  
  /** * Get the cos for the bandwidth profile. */
  public Integer getCos()
  {
    return bwProfile.getCos();
  }
  
  /** * Get the cir for the bandwidth profile. */
  public Integer getCir()
  {
    return bwProfile.getCir();
  }
  
  /** * Get the cbs for the bandwidth profile. */
  public Integer getCbs()
  {
    return bwProfile.getCbs();
  }
  
  /** * Get the eir for the bandwidth profile. */
  public Integer getEir()
  {
    return bwProfile.getEir();
  }
  
  /** * Get the ebs for the bandwidth profile. */
  public Integer getEbs()
  {
    return bwProfile.getEbs();
  }
  
  /** 
   * Returns whether to perform a manual edit or not. When true, the
   * editListener will be notified without the class that initiated
   * this being aware of what happened 
   */
  public boolean performEdit()
  {
    // Always true, so the edit listener is notified after every edit.
    return true;
  }
}
