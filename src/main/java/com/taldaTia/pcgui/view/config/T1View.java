/*
 * Builds and refreshes a Swing screen for one T1 port: a configuration group, an alarms table
 * panel taken from the parent view, and a details group with connection, loopback and link
 * buttons. The constructor lays out the components through jbInit and sets which buttons stay
 * usable in read-only or disabled-entity states. setModelObject passes the model to the superclass
 * and binds it as the alarms table's container, after which refreshFromModel reads a T1Model to
 * fill values, enable labels and build the peer navigation command. Buttons carry string action
 * commands made of a prefix such as "invokedialog:", "navigate:" or "showerror:" followed by a
 * target.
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
import com.taldaTia.pcgui.model.config.T1Model;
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

/**
 *
 * <p>Title: T1 Port View</p>
 *
 * <p>Description: T1 Port Configuration View</p>
 *
 */
public class T1View extends AlarmedConfigView implements PerformanceMonitoredView {
    
    /**
     * Not created here; jbInit takes it from the superclass's alarms panel.
     */
    AlarmsTablePanel p_Alm;
    /**
     * Used both by the view itself and by jPanel7, as set in jbInit.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel p_Conf = new GroupPanel();
    GroupPanel p_Details = new GroupPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    FieldLabel l_StateLabel = new FieldLabel();
    FieldLabel l_FramingLabel = new FieldLabel();
    FieldLabel l_LinecodeLabel = new FieldLabel();
    FieldLabel l_LBOLabel = new FieldLabel();
    ValueLabel l_State = new ValueLabel();
    ValueLabel l_Framing = new ValueLabel();
    ValueLabel l_Linecode = new ValueLabel();
    ValueLabel l_LBO = new ValueLabel();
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
     * Passes the T1 port type to the superclass, loads the localized tree-label and title formats
     * into inherited fields, then builds the layout.
     */
    public T1View() {
        super(ConfigViewTypeSpecifier.T1PORT);

		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("T1View.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("T1View.TitleFormat"));
		
        // Any exception from jbInit is only printed, so the view is still constructed, possibly
        // with only part of its layout in place.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set buttons ready before getting model
        b_ViewPeer.setEnabledOnReadOnly(true);
        // The navigation and configuration buttons stay enabled even when the port entity is
        // disabled, so the user can still reach related screens.
        b_ViewPeer.setEnabledWhenEntityDisabled(true);
        b_Configuration.setEnabledWhenEntityDisabled(true);
        b_viewClock.setEnabledOnReadOnly(true);
        b_viewClock.setEnabledWhenEntityDisabled(true);
        b_viewConn.setEnabledOnReadOnly(true);
        b_viewConn.setEnabledWhenEntityDisabled(true);
        
        // Viewing and configuring PM stay available on read-only access; the PM init button gets
        // no such flag, so it follows the default read-only behaviour.
        b_pmview.setEnabledOnReadOnly(true);
        b_pmconfig.setEnabledOnReadOnly(true);


    }
    
    /**
     * For T1 Specials
     */
    public void setVersionSupport(MLSupport ver) {
        // All three PM buttons share the single DS1 PM support value from the version object.
        b_pmconfig.setSupport(ver.getDS1PMSupport());
        b_pminit.setSupport(ver.getDS1PMSupport());
        b_pmview.setSupport(ver.getDS1PMSupport());
        // jbInit sets no action command for the configuration button, so after this call it always
        // shows the not-supported error message instead of opening a dialog.
        b_Configuration.setActionCommand("showerror:T1PortListView.Error.NotSupported");
        
    }
    
    /**
     * Accepts the Interface for PerformanceMonitoredView
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        // The cast requires the view's model to be a T1Model; any other model type throws
        // ClassCastException.
        return ((T1Model)model).getPM();
    }
	
    /**
     * Runs the superclass refresh first, then fills every field from the T1Model; the order of the
     * blocks matters because later blocks overwrite what earlier ones set.
     */
    public void refreshFromModel() {
		super.refreshFromModel();
        
        // This local shadows the inherited model field for the rest of the method.
        T1Model model = (T1Model)getModel();
        
		// cable pair peer button
		{
			// The command names the peer AID with a direction: on an attached NE with peer AID P
			// it becomes "navigate:peer:P", otherwise "navigate:attached:P".
			if (model.isPeerAccessible()) {
				StringBuffer actionCommand = new StringBuffer();
				actionCommand.append("navigate:");
				actionCommand.append( (model.getMetaLightNE().isAttached()) ? "peer":"attached");
				actionCommand.append(":");
				actionCommand.append(model.getPeerAID().toString());
				b_ViewPeer.setActionCommand(actionCommand.toString());
			} else {
				b_ViewPeer.setActionCommand("");
			}
			// The current state is ANDed in, so this line can turn the button off when the peer is
			// unreachable but never turns it on.
			b_ViewPeer.setEnabled(b_ViewPeer.isEnabled() && model.isPeerAccessible());
		}
		
		if (model.isEnabled()) {
			setAllFieldLabelsEnabled(true,this);
			// Model values are used as resource keys, so each displayed value is the localized
			// text for that key.
			l_Framing.setText(GlobalResources.getLocalString(model.getFTM()));
			l_Linecode.setText(GlobalResources.getLocalString(model.getLineCode()));
			// The line build-out value is followed by a space and the localized feet unit, for
			// example the LBO text, then " ", then the unit.
			l_LBO.setText(GlobalResources.getLocalString(model.getLBOSet()) + " " + GlobalResources.getLocalString("LineBuildOut.Feet"));
			// A null loopback type means no loopback is active and shows an empty value.
			v_lpbk.setText((model.getLoopbackType() != null)? GlobalResources.getLocalString(model.getLoopbackType()):"");
			
			// connection / Clock
			l_ConnPriorityLabel.setEnabled(model.isCOAccessible());
			l_ConnStatusLabel.setEnabled(model.isCOAccessible());
			// The timing reference is filled only for an entity in the CO; the blanking step
			// further down covers the other case.
			if (model.isEntityInCO()) {
				v_clock.setText((model.getTimingReference() != null)? GlobalResources.getLocalString(model.getTimingReference()):"");
			}
		}
		else {
			// When disabled, every field label is greyed and every value label cleared; the state
			// label and state value are restored further down.
			setAllFieldLabelsEnabled(false,this);
			setAllValueLabelsText("",this);
		}
		
        // always clean this field...
		if (model.isEntityInCO() == false){
			// Runs whether or not the port is enabled, so a non-CO entity always shows a blank
			// clock value.
			v_clock.setText(" ");
		}
		
		// Connection values need both CO access and an enabled port; a null priority shows the
		// localized "None" text and a null status an empty value.
		if (model.isCOAccessible() && model.isEnabled() ) {
			l_ConnPriority.setText((model.getConnPrio() != null)?GlobalResources.getLocalString(model.getConnPrio()):GlobalResources.getLocalString("ConnectionPriority.None"));
			l_ConnStatus.setText((model.getConnStatus() != null)?GlobalResources.getLocalString(model.getConnStatus()):"");
		}
		else {
			l_ConnPriority.setText("");
			l_ConnStatus.setText("");
			// Also overrides the enabling done in the enabled branch, so these labels are greyed
			// whenever the values are blank.
			l_ConnPriorityLabel.setEnabled(false);
			l_ConnStatusLabel.setEnabled(false);
		}
		
		// (always accessible)
		l_clock.setVisible(model.isEntityInCO());
		// Re-enabled after the possible setAllFieldLabelsEnabled(false) above, so the state label
		// is always active.
		l_StateLabel.setEnabled(true);
		// The clock link is shown under the same condition as the timing reference label.
		b_viewClock.setVisible(model.isEntityInCO());
		b_viewConn.setEnabled(model.isCOAccessible());
		
		// the following fields should have the same look on all application states
		
		// state
		l_State.setText(model.isEnabled() ?GlobalResources.getLocalString("PrimaryState.Enabled"):GlobalResources.getLocalString("PrimaryState.Disabled"));
		
		// loopback button/label
		{
			// A null loopback type offers to activate a loopback; any other value offers to
			// release it.
			b_Loopback.setText((model.getLoopbackType() == null)? GlobalResources.getLocalString("T1View.Button.ActivateLoopback"):GlobalResources.getLocalString("T1View.Button.ReleaseLoopback"));
		}
		//related look
		b_ViewPeer.setText(GlobalResources.getLocalString("T1View.Button.ViewPeer"));
		
	}

    /**
     * Sets the model object and ties the alarms table to the model
     */
    public void setModelObject(ConfigScreenModel model) {
        // The cast requires the model to implement AlarmsContainer; the alarms table then reads
        // its alarms from the model.
        super.setModelObject(model);
        // add alarms to Alarms Table
        super.getAlarmsTable().setContainer((AlarmsContainer)model);

    }
    
    /**
     * Builds the whole component tree: sets titles, label texts, placeholder values, action
     * commands and the grid positions of every panel.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        // The alarms panel comes from the superclass, so it must exist before it is titled and
        // placed.
        p_Alm=super.getAlaramsPanel();
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
        p_Conf.setTitle(GlobalResources.getLocalString("T1View.TitleConf"));
        p_Details.setTitle(GlobalResources.getLocalString("T1View.TitleDetails"));
        p_Connection.setTitle(GlobalResources.getLocalString("T1View.TitleConnection"));
        p_Conf.setLayout(gridBagLayout2);
        p_Details.setLayout(gridBagLayout3);
        l_StateLabel.setText(GlobalResources.getLocalString("T1View.Enabled"));
        l_FramingLabel.setText(GlobalResources.getLocalString("T1View.Framing"));
        l_LinecodeLabel.setText(GlobalResources.getLocalString("T1View.Linecode"));
        l_LBOLabel.setText(GlobalResources.getLocalString("T1View.LBO"));
        // The disabled text is built by inserting the localized view-peer label into the
        // not-accessible format.
        b_ViewPeer.setDisabledText(MessageFormat.format(GlobalResources.getLocalString("LinkButton.NotAccessibleFormat"),GlobalResources.getLocalString("T1View.Button.ViewPeer")));
        b_viewClock.setText(GlobalResources.getLocalString("T1View.ViewClock"));
        b_viewConn.setText(GlobalResources.getLocalString("T1View.ViweConn"));
        l_lpbk.setText(GlobalResources.getLocalString("T1View.Loopback"));
        l_clock.setText(GlobalResources.getLocalString("T1View.TimingReference"));
        p_Connection.setLayout(gridBagLayout5);
        l_ConnPriorityLabel.setText(GlobalResources.getLocalString("T1View.ConnPriority"));
        l_ConnStatusLabel.setText(GlobalResources.getLocalString("T1View.ConnStatus"));
        // The loopback button gets a fixed 140 by 18 size so its width does not change when its
        // text switches between activate and release.
        b_Loopback.setPreferredSize(new Dimension(140, 18));
        b_Loopback.setMinimumSize(new Dimension(140, 18));
        b_Loopback.setText(GlobalResources.getLocalString("T1View.Button.ReleaseLoopback"));
        b_Configuration.setText(GlobalResources.getLocalString("T1View.Button.Config"));
        b_pmconfig.setText(GlobalResources.getLocalString("T1View.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T1View.Button.ViewPMConfig"));
        b_pminit.setText(GlobalResources.getLocalString("T1View.Button.PMInit"));
        b_pmview.setText(GlobalResources.getLocalString("T1View.Button.PMView"));
        // Placeholder values stay until the first refreshFromModel call replaces them.
        l_State.setText("---");
        l_Framing.setText("---");
        l_Linecode.setText("---");
        l_LBO.setText("---");
        l_ConnPriority.setText("---");
        l_ConnStatus.setText("---");
        v_lpbk.setText("---");
        v_clock.setText("---");
        jPanel1.setLayout(flowLayout2);
        jPanel4.setLayout(gridLayout2);
        jPanel2.setLayout(gridBagLayout6);
        jPanel3.setLayout(gridBagLayout7);
        // Shares the view's own GridBagLayout instance.
        jPanel7.setLayout(gridBagLayout1);
        jPanel1.setOpaque(false);
        // Each dialog command names the dialog content class to open; the navigate commands name a
        // target and a model class.
        b_Loopback.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LoopbackDialogContent");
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
        jPanel1.add(b_viewClock, null);
        // The view has three rows: p_Conf at row 0, p_Alm at row 1 and p_Details at row 2; only
        // p_Alm has vertical weight and BOTH fill, so it takes all spare height.
        this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        p_Conf.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The negative right inset lets the button row sit two pixels past the panel's right edge.
        p_Conf.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        // jPanel4 uses a default GridLayout, which puts one column per component in a single row,
        // so jPanel2 and jPanel3 share its width equally side by side.
        jPanel4.add(jPanel2, null);
        jPanel4.add(jPanel3, null);
        jPanel1.add(b_Configuration, null);
        // jPanel2 holds the state row at row 0 and the timing reference row at row 1, labels in
        // column 0 and values in column 1.
        jPanel2.add(l_StateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        jPanel2.add(l_State, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        jPanel2.add(l_clock, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        jPanel2.add(v_clock, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        // jPanel3 puts framing, line code and LBO labels in column 0 rows 0 to 2 and their values
        // in column 1 on the same rows.
        jPanel3.add(l_FramingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel3.add(l_LinecodeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel3.add(l_LBOLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel3.add(l_Framing, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel3.add(l_Linecode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel3.add(l_LBO, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 4, 0), 0, 0));
        // In p_Details, the connection group spans both columns of row 0, the loopback row spans
        // both columns of row 1, the link buttons sit at row 2 column 0, and the loopback button
        // panel takes column 1 rows 1 to 3.
        p_Details.add(p_Connection, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 3), 0, 0));
        p_Connection.add(l_ConnPriorityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_Connection.add(l_ConnStatusLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_Connection.add(l_ConnPriority, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_Connection.add(l_ConnStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // The southeast anchor with vertical weight pushes the loopback button to the lower right
        // of its cell.
        p_Details.add(jPanel5, new GridBagConstraints(1, 1, 1, 3, 0.0, 1.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        jPanel5.add(b_Loopback, null);
        p_Details.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        jPanel6.add(b_ViewPeer, null);
        jPanel6.add(b_viewConn, null);
        // Placed at row 1, between the configuration and details groups, although added after
        // them.
        this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        p_Details.add(jPanel7, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 11, 0, 0), 0, 0));
        // Grid position -1 is GridBagConstraints.RELATIVE, so the loopback label and its value are
        // placed one after the other in the same row.
        jPanel7.add(l_lpbk, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel7.add(v_lpbk, new GridBagConstraints(-1, -1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The three PM buttons are shown in the alarms panel rather than in the details group.
		p_Alm.addButton(b_pminit);
		p_Alm.addButton(b_pmview);
		p_Alm.addButton(b_pmconfig);

        
        
    }
   
}
