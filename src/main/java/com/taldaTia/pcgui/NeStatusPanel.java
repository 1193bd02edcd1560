/*
 * Shows the connection status of one network element as a single left-aligned label in a status
 * bar. After construction, init() shows the attached element's current status, and
 * connectionStatusChanged() replaces it whenever a status event arrives. Both paths turn the
 * status into localized text and pass it to setStatus, which either clears the label or fills the
 * shared format with the element's identifier and that text.
 */
package com.taldaTia.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;

import java.awt.FlowLayout;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 Status bar panel for displaying the tl1 connection status.
 */
public class NeStatusPanel extends JPanel implements ConnectionStatusListener {

  private final DialogPlainLabel l_status    = new DialogPlainLabel();

  private IVersionNetworkElement      networkElement;

  /**
   * Loaded once for the class; argument {0} receives the element identifier and {1} the localized
   * status text.
   */
  private static final String statusFormat 
    = GlobalResources.getLocalString( "StatusBar.NeStatus.Format" );
  

  public NeStatusPanel( IVersionNetworkElement ne ) {
    this.networkElement = ne;
    try  {
      jbInit();
    }
    catch(Exception e) {
      new ExcHandler().handle(e);
    }
  }

  /**
   * Does nothing when there is no element or nothing attached, so the label stays blank until an
   * event arrives.
   */
  public void init()  {
  	
    if ((this.networkElement != null)&&(this.networkElement.getAttached() != null)) 
      this.setStatus( getConnectionStatusStr(this.networkElement.getAttached().getConnectionStatus()) );
  }

  private void jbInit() throws Exception {
  	
    FlowLayout flowLayout = new FlowLayout();
    flowLayout.setAlignment( FlowLayout.LEFT );
    this.setLayout( flowLayout );
    this.add( l_status );
  }

  public void clearStatus() {
  	
    l_status.setText( "" );
  }

  private void setStatus( String status ) {
  	
    if ((status == null) || status.equals("")) {
      this.clearStatus();
    }
    else {
      // set status text
      String ne_key = networkElement.getKey();
      // The TID wins over the key only when it is non-empty; for example, a key of "ne1" with a
      // TID of "" shows "ne1".
      if ((networkElement.getTid() != null) && !networkElement.getTid().equals(""))
      	ne_key = networkElement.getTid();
      String s = MessageFormat.format(statusFormat, new Object[]{ne_key, status});
      l_status.setText( s );
    }
  }

  private String getConnectionStatusStr( NEConnectionStatus s ) {
  	
    // A null status becomes the empty string, which makes setStatus clear the label rather than
    // format it.
    if (s==null) return "";

		return GlobalResources.getLocalString( "NEConnectionStatus."+ s.getValue() );
  }

  public void connectionStatusChanged( ConnectionStatusEvent e ) {
  	
    // ignore events without a network element
    if ( (e != null) && (e.getNetworkElement() != null) ) {
      this.setStatus( getConnectionStatusStr(e.getNewStatus()) );
    }
  }

}
