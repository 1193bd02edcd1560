/*
 * Shows a single shared dialog that sends the text "show" plus a newline to an output stream and
 * prints whatever arrives on an input stream into a read-only, word-wrapping log area. showDialog
 * creates the instance once and later only swaps in new streams. It then starts a reader thread,
 * clears the log, sends the command and makes the dialog visible. Close sets stopRead, and each
 * new reader increments readerGeneration so that older readers stop at their next loop check.
 */
package com.taldaTia.pcgui;

import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CPEStatsDialog extends ModalDialog {


  JPanel panel1 = new JPanel();
  JPanel button_panel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  FieldLabel fieldLabel1 = new FieldLabel();
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  FieldLabel fieldLabel2 = new FieldLabel();
  DialogButton b_send = new DialogButton();
  DialogButton b_clear = new DialogButton();
  JTextArea ta_log = new JTextArea();
  DialogButton jButton1 = new DialogButton();
  private static CPEStatsDialog currentInstance;

  private InputStream in;
  private OutputStream out;
  private boolean stopRead;
  /**
   * Counter read by every reader thread on each loop pass; volatile so that the increment made in
   * startReadingFromInput is seen by threads already running.
   */
  private volatile int readerGeneration;

  /**
   * Creates a new CPEStatsDialog.
   * @param frame      The parent of this CPEStatsDialog dialog.
   * @param title      The title for this CPEStatsDialog dialog.
   * @param modal      true if this is a modal dialog; and false if it is not
   */

  public CPEStatsDialog(Frame frame, String title, boolean modal,
      InputStream in,OutputStream out) {

	// The frame, title and modal arguments are not used: the parent is always the top frame from
	// GlobalResources and the title is the localized CPEStatsDialog.Title string.
	super(GlobalResources.getComTopFrame(),GlobalResources.getLocalString("CPEStatsDialog.Title"));

	try  {
      jbInit();
      pack();
    } catch (Exception ex)  {
      ex.printStackTrace();
    }
	this.in=in;
	this.out=out;
	setLocationRelativeTo(GlobalResources.getComTopFrame()); // in center
  }

  /**
   * Creates a new CPEStatsDialog.
   */

  public CPEStatsDialog(InputStream in,OutputStream out)  {
    this(null, "",  false,in,out);
  }

  //Component initialization
  void jbInit()  throws Exception  {
    getContentPane().setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
    setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
    panel1.setLayout(gridBagLayout1);
    b_send.setText(GlobalResources.getLocalString("CPEStatsDialog.ShowButton"));  // Show
    b_send.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
          sendCommand();
      }
    });
    b_clear.setText(GlobalResources.getLocalString("CPEStatsDialog.ClearButton"));  // Clear
    b_clear.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
          clear();
      }
    });
    ta_log.setEditable(false);
    ta_log.setRows(25);
    ta_log.setColumns(80);
    ta_log.setLineWrap(true);
    ta_log.setWrapStyleWord(true);
    jButton1.setText(GlobalResources.getLocalString("CPEStatsDialog.CloseButton"));  // Close
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        hideDialog();
      }
    });
//Opaque
    panel1.setOpaque(false);
    button_panel.setOpaque(false);
    ta_log.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
    ta_log.setForeground(UIResources.getColorResource("TL1Command.Text.FG"));
    ta_log.setFont(new Font("Courier New",Font.BOLD,11));
    jScrollPane1.setBackground(ta_log.getBackground());
    jScrollPane1.getViewport().setBackground(ta_log.getBackground());

    getContentPane().add(panel1);
    panel1.add(fieldLabel1,  new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 7, 0, 0), 0, 0));
    // Weights of 1.0 in both directions make the log pane take all extra space when the dialog is
    // resized, while the labels and buttons keep their preferred size.
    panel1.add(jScrollPane1,  new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 7, 0, 7), 0, 0));
    jScrollPane1.getViewport().add(ta_log, null);
    panel1.add(fieldLabel2,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
    panel1.add(button_panel,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    button_panel.add(b_send);
    button_panel.add(b_clear);
    button_panel.add(jButton1);

    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  }


 private void sendCommand(){
    String command="show\n";
    // The command is encoded with the platform default charset and flushed at once so the other
    // side receives it immediately; a write failure is ignored and the dialog stays open.
    try { out.write(command.getBytes());out.flush();} catch (IOException ex) {}
  }

  /* Clear window */
  private void clear(){
    ta_log.setText(null);
  }

  private void hideDialog(){
    // The reader loop checks this flag only between reads, so a thread blocked in read leaves
    // after that read returns; the streams themselves are not closed here.
    stopRead=true;
    // let ME to close the ME streams
    if (currentInstance!=null) currentInstance.dispose();
  }


/* Shows the single shared dialog instance */
  public static CPEStatsDialog showDialog(InputStream in,OutputStream out)  {
    if(currentInstance==null)
       currentInstance = new CPEStatsDialog(in,out);
    else
       currentInstance.setInputOutput(in,out);
    // The reader starts before the command is written so that the reply goes into the log, and
    // text from earlier sessions is cleared before the reply can arrive.
    currentInstance.startReadingFromInput();
    currentInstance.clear();
    currentInstance.sendCommand();
    currentInstance.setVisible(true);
    return currentInstance;
  }

  public void  setInputOutput(InputStream in,OutputStream out){
    this.in=in;
    this.out=out;
    // Resetting stopRead is needed because Close left it true, and a new reader would otherwise
    // exit on its first check.
    stopRead=false;
  }

  /**
   * Starts a thread that appends everything read from the input stream to the log area.
   */
  public void  startReadingFromInput(){
   // Reads in chunks of up to 4000 bytes and appends them to the log until stopRead is set, in
   // is null or a newer reader is started. Bytes are decoded with the platform default charset.
   final int generation = ++readerGeneration;
   final Thread t = new Thread(
    new Runnable(){
      public  void  run()  {
        byte b[]=new byte[4000];
        int byteRead=0;
        // Example: the first showDialog gives generation 1; a second showDialog raises
        // readerGeneration to 2, so the first thread sees 1 != 2 and exits after its current read,
        // leaving one active reader.
        while(!stopRead && in!=null && generation==readerGeneration){
           try { byteRead=in.read(b);} catch (IOException ex) { break; }
           // A read returning no bytes triggers a 10 ms sleep so the loop does not spin.
           if (byteRead==0)
              try { Thread.sleep(10);} catch (InterruptedException ex1) {/* ignore */}
           else {
             String s=new String(b,0,byteRead);
             ta_log.append(s);
             ta_log.repaint();
             // The view jumps to the bottom only when the vertical scroll bar is showing and the
             // chunk contains the text CPE>; other chunks leave the scroll position alone.
             if (jScrollPane1!=null &&
               jScrollPane1.getVerticalScrollBar().isShowing() &&
               s.indexOf("CPE>")!=-1)
              {
               int hight=(int) ta_log.getBounds().getHeight();
               // Uses the text area's full height as the y position so that the end of the text is
               // shown.
               jScrollPane1.getViewport().setViewPosition(new Point(0,hight));
               ta_log.repaint();
              }
           }
        }
      }
         }
      );    // end of Runnable

      t.start();

  }



}
