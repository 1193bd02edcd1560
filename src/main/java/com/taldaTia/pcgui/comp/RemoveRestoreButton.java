package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.pcgui.GlobalResources;

/**
 * A button that toggles between suspend and resume depending on whether
 * the tree status is in maintenance, and invokes the remove/restore dialog.
 */
public class RemoveRestoreButton extends DynamicButton {

  String restoreText;
  String removeText;
  
  public RemoveRestoreButton() {
    super();
    
    restoreText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume");
    removeText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend");
      
   
    setText(restoreText);

  }
  
  public void refresh(){
    super.refresh();
    
    // Maintenance status shows the restore (resume) text; any other status shows remove (suspend).
    // containingConfigView must be set before refresh is called.
    if  (((Object)(containingConfigView.getModel().getTreeStatus())).equals(AgentEntityStatus.Maintenance))
        setText(restoreText);
    else
        setText(removeText);

    // The action command is reset on every refresh, always naming the same dialog regardless of
    // which label is shown.
    setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.RemoveRestoreDialogContent");

    
  }

}
