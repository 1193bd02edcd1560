/*
 * Read-only display of one service's traffic counters in three titled panels for forwarded,
 * dropped and discarded traffic, each panel showing a frame count and a byte count. getFromModel
 * copies the six values from the ServiceStatisticsDialogModel into the value labels, passing each
 * through GlobalResources and showing a localized not-available text when a value is null. Refresh
 * asks the model to reload, while OK runs the model's edit after a warning that is always
 * requested, and the dialog is not disposed afterwards. The warning text and the window title are
 * both formatted with the model's title parameters.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ServiceStatisticsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * ServiceStatisticsDialogContent
 */

public class ServiceStatisticsDialogContent extends DialogContent
{
  /**
   * The fields come in pairs, each bold label being a caption and the plain label after it showing
   * that caption's value; the three panels group the pairs.
   */
  private DialogBoldLabel lRFrameDropp = new DialogBoldLabel();
  private DialogPlainLabel vRFrameDropp = new DialogPlainLabel();
  private DialogBoldLabel lRByteDropp = new DialogBoldLabel();
  private DialogPlainLabel vRByteDropp = new DialogPlainLabel();
  private DialogBoldLabel lYGFrameDropp = new DialogBoldLabel();
  private DialogPlainLabel vYGFrameDropp = new DialogPlainLabel();
  private DialogBoldLabel lYGByteDropp = new DialogBoldLabel();
  private DialogPlainLabel vYGByteDropp = new DialogPlainLabel();
  private DialogBoldLabel lYGFramePass = new DialogBoldLabel();
  private DialogPlainLabel vYGFramePass = new DialogPlainLabel();
  private DialogBoldLabel lYGBytePass = new DialogBoldLabel();
  private DialogPlainLabel vYGBytePass = new DialogPlainLabel();
  private DialogSubGroupPanel discarded_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel dropped_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel forwarded_panel = new DialogSubGroupPanel();

  private GridBagLayout gridBagLayout1 = new GridBagLayout();
/**
 * Constructor with arguments; the arguments are ignored.
 * 
 * @param newControlDialog ControlDialog
 * @param arg String[]
 */
  public ServiceStatisticsDialogContent(ControlDialog newControlDialog, String[] arg)
  {
	  this(newControlDialog);
  }

  /**
   * Constructor
   *
   */
  public ServiceStatisticsDialogContent(ControlDialog newControlDialog)
  {
    // The layout is built before the button texts are set; a layout failure is only printed.
    super(newControlDialog);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The OK, Refresh and Cancel buttons take their text from this dialog's own resource keys.
    setOKButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.OKButton"));
    setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
    setCancelButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.CancelButton"));
  }

  /**
   * performEdit
   *
   * @return boolean
   */
  @Override
  public boolean performEdit()
  {
    // Returns the model's own result rather than a fixed true.
    return model.performEdit();
  }

  /**
   * performRefresh
   *
   */
  @Override
  public void performRefresh()
  {
    // Only the model reloads here; the labels change when getFromModel copies the new values in.
    model.performRefresh();
  }

