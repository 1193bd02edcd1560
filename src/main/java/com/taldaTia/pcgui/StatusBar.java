/*
 * Builds a horizontal status bar from four areas: an alarm summary, a network-element status
 * panel, a TL1 activity LED and a last-change date display, laid out in GridBag columns 1 to 4.
 * The date and element panels exist only when the constructor receives a network element. After
 * construction, init must be called to start the sub-panels and to attach the alarm summary table
 * model from the top frame. Connection events are forwarded to the date panel and the alarm bar,
 * and destroy stops the date timer and releases every child and reference.
 */
package com.taldaTia.pcgui;

import com.actelis.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.actelis.pcgui.MultiNeAlarmsStatusBar;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.taldaTia.pcgui.comp.FieldLabel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

public class StatusBar extends JPanel implements ConnectionStatusListener
{

  private com.taldaTia.pcgui.TL1ActivityLed led = new com.taldaTia.pcgui.TL1ActivityLed();
  /**
   * the date status panel that display the time of the last change
   * in the netwrok element status
   */
  private DateStatus dateStatus;
  
    /**
     * Holds the multiNe alarm summary bar.
     */
    private MultiNeAlarmsStatusBar alarmsStatusBar = new MultiNeAlarmsStatusBar();
    
    /**
     * Taken from the top frame's multi-element model in init; it stays null if that model is
     * absent.
     */
    private AbstractTableModel alarmSummeryModel;
    
    /**
     * the alarms label.
     */
    private FieldLabel l_alarms = new FieldLabel();
  
  private JPanel ledPanel = new JPanel();
  /**
   * the panel holding the date status
   */
  private JPanel datePanel = new JPanel();
  /**
   * the main alarm summary panel
   */
    private JPanel alarmsPanel = new JPanel();

  /**
   * the panel presenting the status of the network element
   */
  private NeStatusPanel neStatus;
  private GridBagLayout thisLayout = new GridBagLayout();
  private GridLayout ledPanelLayout = new GridLayout();
  private JLabel messageLabel = new JLabel();
/**
 * Only checked in the constructor; a null value leaves dateStatus and neStatus unset.
 */
private VersionNetworkElement m_versionNetworkElement;
private IMultiNeAlarmsSummeryTableModel m_multiNeAlarmsSummeryTableModel;

  /**
   * Stopping the date timer before dropping the reference keeps DateStatus from running on after
   * the bar is discarded. After this, getTL1ActivityLed and getNeStatus return null.
   */
  void destroy()
  {
    if (dateStatus != null)
    {
      datePanel.remove(dateStatus);
      dateStatus.stopTimer();
      dateStatus = null;
      dateStatus = null;
    }
    removeAll();
    thisLayout=null;
    ledPanelLayout=null;
    messageLabel = null;
    ledPanel=null;
    datePanel=null;
    alarmsPanel=null;
    neStatus=null;
    led=null;
    l_alarms =null;	
    m_versionNetworkElement=null;
    super.removeAll();
    
  }

  /**
   * With a null element dateStatus and neStatus stay null, and jbInit builds the bar without
   * them.
   */
  public StatusBar(VersionNetworkElement newNetworkElement)
  {

    m_versionNetworkElement = newNetworkElement;
    if (m_versionNetworkElement != null)
    {
      dateStatus = new DateStatus(m_versionNetworkElement);
      neStatus = new NeStatusPanel(m_versionNetworkElement);
    }
    // An exception from jbInit is only printed, so construction completes and the bar may be only
    // partly laid out.
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.setLayout(thisLayout);
    ledPanel.setLayout(ledPanelLayout);
    
    ledPanel.setOpaque(false);
    datePanel.setOpaque(false);
    alarmsPanel.setOpaque(false);
    if (neStatus != null) neStatus.setOpaque(false);

    ledPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    datePanel.setBorder(BorderFactory.createLoweredBevelBorder());
    alarmsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    if (neStatus != null) neStatus.setBorder(BorderFactory.createLoweredBevelBorder());
    l_alarms.setText(GlobalResources.getLocalString("AlarmStatusPanel.Alarms"));
    ((FlowLayout) datePanel.getLayout()).setVgap(0);
    ((FlowLayout) datePanel.getLayout()).setHgap(2);
    ledPanel.add(led);
    if (dateStatus != null) datePanel.add(dateStatus);
    alarmsPanel.add(l_alarms);
    alarmsPanel.add(alarmsStatusBar);

    add(ledPanel,
        new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0
                               , GridBagConstraints.EAST
                               , GridBagConstraints.BOTH
                               , new Insets(0, 0, 0, 0), 0, 0));
    add(datePanel,
        new GridBagConstraints(4, 0, 1, 1, 0.0, 1.0
                               , GridBagConstraints.EAST
                               , GridBagConstraints.BOTH
                               , new Insets(0, 0, 0, 0), 0, 0));

           // Only the element status panel below has a horizontal weight of 1.0, so it takes all
           // extra width, and the other areas keep their preferred widths.
           add(alarmsPanel,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
                               , GridBagConstraints.EAST
                               , GridBagConstraints.BOTH
                               , new Insets(0, 0, 0, 0), 0, 0));
           if (neStatus != null)
           add(neStatus
               ,new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            		   ,GridBagConstraints.WEST
        			   , GridBagConstraints.BOTH
                               , new Insets(0, 0, 0, 0), 0, 0));
  }

  com.taldaTia.pcgui.TL1ActivityLed getTL1ActivityLed()
  {
    return led;
  }

    /** tables status changed rise this event.
     * pass the event.
     * @param connectionStatusEvent ConnectionStatusEvent
     */
  public void connectionStatusChanged(ConnectionStatusEvent
                                      connectionStatusEvent)
  {
    // dateStatus is used without a check here, so this method expects a bar built with a non-null
    // element and not yet destroyed.
    dateStatus.connectionStatusChanged(connectionStatusEvent);
    alarmsStatusBar.connectionStatusChanged(connectionStatusEvent);
  }
    
    /** refresh with an initial call.
     */
    public void init()
    { 
        // Each sub-panel is started only if the constructor created it.
        if(dateStatus != null){
            dateStatus.init();
        }
        if(neStatus != null){
            neStatus.init();
        }
        // Called on every init, so a later call picks up the top frame's current alarm summary
        // model.
        m_multiNeAlarmsSummeryTableModel = GlobalResources.getComTopFrame().getMultiNeAlarmsSummeryTableModel();
        if(m_multiNeAlarmsSummeryTableModel !=null){
        	alarmSummeryModel = m_multiNeAlarmsSummeryTableModel.getAlarmSummeryTableModel();

            alarmsStatusBar.setTableModel(alarmSummeryModel);
        }
        
    }
    /**
     * Returns null when the bar was built without a network element or after destroy.
     */
    public final NeStatusPanel getNeStatus(){
    	return neStatus;
    }

}
