/*
 * Shows one E1 port's settings in a Swing panel. The constructor calls jbInit once to build the
 * fixed layout, and refreshFromModel rewrites texts, visibility and enabled states from the
 * E1Model each time it is called. The panel stacks a configuration group, the inherited alarms
 * table and a details group. setModelObject hands the same model to the alarms table, so the model
 * must also be an AlarmsContainer. Buttons carry string action commands that open a dialog
 * ("invokedialog:") or move to another entity ("navigate:"), and setVersionSupport gates the three
 * performance-monitoring buttons by the support level reported in an MLSupport.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.E1Model;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class E1View extends AlarmedConfigView implements PerformanceMonitoredView {

    /**
     * Alarms panel taken from the superclass in jbInit rather than created here; the PM buttons
     * are added to it.
     */
    AlarmsTablePanel p_Alm;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel p_Conf = new GroupPanel();
    GroupPanel p_Details = new GroupPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    FieldLabel l_StateLabel = new FieldLabel();
    FieldLabel l_FramingLabel = new FieldLabel();
    FieldLabel l_LinecodeLabel = new FieldLabel();
    ValueLabel l_State = new ValueLabel();
    ValueLabel l_Framing = new ValueLabel();
    ValueLabel l_Linecode = new ValueLabel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    LinkButton b_ViewPeer = new LinkButton();
    Border border1;
    TitledBorder titledBorder1;
    SubGroupPanel p_Connection = new SubGroupPanel();
    FieldLabel l_lpbk = new FieldLabel();
    FieldLabel l_clock = new FieldLabel();
    ValueLabel v_lpbk = new ValueLabel();
    ValueLabel v_clock = new ValueLabel();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    FieldLabel l_ConnPriorityLabel = new FieldLabel();
    FieldLabel l_ConnStatusLabel = new FieldLabel();
    ValueLabel l_ConnPriority = new ValueLabel();
    ValueLabel l_ConnStatus = new ValueLabel();
    DynamicButton b_Loopback = new DynamicButton();
    Border border2;
    TitledBorder titledBorder2;
    GridLayout gridLayout2 = new GridLayout();
    DynamicButton b_Configuration = new DynamicButton();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    JPanel jPanel5 = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    DynamicButton b_pmconfig = new DynamicButton();
    DynamicButton b_pminit = new DynamicButton();
    DynamicButton b_pmview = new DynamicButton();
    LinkButton b_viewConn = new LinkButton();
    JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    LinkButton b_viewClock = new LinkButton();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel7 = new JPanel();

    /**
     * Builds the panel, then sets per-button rules for read-only sessions and disabled entities.
     * These flags are set after jbInit, so any exception there leaves the flags still applied to a
     * partly built layout.
     */
    public E1View() {
        super(ConfigViewTypeSpecifier.E1PORT);
        // The tree label and title formats come from localized resources and fill fields inherited
        // from the superclass.
        treeLabelFormat = new MessageFormat
                (GlobalResources.getLocalString("E1View.TreeLabelFormat"));
        titleFormat = new MessageFormat
                (GlobalResources.getLocalString("E1View.TitleFormat"));
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // View peer, view clock and view connection stay usable in both read-only and
        // entity-disabled states. Configuration stays usable only when the entity is disabled, and
        // PM view and PM config only when read-only. PM init and loopback get neither flag.
        b_ViewPeer.setEnabledOnReadOnly(true);
        b_ViewPeer.setEnabledWhenEntityDisabled(true);
        b_Configuration.setEnabledWhenEntityDisabled(true);
        b_viewClock.setEnabledOnReadOnly(true);
        b_viewClock.setEnabledWhenEntityDisabled(true);
        b_viewConn.setEnabledOnReadOnly(true);
        b_viewConn.setEnabledWhenEntityDisabled(true);
        b_pmview.setEnabledOnReadOnly(true);
        b_pmconfig.setEnabledOnReadOnly(true);
    } //constr
    
    /**
     * All three PM buttons take the same DS1 PM support value, so they are offered or withheld
     * together.
     */
    public void setVersionSupport(MLSupport ver) {
       b_pmconfig.setSupport(ver.getDS1PMSupport());
       b_pminit.setSupport(ver.getDS1PMSupport());
       b_pmview.setSupport(ver.getDS1PMSupport());
    }

    /**
     * Casts the current model, so calling this before an E1Model is set throws a
     * ClassCastException.
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((E1Model)model).getPM();
    }

    /**
     * Runs the superclass refresh first, then applies E1-specific fields. Later steps override
     * earlier ones, so keep this order: the clock reset after the enabled branch, and the
     * connection block after the label enabling.
     */
    public void refreshFromModel()
   {
      super.refreshFromModel() ;
      E1Model model = (E1Model)getModel() ;
      // The peer link command is built as navigate, a direction and the peer AID. For example, an
      // attached NE gives "navigate:peer:" followed by the AID, and any other NE gives
      // "navigate:attached:" followed by the AID. An inaccessible peer gets an empty command.
      if (model.isPeerAccessible()) {
         final StringBuffer actionCommand = new StringBuffer() ;
         actionCommand.append("navigate:") ;
         actionCommand.append(model.getMetaLightNE().isAttached() ? "peer"
                                                                  : "attached") ;
         actionCommand.append(":") ;
         actionCommand.append(model.getPeerAID().toString()) ;
         b_ViewPeer.setActionCommand(actionCommand.toString()) ;
      }
      else
      {
         b_ViewPeer.setActionCommand("") ;
      }
      // ANDs with the button's current state, so any disabling done earlier (for example by the
      // superclass refresh) is kept, and an inaccessible peer also disables it.
      b_ViewPeer.setEnabled(b_ViewPeer.isEnabled() && model.isPeerAccessible()) ;

      if (model.isEnabled())
      {
        // Enables every field label under this panel; the connection labels are then narrowed to
        // CO accessibility, and the block below can disable them again.
        setAllFieldLabelsEnabled(true,this) ; // all labels enabled
        l_Framing.setText(GlobalResources.getLocalString(model.getFTM())) ;
        l_Linecode.setText(GlobalResources.getLocalString(model.getLineCode())) ;
        // No loopback type means no active loopback, which shows as an empty value instead of a
        // lookup of null.
        v_lpbk.setText(model.getLoopbackType() != null ? GlobalResources.getLocalString(model.getLoopbackType()) : "") ;
        l_ConnPriorityLabel.setEnabled(model.isCOAccessible()) ;
        l_ConnStatusLabel.setEnabled(model.isCOAccessible()) ;
        // The timing reference is only shown for entities in the CO; for others, the step after
        // this branch overwrites it.
        if (model.isEntityInCO()) {
          v_clock.setText(model.getTimingReference() != null ? GlobalResources.getLocalString(model.getTimingReference()) : "");
        }
      }
      else // disabled
      {
        // For a disabled entity, all labels are dimmed and all values blanked; the state label and
        // state text are restored further down.
        setAllFieldLabelsEnabled(false,this) ;
        setAllValueLabelsText("",this) ;
      }

      // Uses a single space rather than empty text, whether the entity is enabled or not.
      if (!model.isEntityInCO()) {
        v_clock.setText(" ");
      }

      // Connection data is shown only when the CO is accessible and the entity is enabled. A
      // missing priority shows the localized "none" text, while a missing status shows blank.
      if (model.isCOAccessible() && model.isEnabled()) {
          l_ConnPriority.setText(model.getConnPrio() != null ? GlobalResources.getLocalString(model.getConnPrio()) : GlobalResources.getLocalString("ConnectionPriority.None"));
          l_ConnStatus.setText(model.getConnStatus() != null ? GlobalResources.getLocalString(model.getConnStatus()) : "");
      }
      else {
          // Clears the connection values and disables their labels, overriding the enabling done
          // in the enabled branch above.
          l_ConnPriority.setText("");
          l_ConnStatus.setText("");
          l_ConnPriorityLabel.setEnabled(false) ;
          l_ConnStatusLabel.setEnabled(false) ;
      }
      // The timing reference label and its view-clock link appear only for entities in the CO.
      l_clock.setVisible(model.isEntityInCO());
      // Re-enabled after setAllFieldLabelsEnabled(false), so the state row stays readable for a
      // disabled entity.
      l_StateLabel.setEnabled(true) ; // always enabled
      b_viewClock.setVisible(model.isEntityInCO());
      b_viewConn.setEnabled(model.isCOAccessible()) ;
      l_State.setText(model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled")
                                        : GlobalResources.getLocalString("PrimaryState.Disabled")) ;

      // Toggles the button: a null loopback type offers Activate, any other value offers Release.
      // The same dialog command is used in both cases.
      b_Loopback.setText(model.getLoopbackType() == null
	  		 ? GlobalResources.getLocalString("E1View.Button.ActivateLoopback")
			 : GlobalResources.getLocalString("E1View.Button.ReleaseLoopback")) ;
      b_ViewPeer.setText(GlobalResources.getLocalString("E1View.Button.ViewPeer")) ;


   } //refreshFromModel
   
   /**
    * Stores the model through the superclass first, then passes it to the alarms table. The cast
    * requires the model to implement AlarmsContainer.
    */
   public void setModelObject(ConfigScreenModel model) {
      super.setModelObject(model) ;
      super.getAlarmsTable().setContainer((AlarmsContainer)model) ;
   } //setModelObject

   
    /**
     * Builds the component tree once. The view has three rows: configuration at row 0, alarms at
     * row 1 (the only row with vertical weight, filling both ways) and details at row 2.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        // The PM title is set on the inherited alarms panel, which also hosts the PM buttons added
        // at the end.
        p_Alm = super.getAlaramsPanel();
        p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
        
        p_Conf.setTitle(GlobalResources.getLocalString("E1View.TitleConf"));
        p_Details.setTitle(GlobalResources.getLocalString("E1View.TitleDetails"));
        p_Connection.setTitle(GlobalResources.getLocalString("E1View.TitleConnection"));
        p_Conf.setLayout(gridBagLayout2);
        p_Details.setLayout(gridBagLayout3);
        l_StateLabel.setText(GlobalResources.getLocalString("E1View.Enabled"));
        l_FramingLabel.setText(GlobalResources.getLocalString("E1View.Framing"));
        l_LinecodeLabel.setText(GlobalResources.getLocalString("E1View.Linecode"));
        // Shown while the peer link is disabled, formatted from the not-accessible pattern and the
        // view-peer label.
        b_ViewPeer.setDisabledText(MessageFormat.format(GlobalResources.getLocalString("LinkButton.NotAccessibleFormat"), GlobalResources.getLocalString("E1View.Button.ViewPeer")));
        b_viewClock.setText(GlobalResources.getLocalString("E1View.ViewClock"));
        b_viewConn.setText(GlobalResources.getLocalString("E1View.ViweConn"));
        l_lpbk.setText(GlobalResources.getLocalString("E1View.Loopback"));
        l_clock.setText(GlobalResources.getLocalString("E1View.TimingReference"));
        p_Connection.setLayout(gridBagLayout5);
        l_ConnPriorityLabel.setText(GlobalResources.getLocalString("E1View.ConnPriority"));
        l_ConnStatusLabel.setText(GlobalResources.getLocalString("E1View.ConnStatus"));
        // A fixed 140x18 size means switching between Activate and Release text does not change
        // the size the layout requests.
        b_Loopback.setPreferredSize(new Dimension(140, 18));
        b_Loopback.setMinimumSize(new Dimension(140, 18));
        // Placeholder text until the first refresh picks Activate or Release from the loopback
        // type.
        b_Loopback.setText(GlobalResources.getLocalString("E1View.Button.ReleaseLoopback"));
        b_Configuration.setText(GlobalResources.getLocalString("E1View.Button.Config"));
		b_pmconfig.setText(GlobalResources.getLocalString("E1View.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("E1View.Button.ViewPMConfig"));
		b_pminit.setText(GlobalResources.getLocalString("E1View.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("E1View.Button.PMView"));        
        // The "---" placeholders remain until refreshFromModel replaces them.
        l_State.setText("---");
        l_Framing.setText("---");
        l_Linecode.setText("---");
        l_ConnPriority.setText("---");
        l_ConnStatus.setText("---");
        v_lpbk.setText("---");
        v_clock.setText("---");
        jPanel1.setLayout(flowLayout2);
        // A default GridLayout puts its children in a single row, so jPanel2 and jPanel3 sit side
        // by side with equal widths.
        jPanel4.setLayout(gridLayout2);
        jPanel2.setLayout(gridBagLayout6);
        jPanel3.setLayout(gridBagLayout7);
        jPanel7.setLayout(gridBagLayout1);
        jPanel1.setOpaque(false);
        // Commands follow "invokedialog:" plus a dialog content class, or "navigate:co:" plus a
        // model class. The configuration command carries two class names separated by a colon.
        b_Loopback.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LoopbackDialogContent");
        b_Configuration.setActionCommand("invokedialog:com.taldaTia.pcgui.view.DualDialogContent:com.taldaTia.pcgui.view.dialog.E1DialogContent");
        b_pmconfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");
        b_viewClock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
        b_pmview.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");
        jPanel2.setOpaque(false);
        jPanel3.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel5.setLayout(gridLayout3);
        gridLayout3.setHgap(4);
        jPanel6.setOpaque(false);
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout2.setVgap(0);
        jPanel7.setOpaque(false);
        // jPanel1 holds view-clock and then configuration, anchored bottom-right under the
        // settings. The right inset of -2 lets it reach 2 pixels past the group's edge.
        jPanel1.add(b_viewClock, null);
        this.add(p_Conf,                   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        p_Conf.add(jPanel4,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_Conf.add(jPanel1,              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        jPanel4.add(jPanel2, null);
        jPanel4.add(jPanel3, null);
        jPanel1.add(b_Configuration, null);
        // Left column: state and timing reference rows. The timing row's vertical weight takes any
        // spare height in jPanel2.
        jPanel2.add(l_StateLabel,                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        jPanel2.add(l_State,                   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        jPanel2.add(l_clock,                    new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        jPanel2.add(v_clock,                   new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        // Right column: framing and line code labels in column 0, values in column 1.
        jPanel3.add(l_FramingLabel,                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel3.add(l_LinecodeLabel,                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel3.add(l_Framing,                 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel3.add(l_Linecode,                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        this.add(p_Details,             new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 4, 0), 0, 0));
        // The connection sub-group spans both columns on the first row of the details group.
        p_Details.add(p_Connection,   new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 3), 0, 0));
        p_Connection.add(l_ConnPriorityLabel,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_Connection.add(l_ConnStatusLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_Connection.add(l_ConnPriority,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_Connection.add(l_ConnStatus,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // The loopback button's panel sits in column 1, spanning rows 1 to 3, and is anchored
        // bottom-right.
        p_Details.add(jPanel5,         new GridBagConstraints(1, 1, 1, 3, 0.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        jPanel5.add(b_Loopback, null);
        // The peer and connection links share the row-2, column-0 cell, anchored bottom-left.
        p_Details.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        jPanel6.add(b_ViewPeer, null);
        jPanel6.add(b_viewConn, null);

        this.add(p_Alm,        new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        p_Details.add(jPanel7, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 11, 0, 0), 0, 0));
        // Gridx and gridy of -1 mean RELATIVE, so the loopback value is placed to the right of its
        // label on the same row.
        jPanel7.add(l_lpbk, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel7.add(v_lpbk, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The PM buttons go into the alarms panel's button area in the order init, view, config.
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmview);
        p_Alm.addButton(b_pmconfig);

    } //jbInit

} //class E1View
