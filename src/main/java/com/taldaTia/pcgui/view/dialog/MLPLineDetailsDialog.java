/*
 * Shows a line's SRU number and fault location from an MLPLineDetailsDialogModel, refreshed
 * automatically every 3 seconds. jbInit lays out the two rows with "---" placeholders.
 * setModelObject registers this view as an agent listener, wires the refresh check box, creates
 * the timer and ticks the box so the timer starts. Timer ticks and the Refresh action ask the
 * model to refresh, and agentChanged rereads the model into both labels through getFromModel.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.MLPLineDetailsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MLPLineDetailsDialog extends DialogContent {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel l_sruNum = new DialogBoldLabel();
  DialogBoldLabel l_fltLocation = new DialogBoldLabel();

  DialogPlainLabel v_sruNum = new DialogPlainLabel();
  DialogPlainLabel v_fltLocation = new DialogPlainLabel();

  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  MultiValueCheckBox refreshCheckBox = new MultiValueCheckBox();
  /**
   * Refresh period in milliseconds: 3000 ms is 3 s between timer ticks.
   */
  public static final int DELAY = 3000;
  private Timer timer;

  public MLPLineDetailsDialog(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * No rows here depend on the version support value, so the call has no effect.
   */
  public void setVersionSupport(MLSupport sup) {}

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    l_sruNum.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.SRUNum"));
    l_fltLocation.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.FltLocation"));
    v_sruNum.setText("---");
    v_fltLocation.setText("---");
    refreshCheckBox.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.RefreshEveryNsec"));
    setCancelButtonLabel(GlobalResources.getLocalString("MLPLineDetailsDialog.Close"));
    setRefreshButtonLabel(GlobalResources.getLocalString("MLPLineDetailsDialog.RefreshNow"));

    // The check box and spacer labels use the same rows 11 to 14 as the MLP details view, so both
    // dialogs share the same minimum width; the two detail rows sit at rows 0 and 1.
    this.add(refreshCheckBox, new GridBagConstraints(0, 11, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
    this.add(jLabel1, new GridBagConstraints(0, 12, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
    this.add(jLabel2, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(0, 0, 0, 180), 0, 0));
    this.add(jLabel3, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
    this.add(l_sruNum, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));  
    this.add(v_sruNum, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_fltLocation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0)); 
    this.add(v_fltLocation, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    
  }

   /**
    * The SRU number is shown one higher than the model value, so 2 displays as "3". A null value
    * shows blank. A value of 0 shows "1" when synced but "0" when not synced.
    */
   public void getFromModel() {
     MLPLineDetailsDialogModel model = (MLPLineDetailsDialogModel) this.model;
     Integer sruNum = model.getSruNum();
     if(sruNum == null){
       v_sruNum.setText("");}
     else if(model.isSynced()){
       if(sruNum.intValue() == 0){
       v_sruNum.setText("1");}
       else{
       v_sruNum.setText(new Integer((sruNum.intValue() + 1)));}}
     else if (sruNum.intValue() == 0){
          v_sruNum.setText("0");}
     else{
         v_sruNum.setText(new Integer(sruNum.intValue() + 1));}

     // A synced line always shows the completion text, whatever the termination point is.
     // Otherwise a null point shows blank, NEND or FEND shows location 1, and any other point is
     // converted to a number.
     TerminationPoint terPoint = model.getFaultLocation();
     if (model.isSynced()){
       v_fltLocation.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.FaultLocationDone"));}
     else if (terPoint == null){
       v_fltLocation.setText("");}
     else
     {
      if (model.getFaultLocation().equals(TerminationPoint.NEND)
          || model.getFaultLocation().equals(TerminationPoint.FEND)){
        v_fltLocation.setText(MessageFormat.format(
            GlobalResources.getLocalString("MLPLineDetailsDialog.FaultLocationFormat"),
            new Integer(1)));}
      else{
          // The digits after the first five characters of the point's text are parsed, halved with
          // integer division and increased by one. A suffix of 6 gives 6/2+1 = 4, and 7 also gives
          // 4, so each pair of indexes maps to one location.
          int index = Integer.parseInt(model.getFaultLocation().toString().
                                       substring(5,model.getFaultLocation().toString().length()));
           Integer faultLocation = new Integer(index/2 + 1);
           v_fltLocation.setText(MessageFormat.format(
               GlobalResources.getLocalString("MLPLineDetailsDialog.FaultLocationFormat"),
               faultLocation));}}
   }


   private void restartValue() {
     v_sruNum.setText("");
     v_fltLocation.setText("");
   }


  /**
   * Each tick asks the model to refresh, and new values reach the labels through agentChanged.
   */
  private void createTimer(){
    timer = new Timer(DELAY, new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          model.performRefresh();
      }
    });
  }


  /**
   * The box starts or stops the timer, so the timer must exist before the box changes state.
   */
  private void addRefreshListener(){
    refreshCheckBox.addItemListener(new ItemListener(){
        public void itemStateChanged(ItemEvent e) {
          int sate = e.getStateChange();
          if (sate == ItemEvent.SELECTED){
            timer.start();
          }
          else{
            timer.stop();
         }
      }
    });
  }

  public Class<? extends DialogModel> getModelClass()
    {
        return MLPLineDetailsDialogModel.class;
    }

    public boolean performEdit()
    {
        return model.performEdit();
    }

     // enable Refresh
    public void performRefresh()
    {
        model.performRefresh();
    }

    public boolean isRefreshEnabled()
    {
        return true;
    }

    /**
     * Stops the periodic refresh; this needs the timer that setModelObject creates.
     */
    public void dispose() {
      timer.stop();
    }

    /**
     * The listener is added and the timer created before the box is ticked, so the selection event
     * starts an existing timer.
     */
    public void setModelObject( DialogModel model )
    {
        super.setModelObject(model);
        model.addAgentListener(this);
        addRefreshListener();
        createTimer();
        refreshCheckBox.setSelected(true);
    }

    public void agentChanged( AgentChangeEvent evt )
    {
        getFromModel();
    }

    public Action[] getActions()
    {
        Action [] actions = new Action[ 2 ];
	actions[ 0 ] = controlDialog.REFRESH_ACTION;
	actions[ 1 ] = controlDialog.CANCEL_ACTION;
	return actions;
    }

}
