/*
 * Shows the element's ingress L2 priority markings in a table and writes them back. initFromView
 * takes the marking set from the element and builds tableData over its entries. performEdit sends
 * the set through update and always reports success. Both fields are transient, so they are
 * skipped when the model is serialized.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.L2PriorityMarkingIngressSet;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class L2PriorityMarkingIngressDialogModel extends DialogModel
{
    private transient EntityTableData tableData;
    private transient L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;

    public L2PriorityMarkingIngressDialogModel()
    {
    }

    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        l2PriorityMarkingIngressSet = getMetaLightNE().getL2PriorityMarkingIngressSet();
        tableData=new EntityTableData(l2PriorityMarkingIngressSet.getL2PriorityMarkingsIngress());
    }


    public boolean performEdit()
    {
        l2PriorityMarkingIngressSet.update();
        return true;
    }

    public EntityTableData getTableData()
    {
        return tableData;
    }
}
