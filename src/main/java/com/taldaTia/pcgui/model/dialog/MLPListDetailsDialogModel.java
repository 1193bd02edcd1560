/*
 * Builds the table behind an MLP list-details dialog. initFromView finds the MLP list screen model
 * of the same NE, keeps its table data as the source of rows, optionally narrows the rows to the
 * HSL selected in a COHSLView, and registers one retrieve logic per column key that turns an MLP
 * into that column's cell value. getEntities filters the source rows on every call, so refresh and
 * the SNR summaries always work on the current set. doRefresh asks the NE and each listed MLP for
 * fresh data before values are read.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDType;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.MLPRate;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.Modulation;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.model.config.MLPListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.COHSLView;

import java.util.ArrayList;

public class MLPListDetailsDialogModel extends DialogModel {

	/**
	 * Column keys passed to setRetrieveLogic below; Aid and HSL get no retrieve logic in this
	 * class.
	 */
	public static final String Aid="Aid";
	public static final String STATUS="Status";
	public static final String QUAL="Qual";
	public static final String INFO="Info";
	public static final String ADJRATE="CalibRate";
	public static final String SNR="SNR";
	public static final String PEERSNR="RemoteSNR";
	public static final String PEERCPESNR="RemoteCPESNR";
	public static final String MOD="Mod";
	public static final String HSL="HSL";
	public static final String ATTN="Attenuation";
	public static final String PBO="Pbo";	
	
	/**
	 * The dialog's own table, whose rows are the filtered set from getEntities.
	 */
	EntityTableData tableData;
	/**
	 * Table data of the list screen's model, read here only as the source of candidate rows.
	 */
	EntityTableData viewTableData;
	/**
	 * Null means no HSL filter; set only when the dialog is opened from a COHSLView.
	 */
	HSLAid hslAid;
	
	public void initFromView(ConfigView view){
		super.initFromView(view);
		ConfigScreenModel model = ((PairTreeModel) view.getModel().getNetworkElement().getPairModel()
				.getPairTreeModel()).getConfigScreenModel(ne,
						MLPListModel.class);
		viewTableData = ((MLPListModel) model).getTableData();
		hslAid=null;
		if (view instanceof COHSLView)
			hslAid=((COHSLView) view).getSelectedHsl();
		tableData = new EntityTableData(getEntities());
		tableData.setRetrieveLogic(STATUS,new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
				// The status column receives the whole entity rather than a single property.
				return ent;
			}});
        tableData.setRetrieveLogic(QUAL,new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
                // The qualification cell is a two-element array: qualification status first,
                // qualified rate second.
                return new Object[] { MLPStatus.getQualificationStatus((MLP) ent),
                MLPRate.getQualifiedRate((MLP) ent) };
        	}
        });
        tableData.setRetrieveLogic(INFO,new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
                return  MLPStatus.getInformationStatus((MLP) ent);
        	}
        });
        tableData.setRetrieveLogic(ADJRATE,new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
                return  MLPRate.getAdjustedRate((MLP) ent);
        	}
        });
        tableData.setRetrieveLogic(SNR,new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
				Integer ret = null;
				// A null entity gives a null cell; otherwise the minimum SNR held by the MLP's
				// line monitoring.
				if (ent != null)
					ret = ((MLP)ent).getLineMonitoring().getMinSnr();
				return ret;
        	}
        });   

        tableData.setRetrieveLogic(PEERSNR,new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
				Integer ret = null;
				if (ent != null)
					ret = ((MLP)ent).getRemoteSNRMargin();
				return ret;
        	}
        });   
        
        tableData.setRetrieveLogic(PEERCPESNR,new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
				Integer ret = null;
				if (ent != null)
					ret = ((MLP)ent).getRemoteSNRMargin();
				return ret;
        	}
        });   
        
		tableData.setRetrieveLogic(ATTN,new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
				Integer ret = null;
				if (ent != null)
					ret = ((MLP)ent).getAttenuation();
				return ret;
		}});               

        tableData.setRetrieveLogic(MOD,new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
				Modulation ret = null;
				if (ent != null)
					ret = ((MLP)ent).getMod();
				return ret;
        	}
        });  
        
        tableData.setRetrieveLogic(PBO,new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
				Integer ret = null;
				if (ent != null)
					ret = ((MLP)ent).getPbo();
				return ret;
        	}
        });  
        
        doRefresh();
	}
	
	private void doRefresh() {
    	// Alarmed MLPs are refreshed on the NE first, then getLineData is called for each MLP in
    	// the current filtered set.
    	ne.refreshAlarmedEntity(AIDType.MLP);
		ConfigurableAgentEntity[] entity=getEntities();
		for (int i=0;i<entity.length;i++){
			MLP mlp=(MLP) entity[i];
			mlp.getLineMonitoring().getLineData();
		}
	}
	
	public EntityTableData getEntityTableData(){
		return tableData;
	}

	public boolean performEdit(){
		return true;
	}
	
	public void performRefresh(){
		doRefresh();
		// Rows are rebuilt from the source table, so MLPs enabled, disabled or moved to another
		// HSL since opening are picked up.
		tableData.setEntities(getEntities());
	}
	
	//get the entities that are added to this ne ( it's enabled MLPs) and: if they are for specific HSL - only those that are on that HSL otherwise - all of them.
	private ConfigurableAgentEntity[] getEntities(){
		ArrayList list=new ArrayList();
		int count = viewTableData.getEntityCount();
		for (int i = 0; i < count; i++) {
			MLP mlp = (MLP) viewTableData.getEntityAt(i);
			// With a filter set, getHSL().equals is called on every enabled MLP, so enabled MLPs
			// are expected to have a non-null HSL.
			if (mlp.isEnabled() && (
					(hslAid==null) || mlp.getHSL().equals(hslAid)))
				list.add(mlp);
		}
		ConfigurableAgentEntity[] ret=new ConfigurableAgentEntity[list.size()];
		list.toArray(ret);
		return ret;
	}



	public boolean needsInitialization() {
		return true;
	}

	public Object[] getTitleParams() {
		// Title shows node configuration and TID only, with no MLP aid.
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	public Integer getMinSnr() {
		// Zero means nothing found yet: the first non-null SNR of an ACTIVE MLP is taken and later
		// ones replace it only when smaller, so SNRs 5, 3, 7 give 3. A real SNR of zero counts as
		// missing, and a result of zero or below returns null.
		int minSnr = 0;
		ConfigurableAgentEntity[] entity=getEntities();
		for (int i=0;i<entity.length;i++){
			MLP mlp=(MLP) entity[i];
			if ((MLPStatus.getInformationStatus(mlp) != null) && (MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE))){
				if ((mlp.getLineMonitoring().getMinSnr() != null) && ((minSnr > mlp.getLineMonitoring().getMinSnr() || minSnr == 0)))
					minSnr = mlp.getLineMonitoring().getMinSnr();
			}
		}
		
		if (minSnr > 0) 
			return new Integer(minSnr);
		return null;
	}

	public Integer getAvgSnr() {
		// Integer division over ACTIVE MLPs with a non-null SNR, so 5, 3 and 7 give 15/3 = 5 while
		// 5 and 2 give 3; null when no MLP qualifies.
		int sum = 0;
		int numOfModems = 0;
		ConfigurableAgentEntity[] entity=getEntities();
		for (int i=0;i<entity.length;i++){
			MLP mlp=(MLP) entity[i];
			if ((MLPStatus.getInformationStatus(mlp) != null) && (MLPStatus.getInformationStatus(mlp).equals(MLPStatus.ACTIVE))){
				if (mlp.getLineMonitoring().getMinSnr() != null){
					sum = sum + mlp.getLineMonitoring().getMinSnr();
					numOfModems++;
				}
			}
		}
		
		if (numOfModems > 0)
			return new Integer(sum / numOfModems);
		return null;
	}



}
