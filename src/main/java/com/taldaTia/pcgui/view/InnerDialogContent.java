package com.taldaTia.pcgui.view;

import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.util.InternalSoftwareException;

public class InnerDialogContent extends DialogContent {
  public InnerDialogContent(ControlDialog newControlDialog) {
    // A null argument list is passed on; the argument array is not used by this constructor.
    this(newControlDialog, null);
  } // end of ctor

  public InnerDialogContent(ControlDialog newControlDialog, String[] arg) {
    super(newControlDialog);
  }
   /**
    * Changes the enabled state of the content; must be implemented by subclasses
    */
   public void changeEnabled(Boolean enable) {
     // Subclasses that can be enabled or disabled must override this; the base version always
     // throws.
     throw new InternalSoftwareException("unimplemented method changeEnabled");
   }
  /**
   * Gets true in case the panel can be deleted.
   * @return true in case the panel can be deleted.
   */
  protected boolean canDelete(){return true;}

   /**
    * handle TL1ErrorException anywhere in edit
    * @param tl1ee The TL1ErrorException
    */
   public boolean  handleException(TL1ErrorException tl1ee) {
     // The base version never handles the error; it rethrows it, so it never returns a value.
     throw tl1ee;
   } // end of handleException

   /**
    * returns true if it is permitted to show the entity Enabled check box
    * @return true in case the entity can be disabled/enabled.
    */
   public boolean isSupportEnabledCheckBox(){return true;}


  /**
   * Tests if the entity panel should not even perform an edit in case no user input
   * has been entered.
   * @return true in case no edit should take place when no user input was detected
   */
  public boolean skipEditWhenNoUserInput(){return true;}
  /**
   * This does nothing here; it is called before deactivating an entity when apply-to-peer is
   * supported.
   */
  public void updateApplyToPeer(){}
} // end of class InnerDialogContent
