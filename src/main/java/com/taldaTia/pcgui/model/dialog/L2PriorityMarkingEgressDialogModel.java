/*
 * Shows the element's egress L2 priority markings in a table and writes them back. initFromView
 * takes the marking set from the element and builds tableData over its entries. performEdit sends
 * the set through update and always reports success. Both fields are transient, so they are
 * skipped when the model is serialized.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.L2PriorityMarkingEgressSet;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class L2PriorityMarkingEgressDialogModel extends DialogModel
{
    private transient EntityTableData tableData;
    private transient L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;


    public L2PriorityMarkingEgressDialogModel()
    {
    }

    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        l2PriorityMarkingEgressSet = getMetaLightNE().getL2PriorityMarkingEgressSet();
        tableData=new EntityTableData(l2PriorityMarkingEgressSet.getL2PriorityMarkingsEgress());
    }


    public boolean performEdit()
    {
        l2PriorityMarkingEgressSet.update();
        return true;
    }

    public EntityTableData getTableData()
    {
        return tableData;
    }
}
