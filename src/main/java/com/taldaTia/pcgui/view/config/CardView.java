/*
 * Builds and refreshes a Swing screen for one equipment card, showing its configuration state,
 * alarms, status, inventory details and modem counts. jbInit runs once from the constructor and
 * builds a fixed tree of panels. setModelObject then shows or hides rows and re-places the
 * inventory group according to the card's AID prefix. refreshFromModel copies values from the
 * CardModel into labels and sets button enablement and action commands. setVersionSupport passes
 * support levels to widgets and sets showCHSAlarm, which setModelObject reads for the chassis
 * card, so it has to run first for that flag to matter. The buttons only carry action-command
 * strings that start with invokedialog:, navigate: or showerror: and name a dialog class, a
 * navigation target or an error key.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.CPE;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.PFU;
import com.taldaTia.metalight.PFULineMonitoring;
import com.taldaTia.metalight.SFP;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.CardModel;
import com.taldaTia.pcgui.model.config.MgmtInterfacesModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**<code><pre>
 * CLASS:       CardView
 *
 * This class implements the Card screen.
 * </pre></code>
 */

public class CardView extends AlarmedConfigView
{
  /**
   * Taken from the superclass in jbInit rather than created here. It sits in row 1 of the view,
   * takes the spare height when visible, and also holds the suspend-all and resume-all buttons.
   */
  private AlarmsTablePanel p_Alm;
  private GroupPanel       p_conf             = new GroupPanel();
  /**
   * Layout of the view itself. Rows 0 to 4 hold, in order, the configuration group, the alarms
   * panel, the status group, the inventory group and the modems group.
   */
  private GridBagLayout    gridBagLayout1     = new GridBagLayout();
  private GroupPanel       p_inventoryDetails = new GroupPanel();
  private GroupPanel       p_ModemsGroup      = new GroupPanel();
  private JPanel           JPanel1            = new JPanel();
  private JPanel           p_modems           = new JPanel();
  private JPanel           p_inventory        = new JPanel();

  private JPanel      p_statusBoth    = new JPanel();
  private JPanel      p_modems_right  = new JPanel();
  private JPanel      p_modems_left   = new JPanel();

  private FieldLabel l_state        = new FieldLabel();
  private ValueLabel v_state        = new ValueLabel();
  private FieldLabel l_sw           = new FieldLabel();
  private ValueLabel v_sw           = new ValueLabel();
  private FieldLabel l_MACAddrLabel = new FieldLabel();
  /**
   * Despite its l_ prefix this is the value label that holds the MAC address; l_MACAddrLabel is
   * its caption.
   */
  private ValueLabel l_MACAddr      = new ValueLabel();
  private DynamicButton b_editConf  = new DynamicButton();
  private DynamicButton b_suspendAll  = new DynamicButton();  
  private DynamicButton b_resumeAll  = new DynamicButton();
  private DynamicButton b_restart   = new DynamicButton();
  private JPanel        p_left      = new JPanel();
  private JPanel        p_right     = new JPanel();
  private JPanel        p_leftStatus  = new JPanel();
  private JPanel        p_rightStatus = new JPanel();

  /**
   * One GridBagLayout serves both p_left and p_leftStatus. GridBagLayout stores constraints per
   * component, so the two panels' children stay apart as long as no component is added to both.
   */
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private FieldLabel    l_hw           = new FieldLabel();
  private FieldLabel    l_clei         = new FieldLabel();
  private FieldLabel    l_status       = new FieldLabel();
  private ValueLabel    v_CardStatus   = new ValueLabel();
  private ValueLabel    v_hw           = new ValueLabel();
  private FieldLabel    l_desc         = new FieldLabel();
  private ValueLabel    v_desc         = new ValueLabel();
  private FieldLabel  labelMltStatus   = new FieldLabel();
  private ValueLabel  valueMltStatus   = new ValueLabel();

  private FieldLabel l_connStatus  = new FieldLabel();
  private ValueLabel v_connStatus  = new ValueLabel();

  private FieldLabel l_hslStatus  = new FieldLabel();
  private ValueLabel v_hslStatus  = new ValueLabel();
  
  private FieldLabel l_portStatus  = new FieldLabel();
  private ValueLabel v_portStatus  = new ValueLabel();

  private ValueLabel v_clei        = new ValueLabel();
  private ValueLabel v_mdate      = new ValueLabel();
  private ValueLabel v_part       = new ValueLabel();
  private FieldLabel l_manuDate   = new FieldLabel();
  private FieldLabel l_sn         = new FieldLabel();
  private FieldLabel l_part       = new FieldLabel();
  private ValueLabel v_serial     = new ValueLabel();
  private FieldLabel l_chgDate    = new FieldLabel();
  private ValueLabel v_chgDate    = new ValueLabel();
  /**
   * Shared in the same way by p_right and p_rightStatus.
   */
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  private GridLayout gridLayout1   = new GridLayout();
  private FieldLabel l_mentered   = new FieldLabel();
  private ValueLabel v_mentered   = new ValueLabel();
  private FieldLabel l_mperqual   = new FieldLabel();
  private ValueLabel v_mprequal   = new ValueLabel();
  private GridBagLayout gridBagLayout4    = new GridBagLayout();
  private GridBagLayout gridBagLayout5    = new GridBagLayout();
  /**
   * A GridLayout built with no arguments puts all children in one row of equal-width columns.
   * p_modems, p_inventory and p_statusBoth all use this instance, so each one shows its two
   * sub-panels side by side and ignores any constraints passed on add.
   */
  private GridLayout     gridLayout2 = new GridLayout();

  private GroupPanel  p_status = new GroupPanel();

  private GridBagLayout gridBagLayout6 = new GridBagLayout();
  private FieldLabel l_CardType        = new FieldLabel();
  private ValueLabel v_CardType        = new ValueLabel();

