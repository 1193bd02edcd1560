/*
 * Edits the priority list and traffic class of one or more selected L3Prio entries through the
 * element's shared L3PrioSet. initFromView gives the set the equipment AIDs of all selected
 * entries, the setters stage values on the set, and performEdit pushes them through update.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.L3Prio;
import com.taldaTia.metalight.L3PrioSet;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class L3PrioDialogModel extends MultipleEntitiesDialogModel
{
    L3PrioSet handler;

    public L3PrioDialogModel()
    {
    }

    public void initFromView(ConfigView view)
    {
        super.initFromView(view);

        handler=ne.getL3PrioSet();
        // One AID per selected entry. The loop counts down from the last index but stores each AID
        // at its entity's index, so the order matches entities.
        CAid[] aids=new CAid[entities.length];

        for (int i=aids.length;i-- >0;)
        {
            aids[i]=((L3Prio)entities[i]).getEqpt();
        }

        handler.setAIDs(aids);
    }

    /**
     * After this, every setter and update would throw NullPointerException, so it must be the last
     * call.
     */
    public void destroy()
    {
        handler=null;
    }

    public void setPrioList(String prioList)
    {
        handler.setPrioList(prioList);
    }

    public void setTrafficClass(EthPriority trafficClass)
    {
        handler.setTrafficClass(trafficClass);
    }

    public boolean performEdit()
    {
        update();
        return true;
    }

    public void update()
    {
        handler.update();
    }

    public Object[] getTitleParams()
    {
        // Picks the L3PRIO.Multiple or L3PRIO.Single text; only the single case adds the entry's
        // equipment AID as a second parameter.
        String prefix=GlobalResources.getLocalString("L3PRIO"+(isMultiple()?".Multiple":".Single")); //NOI18N
        if (isMultiple())
        {
            return new Object[] {prefix};
        }
        else
        {
            return new Object[] {prefix,((L3Prio)entities[0]).getEqpt()};
        }
    }
}
