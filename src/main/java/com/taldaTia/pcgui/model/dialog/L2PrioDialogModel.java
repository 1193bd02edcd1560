/*
 * Edits the priority list and traffic class of one or more selected L2Prio entries through the
 * element's shared L2PrioSet. initFromView gives the set the equipment AIDs of all selected
 * entries, the setters stage values on the set, and performEdit pushes them through update.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.L2Prio;
import com.taldaTia.metalight.L2PrioSet;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class L2PrioDialogModel extends MultipleEntitiesDialogModel
{
    L2PrioSet handler;

    public L2PrioDialogModel()
    {
    }

    public void initFromView(ConfigView view)
    {
        super.initFromView(view);

        handler=ne.getL2PrioSet();
        // One AID per selected entry. The loop counts down from the last index but stores each AID
        // at its entity's index, so the order matches entities.
        CAid[] aids=new CAid[entities.length];

        for (int i=aids.length;i-- >0;)
        {
            aids[i]=((L2Prio)entities[i]).getEqpt();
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
        // Picks the L2PRIO.Multiple or L2PRIO.Single text; only the single case adds the entry's
        // equipment AID as a second parameter.
        String prefix=GlobalResources.getLocalString("L2PRIO"+(isMultiple()?".Multiple":".Single")); //NOI18N
        if (isMultiple())
        {
            return new Object[] {prefix};
        }
        else
        {
            return new Object[] {prefix,((L2Prio)entities[0]).getEqpt()};
        }
    }
}
