/*
 * Shows loopback statistics for the single MLP named by the view's AID. initFromView resolves that
 * MLP, builds an MLPsGroup over the AIDs of all selected entities, and pulls fresh loopback
 * statistics. The BER getter and the reset and refresh methods delegate to that MLP's loopback
 * statistics object, so mlp stays null and every other method fails until initFromView has run.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLPsGroup;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class MLPLoopbackStatisticsDialogModel extends MultipleEntitiesDialogModel {

    private MLPsGroup handler;
    protected MLP mlp;
    private CAid aid;

    public MLPLoopbackStatisticsDialogModel() {
    }

    @Override
    public boolean needsInitialization() {
        return true;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        aid = view.getModel().getAid();
        mlp = (MLP)ne.getEntity(aid);
        handler=new MLPsGroup(ne);
        CAid[] aids=new CAid[entities.length];
        // The reverse loop keeps the indexes aligned, so aids[i] holds the AID of entities[i].
        for(int i = aids.length;i-->0;){
            aids[i]=entities[i].getAid();
        }
        handler.setAIDs(aids);
        mlp.getMLPLoopbackStatistics().refreshLoopbackStatisticsData();
    }

    public Float getBer(){
        return mlp.getMLPLoopbackStatistics().getLoopbackBer();
    }

    public void resetStatistics(){
        mlp.getMLPLoopbackStatistics().resetStatistics();
    }

    public void refreshLoopbackStatisticsData(){
        mlp.getMLPLoopbackStatistics().refreshLoopbackStatisticsData();
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{mlp.getAid().toString()};
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    /**
     * Compares the state's text with MDM_LPBK_ACTIVE, ignoring case; any other state gives false.
     */
    public boolean isMLPOperate() {
        return mlp.getMLPLoopback().getLoopbackState().toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_ACTIVE.toString());
    }

}
