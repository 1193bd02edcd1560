/*
 * Builds a settings screen that shows the used and free counts of EVCs, services, rules and
 * bandwidth profiles for a network element. Each kind has its own titled group with a link button,
 * plus a shared reload-to-default button. jbInit lays the components out once, from the
 * constructor. setVersionSupport decides which groups and controls are visible. setModelObject and
 * refreshFromModel then fill the count labels from the MEFModel, but only for items the element
 * reports as supported. The reload button asks for confirmation and then resets the model to
 * defaults inside a ProcessWindow.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.BWProfileModel;
import com.taldaTia.pcgui.model.config.EVCModel;
import com.taldaTia.pcgui.model.config.MEFModel;
import com.taldaTia.pcgui.model.config.RuleModel;
import com.taldaTia.pcgui.model.config.ServiceModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class MEFView extends ConfigView
{
	private JPanel panel1 = new JPanel();

	/**
	 * One titled group per kind of item; each holds its used and free rows and a link button, and
	 * setVersionSupport shows or hides the whole group.
	 */
	private GroupPanel panelEVC = new GroupPanel();
	private GroupPanel panelBWprofile = new GroupPanel();
	private GroupPanel panelService = new GroupPanel();
	private GroupPanel panelRule = new GroupPanel();


	/**
	 * Empty filler placed in the last grid row with vertical weight 1.0, so it takes the spare
	 * height and keeps the groups at the top.
	 */
	private JPanel p_dummy = new JPanel();
	private LinkButton buttonEVCLink = new LinkButton();
	private LinkButton buttonBWProfileLink = new LinkButton();
	private LinkButton buttonServiceLink = new LinkButton();
	private LinkButton buttonRuleLink = new LinkButton();

	/**
	 * Each kind has four labels: a bold caption and a plain count for "used", and the same pair
	 * for "free". The captions are set once in jbInit; the counts are filled from the model.
	 */
	private DialogBoldLabel labelEvcUsed = new DialogBoldLabel();
	private DialogBoldLabel labelEvcFree = new DialogBoldLabel();
	private DialogPlainLabel labelEvcUsedCount = new DialogPlainLabel();
	private DialogPlainLabel labelEvcFreeCount = new DialogPlainLabel();

	private DialogBoldLabel labelRuleUsed = new DialogBoldLabel();
	private DialogBoldLabel labelRuleFree = new DialogBoldLabel();
	private DialogPlainLabel labelRuleUsedCount = new DialogPlainLabel();
	private DialogPlainLabel labelRuleFreeCount = new DialogPlainLabel();

	private DialogBoldLabel labelServiceUsed = new DialogBoldLabel();
	private DialogBoldLabel labelServiceFree = new DialogBoldLabel();
	private DialogPlainLabel labelServiceUsedCount = new DialogPlainLabel();
	private DialogPlainLabel labelServiceFreeCount = new DialogPlainLabel();

	private DialogBoldLabel labelBWUsed = new DialogBoldLabel();
	private DialogBoldLabel labelBWFree = new DialogBoldLabel();
	private DialogPlainLabel labelBWUsedCount = new DialogPlainLabel();
	private DialogPlainLabel labelBWFreeCount = new DialogPlainLabel();

	private BorderLayout borderLayout2 = new BorderLayout();

	private JPanel panelButtons = new JPanel();
	private DynamicButton buttonReloadDefault = new DynamicButton();

	private DialogNoteLabel l_Note = new DialogNoteLabel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private FlowLayout flowLayout1 = new FlowLayout();



  /**
   * Sets up the two inherited MessageFormat fields from localized patterns and then builds the
   * layout. An exception thrown by jbInit is only printed, so the view can be left partly built.
   */
  public MEFView( )
  {
    super(ConfigViewTypeSpecifier.MEF);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MEFView.TreeLabelFormat"));
    titleFormat     = new MessageFormat(GlobalResources.getLocalString("MEFView.TitleFormat"));
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

	/**
	 * Called when a model is attached; a null model stops here after the superclass call. Only the
	 * "used" counts are set here; the "free" counts are filled by refreshFromModel. Each count is
	 * written only if the element supports that item, so labels for unsupported items keep their
	 * old text.
	 */
	public void setModelObject(ConfigScreenModel model){
		super.setModelObject(model);
		if (model==null){
			return;
		}
		// This cast assumes the model is a MEFModel; any other ConfigScreenModel would throw
		// ClassCastException.
		if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE))
			labelBWUsedCount.setText(((MEFModel)model).getBWprofilesCount()+"");
		if (model.getMetaLightNE().isSupported(SupportItem.EVC))
			labelEvcUsedCount.setText(((MEFModel)model).getEVCsCount()+"");
		// Rules count as supported if either the basic or the extended rule feature is present.
		if (model.getMetaLightNE().isSupported(SupportItem.RULE)||model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED))
			labelRuleUsedCount.setText(((MEFModel)model).getRulesCount()+"");
		if (model.getMetaLightNE().isSupported(SupportItem.SERVICE))
			labelServiceUsedCount.setText(((MEFModel)model).getServicesCount()+"");
		
	}
	/**
	 * Every control in a group gets the same support level as its group: the panel, the four
	 * labels and the link button. Each is made visible only when that level is exactly 3, so any
	 * other value hides it. The reload button follows the default-Ethernet-service level instead.
	 */
	public void setVersionSupport(MLSupport support) {
		// components are shown only at support level 3
		buttonReloadDefault.setSupport(support.getDefaultEthServiceSupport());
		buttonReloadDefault.setVisible(support.getDefaultEthServiceSupport()==3);
		panelBWprofile.setSupport(support.getBWProfileSupport());
		panelBWprofile.setVisible(support.getBWProfileSupport()==3);
		labelBWUsedCount.setSupport(support.getBWProfileSupport());
		labelBWUsedCount.setVisible(support.getBWProfileSupport()==3);
		labelBWUsed.setSupport(support.getBWProfileSupport());
		labelBWUsed.setVisible(support.getBWProfileSupport()==3);
		labelBWFree.setSupport(support.getBWProfileSupport());
		labelBWFree.setVisible(support.getBWProfileSupport()==3);
		labelBWFreeCount.setSupport(support.getBWProfileSupport());
		labelBWFreeCount.setVisible(support.getBWProfileSupport()==3);
		panelEVC.setSupport(support.getEVCSupport());
		panelEVC.setVisible(support.getEVCSupport()==3);
		labelEvcUsed.setSupport(support.getEVCSupport());
		labelEvcUsed.setVisible(support.getEVCSupport()==3);
		labelEvcFree.setSupport(support.getEVCSupport());
		labelEvcFree.setVisible(support.getEVCSupport()==3);
		labelEvcFreeCount.setSupport(support.getEVCSupport());
		labelEvcFreeCount.setVisible(support.getEVCSupport()==3);
		labelEvcUsedCount.setSupport(support.getEVCSupport());
		labelEvcUsedCount.setVisible(support.getEVCSupport()==3);

		panelRule.setSupport(support.getRuleSupport());
		panelRule.setVisible(support.getRuleSupport()==3);
		labelRuleUsedCount.setSupport(support.getRuleSupport());
		labelRuleUsedCount.setVisible(support.getRuleSupport()==3);
		labelRuleUsed.setSupport(support.getRuleSupport());
		labelRuleUsed.setVisible(support.getRuleSupport()==3);
		labelRuleFree.setSupport(support.getRuleSupport());
		labelRuleFree.setVisible(support.getRuleSupport()==3);
		labelRuleFreeCount.setSupport(support.getRuleSupport());
		labelRuleFreeCount.setVisible(support.getRuleSupport()==3);
		panelService.setSupport(support.getServiceSupport());
		panelService.setVisible(support.getServiceSupport()==3);
		labelServiceUsedCount.setSupport(support.getServiceSupport());
		labelServiceUsedCount.setVisible(support.getServiceSupport()==3);
		labelServiceUsed.setSupport(support.getServiceSupport());
		labelServiceUsed.setVisible(support.getServiceSupport()==3);
		labelServiceFree.setSupport(support.getServiceSupport());
		labelServiceFree.setVisible(support.getServiceSupport()==3);
		labelServiceFreeCount.setSupport(support.getServiceSupport());
		labelServiceFreeCount.setVisible(support.getServiceSupport()==3);
		buttonEVCLink.setSupport(support.getEVCSupport());
		buttonEVCLink.setVisible(support.getEVCSupport()==3);
		buttonBWProfileLink.setSupport(support.getBWProfileSupport());
		buttonBWProfileLink.setVisible(support.getBWProfileSupport()==3);
		buttonServiceLink.setSupport(support.getServiceSupport());
		buttonServiceLink.setVisible(support.getServiceSupport()==3);
		buttonRuleLink.setSupport(support.getRuleSupport());
		buttonRuleLink.setVisible(support.getRuleSupport()==3);
		
		
	}
	/**
	 * Rebuilds the link commands and all eight counts from the current model, returning early when
	 * no model is set. Like setModelObject, it skips any item the element does not support.
	 */
	public void refreshFromModel(){
		super.refreshFromModel();
		if (model==null){
			return;
		}
		// The command has the form "navigate:<side>:<model class name>". The side is "attached" or
		// "peer", depending on the element, for example
		// "navigate:attached:com.taldaTia.pcgui.model.config.EVCModel". Whatever handles the link
		// button is expected to parse this string.
		buttonEVCLink.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "attached":"peer")+":"+EVCModel.class.getName());
		buttonBWProfileLink.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "attached":"peer")+":"+BWProfileModel.class.getName());
		buttonServiceLink.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "attached":"peer")+":"+ServiceModel.class.getName());
		buttonRuleLink.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "attached":"peer")+":"+RuleModel.class.getName());

		if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE)){
			labelBWUsedCount.setText(((MEFModel)model).getBWprofilesCount()+"");
			// The free count is the maximum minus the used count. Because + and - are evaluated
			// left to right, the subtraction happens before the string concatenation: a maximum of
			// 64 with 10 used shows "54", not "6410". A used count above the maximum would show a
			// negative number.
			labelBWFreeCount.setText(((MEFModel)model).getMaxBWprofiles()-((MEFModel)model).getBWprofilesCount()+"");
		}
		if (model.getMetaLightNE().isSupported(SupportItem.EVC)){
			labelEvcUsedCount.setText(((MEFModel)model).getEVCsCount()+"");
			labelEvcFreeCount.setText(((MEFModel)model).getMaxEVCs()-((MEFModel)model).getEVCsCount()+"");
		}
		if (model.getMetaLightNE().isSupported(SupportItem.RULE)||model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED)){
			labelRuleUsedCount.setText(((MEFModel)model).getRulesCount()+"");
			labelRuleFreeCount.setText(((MEFModel)model).getMaxRules()-((MEFModel)model).getRulesCount()+"");
		}
		if (model.getMetaLightNE().isSupported(SupportItem.SERVICE)){
			labelServiceUsedCount.setText(((MEFModel)model).getServicesCount()+"");
			labelServiceFreeCount.setText(((MEFModel)model).getMaxServices()-((MEFModel)model).getServicesCount()+"");
		}
		
	}

  /**
   * Builds the component tree once. Each group is a small grid: captions in column 0, counts in
   * column 1 (which takes the spare width), and the link button in column 2 on the "free" row,
   * anchored to the bottom-right. The groups are stacked in the view's outer grid.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
    panel1.setOpaque(false);
    panel1.setLayout(new BorderLayout());

    panelEVC.setLayout(new GridBagLayout());
    panelBWprofile.setLayout(new GridBagLayout());
    panelService.setLayout(new GridBagLayout());
    panelRule.setLayout(new GridBagLayout());

    buttonReloadDefault.setText(GlobalResources.getLocalString("MEFView.ReloadToDefault"));
    // The anonymous listener forwards to buttonReloadDefault_actionPerformed, so the confirmation
    // and reset logic lives in one public method.
    buttonReloadDefault.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonReloadDefault_actionPerformed(e);
      }
      });
    // Passes false so that the button is not treated as enabled in read-only mode; it is the only
    // control here that changes the element.
    buttonReloadDefault.setEnabledOnReadOnly(false);
    panelEVC.setTitle(GlobalResources.getLocalString("MEFView.EVCPanelTitle"));
    panelBWprofile.setTitle(GlobalResources.getLocalString("MEFView.BWProfilePanelTitle"));
    panelService.setTitle(GlobalResources.getLocalString("MEFView.ServicePanelTitle"));
    panelRule.setTitle(GlobalResources.getLocalString("MEFView.RulePanelTitle"));
    buttonEVCLink.setText(GlobalResources.getLocalString("MEFView.Link.EVC"));
    buttonBWProfileLink.setText(GlobalResources.getLocalString("MEFView.Link.BWProfile"));
    buttonServiceLink.setText(GlobalResources.getLocalString("MEFView.Link.Service"));
    buttonRuleLink.setText(GlobalResources.getLocalString("MEFView.Link.Rule"));
    labelEvcUsed.setText(GlobalResources.getLocalString("MEFView.label.EvcUsed"));
    labelRuleUsed.setText(GlobalResources.getLocalString("MEFView.label.RuleUsed"));
    labelServiceUsed.setText(GlobalResources.getLocalString("MEFView.label.ServiceUsed"));
    labelBWUsed.setText(GlobalResources.getLocalString("MEFView.label.BwProfileUsed"));
    labelEvcFree.setText(GlobalResources.getLocalString("MEFView.label.EvcFree"));
    labelRuleFree.setText(GlobalResources.getLocalString("MEFView.label.RuleFree"));
    labelServiceFree.setText(GlobalResources.getLocalString("MEFView.label.ServiceFree"));
    labelBWFree.setText(GlobalResources.getLocalString("MEFView.label.BwProfileFree"));
    l_Note.setText(GlobalResources.getLocalString("MEFModel.Note"));
    panelButtons.setOpaque(false);
    panelButtons.setLayout(flowLayout1);
    // Zero vertical gap keeps the button row as tall as the button itself; the 4-pixel horizontal
    // gap spaces any further buttons added to this panel.
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(4);
    panelButtons.add(buttonReloadDefault);
    // The captions use a 19-pixel left inset, and the counts sit 5 pixels to their right, so every
    // group's columns line up the same way.
    panelEVC.add(labelEvcUsed, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    panelEVC.add(labelEvcUsedCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelEVC.add(labelEvcFree, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    panelEVC.add(labelEvcFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelEVC.add(buttonEVCLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
    panelBWprofile.add(labelBWUsed, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    panelBWprofile.add(labelBWUsedCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelBWprofile.add(labelBWFree, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    panelBWprofile.add(labelBWFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelBWprofile.add(buttonBWProfileLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
    panelService.add(labelServiceUsed, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    panelService.add(labelServiceUsedCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelService.add(labelServiceFree, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    panelService.add(labelServiceFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelService.add(buttonServiceLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
    panelRule.add(labelRuleUsed, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    panelRule.add(labelRuleUsedCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelRule.add(labelRuleFree, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    panelRule.add(labelRuleFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelRule.add(buttonRuleLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each group spans the full row.
    // Horizontal fill with weight 1.0 stretches the groups to the view's width. The groups are
    // stacked in rows 0 to 3 in the order EVC, service, rule, bandwidth profile.
    this.add(panelEVC, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
                            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    this.add(panelService, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    this.add(panelRule, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

    this.add(panelBWprofile, new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    // The filler is in row 5, below the buttons in row 4, even though it is added first. The grid
    // orders rows by gridy, not by the order of the add calls.
    this.add(p_dummy, new GridBagConstraints(0, 5, 0, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    // The button row spans one column with horizontal weight and is anchored NORTHEAST, so the
    // reload button sits at the right edge directly under the last group.
    this.add(panelButtons, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

  }

  /**
   * Does nothing unless the warning dialog returns true. On confirmation, it resets the model
   * through a ProcessWindow bound to the model's network element, showing the localized "editing"
   * message over the top frame. The counts shown are not updated in this method; a later
   * refreshFromModel is needed to show the new values.
   */
  public void buttonReloadDefault_actionPerformed (ActionEvent e)
  {
    if (MessageDialog.showWarningDialog( GlobalResources.getComTopFrame()
                                       , GlobalResources.getLocalString("MEFView.WarnMsg.SetToDefault") ))
    {
      ProcessWindow processWindow = new ProcessWindow(model.networkElement);
      processWindow.start( new Runnable()
                           {
                             // The Runnable casts the view's model field to MEFModel when it runs,
                             // not when it is created, so it uses whatever model the view holds at
                             // that moment.
                             public void run()
                             {
                               ((MEFModel)model).setToDefault();
                             }
                           }
                         , GlobalResources.getLocalString("ProcessWindow.MSG.Editing")
                         , GlobalResources.getComTopFrame()
                         );
    }
  }

}
