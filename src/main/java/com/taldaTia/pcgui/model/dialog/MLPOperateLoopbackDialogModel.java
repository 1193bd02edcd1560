/*
 * Starts a loopback on the single MLP named by the view's AID. initFromView resolves that MLP,
 * groups the AIDs of all selected entities and refreshes the loopback statistics. The setters only
 * store a pending location and direction, which performEdit passes to activateLoopback. The
 * getters read the MLP's current loopback state instead of those fields, so they can differ from
 * the values just set.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.Location;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLPsGroup;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.LoopbackDirection;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class MLPOperateLoopbackDialogModel extends MultipleEntitiesDialogModel {

    private MLPsGroup handler;
    protected MLP mlp;
    private CAid aid;

    /**
     * These pending choices stay null until the setters run, and performEdit forwards them
     * unchanged.
     */
    private Location location;
    private LoopbackDirection direction;

    public MLPOperateLoopbackDialogModel() {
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
        // The reverse loop keeps aids[i] aligned with entities[i].
        for(int i = aids.length;i-->0;){
            aids[i]=entities[i].getAid();
        }
        handler.setAIDs(aids);
        mlp.getMLPLoopbackStatistics().refreshLoopbackStatisticsData();
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setDirection(LoopbackDirection direction) {
        this.direction = direction;
    }


    /**
     * Returns the location the MLP reports now, not the value stored by setLocation.
     */
    public Location getLocation(){
        return mlp.getMLPLoopback().getLoopbackLocation();
    }

    public LoopbackDirection getLoopbackDirection() {
        return mlp.getMLPLoopback().getLoopbackDirection();
    }

    public LpbkStatus getLoopbackStatus() {
        return mlp.getMLPLoopback().getLoopbackState();
    }

    @Override
    public boolean performEdit() {
        // Sends whatever location and direction were last set, null if never set, and always
        // reports success.
        mlp.getMLPLoopback().activateLoopback(location, direction);
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{mlp.getAid().toString()};
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }
}