  private DynamicButton  b_ProtSwitch = new DynamicButton();
  private DynamicButton  b_ProtLock = new DynamicButton();

  private JPanel        jPanel1      = new JPanel();
  private FieldLabel    l_CardTypeCon = new FieldLabel();
  private ValueLabel    v_CardTypeCon = new ValueLabel();

  private FieldLabel    l_ProtectionMode   = new FieldLabel();
  private ValueLabel    v_ProtectionMode   = new ValueLabel();
  
  private LinkButton b_ConfMLUProt     = new LinkButton();
  private LinkButton b_MgmtInterfcae   = new LinkButton();
  
  private FieldLabel l_BootVersion = new FieldLabel();
  private ValueLabel v_BootVersion = new ValueLabel();
  
  private FieldLabel l_Vendor = new FieldLabel();
  private ValueLabel v_Vendor = new ValueLabel();
  
  private FieldLabel l_Mpn = new FieldLabel();
  private ValueLabel v_Mpn = new ValueLabel();

  private JPanel p_conf_content = new JPanel();
  private JPanel p_conf_right   = new JPanel();
  private JPanel p_conf_left    = new JPanel();
  private JPanel p_conf_buttons = new JPanel();
  private GridLayout gridLayout3 = new GridLayout();
  private GridBagLayout gridBagLayout7 = new GridBagLayout();
  private GridBagLayout gridBagLayout8 = new GridBagLayout();
  private FlowLayout flowLayout1 = new FlowLayout();
  private FlowLayout flowLayout2 = new FlowLayout();
  
  private FieldLabel l_mgmt = new FieldLabel();
  private ValueLabel v_mgmt = new ValueLabel();
  private DynamicButton b_lineView = new DynamicButton();

  /**
   * Package-private and false until setVersionSupport sets it. setModelObject reads it only for
   * the chassis card, to decide whether the alarms panel stays visible.
   */
  boolean showCHSAlarm;

  /**
   * Passes the CARD view type to the base class, builds the title and tree-label formats from
   * localized patterns, then builds the widget tree. An exception from jbInit is printed and
   * swallowed, so construction finishes even if the tree is only partly built. The enable flags
   * are set after jbInit. The edit button and both links are flagged to stay usable while the card
   * entity is disabled. The two links are flagged off for read-only, and the line-view button is
   * flagged on for read-only.
   */
  public CardView()
  {
    super(ConfigViewTypeSpecifier.CARD);
    titleFormat = new MessageFormat( GlobalResources.
                                     getLocalString("CardView.TitleFormat") );
    treeLabelFormat = new MessageFormat( GlobalResources.
                                         getLocalString("CardView.TreeLabelFormat") );
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    b_editConf.setEnabledWhenEntityDisabled(true);
    
    b_ConfMLUProt.setEnabledWhenEntityDisabled(true);
    b_ConfMLUProt.setEnabledOnReadOnly( false );
    
    b_MgmtInterfcae.setEnabledWhenEntityDisabled(true);
    b_MgmtInterfcae.setEnabledOnReadOnly( false );
    
    b_lineView.setEnabledOnReadOnly( true );
  }

  /**
   * Binds a model and reshapes the screen for its kind of card; refreshFromModel fills in the
   * values. The base class receives the model first, then the alarms table is pointed at it. That
   * cast requires every model passed in to be an AlarmsContainer, and the code further down also
   * requires a CardModel. Java allows casting null, so a null model still reaches setContainer
   * before the null test skips the rest.
   */
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    super.getAlarmsTable().setContainer((AlarmsContainer)model);

