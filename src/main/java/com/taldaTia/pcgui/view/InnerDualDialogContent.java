package com.taldaTia.pcgui.view;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.DualDialogModel;
import com.taldaTia.util.InternalSoftwareException;

import java.awt.Color;

/**
 * The inner dual dialog content used by the DualDialogContent
 */
public class InnerDualDialogContent  extends InnerDialogContent{
  /** The color used upon compatible fields */
  protected final Color compatibleLabelFG = UIResources.getColorResource("ObjectArea.FieldLabel.FG");
  /** The color used upon incompatible fields */
  protected final Color incompatibleLabelFG = UIResources.getColorResource("ObjectArea.FieldLabel.Error.FG");
  /**
   * Built lazily by getPeerContent; it is still null until that method has been called.
   */
  protected InnerDualDialogContent peerContent;


  /**
   * Construct a dual dialog implementation for specified view
   * @param newControlDialog The control dialog
   */
  public InnerDualDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
  } // end of ctor

  /**
   * Get the peer content of this dual content
   * @return The content to be used also for editing the peer
   */
  public InnerDualDialogContent getPeerContent(){
    // The peer content is created once and cached, so every caller shares the same peer instance.
    if(peerContent==null)
      peerContent=createPeerContent();
    return peerContent;
  }

  /**
   * Create the peer content to be used to getting changes for both local and peer.
   * @return The peer content constructed for
   */
  protected InnerDualDialogContent createPeerContent(){
    // Subclasses used as dual content must override this; DualDialogContent calls it through
    // getPeerContent while being constructed.
    throw new InternalSoftwareException("unmplemented method getPeerContent");
  }

  /**
   * The comparing methods below always throw in this base class; subclasses must override every
   * one that DualDialogContent reaches for the dialogs they serve.
   */
  public boolean hasComparingWarnings() {
    throw new InternalSoftwareException("unmplemented method hasComparingWarnings");
  }

  public boolean hasComparingErrors() {
    throw new InternalSoftwareException("unmplemented method hasComparingErrors");
  }

  public void setFocusOnIncompatibleField() {
    throw new InternalSoftwareException("unmplemented method setFocusOnIncompatibleField");
  }

  public String getComparingWarningMessage() {
    throw new InternalSoftwareException("unmplemented method getComparingWarningMessage");
  }

  public String getComparingErrorMessage() {
    throw new InternalSoftwareException("unmplemented method getComparingErrorMessage");
  }
  public void checkCompatibility() {}

  /**
   * Returns true if the compatibility checks should be peformed
   * @return true if the compatibility checks should be peformed
   */
  public boolean needsCompatibilityCheck(){
    // Reads peerContent directly, so getPeerContent must have run first, or this fails with a
    // NullPointerException. The check is needed when either side is enabled.
    return model.isPeerAvailable() &&
        (isEnabled() || peerContent.isEnabled());
  } // end of needsCompatibilityCheck

  /**
   * Return the model class
   * @return The model class
   */
  public Class<? extends DialogModel> getModelClass() {
    throw new InternalSoftwareException("unmplemented method getModelClass");
  }
  /**
   * Gets the frame title
   * @return The frame title according to the local entity index
   */
  public String getInnerTitleFormat(){
    // The resource key is built from the runtime class name plus Multiple or Single, so each
    // subclass needs both entries, for example "pkg.Cls.InnerTitleFormat.Single".
    return GlobalResources.getLocalString(this.getClass().getName()+".InnerTitleFormat."+
                                           (((DualDialogModel)model).isMultiple()?"Multiple":"Single"));
  } // end of getInnerTitleFormat
} // end of class InnerDualDialogContent
