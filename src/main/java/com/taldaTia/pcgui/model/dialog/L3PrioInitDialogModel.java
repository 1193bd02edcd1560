/*
 * Runs the initialise action of the element's shared L3PrioSet for the selected L3Prio entries.
 * initFromView gives the set the equipment AID of each selected entry, and performEdit calls init
 * on it instead of sending edited values.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.L3Prio;
import com.taldaTia.metalight.L3PrioSet;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class L3PrioInitDialogModel extends MultipleEntitiesDialogModel
{
    L3PrioSet handler;

    public L3PrioInitDialogModel()
    {
    }

    public void initFromView(ConfigView view)
    {
        super.initFromView(view);

        handler=ne.getL3PrioSet();
        CAid[] aids=new CAid[entities.length];

        // Filled from last to first, with each AID at the same index as its entity.
        for (int i=aids.length;i-- >0;)
        {
            aids[i]=((L3Prio)entities[i]).getEqpt();
        }

        handler.setAIDs(aids);
    }

    public void destroy()
    {
        // Later calls to performEdit would throw NullPointerException, so this must come last.
        handler=null;
    }


    public boolean performEdit()
    {
        handler.init();
        return true;
    }

    public Object[] getTitleParams()
    {
        // Unlike L3PrioDialogModel, the title always carries the node configuration and the
        // element's TID, whether one or many entries are selected.
        String prefix=GlobalResources.getLocalString("L3PRIO"+(isMultiple()?".Multiple":".Single")); //NOI18N

        return new Object[] {prefix,ne.getSystemParams().getNodeConfig(),ne.getTID()};
    }

    /**
     * Is this dialog skipped by default
     *
     * @return True if this dialog can be skipped; otherwise false
     */
    public boolean canBeSkipped()
    {
        return true;
    }
}
