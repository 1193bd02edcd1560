package com.taldaTia.pcgui.bandwidthProfile.model;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

/** 
 * <p>Title: HSLProfileDialogModel</p>
 * <p>Description: the dialog  model class for the HSL profile</p>
 * <p></p>
 */
 
public class HSLProfileDialogModel extends DialogModel
{
  /** The Command to enter to the NE */
  public static final String ENTER_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.AddButton");
  /** The Command to delete from the NE */
  public static final String DELETE_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.DeleteButton");

  /**
   * Transient, so it is null after deserialization until initFromView runs again; dispose also
   * depends on it being set.
   */
  private transient HSLProfile hslProfile;
  
  /**  Removes the model as a listener from the agent. */
  public void dispose()
  {
    // Undoes the registration made in initFromView. Calling this before initFromView throws a
    // NullPointerException, and skipping it leaves the profile holding a reference to this model.
    hslProfile.removeAgentChangeListener(this);
  }

  /** * Initializes the model from the view. */
  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    hslProfile = ne.getHslProfile();

    // Registration happens after the profile is fetched; each call to initFromView adds this model
    // again, so it should be paired with one call to dispose.
    hslProfile.addAgentChangeListener(this);
  }

  /** * Execute a HSL profile by sending a command to the agent. */
  public void execute(BoolYN smoothing, Integer initialSmoothing, Integer smoothingStep, Integer smoothingStepDelay, Integer smoothingTxOnly, BoolYN staggering, Integer staggeringStep, Integer maxPbo)
  {
    hslProfile.execute(smoothing, initialSmoothing, smoothingStep, smoothingStepDelay, smoothingTxOnly,staggering, staggeringStep, maxPbo);
  }
  
  /**
   * Second form of execute that sends only the PBO iteration settings, leaving the smoothing and
   * staggering values out of the command.
   */
  public void execute(Integer maxPbo, Integer maxIterPbo, Integer numPboIters)
  {
    hslProfile.execute(maxPbo, maxIterPbo, numPboIters);
  }

  /** * Reset all values in the profile to default. */
  public void reset()
  {
    // Restores the values that the getDefault getters report.
    hslProfile.reset();
  }
  
  /** * Get the smoothing value of the profile. */
  public BoolYN getSmoothing()
  {
    return hslProfile.getSmoothing();
  }
  
  /** * Get the initial smoothing value of the profile. */
  public Integer getInitialSmoothing()
  {
    return hslProfile.getInitialSmoothing();
  }
  
  /** * Get the smoothing step value of the profile. */
  public Integer getSmoothingStep()
  {
    return hslProfile.getSmoothingStep();
  }
  
  /** * Get the smoothing step delay value of the profile. */
  public Integer getSmoothingStepDelay()
  {
    return hslProfile.getSmoothingStepDelay();
  }
  
  /** * Get the smoothing Tx only value of the profile. */
  public Integer getSmoothingTxOnly()
  {
    return hslProfile.getSmoothingTxOnly();
  }
  
  /** * Get the staggering delay value of the profile. */
  public Integer getStaggeringDelay()
  {
    // The execute with eight arguments takes staggeringStep, not a staggering delay; this getter
    // is the read side that the dialog uses for that value.
    return hslProfile.getStaggeringDelay();
  }
  
  /** * Get the staggering value of the profile. */
  public BoolYN getStaggering()
  {
    return hslProfile.getStaggering();
  }
  
  /** * Get the maximum PBO value of the profile. */
  public Integer getMaxPbo()
  {
    return hslProfile.getMaxPbo();
  }
  
  /** * Get the default smoothing of the profile. */
  public BoolYN getDefaultSmoothing()
  {
    return hslProfile.getDefaultSmoothing();
  }
  
  /** * Get the default initial smoothing of the profile. */
  public Integer getDefaultInitialSmoothing()
  {
    return hslProfile.getDefaultInitialSmoothing();
  }
  
  /** * Get the default smoothing step of the profile. */
  public Integer getDefaultSmoothingStep()
  {
    return hslProfile.getDefaultSmoothingStep();
  }
  
  /** * Get the default smoothing delay of the profile. */
  public Integer getDefaultSmoothingStepDelay()
  {
    return hslProfile.getDefaultSmoothingStepDelay();
  }
  
  /** * Get the default smoothing Tx only of the profile. */
  public Integer getDefaultSmoothingTxOnly()
  {
    return hslProfile.getDefaultSmoothingTxOnly();
  }
  
  /** * Get the default staggering delay of the profile. */
  public Integer getDefaultStaggeringDelay()
  {
    return hslProfile.getDefaultStaggeringDelay();
  }
  
  /** * Get the default staggering of the profile. */
  public BoolYN getDefaultStaggering()
  {
    return hslProfile.getDefaultStaggering();
  }
  
  /** * Get the default max PBO of the profile. */
  public Integer getDefaultMaxPbo()
  {
    return hslProfile.getDefaultMaxPbo();
  }
  
   /** * Get the default max Iteration PBO of the profile. */
  public Integer getDefaultMaxIterPbo()
  {
    return hslProfile.getDefaultMaxIterPbo();
  }
  
  
   /** * Get the default Number PBO Iteration  of the profile. */
  public Integer getDefaultNumPboIters()
  {
    return hslProfile.getDefaultNumPboIters();
  }
  
  
   /** * Get the  max Iteration PBO of the profile. */
  public Integer getMaxIterPbo()
  {
    return hslProfile.getMaxIterPbo();
  }
  
   /** * Get the  Iteration PBO  of the profile. */
  public Integer getNumPboIters()
  {
    return hslProfile.getNumPboIters();
  }
  
  /** 
   * Returns whether to perform a manual edit or not. When true, the
   * editListener will be notified without the class that initiated
   * this being aware of what happened 
   */
  public boolean performEdit()
  {
    return true;
  }
  
  /** 
   * Checks for values in the agent and if they have changed it notifies the view
   */
  public void refresh()
  {
    // Delegates the change check to the profile; the view is told through this model's
    // registration as an agent change listener.
    hslProfile.refresh();
  }
}