  /**
   * getFromModel
   */
  public void getFromModel()
  {
    // Each non-null model value goes through GlobalResources.getLocalString before display, and
    // each null value shows the localized not-available text, so every label is replaced on every
    // load.
    ServiceStatisticsDialogModel model = (ServiceStatisticsDialogModel)this.model;
    vRFrameDropp.setText(model.getRFramesDropp() != null ?
                         GlobalResources.getLocalString(model.getRFramesDropp()) :
                         GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
    vRByteDropp.setText(model.getRByteDropp() != null ?
                        GlobalResources.getLocalString(model.getRByteDropp()) :
                        GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
    vYGFrameDropp.setText(model.getYGFramesDropp() != null ?
                          GlobalResources.getLocalString(model.getYGFramesDropp()) :
                          GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
    vYGByteDropp.setText(model.getYGByteDropp() != null ?
                         GlobalResources.getLocalString(model.getYGByteDropp()) :
                         GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
    vYGFramePass.setText(model.getYGFramePass() != null ?
                         GlobalResources.getLocalString(model.getYGFramePass()) :
                         GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
    vYGBytePass.setText(model.getYGBytePass() != null ?
                        GlobalResources.getLocalString(model.getYGBytePass()) :
                        GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable"));
  }

  /**
   * getModelClass
   *
   * @return Class
   */
  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return ServiceStatisticsDialogModel.class;
  }

  /**
   * Gives the panel a fixed preferred and maximum size of 130 by 170 pixels, and gives each
   * sub-panel its own grid.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    this.setPreferredSize(new Dimension(130, 170));
    this.setMaximumSize(new Dimension(130, 170));
    discarded_panel.setLayout(new GridBagLayout());
    dropped_panel.setLayout(new GridBagLayout());
    forwarded_panel.setLayout(new GridBagLayout());
    lRFrameDropp.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DiscardedFrames"));
    lRByteDropp.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DiscardedBytes"));
    lYGFrameDropp.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DroppedFrames"));
    lYGByteDropp.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DroppedBytes"));
    lYGFramePass.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ForwardedFrames"));
    lYGBytePass.setText(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ForwardedBytes"));
    // Placeholder shown until getFromModel fills in the first values.
    vRFrameDropp.setText("---");
    vRByteDropp.setText("---");
    vYGFrameDropp.setText("---");
    vYGByteDropp.setText("---");
    vYGFramePass.setText("---");
    vYGBytePass.setText("---");
    discarded_panel.setTitle(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DiscardedPanelTitle"));
    dropped_panel.setTitle(GlobalResources.getLocalString("ServiceStatisticsDialogContent.DroppedPanelTitle"));
    forwarded_panel.setTitle(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ForwardedPanelTitle"));

    // Lets input verification run when this panel is about to receive focus.
    setVerifyInputWhenFocusTarget(true);
    // Panels are stacked by grid row, not by the order they are added: forwarded in row 1, dropped
    // in row 2 and discarded in row 3. Each spans two columns and fills both directions.
    this.add(forwarded_panel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(discarded_panel, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(dropped_panel, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // In every panel, row 0 holds the frame count and row 1 the byte count.
    discarded_panel.add(lRFrameDropp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // The value shares the label's grid cell and is pushed right by a 120 pixel left inset, past
    // the longest label, so all values line up in one column.
    discarded_panel.add(vRFrameDropp, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));
    discarded_panel.add(lRByteDropp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    discarded_panel.add(vRByteDropp, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));
    // The dropped panel repeats the same two-row pattern and the same 120 pixel value inset as the
    // discarded panel.
    dropped_panel.add(lYGFrameDropp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    dropped_panel.add(vYGFrameDropp, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));
    dropped_panel.add(lYGByteDropp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    dropped_panel.add(vYGByteDropp, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));
    // The forwarded panel follows the same pattern.
    forwarded_panel.add(lYGFramePass, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    forwarded_panel.add(vYGFramePass, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));
    forwarded_panel.add(lYGBytePass, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    forwarded_panel.add(vYGBytePass, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));
  }

/**
 * disposeAfterEdit
 * @return boolean
 */
  @Override
  public boolean disposeAfterEdit()
  {
    // Returning false keeps the dialog from being disposed after OK, so the counters stay on
    // screen and can be refreshed.
    return false;
  }

/**
 * isRefreshEnabled
 * @return boolean
 */
  @Override
  public boolean isRefreshEnabled()
  {
    // Turns on the Refresh button, whose action is performRefresh.
    return true;
  }
  
  /**
   * getTitle
   *
   * @return String
   */
  @Override
  public String getTitle()
  {
    // The model's title parameters fill the placeholders in the localized title format.
    ServiceStatisticsDialogModel model = (ServiceStatisticsDialogModel) this.model;
    Object newTitle[] = model.getTitleParams();
    return MessageFormat.format(getTitleFormat(), newTitle);
  }
  
  /**
   * getTitleFormat
   *
   * @return String 
   */
  @Override
  public String getTitleFormat()
  {
    return GlobalResources.getLocalString("com.taldaTia.pcgui.view.dialog.ServiceStatisticsDialogContent.TitleFormat");
  }
   
  /**
   * getWarningMessage
   *
   * @return String 
   */
  @Override
  public String getWarningMessage()
  {
    // Formatted with the same title parameters as the window title, so the warning names the same
    // service.
    return MessageFormat.format(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ClearServiceStats.WarnMSG"),
        model.getTitleParams());
  }
  
  /**
   * needWarning
   *
   * @return boolean 
   */
  @Override
  public boolean needWarning()
  {
    // A warning is requested before every edit, with the text from getWarningMessage.
    return true;
  }
}
