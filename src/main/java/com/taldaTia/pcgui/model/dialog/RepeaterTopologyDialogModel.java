package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.Location;
import com.actelis.mlenum.MLPAid;
import com.actelis.mlenum.NEModel;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.SRULine;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.model.config.MLPListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.COHSLView;
import com.taldaTia.pcgui.view.config.HSLListView;

import java.util.ArrayList;

/**
 * This class is the model for the Topology view dialog
 */
public class RepeaterTopologyDialogModel extends DialogModel {
    EntityTableData tableData;
    EntityTableData viewTableData;
    HSLAid hslAid;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The table data comes from the MLP list screen of the same NE, not from this dialog.
        ConfigScreenModel model = ((PairTreeModel)view.getModel().getNetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(ne, MLPListModel.class);
        tableData = ((MLPListModel)model).getTableData();
        viewTableData = tableData;
        // hslAid stays null for views that are neither COHSLView nor HSLListView, and the title
        // and HSL lookups then throw.
        hslAid=null;
        if (view instanceof COHSLView) {
            hslAid = ((COHSLView)view).getSelectedHsl();
         } 
         if (view instanceof HSLListView) {
             hslAid = (HSLAid)((COHSL)((HSLListView)view).getSelectedEntities()[0]).getAid();
          } 
    }

    /**
     * Returns the table data
     */
    public EntityTableData getEntityTableData() {
        return tableData;
    }

    @Override
    public boolean performEdit() {
        return true;
    }
    
    
    @Override
    public void performRefresh() {
        /** not used here **/
    }

    /**
     * returns the Assigned mlrepeater Aids with HSLAids 
     * @return
     */
    public MLPAid[] getAssignedMlpsAids(){
        // Uses only the first index of the HSL AID to find the HSL.
        COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
        return hsl.getAssignMlpAids();
    }
    /**
     * Same with getAssignedMlpsAids but with entities, only the enabled ones
     * @return
     */
    public MLP[] getAssignedMlps(){
        MLPAid[] mlpAidList = getAssignedMlpsAids();
        ArrayList<MLP> list = new ArrayList<MLP>();
        MLP mlp;
        int count = mlpAidList.length;
        for(int i=0;i<count;i++){
            mlp = (MLP)getMetaLightNE().getEntity(mlpAidList[i]);
            // Skips AIDs with no entity and disabled MLPs, so the result can be shorter than the
            // AID list.
            if(mlp != null && mlp.isEnabled())
                list.add(mlp);
        }
        MLP[] ret = new MLP[list.size()];
        list.toArray(ret);
        return ret;
    }
    
    @Override
        public boolean needsInitialization() {
            return true;
        }
    /**
     * Gets parameters with hslAid
     */
     @Override
        public Object[] getTitleParams() {
             
        return new Object[] {
           hslAid.toString()
        };
    }

     /**
      * Gets current metalight NE
      */
     @Override
     public MetaLightNE getMetaLightNE(){
         return ne;
     }
     
     /**
      * Getter for NEModel, checks if Detected CPE is down
      * @return NEModel CPEModel
      */
     public NEModel getCPEModel(){
         COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
         // A missing HSL or an HSL that is operationally down gives null instead of a CPE model.
         if(hsl == null || (HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN)))
             return null;
         return getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl).getDetectedCpeCardModel();
     }
     /**
      * Getter for NE Model, checks if a HSL does not exist
      * @return NEModel CPEModel
      */
     public NEModel getCOModel(){
         COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
         if(hsl == null)
             return null;
         return getMetaLightNE().getSystemParams().getModel();
     }

     /**
      * getter for single HSLAid
      * @return hslAid single
      */
    public HSLAid getHSLAid() {
        return hslAid;
    }
    
    /**
     * return the Max Number of repeaters
     * @return max
     */
    public int getMaxRepeaters(){
        int max=0;
        MLP[] mlp = getAssignedMlps();
        for(int i=0;i<mlp.length;i++){
            // MLPs without a max SRU number are ignored; with none at all the result is 0.
            if(mlp[i] != null && mlp[i].getMaxSruNum() != null)
                max = Math.max(mlp[i].getMaxSruNum(), max);
        }
        return max;
    }
    
    /**
     * getter for FltLocation
     * @param mlpAid the aid of the mlp
     * @return the mlp last Location
     */
    public TerminationPoint getFltLocation(MLPAid mlpAid){
        if(mlpAid == null)
            return null;
        MLP mlp = (MLP)getMetaLightNE().getEntity(mlpAid);
        if(mlp == null)
            return null;
        return mlp.getLastLocation();
    }
    
    /**
     * Updates monitoring type table info, last flt, current status, and last Location
     * @return SRULine [][]
     */
    public SRULine[][] getAllTableInfo(){
        MLP[] mlp = getAssignedMlps();
        if(mlp == null || mlp.length == 0)
            return null;
        // One row per location value and one column per assigned MLP; every cell starts as an
        // empty SRULine so no cell is null.
        int size = Location.getAllValues().length;
        SRULine[][] ret = new SRULine[size][mlp.length];
        for(int i=0;i<size;i++){
            for(int j=0;j<mlp.length;j++)
                ret[i][j] = new SRULine(mlp[j].getAid(), ne);
        }
        for(int x=0;x<mlp.length;x++){
            // Each MLP is refreshed before its line data is read.
            mlp[x].refresh();
            SRULine[] line = mlp[x].getLineMonitoring().getLineData();
            if(line == null || line.length <= 0)
                    continue;
            for(int y=0;y<line.length;y++){
                //Special case for the place of Fend in column
                if(line[y].getTerPoint().equals(TerminationPoint.FEND))
                    ret[size-1][x] = line[y];
                else
                    ret[y][x] = line[y];
            }
        }
        return ret;
    }
    
    /**
     * Get PFU enabled or not
     * 
     */
    public boolean isFpuEnabled(){
        // Any failure reading PFU 1, such as it being absent, is treated as disabled.
        try{
            return getMetaLightNE().getPFU(1).isEnabled();
        }
        catch (Exception e) {
            return false;
        }
    }
    
    public boolean getFpuStatus () {
        try{
            return getMetaLightNE().getPFU(1).isEnabled();
        }
        catch (Exception e) {
            return false;
        }
    }
}
