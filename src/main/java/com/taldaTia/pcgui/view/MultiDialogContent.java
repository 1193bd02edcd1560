package com.taldaTia.pcgui.view;

import com.actelis.utils.groupOperations.IMultiDialog;
import com.taldaTia.pcgui.ControlDialog;

public abstract class MultiDialogContent extends DialogContent implements IMultiDialog {
  public MultiDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
  }
  /**
   * Is multiple selection criteria matches
   * @return True if this panel can handle multiple entities
  */
  public boolean isMultipleSelection() {
    // Multiple selection is true exactly when isSingleSelection reports false.
    if(isSingleSelection())return false;
    else return true;
  }

  }
