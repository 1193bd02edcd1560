/*
 * Owns one ExternalControl per external control point of a network element and refreshes them all
 * from a single RTRV EXT request. Retrieval runs on the TL1 worker, while applying the reply lines
 * and firing entity events happen on the Swing thread through invokeAndWait. It also watches the
 * system parameters and rereads every control when the system external-control setting turns on. A
 * database-change report refreshes either one control or all of them.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.ExtContAid;
import com.taldaTia.pcgui.ExcHandler;

import java.util.HashMap;

import javax.swing.SwingUtilities;

public class ExternalControlSet extends AgentEntity {
    private ExternalControl       []entities;
    private BoolYN				  systemExtCont;
    private AgentChangeListener systemListener;
    public ExternalControlSet(MetaLightNE ne) {
        super(ne);
        // Entities are indexed from zero while control AIDs are numbered from one, so CC(i) lives
        // at entities[i - 1].
        entities = new ExternalControl[ne.getExtControlCount()];
        for (int i = 1; i <= ne.getExtControlCount(); i++)
            entities[i - 1] = new ExternalControl(ExtContAid.CC(i), ne);
        systemListener = new AgentChangeListener(){
            public void agentChanged(AgentChangeEvent evt)
            {
               SystemParams sys = (SystemParams)evt.getEntity();
               // Refreshes only when the setting is non-null, true and a different object from the
               // last one recorded. For example, going from null or NO to YES refreshes, YES to
               // YES does not, and YES to NO just records NO.
               if (sys.getExternalControl() != null && 
                   sys.getExternalControl() != systemExtCont && 
                   sys.getExternalControl().booleanValue())refresh();
               systemExtCont = sys.getExternalControl();
            }
        };
        ne.getSystemParams().addAgentChangeListener(systemListener);
    }
    
    void handleDBCHG(TL1Autonomous msg){
        // When the report yields no control AID, every control is reread; otherwise only the named
        // one is.
        ExtContAid aid = (ExtContAid)Aid.valueOf((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
        if (aid == null) refresh();
        else getExternalControl(aid).refresh();
    }
    

    public ExternalControl getExternalControl(ExtContAid aid) {
        // Returns null for an index beyond the configured count, e.g. CC(3) on an element with two
        // controls.
        if (aid.getIndexes()[0] > entities.length) {
            return null;
        }
        return entities[aid.getIndexes()[0] - 1];
    }

    public ExternalControl[] getExternalControls() {
        return entities;
    }
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
            new Runnable() { 
                public void run() { refresh(); }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(
                CommandVerb.RTRV,
                CommandModifier.EXT,
                AIDType.CONT);
        // Runs on the worker thread outside the try, so a failed retrieval propagates to the
        // caller instead of reaching ExcHandler.
        final CLine[] lines = 
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        try {
            SwingUtilities.invokeAndWait(
            new Runnable() {public void run() {
                HashMap aidToResult = new HashMap();
                CAid[] aidList = ExtContAid.getAIDList();
                // Lines without an entity AID are skipped; because the scan runs backwards, when
                // two lines name the same AID the earlier one in the reply wins.
                for (int i = lines.length; i-- > 0;) {
                    CLine line =  lines[i];
                    ExtContAid aid = (ExtContAid)line.getPropertyValue(Property.ENTITY);
                    if (aid == null) continue;
                    aidToResult.put(aid, line);
                }
                for (int i = aidList.length; i-- > 0;) {
                    ExternalControl entity =
                        getExternalControl((ExtContAid)aidList[i]);
                    if (entity != null) {
                        CLine line = (CLine) aidToResult.get(aidList[i]);
                        // A control whose AID has no line in the reply has its properties cleared.
                        if (line != null) {
                            if (line.applyProperties(entity,
                                    entity.getProperties()))
                                entity.entityChanged = true;
                        } else entity.clearProperties();
                    }
                }
                // Events are fired in a second pass, only after every control has received its
                // values.
                for (int i = aidList.length; i-- > 0;) {
                    ExternalControl entity =
                        getExternalControl((ExtContAid)aidList[i]);
                    if (entity != null) entity.manageEvents();
                }}
            });
        } catch (Exception exc) { new ExcHandler().handle(exc);}
    }
    public void destroy(){
        if (entities != null){
            // Drops the entity references and detaches the system-parameter listener, so system
            // changes no longer trigger refreshes.
            for (int i = 0; i < entities.length; i++) entities[i] = null;
        }
        entities = null;
        getMetaLightNE().getSystemParams().removeAgentChangeListener(systemListener);
        systemListener = null;
        super.destroy();
    }

}
