/*
 * Shows the dynamic forward entries (learned MAC addresses) of a network element in an
 * EntityTable, and lets the user filter them by port, by one MAC, or by VLAN, page through them,
 * copy an entry as static, or delete them all. Buttons, links and listeners all lead into the
 * overloaded getDynamicForwardEntry methods, which run the model query inside a ProcessWindow and
 * load the result into the table's entity data; follow-up UI work is posted back with
 * SwingUtilities.invokeLater. setVersionSupport picks the column layout and which controls show,
 * setModelObject fills the port filter, and getFromModel binds the table and fills the VLAN
 * combos. Paging state is shared in nextList, prevList and nextPrevIndex: next20 appends to it,
 * and cleanHistory, backToFirstPage and deleteAll reset it.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.tl1.TL1SerialInterface;
import com.actelis.util.MACAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.ForwardDB;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.LinkLabel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.BridgeDynamicModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;


public class BridgeDynamicDialogContent extends DialogContent {

  private static final String NULL_SELECTION_OBJECT = " "; // could/should be
                                                           // anything which resolves to a blank square

  ItemListener listener = new ItemListener() {
    // Reacts only to SELECTED. A JComboBox change fires DESELECTED for the old item and SELECTED
    // for the new one, so this runs once per change: it drops the paging history and filters again
    // by the new port.
    public void itemStateChanged(ItemEvent e) {
      if (e.getStateChange() == ItemEvent.SELECTED) { // a port was selected.
        cleanHistory();
        startFilter();
      }
    }
  };
  private final static String TABLE_NAME = "BridgeDynamicTable";
  private final static String MAC_COLUMN = TABLE_NAME + ".MACAddress";
  private final static String PORT_COLUMN = TABLE_NAME + ".Port";
  private final static String TYPE_COLUMN = TABLE_NAME + ".VlanType";
  private final static String VLAN_COLUMN = TABLE_NAME + ".VID";
  /**
   * Orders entries by MACAddress.compareTo. The casts assume the table hands over
   * ForwardDB.ForwardEntry objects; anything else throws ClassCastException.
   */
  private final static Comparator<Object> MAC_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
        return ((ForwardDB.ForwardEntry)o1).getMACAddress().compareTo(((ForwardDB.ForwardEntry)o2).getMACAddress());
    }

    // Returns false for every argument, itself included, so no other comparator is ever reported
    // equal to this one.
    public boolean equals(Object obj) {
      return false;
    }
};

  /**
   * Compares the ports' toString text, which is string order rather than numeric order: two port
   * names that differ only in "10" versus "2" put "10" first.
   */
  private final static Comparator<Object> PORT_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
        return ((ForwardDB.ForwardEntry)o1).getPort().toString().compareTo(((ForwardDB.ForwardEntry)o2).getPort().toString());
    }

    public boolean equals(Object obj) {
      return false;
    }

};


  /**
   * Six column layouts: MAC first and port last, with an optional VLAN-type or VID column in the
   * middle. setVersionSupport installs the WithCompare variants, which pass the comparators above,
   * only when snapshot support is 3.
   */
  private final static EntityTable.ColumnDescriptor[] columns1WithCompare =
  {
      new EntityTable.ColumnDescriptor(MAC_COLUMN, 100,MAC_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_COLUMN, 80, PORT_COMPARATOR),
  };

  private final static EntityTable.ColumnDescriptor[] columns =
  {
      new EntityTable.ColumnDescriptor(MAC_COLUMN, 80),
      new EntityTable.ColumnDescriptor(PORT_COLUMN, 50),
  };

  private final static EntityTable.ColumnDescriptor[] columns50WithCompare =
  {
      new EntityTable.ColumnDescriptor(MAC_COLUMN, 80, MAC_COMPARATOR),
      new EntityTable.ColumnDescriptor(TYPE_COLUMN, 50),
      new EntityTable.ColumnDescriptor(PORT_COLUMN, 80, PORT_COMPARATOR),

  };

  private final static EntityTable.ColumnDescriptor[] columns50 =
  {
      new EntityTable.ColumnDescriptor(MAC_COLUMN, 80),
      new EntityTable.ColumnDescriptor(TYPE_COLUMN, 50),
      new EntityTable.ColumnDescriptor(PORT_COLUMN, 80),

  };

  private final static EntityTable.ColumnDescriptor[] columns1300WithCompare =
  {
      new EntityTable.ColumnDescriptor(MAC_COLUMN, 80, MAC_COMPARATOR),
      new EntityTable.ColumnDescriptor(VLAN_COLUMN, 50),
      new EntityTable.ColumnDescriptor(PORT_COLUMN, 80, PORT_COMPARATOR),

  };

  private final static EntityTable.ColumnDescriptor[] columns1300 =
  {
      new EntityTable.ColumnDescriptor(MAC_COLUMN, 80),
      new EntityTable.ColumnDescriptor(VLAN_COLUMN, 50),
      new EntityTable.ColumnDescriptor(PORT_COLUMN, 80),

  };



  /**
   * Enabled only when the table has entries and the user is not read-only; the selection listener
   * and getFromModel keep this state current.
   */
  private Action deleteAll = new AbstractAction(GlobalResources.getLocalString(
      "BridgeDynamicDialogContent.DeleteAll")) {
    public void actionPerformed(ActionEvent e) {
      deleteAll();
    }
  }; // action funciton calls deleteAll function

  private Action addAsStatic = new AbstractAction(GlobalResources.getLocalString(
      "BridgeDynamicDialogContent.AddAsStatic")){
    public void actionPerformed(ActionEvent e) {
      addAsStatic();
    }
  }; // action funciton calls addAsStatic function

  /**
   * Offered only through actionPTMP, which getActions returns when FWD_DB_SNAPSHUT is not
   * supported.
   */
  private Action refreshNow = new AbstractAction(GlobalResources.getLocalString("BridgeDynamicDialogContent.RefreshNow")){
    public void actionPerformed(ActionEvent e){
      getDynamicForwardEntry();
    }
  }; // action funciton reloads the dynamic forward entries

  /**
   * Runs the query chosen in the filter panel: a single MAC with an optional VID, or all MACs with
   * an optional VID. It then resets the port filter, updates the row count and selects the first
   * row.
   */
  private Action viewMacs = new AbstractAction(""){
    public void actionPerformed(ActionEvent e){
      boolean procede = true;

      // Reading every MAC over a serial TL1 connection takes a long time, so the user is asked to
      // confirm first; if they decline, nothing is queried.
      if (ch_allMac.isSelected() && model.getMetaLightNE().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface){
        procede =
            MessageDialog.showQuestionDialog(
                GlobalResources.getLocalString(
                    "BridgeDynamicDialogContent.LongOperation"), "");
      }
      if (!procede) {
        return;
      }

      if (ch_singleMac.isSelected()){
        // Blank MAC text ends the action with an error before any query is started.
        if (tf_mac.getText().trim().equals("") || tf_mac.getText() == null || tf_mac.getText().trim().length() == 0){
          MessageDialog.showErrorDialog(GlobalResources.getLocalString("BridgeDynamicDialogContent.ErrorMsg.MissingMac"));
          return;
        }
        // A specific VID is used only when the combo is visible (VLAN support 3) and shows
        // something other than "All". For example, "All", or a hidden combo, falls through to the
        // MAC-only query.
        if (!cb_vid.getSelectedItem().toString().equals("All") && cb_vid.isVisible()){
          MACAddress macAddress = new MACAddress(tf_mac.getText());
          // Every item other than "All" is an Integer VID added by fillVlanComboBox, so its
          // toString always parses.
          int vid = Integer.parseInt(cb_vid.getSelectedItem().toString());
          getDynamicForwardEntry(macAddress, new Integer(vid));
          table.refresh();
        }
        else {
          MACAddress macAddress = new MACAddress(tf_mac.getText());
          getDynamicForwardEntry(macAddress);
          table.refresh();
        }
      }
      else  {
        if (!cb_vid1.getSelectedItem().toString().equals("All") && cb_vid1.isVisible()){
          int vid = Integer.parseInt(cb_vid1.getSelectedItem().toString());
          getDynamicForwardEntry(new Integer(vid));
          table.refresh();
        }
        else {
          // The cast picks the MACAddress overload, which starts from the beginning of the
          // database, over the Integer (VID) overload.
          getDynamicForwardEntry((MACAddress)null);
          table.refresh();
        }

      }
      // If the port filter was not already ALL, this selection fires the port listener, which
      // clears the history and runs startFilter again.
      cb_filter.setSelectedItem(CEthAid.ALL());
      v_macCount.setText(new Integer(table.getRowCount()));

      // The count is shown only for the all-MACs query.
      if (ch_singleMac.isSelected()){
        l_macCount.setVisible(false);
        v_macCount.setVisible(false);
      }
      else {
        l_macCount.setVisible(true);
        v_macCount.setVisible(true);
      }

      // Selecting row 0 fires the table selection listener, which recomputes whether Add As Static
      // and Delete All are enabled.
      table.getSelectionModel().setSelectionInterval(0,0);


    }
  }; // action funciton views the MACs selected in the filter panel

  /**
   * getActions returns this set without snapshot support; it adds Refresh Now, which the snapshot
   * set leaves out.
   */
  private Action[] actionPTMP = { refreshNow, deleteAll, controlDialog.CANCEL_ACTION};

  private Action[] actionPTMPWithSnapshut = {deleteAll, controlDialog.CANCEL_ACTION};

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
  DialogTextField macValue = new DialogTextField();
  DynamicButton findNowButton = new DynamicButton();
  EntityTable table = new EntityTable();
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  EnumerationRadioButton rb_hsl = new EnumerationRadioButton();
  EnumerationRadioButton rb_eth1 = new EnumerationRadioButton();
  EnumerationRadioButton rb_eth2 = new EnumerationRadioButton();
  EnumerationRadioButton rb_colan = new EnumerationRadioButton();
  EnumerationRadioButton rb_all = new EnumerationRadioButton();
  EnumerationRadioButton rb_lastTime = rb_all;
  DialogPlainLabel filterLabel = new DialogPlainLabel();
  DialogComboBox cb_filter = new DialogComboBox();
  EnumerationRadioButton ch_singleMac = new EnumerationRadioButton();
  DialogPlainLabel l_singleVid = new DialogPlainLabel();
  EnumerationRadioButton ch_allMac = new EnumerationRadioButton();
  EnumerationButtonGroup ch_macGroup = new EnumerationButtonGroup();
  DialogSubGroupPanel p_table = new DialogSubGroupPanel();
  DialogButton b_view = new DialogButton();
  DialogTextField tf_mac = new DialogTextField();
  DialogComboBox cb_vid = new DialogComboBox();
  DialogComboBox cb_vid1 = new DialogComboBox();
  FieldLabel l_macCount = new FieldLabel();
  ValueLabel v_macCount = new ValueLabel();
  JLabel dummyLabel = new JLabel();
  JPanel jPanel1 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  FieldLabel l_portsFilter = new FieldLabel();

  JPanel linksPanel = new JPanel();
  LinkLabel prevLinkLabel = new LinkLabel();
  LinkLabel nextLinkLabel = new LinkLabel();
  FlowLayout flowLayout2 = new FlowLayout();

  /**
   * Paging history: nextList holds the last MAC of each page recorded, prevList the first MAC, and
   * nextPrevIndex is the current position in both.
   */
  private Vector<MACAddress> nextList = new Vector<MACAddress>(1);
  private Vector<MACAddress> prevList = new Vector<MACAddress>(1);
  private int nextPrevIndex = 0;

  /**
   * Clears the MAC text when single-MAC mode is left, so switching back starts blank.
   */
  ItemListener singleMacListener = new ItemListener(){
      public void itemStateChanged(ItemEvent e) {
          if (e.getStateChange() != ItemEvent.SELECTED){
              tf_mac.setText("");
          }
      }
  };

    /**
     * Enables cb_vid while its radio is selected and cb_vid1 otherwise, and clears the MAC text on
     * deselection.
     */
    ItemListener singleVidListener = new ItemListener(){
      public void itemStateChanged(ItemEvent e) {
          if (e.getStateChange() == ItemEvent.SELECTED){
              cb_vid.setEnabled(true);
              cb_vid1.setEnabled(false);
          }
          else {
              cb_vid.setEnabled(false);
              cb_vid1.setEnabled(true);
              tf_mac.setText("");
          }
      }
  };

  /**
   * Registered on ch_allMac. Selecting it enables View and moves VID input to cb_vid1; deselecting
   * it moves VID input back to cb_vid next to the MAC field.
   */
  ItemListener allListener = new ItemListener(){
       public void itemStateChanged(ItemEvent e) {
           if (e.getStateChange() == ItemEvent.SELECTED){
               b_view.setEnabled(true);
               cb_vid.setEnabled(false);
               cb_vid1.setEnabled(true);
           }
           else {
               cb_vid.setEnabled(true);
               cb_vid1.setEnabled(false);
           }
       }
   };

     /**
      * Putting focus in the MAC field selects single-MAC mode. Through the button group this
      * deselects all-MACs, whose listener then switches the VID combos.
      */
     FocusListener macTextListener = new FocusListener(){
         public void focusGained(FocusEvent focusEvent){
            ch_singleMac.setSelected(true);
         }
         public void focusLost(FocusEvent focusEvent){
         }
     };

    /**
     * Gives the same behaviour as the MAC field: focus selects single-MAC mode.
     */
    FocusListener vidTextListener = new FocusListener(){
        public void focusGained(FocusEvent focusEvent){
           ch_singleMac.setSelected(true);
        }
        public void focusLost(FocusEvent focusEvent){
        }
    };


  /**
   * Constructor with already defined controlDialog which is owner of the dialog
   * the instance becomes part of.
   * @param newControlDialog - controlDialog which is the owner of the dialog
   * the instance is part of.
   */
  public BridgeDynamicDialogContent(ControlDialog newControlDialog){
    // If jbInit throws, the trace is printed and construction goes on, so the content can be only
    // partly laid out.
    super(newControlDialog);
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // Each insert is checked against the whole resulting text: at most 12 characters, and either
    // blank or parseable as hex by Long.decode("0x" + text). Rejected input only beeps. For
    // example, "00A0" decodes and is accepted, while "00G" fails and is refused. Twelve hex digits
    // reach at most 281474976710655, which fits in a long, so an accepted length never overflows.
    tf_mac.setDocument(new PlainDocument() {
        int maxLen = 12;

        public void insertString(int offs, String s, AttributeSet a)  throws BadLocationException{
            String text_before = getText(0, getLength());
            String text_after = text_before.substring(0, offs) + s + text_before.substring(offs);
            // Unlike macValue, whitespace-only text is allowed here, but any later non-blank
            // result with a space in it fails the hex check.
            if (text_after.length() <= this.maxLen && (text_after.trim().length() <= 0 || check(text_after)))
                super.insertString(offs, s, a);
            else
                Toolkit.getDefaultToolkit().beep();
        }

        // A sign is refused too: Long.decode does not allow a sign after the 0x prefix, so "-5"
        // becomes "0x-5" and fails.
        boolean check(String s){
            try {
                Long.decode("0x" + s);
                return true;
            }
            catch(NumberFormatException e){
                return false;
            }
        }
    });

    // The same 12-character hex rule as tf_mac, but blank text is not exempt, so whitespace-only
    // input is refused.
    macValue.setDocument(new PlainDocument() {
        int maxLen = 12;

        public void insertString(int offs, String s, AttributeSet a)  throws BadLocationException{
            String text_before = getText(0, getLength());
            String text_after = text_before.substring(0, offs) + s + text_before.substring(offs);
            if (text_after.length() <= this.maxLen && check(text_after))
                super.insertString(offs, s, a);
            else
                Toolkit.getDefaultToolkit().beep();
        }

        boolean check(String s){
            try {
                Long.decode("0x" + s);
                return true;
            }
            catch(NumberFormatException e){
                return false;
            }
        }
    });
  }

  /**
   * This function sets the version support in specific content. for example - if we have
   * combo box content which is not supportedby the current version in the system.
   * functions which overwrite the abstruct of the super class should redraw the content according
   * to the selected version, as explained above.
   * @param sup MLSuport
  */
  public void setVersionSupport(MLSupport sup){

    // Column layout: snapshot support 3 picks the sortable set. Within each group, VLAN-type
    // support 3 wins over VLAN support 3, otherwise only MAC and port are shown. For example,
    // snapshot 3, VLAN type 1 and VLAN 3 give columns1300WithCompare.
    if (sup.getFwdDbSnapshutSupport() == 3){
        if (sup.getFwdDbWithVlanTypeSupport() == 3){
            table.setColumns(columns50WithCompare);
        }
        else if (sup.getFwdDbWithVlanSupport() == 3){
            table.setColumns(columns1300WithCompare);
        }
        else {
            table.setColumns(columns1WithCompare);
        }
    }
    else {
        if (sup.getFwdDbWithVlanTypeSupport() == 3){
            table.setColumns(columns50);
        }
        else if (sup.getFwdDbWithVlanSupport() == 3){
            table.setColumns(columns1300);
        }
        else {
            table.setColumns(columns);
        }
    }


    // Eth2 support of exactly 1 takes the rb_eth2 button out of jPanel1.
    if (sup.getEth2Support()==1)
      jPanel1.remove(rb_eth2);

    // The paging links and the find-now row get the inverse level, 1 when snapshot support is 3
    // and 3 otherwise, while the filter panel is visible only at snapshot 3. So the two search
    // interfaces take turns.
    prevLinkLabel.setSupport(sup.getFwdDbSnapshutSupport() == 3 ? 1 : 3);
    nextLinkLabel.setSupport(sup.getFwdDbSnapshutSupport() == 3 ? 1 : 3);
    dialogBoldLabel1.setSupport(sup.getFwdDbSnapshutSupport() == 3 ? 1 : 3);
    macValue.setSupport(sup.getFwdDbSnapshutSupport() == 3 ? 1 : 3);
    findNowButton.setSupport(sup.getFwdDbSnapshutSupport() == 3 ? 1 : 3);

    p_table.setVisible(sup.getFwdDbSnapshutSupport() == 3);

    // The count controls receive the raw snapshot level, not the inverted one.
    l_macCount.setSupport(sup.getFwdDbSnapshutSupport());
    v_macCount.setSupport(sup.getFwdDbSnapshutSupport());

    // The VID controls show only at VLAN support 3; viewMacs checks isVisible, so a hidden combo's
    // value is ignored.
    if (sup.getFwdDbWithVlanSupport() == 3){
        l_singleVid.setVisible(true);
        cb_vid.setVisible(true);
        cb_vid1.setVisible(true);
    }
    else {
        l_singleVid.setVisible(false);
        cb_vid.setVisible(false);
        cb_vid1.setVisible(false);
    }

   // When neither VLAN level is 3, the all-MACs text set in jbInit stays.
   if (sup.getFwdDbWithVlanTypeSupport() == 3){
        ch_allMac.setText(GlobalResources.getLocalString(
                "BridgeDynamicDialogContent.AllMac50"));
    }
    else if (sup.getFwdDbWithVlanSupport() == 3){
        ch_allMac.setText(GlobalResources.getLocalString(
                "BridgeDynamicDialogContent.AllMac"));
    }
  }

  void jbInit() throws Exception {
    // Index 0 (ALL) means no port filter to getSelectedPortFilter, and setModelObject keeps the
    // first two items and rebuilds the rest.
    cb_filter.insertItemAt(CEthAid.ALL(),0);
    cb_filter.insertItemAt(CEthAid.COLAN(),1);
    cb_filter.setSelectedItem(CEthAid.ALL());
    // The listener is added after ALL is selected, so the initial selection does not start a
    // filter.
    cb_filter.addItemListener(listener);
    b_view.setAction(viewMacs);

    this.setLayout(gridBagLayout1);
    this.setCancelButtonLabel(GlobalResources.getLocalString(
        "BridgeDynamicDialogContent.Close"));

    table.setBackground(UIResources.getColorResource(
        "ObjectArea.EntityTable.BG"));

    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Skips adjusting events so the enabled state is computed once per selection. The model null
    // check covers events that arrive before a model is set.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
          return;
        }
        boolean isReadOnly = false;
        BridgeDynamicModel m = (BridgeDynamicModel) model;
        if (m != null) {
          isReadOnly = m.isReadOnlyUser();
        }
        addAsStatic.setEnabled(table.getSelectedEntities().length != 0 && !isReadOnly);
        deleteAll.setEnabled(table.getEntityTableData().getEntityCount() > 0 && !isReadOnly);
      }
    });

    dialogBoldLabel1.setText(GlobalResources.getLocalString(
        "BridgeDynamicDialogContent.LookForMAC"));
    ch_singleMac.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.SingleMac"));

    l_singleVid.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.SingleVID"));

    ch_allMac.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.AllMac"));
    b_view.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.View"));

    l_macCount.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.MacCount"));


    p_table.setTitle(GlobalResources.getLocalString("BridgeDynamicDialogContent.ViewMacTitle"));

    macValue.setColumns(13);
    tf_mac.setColumns(13);
    findNowButton.setText(GlobalResources.getLocalString(
        "BridgeDynamicDialogContent.FindNow"));
    // Starts a fresh search at the MAC typed in macValue. If the prev link is in
    // back-to-first-page mode and a MAC was typed, it is enabled so the user can return to the
    // unfiltered start.
    findNowButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        cleanHistory();
        getDynamicForwardEntry();
        if (prevLinkLabel.getActionCommand().equals("BACK_TO_FIRST_PAGE") && !macValue.getText().equals(""))
          prevLinkLabel.setEnabled(true);
      }
    });

  jScrollPane1.setViewportView(table);
  jScrollPane1.setPreferredSize(new Dimension(550, 278));

  flowLayout1.setAlignment(FlowLayout.LEFT);
  linksPanel.setOpaque(false);
  flowLayout2.setAlignment(FlowLayout.RIGHT);
  linksPanel.setLayout(flowLayout2);
  prevLinkLabel.setText(GlobalResources.getLocalString(
        "BridgeDynamicDialogContent.Button.Prev"));
  nextLinkLabel.setText(GlobalResources.getLocalString(
        "BridgeDynamicDialogContent.Button.Next"));
  prevLinkLabel.setDisabledForeground(Color.gray);
  // The prev link has two roles, chosen by the action command that getFromModel sets: return to
  // the first page, or step back one page.
  prevLinkLabel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (prevLinkLabel.getActionCommand().equals("BACK_TO_FIRST_PAGE"))
          backToFirstPage();
        else
          prevLinkLabel_actionPerformed(e);

      }
    });
  nextLinkLabel.setDisabledForeground(Color.gray);
  nextLinkLabel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nextLinkLabel_actionPerformed(e);
      }
    });

    ch_singleMac.addItemListener(singleMacListener);
    ch_allMac.addItemListener(allListener);

    tf_mac.addFocusListener(macTextListener);

    buttonGroup1.add(rb_eth1);
    buttonGroup1.add(rb_eth2);
    buttonGroup1.add(rb_colan);
    buttonGroup1.add(rb_hsl);
    rb_eth1.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.ETH1"));
    rb_eth2.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.ETH2"));
    rb_colan.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.COLAN"));
    rb_hsl.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.HSL"));
    rb_all.setSelected(true);
    rb_all.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.All"));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setHgap(7);
    l_portsFilter.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.MACFilter"));


    // The two mode radios exclude each other. Single-MAC is the default, matching the initial
    // state where cb_vid is enabled and cb_vid1 is disabled.
    ch_macGroup.add(ch_singleMac);
    ch_macGroup.add(ch_allMac);
        ch_singleMac.setSelected(true);
    jPanel1.add(l_portsFilter, null);
    jPanel1.add(cb_filter, null);


    // Grid rows of this panel: 0 the filter panel, 2 the find-now row, 3 the port filter and
    // count, 4 the table, and 5 the paging links.
    this.add(linksPanel, new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, -9, -3), 0, 0));
     linksPanel.add(prevLinkLabel, null);
     linksPanel.add(nextLinkLabel, null);
    this.add(p_table,         new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 10, 0), 0, 0));
     p_table.add(ch_singleMac, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_table.add(tf_mac,       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

    p_table.add(l_singleVid, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    p_table.add(cb_vid, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

     p_table.add(dummyLabel, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

    p_table.add(ch_allMac, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

    p_table.add(cb_vid1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

    p_table.add(b_view, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));


    this.add(dialogBoldLabel1,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(macValue,    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));


    this.add(l_macCount,    new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(v_macCount,    new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));



    this.add(findNowButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    this.add(jScrollPane1, new GridBagConstraints(0, 4, 5, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    this.add(jPanel1,         new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, -6, -5, 0), 0, 0));


    // Matches the default single-MAC mode, because the listeners do not fire for this initial
    // state.
    cb_vid.setEnabled(true);
    cb_vid1.setEnabled(false);


  }

  /**
   * The first count update reflects the old table data; the second, after binding, is the one that
   * counts.
   */
  public void getFromModel(){
    BridgeDynamicModel bridgeDynamicModel = (BridgeDynamicModel)model;
    v_macCount.setText(new Integer(table.getRowCount()));

    table.setEntityTableData(bridgeDynamicModel.getEntityTableData());
    v_macCount.setText(new Integer(table.getRowCount()));

    // Without snapshot support, paging applies. More than 19 entries means a full page of 20, so
    // its bounds are recorded with next20; otherwise there is no next page.
    if (!model.isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
      if (table.getEntityTableData().getEntityCount() > 19)
        next20();
      else
        nextLinkLabel.setEnabled(false);
    }

        prevLinkLabel.setEnabled(false);


    // While aging is not off, the prev link switches to back-to-first-page mode with fixed English
    // text.
    if (!bridgeDynamicModel.isAgingParameterIsOFF()) {
      prevLinkLabel.setText("Back To First Page");
      prevLinkLabel.setActionCommand("BACK_TO_FIRST_PAGE");
    }

    final boolean isReadOnly = bridgeDynamicModel.isReadOnlyUser();
    // Enablement is deferred until Swing events already queued have run, and uses the read-only
    // flag captured here.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        addAsStatic.setEnabled(table.getSelectedEntities().length != 0 && !isReadOnly);
        deleteAll.setEnabled(table.getEntityTableData().getEntityCount() > 0 && !isReadOnly);
      }
    });

    // The count stays hidden until an all-MACs view shows it.
    l_macCount.setVisible(false);
    v_macCount.setVisible(false);

    fillVlanComboBox();
  }

  public Class<? extends DialogModel> getModelClass(){
    return BridgeDynamicModel.class;
  }

  public boolean performEdit(){
    return ((BridgeDynamicModel)model).performEdit();
  }

  private void startFilter() {
    final BridgeDynamicModel m = (BridgeDynamicModel) model;
    // With snapshot support, the port filter works on the entries already held in memory and
    // applies locally through getEntities. Otherwise the entries are fetched again from the
    // element.
    if (m.isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
      // filter the forward DB already held by the network element instead of reloading it
      table.getEntityTableData().setEntities(getEntities());
      table.getSelectionModel().setSelectionInterval(0, 0);
      table.refresh();
    } else {
      getDynamicForwardEntry();
    }
  }



  /**
   * The start MAC comes from macValue. Empty or unparseable text gives null, which queries from
   * the beginning.
   */
  private void getDynamicForwardEntry(){
    MACAddress macAddress = null;
    if (!macValue.getText().equals("")){
      try {
      macAddress = new MACAddress(macValue.getText());
    }catch (Exception ex) {
        macAddress = null;
      }
    }
    getDynamicForwardEntry(macAddress);
    table.getSelectionModel().setSelectionInterval(0,0);

  }

  /**
   * Always asks for 20 entries; the selected port filter is sent only without snapshot support.
   */
  private void getDynamicForwardEntry(MACAddress macAddress){
     if (model.isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
        getDynamicForwardEntry(macAddress, null, new Integer(20));
     }
     else
        getDynamicForwardEntry(macAddress, getSelectedPortFilter(), new Integer(20));
  }

  /**
   * With snapshot support, both port and count are null; without it, the selected port and 20 are
   * sent.
   */
  private void getDynamicForwardEntry(Integer vid){
    if (model.isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
      getDynamicForwardEntry(vid, null, null);
    }
    else
      getDynamicForwardEntry(vid, getSelectedPortFilter(), new Integer(20));
  }

  /**
   * The MAC-plus-VLAN query always sends the port filter and a count of 20, whatever the snapshot
   * support.
   */
  private void getDynamicForwardEntry(MACAddress macAddress, Integer vlan) {
    getDynamicForwardEntry(macAddress, vlan, getSelectedPortFilter(), new Integer(20));
  }

  /**
   * Copies the element's in-memory dynamic entries that are non-null and whose port text equals
   * the selected filter's text. A null element, forward database or entry array gives an empty
   * result.
   */
  private ForwardDB.ForwardEntry[] getEntities() {
    ArrayList<ForwardDB.ForwardEntry> list = new ArrayList<ForwardDB.ForwardEntry>();
    int count = 0;
    if ((model.getMetaLightNE()     != null) &&
        (model.getMetaLightNE().getForwardDB() != null) &&
        (model.getMetaLightNE().getForwardDB().getDynamicForwardEntries() != null)) {
      count = model.getMetaLightNE().getForwardDB().getDynamicForwardEntries().length;
    }
    for (int i=0; i<count; i++) {
      ForwardDB.ForwardEntry entry = model.getMetaLightNE().getForwardDB().getDynamicForwardEntries()[i];
      if ((entry != null) &&
          ( (getSelectedPortFilter() == null) || ( entry.getPort().toString().equals(getSelectedPortFilter().toString())) ) ) {
        list.add(entry);
      }
    }
    ForwardDB.ForwardEntry[] ret = new ForwardDB.ForwardEntry[list.size()];
    list.toArray(ret);
    return ret;
  }


  /**
   * Runs the query inside a ProcessWindow. On timeout the window stops, the error is shown on the
   * event thread, and the table keeps its previous entities. After success, a full page (more than
   * 19 entries) records its bounds and enables the next link; a shorter page disables it.
   */
  private void getDynamicForwardEntry(final MACAddress mac, final CAid port, final Integer countEntries){
    final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable() {

      public void run() {
        try{
          table.getEntityTableData().setEntities(((BridgeDynamicModel)model).getDynamicForwardEntry(mac, port, countEntries));
        }catch(TimeoutException ex){
          processWindow.stop();
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
            }
          });
          return;
        }
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
                        if (table.getEntityTableData().getEntityCount() > 19) {
                next20();
                nextLinkLabel.setEnabled(true);
                        }
                        else
                  nextLinkLabel.setEnabled(false);
                }
        });
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
  }

  /**
   * The VID query passes null as the MAC. Unlike the MAC-only variant, it does not touch paging or
   * the next link.
   */
  private void getDynamicForwardEntry(final Integer vid, final CAid port, final Integer countEntries){
    final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable() {

      public void run() {
        try{
          table.getEntityTableData().setEntities(((BridgeDynamicModel)model).getDynamicForwardEntry(null, port, countEntries,vid));
        }catch(TimeoutException ex){
          processWindow.stop();
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
            }
          });
          return;
        }
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
  }

    /**
     * Runs the MAC-and-VID query. Like the VID variant, it leaves paging state and the next link
     * as they were.
     */
    private void getDynamicForwardEntry(final MACAddress mac,final Integer vid, final CAid port, final Integer countEntries){
    final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable() {

      public void run() {
        try{
          table.getEntityTableData().setEntities(((BridgeDynamicModel)model).getDynamicForwardEntry(mac, port, countEntries,vid));
        }catch(TimeoutException ex){
          processWindow.stop();
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
            }
          });
          return;
        }
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
  }




  /**
   * Index 0 is ALL and means no filter. Any other item is cast to CAid; these are COLAN and the
   * ports added by setModelObject.
   */
  private CAid getSelectedPortFilter(){
    if (cb_filter.getSelectedIndex()==0)
      return null;
    else {
      return (CAid)(cb_filter.getSelectedItem());
    }
  }

  /**
   * The snapshot set leaves out Refresh Now.
   */
  public Action[] getActions(){
    if (model.isSupported(SupportItem.FWD_DB_SNAPSHUT))
        return actionPTMPWithSnapshut;
    return actionPTMP;
  }

  public void next20()  // the list "nextList" must be synchronized with the current situation on the screen
  {
    int rowCount=table.getModel().getRowCount();

    //Add two MACs to the vectors- first & last. The values will be introduced to the screen at the same order they were introduced to
    //the vectors, so the current screen MACs are the last to be entered to the vectors:
    if (rowCount>0)
    {
      // Column 0 is the MAC in every layout. For a page whose rows run from MAC A to MAC T, T goes
      // to nextList here and A to prevList below.
      MACAddress nextMac = (MACAddress)table.getModel().getValueAt(rowCount-1,0);
      nextList.add(nextMac);
    }
    // Row 0 is recorded on every call, even when the rowCount check above skipped nextList, so the
    // two lists can differ in length.
    MACAddress prevMac=(MACAddress)table.getModel().getValueAt(0,0);
    prevList.add(prevMac);
  }

  /**
   * Fetches the page that starts at the recorded first MAC one step back, then moves the index
   * down, never below 0. For example, index 2 fetches from prevList[1], becomes 1 and leaves prev
   * enabled; at 1 it reaches 0 and prev is disabled.
   */
  private void prevLinkLabel_actionPerformed(ActionEvent e) {
    // take prevMac & get new 20 MACs
    MACAddress mac = prevList.elementAt(nextPrevIndex-1);
    getDynamicForwardEntry(mac);

    if (nextPrevIndex >0)
      nextPrevIndex--;
    prevLinkLabel.setEnabled(nextPrevIndex>0);
  }

  /**
   * Fetches the page that starts at the current page's last MAC. The index moves up only while it
   * is below nextList.size() - 1. For example, with 3 recorded MACs, index 1 becomes 2 and then
   * stays at 2.
   */
  private void nextLinkLabel_actionPerformed(ActionEvent e) {
    // take nextMac & get new 20 MACs
    MACAddress mac = nextList.elementAt(nextPrevIndex);
    getDynamicForwardEntry(mac);

    if (nextPrevIndex<nextList.size()-1)
      nextPrevIndex++;
    prevLinkLabel.setEnabled(nextPrevIndex>0);
  }



  private void addAsStatic() {
    int rowSlected = table.getSelectedRow();
    // Column 0 is read as the MAC and the last column as the port, which holds for every column
    // layout in this class.
    final MACAddress mac = (MACAddress)table.getModel().getValueAt(rowSlected,0);
    final CAid port = (CAid)table.getModel().getValueAt(rowSlected,table.getModel().getColumnCount()-1);
    final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable() {

      public void run() {
        ((BridgeDynamicModel)model).addAsStatic(mac, port);
        // The reload starts from row 0's MAC, or from row 1's when the entry just added was row 0,
        // so the selected MAC is not used as the start. No port filter is sent.
        int row = 0;
        if (rowSlected == 0)
          row++;
        MACAddress macA = (MACAddress)table.getModel().getValueAt(row,0);
        table.getEntityTableData().setEntities(((BridgeDynamicModel)model).getDynamicForwardEntry(macA, null,new Integer(20)));
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
  }

  /**
   * Deletes every dynamic entry and reloads the first 20 with the current port filter. It then
   * resets paging, records the new page's bounds, disables prev and updates the count.
   */
  public void deleteAll() {
    final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable() {

      public void run() {
        ((BridgeDynamicModel)model).deleteAll();
        table.getEntityTableData().setEntities(((BridgeDynamicModel)model).getDynamicForwardEntry(null,getSelectedPortFilter(),new Integer(20)));
        nextPrevIndex = 0;
        nextList.removeAllElements();
        prevList.removeAllElements();
        next20();
        prevLinkLabel.setEnabled(false);
        v_macCount.setText(new Integer(table.getRowCount()));
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
  }

  /**
   * Resets paging and fetches from the start through the overload that respects snapshot support.
   */
  public void backToFirstPage() {
    nextPrevIndex = 0;
        nextList.removeAllElements();
        prevList.removeAllElements();
        getDynamicForwardEntry((MACAddress)null);
        prevLinkLabel.setEnabled(false);
  }

  /**
   * Resets paging without fetching; it is called before a new search or port filter builds a new
   * history.
   */
  public void cleanHistory() {
    nextPrevIndex = 0;
        nextList.removeAllElements();
        prevList.removeAllElements();
        prevLinkLabel.setEnabled(false);
  }
 
  /**
   * Rebuilds the port filter. Removal runs from the end down to index 2 so the indices stay valid,
   * and ALL and COLAN survive. It then adds Eth 1..n, one GBE port if supported, and one CPE or
   * Hsl item per CPE depending on MAC_PER_CPE. For example, 2 Eth ports, GBE support and 3 CPEs
   * give 8 items.
   */
  public void setModelObject(DialogModel model){
    super.setModelObject(model);
    if (model != null){
      for (int i = cb_filter.getItemCount() - 1; i >= 2; i--) {
        cb_filter.removeItemAt(i);
      }
      // port numbering starts at 1
      int maxEth = model.getMetaLightNE().getEthPortCount();
      for (int i = 1; i <= maxEth; i++) {
        cb_filter.addItem(CEthAid.Eth(i));
      }
            if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
                for (int i = 0; i < 1; i++) {
                    cb_filter.addItem(CEthAid.GBE(i+1));
                }
            }
      int maxCpes = model.getMetaLightNE().getCPECount();
      for (int i = 1; i <= maxCpes; i++) {
        if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAC_PER_CPE)) 
          cb_filter.addItem(CEthAid.CPE(i));
        else 
          cb_filter.addItem(CEthAid.Hsl(i));
      }
    }
  }


  /**
   * Both VID combos get "All" first, then the element's VIDs in ascending numeric order. For
   * example, VIDs 100, 20 and 3 give All, 3, 20, 100; viewMacs treats "All" as no VID and parses
   * the rest.
   */
  private void fillVlanComboBox(){
    IVLAN[] vlans = ((BridgeDynamicModel)model).getAllVlans();
    Integer[] vlanId = new Integer[vlans.length];

    cb_vid.removeAllItems();
    cb_vid1.removeAllItems();

    cb_vid.addItem("All");
    cb_vid1.addItem("All");

    for (int i=0; i<vlans.length; i++){
      vlanId[i] = vlans[i].getVID();
    }

    Arrays.sort(vlanId);

    for (int i=0; i<vlanId.length; i++){
      cb_vid.addItem(vlanId[i]);
      cb_vid1.addItem(vlanId[i]);
    }
  }
}