    if ( model != null )
    {
      // The kind of card is decided only by the AID prefix. The visibility calls below work like a
      // table. For example, an SFP card shows serial number, vendor and MPN but hides manufacture
      // date, last change date, software version, MAC address and description.
      boolean isMLUCard = model.getAid().getPrefix() == AIDPrefix.MLU ;
      boolean isCPECard = model.getAid().getPrefix() == AIDPrefix.CPE ;
      boolean isSFPCard = model.getAid().getPrefix() == AIDPrefix.SFP ;
      boolean isFCMCard = model.getAid().getPrefix() == AIDPrefix.FCM ;
      boolean isPFMCard = model.getAid().getPrefix() == AIDPrefix.PFM ;
      boolean isCHSCard = model.getAid().getPrefix() == AIDPrefix.BPL ;
      boolean isPFUCard = model.getAid().getPrefix() == AIDPrefix.PFU ;
      v_mdate.setVisible( isMLUCard || isCPECard || isPFUCard );
      l_manuDate.setVisible( isMLUCard || isCPECard || isPFUCard );
      l_sn.setVisible( isMLUCard || isCPECard || isSFPCard || isFCMCard || isCHSCard || isPFUCard );
      v_serial.setVisible( isMLUCard || isCPECard || isSFPCard|| isFCMCard || isCHSCard || isPFUCard);
      l_chgDate.setVisible( isMLUCard || isCPECard || isFCMCard || isCHSCard || isPFUCard);
      v_chgDate.setVisible( isMLUCard || isCPECard || isFCMCard || isCHSCard || isPFUCard);
      l_sw.setVisible( isMLUCard || isCPECard || isPFUCard);
      v_sw.setVisible( isMLUCard || isCPECard || isPFUCard);
      l_MACAddrLabel.setVisible(isMLUCard || isCPECard );
      l_MACAddr.setVisible( isMLUCard || isCPECard );
      v_desc.setVisible( isMLUCard || isCPECard || isFCMCard || isPFUCard);
      l_desc.setVisible( isMLUCard || isCPECard || isFCMCard || isPFUCard);
      // The MLT status row depends on isCardRlm16Mlt, not on the prefix. The cast assumes the
      // model is a CardModel.
      labelMltStatus.setVisible(((CardModel) model).isCardRlm16Mlt() );
      valueMltStatus.setVisible(((CardModel) model).isCardRlm16Mlt() );
      
      v_Vendor.setVisible( isSFPCard );
      l_Vendor.setVisible( isSFPCard );
      
      v_Mpn.setVisible( isSFPCard );
      l_Mpn.setVisible( isSFPCard );
      
      // The craft-configuration link appears only for a PFU card on a network element that reports
      // PFU_CRAFT_CONFIG support.
      b_MgmtInterfcae.setVisible( isPFUCard && 
    		  model.getMetaLightNE().isSupported(SupportItem.PFU_CRAFT_CONFIG) );
      
      // The PFU port-status button shows only for PFU cards; its command and caption are set on
      // every refresh.
      b_lineView.setVisible( isPFUCard );

      l_BootVersion.setVisible(isMLUCard || isCPECard);
      v_BootVersion.setVisible(isMLUCard || isCPECard);

      p_ModemsGroup.setVisible( isMLUCard );
      l_ProtectionMode.setVisible( isMLUCard );
      v_ProtectionMode.setVisible( isMLUCard );
      // The right half of the configuration group holds the configured card type plus the
      // management link and edit buttons. It shows only for MLU, CPE, SFP and PFU cards. For FCM,
      // PFM, BPL or any other prefix it is hidden, and the edit button with it.
      p_conf_right.setVisible( isMLUCard || isCPECard || isSFPCard || isPFUCard);

      // Support level passed to the configured-type row: 3 for MLU and CPE cards, 1 for every
      // other card.
      if( !isMLUCard && !isCPECard )
      {
        l_CardTypeCon.setSupport(1);
        v_CardTypeCon.setSupport(1);
      }
      else
      {
        l_CardTypeCon.setSupport(3);
        v_CardTypeCon.setSupport(3);
      }
      
      // Suspend-all and resume-all sit on the alarms panel. They show only for CPE cards on a
      // network element that supports MLxx_CARD.
      b_suspendAll.setVisible(isCPECard && model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD));      
      b_resumeAll.setVisible(isCPECard && model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD));      

      // Adding p_inventoryDetails again to this same container moves it to the new constraints,
      // because Swing removes a child from its parent before adding it. MLU and CPE cards get the
      // details title, a visible alarms panel and an inventory weighty of 0, so the alarms panel
      // in row 1 keeps the spare height.
      if ( isMLUCard || isCPECard )
      {
        p_Alm.setVisible(true);
        p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.DetailsTitle"));
        add( p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.NORTH,
                                                        GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0) );
      }
      else
      {
    	// Other cards get the inventory title. Whenever the alarms panel is hidden, the inventory
    	// group is re-added with weighty 1 so that it, rather than an empty row, takes the spare
    	// height.
    	p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.InventoryInfoTitle"));
        // The chassis AID hides alarms unless showCHSAlarm is true. The PFU AID with index 1 hides
        // them. Every remaining card keeps the alarms panel visible with inventory weighty 0.
        if( model.getAid() == EQPTAid.BPL() && !showCHSAlarm )
        {
            p_Alm.setVisible(false);
            add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1, 1, GridBagConstraints.NORTH,
                                                           GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0) );
        }
        else if(model.getAid() == EQPTAid.PFU(1))
        {
        	 p_Alm.setVisible(false);
             add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1, 1, GridBagConstraints.NORTH,
                                                            GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0) );
        }
        else
        {
          p_Alm.setVisible(true);
          add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.NORTH,
                                                         GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0) );
        }
      }

      // CPE cards get the 3000 variants of both card-type captions, and all other cards get the
      // generic ones. Both captions are set every time, so switching from a CPE model to another
      // card restores the generic text.
      if( isCPECard )
      {
        l_CardType.setText( GlobalResources.getLocalString("CardView.CardType3000") );
        l_CardTypeCon.setText( GlobalResources.getLocalString("CardView.CardTypeCon3000") );
      }
      else
      {
        l_CardType.setText( GlobalResources.getLocalString("CardView.CardType") );
        l_CardTypeCon.setText( GlobalResources.getLocalString("CardView.CardTypeCon") );
      }
    }
  }

  /**
   * Copies the current CardModel state into labels, buttons and action commands, on top of the
   * visibility chosen by setModelObject. It needs a non-null CardModel with a card. slot is the
   * first index of the card's AID and keys the HSL, connection, port and bandwidth lookups below.
   * Several visibility calls here override setModelObject on each refresh, such as the CPE-only
   * status and MAC rows.
   */
  public void refreshFromModel()
  {
    super.refreshFromModel();

    CardModel          model = (CardModel) getModel();
    int     slot = model.getCard().getAid().getIndexes()[0];

    // Restart shows for MLU and CPE cards, and protection lock and switch only for MLU cards.
    // These tests check the class of the card object, not the AID prefix used in setModelObject.
    b_restart.setVisible( model.getCard() instanceof MLU ||
                          model.getCard() instanceof CPE );
    b_ProtLock.setVisible(model.getCard() instanceof MLU);
    b_ProtSwitch.setVisible(model.getCard() instanceof MLU);
    // Link targets are encoded as navigate:side:model class. For example, on a peer network
    // element the protection link becomes
    // navigate:peer:com.taldaTia.pcgui.model.config.SystemModel; when attached the middle part is
    // attached.
    b_ConfMLUProt.setActionCommand("navigate:" +
        (model.getMetaLightNE().isAttached() ? "attached" : "peer") + 
        ":" + SystemModel.class.getName() );
    
    b_MgmtInterfcae.setActionCommand("navigate:" +
    	    (model.getMetaLightNE().isAttached() ? "attached" : "peer") + 
    	    ":" + MgmtInterfacesModel.class.getName() );

    // For an enabled card every field label is enabled and each value comes from the model. The
    // disabled branch below blanks all value labels and refills only the inventory values.
    if ( model.isEnabled() )
    {
      AlarmedConfigView.setAllFieldLabelsEnabled(true,this);
      String     description = model.getFailureDesc();

      // Strip a surrounding "/*" ... "*/" from the failure description
      if ( description.length() >= 4 )
      {
        int startidx = ( description.charAt( 0 ) == '/' &&
                         description.charAt( 1 ) == '*'     ) ? 2 : 0;

        int       dl = description.length();
        int endoffs = ( description.charAt( dl - 1 ) == '/' &&
                        description.charAt( dl - 2 ) == '*'     ) ? 2 : 0;

        if ( startidx == 2 || endoffs == 2 )
        {
          description =  description.substring( startidx, dl -endoffs ).trim();
        }
      }
      v_desc.setText(description);
      v_part.setText(model.getPartNumber());
      v_serial.setText(model.getSerialNumber());
      v_sw.setText(model.getSWVersion());
      // The model returns a resource key for the card status, and it is localized here before
      // display.
      v_CardStatus.setText( GlobalResources.
                           getLocalString(model.getCardStatus()) );

      // The inventory card type and the configured card type are kept apart. The configured one
      // goes to the right half of the configuration group.
      v_CardType.setText( model.getCTypeInventory() );
      v_CardTypeCon.setText( model.getCTypeConfig() );
      
      v_BootVersion.setText(model.getBootVersion());

      v_hw.setText(model.getHWVersion());
      v_clei.setText(model.getCLEICode());
      l_MACAddr.setText(model.getMACAddress());
      
      v_Vendor.setText(model.getVendor());
      v_Mpn.setText(model.getMpn());
      
      
      // When the card is an RLM16 MLT card, the row shows the "not in use" text if no MLP is under
      // test. Otherwise the localized pattern is filled with the AID of the MLP in test.
      if (model.isCardRlm16Mlt() )
      {
        MLP mltUsedMlp = model.getMlpInTest();
        if (mltUsedMlp == null  )
        {
          valueMltStatus.setText( GlobalResources.getLocalString("CardView.MltPortStatusNotInUse") );
        }
        else
          valueMltStatus.setText( MessageFormat.format( 
              GlobalResources.getLocalString("CardView.MltPortStatusUsedMlp"),
              mltUsedMlp.getAid()
                                ) );
      }

      // A fake MLU8 with a nonzero unused count shows the enabled and unused counts through a
      // localized two-argument pattern. Otherwise only the enabled count is shown, such as "6",
      // including for a fake MLU8 whose unused count is 0.
      int mlpunused  =  model.getMLPUnused();
      v_mentered.setText( model.isFakeMLU8() && ( mlpunused != 0 ) ?
                            MessageFormat.format(GlobalResources.
                                               getLocalString( "CardView.FakeMLUEnabledModemsFormat"),
                                                 new Integer( model.getMLPEnabled() ),
                                                 new Integer( mlpunused            )
                                                ) :
                                  String.valueOf(model.getMLPEnabled()) );
      v_mprequal.setText(String.valueOf(model.getMLPQual()));
      // Restart enablement is only narrowed when the button is already enabled at this point; if
      // not, it is left as found. An unequipped card turns it off. For a CPE card that result is
      // then replaced: restart is enabled only if the HSL at the card's first AID index is both
      // enabled and up.
      if (b_restart.isEnabled()){
        b_restart.setEnabled(!model.isUnequipped());
        if ( model.getCard() instanceof CPE ){
        	if (model.getMetaLightNE().getHSL(model.getCard().getAid().getIndexes()[0]).isEnabled() &&
                    (model.getMetaLightNE().getHSL(model.getCard().getAid().getIndexes()[0]).isUp()))
        	  b_restart.setEnabled(true);
        	else
        	  b_restart.setEnabled(false);
        }
      }
      // Protection switch is allowed only on a protected system, on the active MLU, while not
      // locked. Like restart, it is only re-evaluated when already enabled.
      if (b_ProtSwitch.isEnabled())
        b_ProtSwitch.setEnabled(model.isMLUProtectedSystem() && model.isActiveMLU() && !model.isLockedMLU());
      // The lock button caption becomes the release text while the MLU is locked. When locked, its
      // enabled state is left as found. When unlocked and enabled, it stays enabled only for the
      // active MLU.
      b_ProtLock.setText(model.isLockedMLU() ?
    		  GlobalResources.getLocalString("CardView.Button.ReleaseProtLock") :
          GlobalResources.getLocalString("CardView.Button.ProtLock"));
      if (b_ProtLock.isEnabled() && !model.isLockedMLU())
        b_ProtLock.setEnabled(model.isActiveMLU());
    }
    else
    {
      // For a disabled card, field labels are greyed, every value label is blanked and restart is
      // turned off. Then only hardware version, CLEI, vendor, MPN, part number, serial number,
      // software version and inventory type are refilled. Description, card status, MLT status,
      // configured type and modem counts stay empty. Dates, state and protection mode are set
      // further down for both branches.
      AlarmedConfigView.setAllFieldLabelsEnabled(false,this);
      AlarmedConfigView.setAllValueLabelsText("",this);
      b_restart.setEnabled(false);
      v_hw.setText(model.getHWVersion());
      v_clei.setText(model.getCLEICode());
      v_Vendor.setText(model.getVendor());
      v_Mpn.setText(model.getMpn());
      v_part.setText(model.getPartNumber());
      v_serial.setText(model.getSerialNumber());
      v_sw.setText(model.getSWVersion());
       v_CardType.setText( model.getCTypeInventory() );
    }

    // The edit button gets either a showerror command with an error key, when editing is blocked,
    // or an invokedialog command naming the dialog wrapper and the content class. An MLU with
    // qualified modems cannot be edited.
    if ( model.getCard() instanceof MLU )
    {
      if (model.hasQualifiedModems())
        b_editConf.setActionCommand("showerror:CardView.ErrorMSG.CannotEditQualified");
      else
        b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.MLUConfigDialogContent");
    }
    else if ( model.getCard() instanceof CPE && !model.getMetaLightNE().getProductSupport().isSupported(SupportItem.CPE_PROXY_MGMT) )
    {
      // For CPE cards on products without CPE_PROXY_MGMT, editing is refused while the HSL at this
      // slot is enabled and not in diagnostic mode.
      if (model.getHsl(slot).isEnabled() && !model.getHsl(slot).isDiagnostic() )
        b_editConf.setActionCommand("showerror:CPEListView.ErrorMsg.Config.HSLEnabled");
      else
        b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.CPEConfigDialogContent");
    }
    else if( model.getCard() instanceof SFP )
    {
      // An SFP card is refused while its Ethernet port is enabled; otherwise it uses the equipment
      // configuration dialog.
      if( ((SFP)model.getCard()).getEthernetPort().isEnabled() )
        b_editConf.setActionCommand("showerror:CardView.ErrorMSG.Config.EthernetEnabled");
      else
        b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.EQPTConfigDialogContent");
    }
    else if( model.getCard() instanceof PFU )
    {
      // PFU cards open the equipment configuration dialog with no precondition.
      b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.EQPTConfigDialogContent");
    }else{
    // Any card not matched by the tests above also opens the CPE configuration dialog.
    b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.CPEConfigDialogContent");
    }

    // A missing manufacture or last-change date shows as empty text instead of the jbInit
    // placeholder. Both dates are written for enabled and disabled cards.
    Date date = model.getManufacturingDate();
    v_mdate.setText(date != null ? GlobalResources.yearFormatDate(date) : "");
    date = model.getLastChangeDate();
    v_chgDate.setText(date != null ? GlobalResources.yearFormatDate(date) : "");

    // The edit button is hidden only for a dumb card that is not also a CPE, SFP or PFU card.
    b_editConf.setVisible( !model.isDumbCard() || model.isCPECard() || model.isSFPCard() || model.isPFUCard() );

    if( b_editConf.isEnabled() )
      checkConfigEnable();

    // Labels that are enabled regardless of model state
    l_state.setEnabled(true);
    // State text is chosen from isEnabled alone, with one of the two PrimaryState keys.
    v_state.setText(model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));

    l_ProtectionMode.setEnabled(true);
    // Protection mode has three outcomes: a null value gives empty text, TRUE gives the ON key and
    // FALSE the OFF key. Its caption is re-enabled here because the disabled branch greys every
    // field label.
    v_ProtectionMode.setText(model.getProtectionMode() != null?
                             GlobalResources.getLocalString(
               model.getProtectionMode().booleanValue() ? "CardView.Value.Mode.ON" : "CardView.Value.Mode.OFF" ) : "");

    // CPE cards show the HSL, port, connection and MAC rows. The management row is made visible
    // only when the product supports CPE_PROXY_MGMT.
    if ( model.getCard() instanceof CPE ){
        l_portStatus.setVisible(true);
        v_portStatus.setVisible(true);
    	l_connStatus.setVisible(true);
    	v_connStatus.setVisible(true);
        l_hslStatus.setVisible(true);
    	v_hslStatus.setVisible(true);
    	l_MACAddrLabel.setVisible(true);
    	l_MACAddr.setVisible(true);
    	if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.CPE_PROXY_MGMT)){
        	l_mgmt.setVisible(true);
        	v_mgmt.setVisible(true);
    	}
        // The HSL status is a resource key from the model and is localized here. A null management
        // flag gives empty text, and otherwise the enabled or disabled state text.
        v_hslStatus.setText(GlobalResources.getLocalString(model.getHslStatus( slot )));
        if (model.getMgmt() != null)
            v_mgmt.setText(model.getMgmt().booleanValue() ? GlobalResources.getLocalString("PrimaryState.Enabled") :
                GlobalResources.getLocalString("PrimaryState.Disabled"));
        else
        	v_mgmt.setText("");
    	// Connection text for an enabled card: an inactive HSL gives the no-bandwidth text. An
    	// active HSL gives the partial or full pattern filled with the slot's bandwidth, or the
    	// no-bandwidth text if neither applies. A disabled card blanks both the connection and
    	// port values.
    	if (model.isEnabled()){
            if (model.isCPEHslActive(slot) == true){
            	if (model.isCPEConnPartialBw(slot) == true)
			         v_connStatus.setText(MessageFormat.format(
			                 GlobalResources.getLocalString("NetworkView.Value.ConnPartialBW"),
			                 model.getCPEConnBw(slot)));
            	else if (model.isCPEConnFullBw(slot) == true)
			         v_connStatus.setText(MessageFormat.format(
			                 GlobalResources.getLocalString("NetworkView.Value.ConnFullBW"),
			                 model.getCPEConnBw(slot)));
                else
   			         v_connStatus.setText(GlobalResources.getLocalString(
   			                 "NetworkView.Value.ConnNoBW"));
            }
			else
              v_connStatus.setText(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW"));
            v_portStatus.setText(GlobalResources.getLocalString(model.getPortStatus( slot )));
    	}
		else
		{
		   v_connStatus.setText("");
		   v_portStatus.setText("");
		}
        // The colour test looks in the shown text for the raw localized no-bandwidth and
        // partial-bandwidth strings. If neither occurs, the normal value colour is used, otherwise
        // red. Blank text from a disabled card therefore gets the normal colour.
        v_connStatus.setForeground(v_connStatus.getText().indexOf(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW")) == -1 &&
            v_connStatus.getText().indexOf(GlobalResources.getLocalString("NetworkView.Value.ConnPartialBW")) == -1 ?
             UIResources.getColorResource("ObjectArea.ValueLabel.FG") :
             UIResources.getColorResource("ObjectArea.RedLabel.FG"));
    }
    else
    {
    	// Non-CPE cards hide every CPE status row and the management row. This also hides the MAC
    	// rows that setModelObject made visible for MLU cards.
    	l_connStatus.setVisible(false);
    	v_connStatus.setVisible(false);
    	l_hslStatus.setVisible(false);
    	v_hslStatus.setVisible(false);
        l_portStatus.setVisible(false);
        v_portStatus.setVisible(false);
    	l_MACAddrLabel.setVisible(false);
    	l_MACAddr.setVisible(false);
    	l_mgmt.setVisible(false);
    	v_mgmt.setVisible(false);
    }
    // Suspend and resume share one dialog content class and differ only in the trailing mode word.
    // These commands and the line-view command are rewritten on every refresh.
    b_suspendAll.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.CPESuspendAllDialogContent:Suspend");
	b_resumeAll.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.CPESuspendAllDialogContent:Resume");
	
	b_lineView.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PfuPortViewDialogContent");
	b_lineView.setText(GlobalResources.getLocalString("CardView.Button.PFUPortStatus") );
  }

  public void checkConfigEnable()
  {
    CardModel model = (CardModel) getModel();
  }

  /**
   * Builds the static widget tree once. It sets captions from localized keys and placeholder
   * values, assigns layouts, then nests panels. Sub-panels are set non-opaque so the enclosing
   * group panel paints the background behind them.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    // Must run before p_Alm is added at row 1 and before the suspend and resume buttons are added
    // to it at the end, because the field starts out null.
    p_Alm = super.getAlaramsPanel ();
    l_state.setText(GlobalResources.getLocalString("CardView.PrimaryState"));
    l_sw.setText(GlobalResources.getLocalString("CardView.CurrentVersion"));
    b_editConf.setText(GlobalResources.getLocalString("CardView.Button.Config"));
    b_suspendAll.setText(GlobalResources.getLocalString("CardView.Button.SuspendAll"));
    b_resumeAll.setText(GlobalResources.getLocalString("CardView.Button.ResumeAll"));
    // Restart's dialog command is fixed here, and refreshFromModel only changes its visibility and
    // enablement.
    b_restart.setActionCommand(
             "invokedialog:com.taldaTia.pcgui.view.dialog.InitMLUDialogContent" );
    b_restart.setText(GlobalResources.getLocalString("CardView.Button.Restart"));
    p_conf.setTitle(GlobalResources.getLocalString("CardView.ConfigurationGroupTitle"));
    p_status.setTitle( GlobalResources.getLocalString("CardView.Title.Status") );
    p_status.setLayout(gridBagLayout6);
    p_ModemsGroup.setTitle(GlobalResources.getLocalString("CardView.ModemsTitle"));
    p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.InventoryInfoTitle"));
    p_left.setLayout(gridBagLayout2);
    p_leftStatus.setLayout(gridBagLayout2);
    l_hw.setText(GlobalResources.getLocalString("CardView.HWVersion"));
    l_clei.setText(GlobalResources.getLocalString("CardView.CLEI"));
    l_desc.setText(GlobalResources.getLocalString("CardView.Description"));
    labelMltStatus.setText(GlobalResources.getLocalString("CardView.MltPortStatus"));
    // Placeholders such as "---" and " ---" stay until a refresh writes real values. Rows that a
    // disabled refresh does not refill end up blank instead.
    valueMltStatus.setText("---");
    l_manuDate.setText(GlobalResources.getLocalString("CardView.ManufactureDate"));
    l_sn.setText(GlobalResources.getLocalString("CardView.SerialNumber"));
    l_part.setText(GlobalResources.getLocalString("CardView.PartNmber"));
    l_chgDate.setText(GlobalResources.getLocalString("CardView.LastChangeDate"));
    l_status.setText(GlobalResources.getLocalString("CardView.CardStatus"));
    l_MACAddrLabel.setText(GlobalResources.getLocalString("SDUView.MACAddr"));
    l_mgmt.setText(GlobalResources.getLocalString("CardView.CpeMgmt"));
    p_right.setLayout(gridBagLayout3);
    p_rightStatus.setLayout(gridBagLayout3);
    p_right.setOpaque(false);
    p_rightStatus.setOpaque(false);
    p_left.setOpaque(false);
    p_leftStatus.setOpaque(false);
    l_mentered.setText(GlobalResources.getLocalString("CardView.ModemsEntered"));
    v_mentered.setText("");
    l_mperqual.setText(GlobalResources.getLocalString("CardView.ModemsPrequal"));
    v_mprequal.setText("");
    p_modems_right.setLayout(gridBagLayout4);
    p_modems_left.setLayout(gridBagLayout5);
    p_modems_right.setOpaque(false);
    p_modems_left.setOpaque(false);
    p_modems.setLayout(gridLayout2);
    p_modems.setOpaque(false);
    p_inventory.setLayout(gridLayout2);
    p_inventory.setOpaque(false);
    p_statusBoth.setLayout(gridLayout2);
    p_statusBoth.setOpaque(false);
    JPanel1.setOpaque(false);
    v_desc.setText("---");
    v_serial.setText("---");

    b_ProtSwitch.setText(GlobalResources.getLocalString("CardView.Button.ProtSwitch"));
    b_ProtSwitch.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ProtSwitchDialogContent");

    b_ProtLock.setText(GlobalResources.getLocalString("CardView.Button.ProtLock"));
    b_ProtLock.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ProtLockDialogContent");

    jPanel1.setLayout(flowLayout2);
    jPanel1.setOpaque(false);

    v_CardTypeCon.setText("");

    l_ProtectionMode.setText(GlobalResources.getLocalString("CardView.ProtectionMode"));

    b_ConfMLUProt.setText(GlobalResources.getLocalString("CardView.Link.ConfigureMLUProtection"));
    b_MgmtInterfcae.setText(GlobalResources.getLocalString("CardView.Link.ConfigureCraft"));
    
    l_BootVersion.setText(GlobalResources.getLocalString("CardView.BootVersion"));
    v_BootVersion.setText(" ---");

    l_connStatus.setText(GlobalResources.getLocalString("CardView.Conn"));
    l_hslStatus.setText(GlobalResources.getLocalString("CardView.HslStatus"));
    l_portStatus.setText(GlobalResources.getLocalString("CardView.PortStatus"));
    
    l_Vendor.setText(GlobalResources.getLocalString("CardView.Vendor"));
    
    l_Mpn.setText(GlobalResources.getLocalString("CardView.MPN"));

    p_conf_content.setOpaque(false);
    p_conf_content.setLayout(gridLayout3);
    p_conf_right.setOpaque(false);
    p_conf_right.setLayout(gridBagLayout7);
    p_conf_left.setOpaque(false);
    p_conf_left.setLayout(gridBagLayout8);
    p_conf_buttons.setOpaque(false);
    p_conf_buttons.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    flowLayout2.setVgap(0);
    v_chgDate.setText(" ---");
    v_hslStatus.setText(" ---");
    v_portStatus.setText(" ---");
    v_CardType.setText(" ---");
    v_part.setText(" ---");
    v_clei.setText(" ---");
    v_hw.setText(" ---");
    l_CardType.setEnabled(true);
    // ***************** Main panels ********************
    this.add(p_conf, new GridBagConstraints( 0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the content panel is
    // the last cell in both its row and its column.
    p_conf.add(p_conf_content, new GridBagConstraints( 0, 0, 0, 0, 1, 0, GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    // p_conf_content uses a default GridLayout, so the left and right halves get equal widths in
    // add order.
    p_conf_content.add( p_conf_left, null );
    p_conf_content.add( p_conf_right, null );
    // Throughout the sub-panels, captions use a left inset of 19 in the first column of a left
    // half and 0 in the second half. Values use a left inset of 5.
    p_conf_left.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0) );
    p_conf_left.add(v_state, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                    new Insets(3, 5, 0, 0), 0, 0));
    p_conf_left.add(l_ProtectionMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_conf_left.add(v_ProtectionMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_conf_left.add(l_mgmt, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(3, 19, 0, 0), 0, 0));
    p_conf_left.add(v_mgmt, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(3, 5, 0, 0), 0, 0));
    // The configured card type is in row 0 of the right half, and the button row below it spans
    // both columns, anchored to the north-east.
    p_conf_right.add(l_CardTypeCon, new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    p_conf_right.add(v_CardTypeCon, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_conf_right.add(p_conf_buttons, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                                                            GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                            new Insets(0, 0, 0, -3), 0, 0));
    p_conf_buttons.add(b_MgmtInterfcae, null);
    p_conf_buttons.add(b_editConf, null);
    // The alarms panel has weighty 1 and fills both ways, so it takes extra height unless
    // setModelObject hides it and re-weights the inventory group.
    this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
    // Initial placement of the inventory group in row 3. setModelObject re-adds it with its own
    // constraints for each model.
    this.add(p_inventoryDetails,
          new GridBagConstraints(0, 3, 1, 1, 1.0, 0,
                                 GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                 new Insets(2, 0, 0, 0), 0, 0));
    // The inventory's left column holds card type, part number, CLEI, hardware version and boot
    // version in rows 0 to 4. The right column holds serial number, manufacture date, change date,
    // software version, MAC address, vendor and MPN in rows 0 to 6.
    p_left.add(l_CardType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 2), 0, 0));
    p_left.add(v_CardType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_left.add(l_part, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(3, 19, 0, 0), 0, 0));
    p_left.add(l_clei, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(3, 19, 0, 0), 0, 0));
    p_left.add(l_hw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                                               new Insets(3, 19, 0, 0), 0, 0));
    p_left.add(v_part, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(3, 5, 0, 0), 0, 0));
    p_left.add(v_clei, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(3, 5, 0, 0), 0, 0));
    p_left.add(l_BootVersion, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(3, 19, 0, 0), 0, 0));
    p_left.add(v_hw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                                               new Insets(3, 5, 0, 0), 0, 0));
    p_right.add(v_mdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(3, 5, 0, 0), 0, 0));
    p_right.add(l_manuDate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                      new Insets(3, 0, 0, 0), 0, 0));
    p_right.add(l_sn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                new Insets(3, 0, 0, 0), 0, 0));
    p_right.add(v_serial, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                    new Insets(3, 5, 0, 0), 0, 0));
    p_right.add(l_chgDate, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                     new Insets(3, 0, 0, 0), 0, 0));
    p_right.add(v_chgDate, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                     new Insets(3, 5, 0, 0), 0, 0));

    p_right.add(l_sw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                     new Insets(3, 0, 0, 0), 0, 0));

    p_right.add(v_sw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                                     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                     new Insets(3, 5, 0, 0), 0, 0));

    p_right.add(l_MACAddrLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                      new Insets(3, 0, 0, 0), 0, 0));
    p_right.add(l_MACAddr, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(3, 5, 0, 0), 0, 0));
    p_right.add(l_Vendor, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(3, 0, 0, 0), 0, 0));
    p_right.add(v_Vendor, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(3, 5, 0, 0), 0, 0));
    p_right.add(l_Mpn, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 new Insets(3, 0, 0, 0), 0, 0));
    p_right.add(v_Mpn, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(3, 5, 0, 0), 0, 0));
    // An empty label in row 7 with weighty 1 and vertical fill takes up the extra height, so the
    // rows above stay packed at the top of p_right.
    JLabel dummy = new JLabel();
    p_right.add(dummy, new GridBagConstraints(1, 7, 1, 1, 0.0, 1.0, 
            GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
            new Insets(3, 5, 0, 0), 0, 0));

    p_left.add(v_BootVersion, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                                                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                       new Insets(3, 5, 0, 0), 0, 0));
    // The modems group is in row 4 and is shown only for MLU cards, as set by setModelObject.
    this.add(p_ModemsGroup, new GridBagConstraints(0, 4, 1, 1, 1, 0, GridBagConstraints.NORTH,
                                                   GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    p_ModemsGroup.add(p_modems, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
                                                       0));
    p_inventoryDetails.add(p_inventory,
                           new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 0, 0, 0), 0, 0));
    // The status group is in row 2, between the alarms panel and the inventory group.
    this.add(p_status,
          new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                 new Insets(5, 0, 0, 0), 0, 0));
    
    // Lock, switch and restart are placed left to right in a flow panel anchored to the bottom
    // right of the status group's right half.
    p_rightStatus.add(jPanel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 1.0,
                                                      GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                                                      new Insets(0, 0, 0, -2), 0, 0));
    jPanel1.add(b_ProtLock, null);
    jPanel1.add(b_ProtSwitch, null);
    jPanel1.add(b_restart, null);
    p_status.add(p_statusBoth,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
    // The status group's left half holds card status in row 0, then HSL status, port status and
    // connection status in rows 1 to 3.
    p_leftStatus.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                                                          GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                          new Insets(3, 19, 0, 0), 0, 0));
    p_leftStatus.add(v_CardStatus, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                              GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                              new Insets(3, 5, 0, 0), 0, 0));
    p_leftStatus.add(l_connStatus, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                          new Insets(3, 19, 0, 0), 0, 0));
    p_leftStatus.add(v_connStatus, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                                              GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                              new Insets(3, 5, 0, 0), 0, 0));
    p_leftStatus.add(l_hslStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                          new Insets(3, 19, 0, 0), 0, 0));
    p_leftStatus.add(v_hslStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                              GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                              new Insets(3, 5, 0, 0), 0, 0));
    p_leftStatus.add(l_portStatus, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                          new Insets(3, 19, 0, 0), 0, 0));
    p_leftStatus.add(v_portStatus, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                              GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                              new Insets(3, 5, 0, 0), 0, 0));
    p_rightStatus.add(v_desc, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0), 0, 0));
    p_rightStatus.add(l_desc, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                        new Insets(3, 0, 0, 0), 0, 0));
    p_rightStatus.add(valueMltStatus, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                       GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                       new Insets(3, 5, 0, 0), 0, 0));
    p_rightStatus.add(labelMltStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                       new Insets(3, 0, 0, 0), 0, 0));
    p_rightStatus.add(b_lineView, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 2), 0, 0));
    
    p_modems.add(p_modems_left, null);
    p_modems.add(p_modems_right, null);
    p_inventory.add(p_left, null);
    p_inventory.add(p_right, null);
    // p_statusBoth has a GridLayout, so the GridBagConstraints passed for its two halves are
    // ignored and the halves sit side by side in add order.
    p_statusBoth.add(p_leftStatus,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
                                            new Insets(3, 0, 0, 0), 0, 0));
    p_statusBoth.add(p_rightStatus,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
                                            new Insets(3, 0, 0, 0), 0, 0));
    // The modems group shows the enabled count on the left and the prequalified count on the
    // right.
    p_modems_left.add(l_mentered, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                            new Insets(3, 19, 0, 0), 0, 0));
    p_modems_left.add(v_mentered, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                            new Insets(3, 5, 0, 0), 0, 0));
    p_modems_right.add(l_mperqual, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.NORTHWEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(3, 0, 0, 0), 0, 0));
    p_modems_right.add(v_mprequal, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                             GridBagConstraints.NORTHWEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(3, 5, 0, 0), 0, 0));
    // Suspend-all and resume-all live on the alarms panel, not in the configuration button row.
    p_Alm.addButton(b_suspendAll);
    p_Alm.addButton(b_resumeAll);
  }

  /**
   * Passes version support values to the widgets that depend on them. The protection caption,
   * value, lock, switch and link all share the MLU protection value. The boot version and CPE
   * management rows each use their own value. showCHSAlarm becomes true only when the CHS alarm
   * value equals 3, and it takes effect at the next setModelObject.
   */
  public void setVersionSupport(MLSupport ver)
  {
    l_ProtectionMode.setSupport(ver.getMLUProtSupport());
    v_ProtectionMode.setSupport(ver.getMLUProtSupport());
    b_ProtLock.setSupport(ver.getMLUProtSupport());
    b_ProtSwitch.setSupport(ver.getMLUProtSupport());
    b_ConfMLUProt.setSupport(ver.getMLUProtSupport());
    l_BootVersion.setSupport(ver.getBootVersionSupport());
    v_BootVersion.setSupport(ver.getBootVersionSupport());
    l_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
    v_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
    showCHSAlarm = ver.getCHSAlarmSupport() == 3 ? true : false;
  }

  /**
   * The chassis AID, matched with equals, gets the chassis title pattern. Any CPE-prefixed card
   * gets the CPE screen title. All other cards use the base class format. A new MessageFormat is
   * built on each call, and the inherited model must not be null.
   */
  public MessageFormat getTitleFormat()
  {
    if ( model.getAid().equals( EQPTAid.BPL() ) )
      return new MessageFormat( GlobalResources.getLocalString("CardView.TitleFormatForCHS") );
    else if ( model.getAid().getPrefix() == AIDPrefix.CPE )
      return new MessageFormat( GlobalResources.getLocalString("CPEScreen.Title") );

    return super.getTitleFormat();
  }
  
  /**
   * Delegates to the CardModel, so the bound model has to be one.
   */
  public PFULineMonitoring getLineMonitoring(){
	  return ((CardModel)model).getLineMonitoring();
  }
}
