/*
 * Swing panel that lists an element's equipment cards in an EntityTable, with a row of action
 * buttons under it, a peer link and a note line. Each time the selection settles, the listener
 * runs four checks (checkConfig, checkRestart, checkProtLock, checkProtSwitch). Each check returns
 * null or a resource key, and the result sets the matching button's action command to either an
 * "invokedialog:" target or "showerror:" plus that key. setModelObject feeds the table,
 * setVersionSupport sets button support and selection mode, and refreshFromModel redraws the
 * table, the fake-modem note and the peer link. Every model method used here casts the model to
 * EQPTListModel.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.BoolYN;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.MLxx;
import com.taldaTia.metalight.PFU;
import com.taldaTia.metalight.SDU;
import com.taldaTia.metalight.SFP;
import com.taldaTia.metalight.logic.MLUStatus;
import com.taldaTia.metalight.logic.SDUStatus;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.AlarmProvisioningButton;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.NoteLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.EQPTListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

public class EQPTListView extends ConfigView{

  /**
   * Each column and property key below is prefixed with the table name, e.g. AID_COLUMN is
   * "EQPTListTable.Aid". The same keys are used to attach renderers in the constructor.
   */
  private static final String TABLE_NAME = "EQPTListTable";
  private static final String AID_COLUMN = TABLE_NAME+".Aid";
  private static final String ALARMS_COLUMN = TABLE_NAME+".Alarms";
  private static final String STATE_COLUMN = TABLE_NAME+".Enabled";
  private static final String CTYPECONF_PROPERTY = TABLE_NAME+".CTypeConfig";
  private static final String CTYPEINV_PROPERTY = TABLE_NAME+".CTypeInventory";
  private static final String STATUS_COLUMN = TABLE_NAME+".Status";
  private static final String SWVER_COLUMN = TABLE_NAME+".SWVersion";

  /**
   * Column descriptors with their widths, handed to table.setColumns in jbInit; the renderers are
   * looked up by the same keys.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
    new EntityTable.ColumnDescriptor(AID_COLUMN, 46),
    new EntityTable.ColumnDescriptor(STATE_COLUMN, 46),
    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 91),
    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 154),
    new EntityTable.ColumnDescriptor(CTYPECONF_PROPERTY, 66),
    new EntityTable.ColumnDescriptor(CTYPEINV_PROPERTY, 105),
    new EntityTable.ColumnDescriptor(SWVER_COLUMN, 72)
  };


  JPanel jPanel1 = new JPanel();

  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  DynamicButton b_config = new DynamicButton();
  DynamicButton b_restart=new DynamicButton();
  DynamicButton b_protSW=new DynamicButton();
  DynamicButton b_protLock=new DynamicButton();
  DynamicButton b_inventory=new DynamicButton();
  LinkButton b_viewpeer = new LinkButton();
  AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
  EntityTable table= new EntityTable();
  /**
   * The header is taken out so jbInit can place it above the table itself, because the table sits
   * in a plain panel and not in a JScrollPane.
   */
  JTableHeader header = table.getTableHeader();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  NoteLabel note_fakemlu = new NoteLabel( 3,30);
  FlowLayout flowLayout1 = new FlowLayout();

  public EQPTListView(){
     super(ConfigViewTypeSpecifier.EQUIPMENTLIST);
     // These formats are the fallback; getTitleFormat and getTreeLabelFormat build fresh ones once
     // a model with an element is present.
     treeLabelFormat = new MessageFormat (GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
     titleFormat = new MessageFormat (GlobalResources.getLocalString("EQPTListView.TitleFormat"));

     table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
     table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
     // An exception in layout setup is only printed, so construction still completes and the
     // listener below is still registered.
     try {
       jbInit();
     }
     catch (Exception e) {
       e.printStackTrace();
     }
     table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e){
           // Intermediate drag events and a view with no model are ignored, so the checks run only
           // once per finished selection.
           if (e.getValueIsAdjusting() || model==null)
                return ;
           IAgentEntity[] entities = table.getSelectedEntities();
           // On an empty selection the buttons keep whatever action commands they had from the
           // last selection.
           if (entities.length==0) return ;
           // All four checks run on every selection, so each button always carries a command that
           // matches the current rows.
           String confError=checkConfig(entities);
           String protLockError=checkProtLock(entities);
           String protSWError=checkProtSwitch(entities);
           String restartError = checkRestart(entities);
           if (confError==null) {
              // The dialog is chosen by the first selected card only. checkConfig accepts a first
              // SFP or PFU without looking at the other rows.
              if ((entities[0] instanceof SFP) || (entities[0] instanceof PFU)){
                 b_config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.EQPTConfigDialogContent");
              }
              else{
                 b_config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.MLUConfigDialogContent");
              }
           } else {
              b_config.setActionCommand("showerror:"+confError);
           }
           // The restart dialog is chosen by card type: an MLU gets the MLU init dialog, and any
           // other card that passed checkRestart (only an SDU can) gets the SDU one.
           b_restart.setActionCommand((restartError == null ? (entities[0] instanceof MLU ? "invokedialog:com.taldaTia.pcgui.view.dialog.InitMLUDialogContent":"invokedialog:com.taldaTia.pcgui.view.dialog.InitSDUDialogContent"):"showerror:"+restartError));
           b_protLock.setActionCommand((protLockError==null ? "invokedialog:com.taldaTia.pcgui.view.dialog.ProtLockDialogContent" : "showerror:"+protLockError));
           b_protSW.setActionCommand((protSWError==null ? "invokedialog:com.taldaTia.pcgui.view.dialog.ProtSwitchDialogContent" : "showerror:"+protSWError));
           EQPTListModel model=(EQPTListModel)EQPTListView.this.model;
           // The lock button reads "release" or "lock" from the lock state of a single selected
           // MLU. With several rows selected the label is left as it was.
           if(entities.length==1 && entities[0] instanceof MLU)
           	b_protLock.setText((((MLUStatus.isLocked((MLU)entities[0]))?GlobalResources.getLocalString("EQPTListView.b_ReleaseProtLock"):GlobalResources.getLocalString("EQPTListView.b_ProtLock") )));
         }
      });
      // All five buttons bound to the table get the same criterion and stay usable when the
      // selected entity is disabled. b_viewpeer and b_inventory are not bound to the table.
      b_config.setEntityTable(table);
      b_config.setEnableCriterion(1);
      b_config.setEnabledWhenEntityDisabled(true);
      b_restart.setEntityTable(table);
      b_restart.setEnableCriterion(1);
      b_restart.setEnabledWhenEntityDisabled(true);
      b_alarms.setEntityTable(table);
      b_alarms.setEnableCriterion(1);
      b_alarms.setEnabledWhenEntityDisabled(true);
      b_protSW.setEntityTable(table);
      b_protSW.setEnableCriterion(1);
      b_protSW.setEnabledWhenEntityDisabled(true);
      b_protLock.setEntityTable(table);
      b_protLock.setEnableCriterion(1);
      b_protLock.setEnabledWhenEntityDisabled(true);

			b_viewpeer.setEnabledOnReadOnly(true);
			b_inventory.setEnabledOnReadOnly(true);
  }

  /**
   * Returns the first failing rule as a resource key, or null when the configuration dialog may
   * open.
   */
  private String checkConfig(IAgentEntity [] entities){
      for(int i =0;i<entities.length;i++){
         // A first-row SFP decides the whole result on its own: it passes only when its Ethernet
         // port is disabled.
         if (i==0 && entities[i] instanceof SFP){
            if (((SFP)entities[i]).getEthernetPort().isEnabled())
              return "EQPTList.ErrorMsg.Config.EthEnabled";
            else return null;
         }
         if (i==0 && entities[i] instanceof PFU)
            return null;
          // MLxx is tested before the MLU test, so an MLxx card always gets its own message.
          if (entities[i] instanceof MLxx)
            return "EQPTList.ErrorMsg.Config.WrongCardMLxx";
          // Any other non-MLU card is refused, with singular or plural wording. The text also
          // depends on whether the element supports SFP cards. Example: MLU then SFP selected
          // gives i=1 and "WrongCards".
          if ((entities[i] instanceof MLU)==false){
              if(!((EQPTListModel)model).getMetaLightNE().isSupported(SupportItem.SFP_CARD))
                     return (entities.length==1 ? "EQPTList.ErrorMsg.Config.WrongCardWithoutSFP" : "EQPTList.ErrorMsg.Config.WrongCardsWithoutSFP");
              else return (entities.length==1 ? "EQPTList.ErrorMsg.Config.WrongCard" : "EQPTList.ErrorMsg.Config.WrongCards");
          }
      }
      // Once the loop finishes, every selected entity is an MLU, so the MLU casts in the later
      // loops hold. With MLU protection on, the MLU(4) aid is refused as the protection card.
      if ( ((EQPTListModel)model).getMLUProt()==BoolYN.YES){
          for(int i =0;i<entities.length;i++){
              if (((MLU)entities[i]).getAid() == EQPTAid.MLU(4))
                  return "EQPTList.ErrorMsg.Config.ProtectionCard";
          }
      }

      // The remaining rules are checked in order over the whole selection, so a locked card is
      // reported before any card with qualified modems.
      for(int i =0;i<entities.length;i++){
          if (MLUStatus.isLocked((MLU)entities[i]))
              return "EQPTList.ErrorMsg.Config.LockedCard";
      }

      for(int i =0;i<entities.length;i++){
          if (((EQPTListModel)model).hasQualifiedModems((MLU)entities[i]))
              return (entities.length==1 ? "EQPTList.ErrorMsg.Config.HasQualifiedModems.Single" : "EQPTList.ErrorMsg.Config.HasQualifiedModems.Multiple");
          else if(model.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_2_1) && !model.getMetaLightNE().isSupported(SupportItem.MLU_CARD_SINGLE) && ((MLU)entities[i]).getSlotNumber()==3 )
              return "EQPTList.ErrorMsg.Config.MLU3InML210";
      }


      return null;
   }

  /**
   * Only a single card can be restarted. The multi-selection message picks its "210" wording when
   * SDU_CARD_SINGLE is unsupported.
   */
  private String checkRestart(IAgentEntity[] entities){
    if(entities.length>1)
       return !model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE) ? "EQPTList.ErrorMsg.Restart.MultiSelection210" :"EQPTList.ErrorMsg.Restart.MultiSelection";
    Card card = (Card)entities[0];

    // An MLU must be enabled and equipped. An SDU is accepted only when SDU_CARD_SINGLE is
    // unsupported; with that support an SDU falls through to the wrong-card message.
    if(card instanceof MLU){
      if(!card.isEnabled()) return "EQPTList.ErrorMsg.Restart.DeletedMLU";
      if(MLUStatus.isUnequipped((MLU)card)) return "EQPTList.ErrorMsg.Restart.UnequippedMLU";
    }else if(card instanceof SDU && !model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE)){
      if(!card.isEnabled()) return "EQPTList.ErrorMsg.Restart.DeletedSDU";
      if(SDUStatus.getSDUStatus((SDU)card).isUnequipped()) return "EQPTList.ErrorMsg.Restart.UnequippedSDU";
    }else
      return !model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE) ? "EQPTList.ErrorMsg.Restart.WrongCard210" : "EQPTList.ErrorMsg.Restart.WrongCard";

    // Null here means the card passed all the rules for its type.
    return null;
  }

  /**
   * Lock mode: when the first card is unlocked, every card must be an active, unlocked MLU.
   * Release mode: when the first card is locked, every card must be locked.
   */
  private String checkProtLock(IAgentEntity [] entities){
     EQPTListModel model = (EQPTListModel)(this.model);
     // the lock state of the first selected card decides whether this is a lock or a release
     for(int i =0;i<entities.length;i++){
       if ((entities[i] instanceof MLU)==false)
         return (entities.length==1 ? "EQPTList.ErrorMsg.ProtLock.WrongCard" : "EQPTList.ErrorMsg.ProtLock.WrongCards");
       // Example in lock mode: an inactive unlocked card gives the "not active" message, and a
       // locked card gives "AlreadyLocked".
       if(MLUStatus.isLocked((MLU)entities[0])==false){
         if (MLUStatus.isActive((MLU)entities[i])==false && MLUStatus.isLocked((MLU)entities[i])==false)
            return (entities.length==1 ? "EQPTList.ErrorMsg.ProtLock.MLUNotActive" : "EQPTList.ErrorMsg.ProtLock.MLUsNotActive");
         if (MLUStatus.isLocked((MLU)entities[i]))
            return "EQPTList.ErrorMsg.ProtLock.MLUAlreadyLocked";
       }
       // Example in release mode: first card locked and second unlocked gives "MLUAlreadyReleased"
       // at i=1.
       if(MLUStatus.isLocked((MLU)entities[0]) && MLUStatus.isLocked((MLU)entities[i])==false)
           return "EQPTList.ErrorMsg.ProtLock.MLUAlreadyReleased";
     }
     return null;
  }

  /**
   * When the element supports neither SDU nor MLU protection, this returns null and the switch
   * dialog command is set without further rules.
   */
  private String checkProtSwitch(IAgentEntity [] entities){
    if(model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT) || model.getMetaLightNE().isSupported(SupportItem.MLU_CARD_PROT)){
      if (entities.length>1)
        return "EQPTList.ErrorMsg.ProtSW.MultiSelection";
      Card card = (Card)entities[0];
      EQPTListModel model = (EQPTListModel)this.model;
      if(card instanceof MLU){
        if(model.getMLUProt()!=BoolYN.YES) return "EQPTList.ErrorMsg.ProtSW.MLUProtOff";
        if(!MLUStatus.isActive((MLU)card)) return "EQPTList.ErrorMsg.ProtSW.MLUNotActive";
        if(MLUStatus.isLocked((MLU)card)) return "EQPTList.ErrorMsg.ProtSW.MLULocked";
        // A non-slot-4 MLU cannot be switched while the MLU in slot 4 is locked.
        if(((MLU)card).getSlotNumber()!=4 && MLUStatus.isLocked(model.getMetaLightNE().getMLU(4))) return "EQPTList.ErrorMsg.ProtSW.MLU4Locked";
      }else if(card instanceof SDU){
        if(model.getSDUProt()!=BoolYN.YES) return "EQPTList.ErrorMsg.ProtSW.NOSDUProt";
        if(!((SDU)card).isActive()) return "EQPTList.ErrorMsg.ProtSW.NotActiveSDU";
        // SDU switching needs protection on, the selected SDU active, and the model's standby SDU
        // status exactly STANDBY.
        if(model.getStandBySDUStatus() != SDUStatus.STANDBY) return "EQPTList.ErrorMsg.ProtSW.NoStandBySDU";
      }else return "EQPTList.ErrorMsg.ProtSW.WrongCard";
    }
    return null;
  }

  @Override
  public void setModelObject(ConfigScreenModel model){
     super.setModelObject(model);
     // A null model clears the table data, so the table never shows a previous element's cards.
     table.setEntityTableData(model==null ? null : ((EQPTListModel)model).getTableData());
  }

  @Override
  public void setVersionSupport(MLSupport support){
     // The switch button takes the higher of the MLU and SDU protection support values, because it
     // serves both card kinds.
     b_protSW.setSupport(Math.max(support.getMLUProtSupport(), support.getSDUProtSupport()));
     b_protLock.setSupport(support.getMLUProtSupport());
     b_viewpeer.setSupport(1);
     // Rows can be multi-selected only when SDU protection support equals 3. In every other case
     // the checks see one row at a time.
     table.setSelectionMode((support.getSDUProtSupport()!=3 ? ListSelectionModel.SINGLE_SELECTION :  ListSelectionModel.MULTIPLE_INTERVAL_SELECTION));
     // The restart button is hidden when MLxx card support equals 3 and shown for any other value.
     if(support.getMlxxCardSupport()==3)
         b_restart.setVisible(false);
     else
        b_restart.setVisible(true);
  }

  @Override
  public void refreshFromModel(){
     super.refreshFromModel();
     table.refresh();
     // The note is cleared first and set only if some MLU in the table has entered fake modems.
     // The loop stops at the first such MLU.
     note_fakemlu.setText("");
     for(int i=0;i<table.getEntityTableData().getEntityCount();i++){
        IAgentEntity ent = table.getEntityTableData().getEntityAt(i);
        if(ent instanceof MLU){
          if(((MLU)ent).hasEnteredFakeModems()){
            note_fakemlu.setText(GlobalResources.getLocalString("EQPTListView.FakeMLUNote"));
            break;
          }
        }
     }
     // The peer link's current enabled state is ANDed with peer access, so this step can only keep
     // or clear it.
     b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
     // The link targets the peer when this element is attached, and the attached element
     // otherwise.
     if (b_viewpeer.isEnabled())
				b_viewpeer.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "peer" : "attached")+":com.taldaTia.pcgui.model.config.EQPTListModel");
	 		b_viewpeer.setText(GlobalResources.getLocalString("EQPTListView.b_viewpeer"));
  }

   public IAgentEntity [] getSelectedEntities(){
      return table.getSelectedEntities();
   }

  /**
   * Grid rows: table panel at 0 spanning two columns, button row at 1 aligned east, peer link at 2
   * aligned west, note at 3. The note is the only cell with vertical weight, so it takes any spare
   * height.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    table.setColumns(columns);
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout2);
    b_config.setText(GlobalResources.getLocalString("EQPTListView.b_config"));
    b_restart.setText(GlobalResources.getLocalString("EQPTListView.b_restart"));
    b_protSW.setText(GlobalResources.getLocalString("EQPTListView.b_ProtSW"));
    b_protLock.setText(GlobalResources.getLocalString("EQPTListView.b_ProtLock"));
    b_inventory.setText(GlobalResources.getLocalString("EQPTListView.b_Inventory"));
    b_inventory.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.InventoryListDialogContent");

    jPanel2.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(4);


    jPanel1.add(table, BorderLayout.CENTER);
    jPanel1.add(header, BorderLayout.NORTH);


    this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 2), 0, 0));

    this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));

    this.add(note_fakemlu, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                      ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(1, 9, 4, 2), 0, 0));



   	// FlowLayout places the buttons left to right in the order they are added here.
   	jPanel2.add(b_protLock);
		jPanel2.add(b_protSW);
   	jPanel2.add(b_inventory);
		jPanel2.add(b_restart);
    jPanel2.add(b_alarms);
   	jPanel2.add(b_config);

  }

  @Override
  public MessageFormat getTitleFormat(){
      // A new MessageFormat is built on each call. Elements that support MLxx cards use the plain
      // title, and all others use the "WithCards" variant.
      if(model!=null && model.getMetaLightNE() !=null){
        if(model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
          return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormat"));
        else return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TitleFormatWithCards"));
      }
      return super.getTitleFormat();
   }

   @Override
   public MessageFormat getTreeLabelFormat(){
      // Uses the same rule as getTitleFormat, and falls back to the superclass while there is no
      // model or element.
      if(model!=null && model.getMetaLightNE() !=null){
        if(model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
          return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
        else return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormatWithCards"));
      }
      return super.getTreeLabelFormat();
   }

}
