/*
 * Keeps the list of bandwidth profiles for one network element and listens to each of them.
 * refresh runs RTRV BWPROFILE off the Swing event thread, destroys the old profiles, rebuilds the
 * list from the response lines and then fires one change event. updateBwProfile creates or edits a
 * profile through its updateAgent, and deleteBWProfile deletes a profile and drops its entry.
 * Lookups by id scan the list linearly and ignore case. A change on any listened profile, or a
 * DBCHG report whose command names BWPROFILE, causes a full refresh.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IBWProfile;
import com.actelis.metalight.IBWProfileSet;
import com.actelis.metalight.IService;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.BWProfileProperty;
import com.taldaTia.pcgui.ExcHandler;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class BWProfileSet extends AgentEntity implements IBWProfileSet,AgentChangeListener
{
    /**
     * Limit reported by getMaxProfile.
     */
    private static final int MAX_PROFILES=33;
    /**
     * Holds profiles in insertion order; destroy sets it to null, after which addBWProfileToMap
     * adds nothing.
     */
    private transient ArrayList<IBWProfile> idToProfile = new ArrayList<IBWProfile>();

    public BWProfileSet(MetaLightNE ne)
    {
            super(ne);
    }
    public void handleDBCHG(TL1Autonomous msg)
    {
        // The test is indexOf greater than zero, not zero or greater, so the modifier must appear
        // after the start of the command text. For example, "ENT-BWPROFILE" matches at index 4.
        if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BWPROFILE.toString().toUpperCase())>0)
        {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // On the event dispatch thread the work is posted to the element's TL1 worker and the
        // method returns at once, so the blocking RTRV does not run on the UI thread. The posted
        // Runnable calls refresh again from the worker thread.
        if(SwingUtilities.isEventDispatchThread())
        {
                getIMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                public void run() {
                    refresh();
                }
            });
                return;
        }

        MetaLightCommand cmd;
        TL1Response resp;
        String strPid;
        IBWProfile bwProfile;

        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BWPROFILE);
        resp = getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // The list is cleared only after the RTRV response arrives; if executeCommand throws, the
        // previous profiles stay. Dropped profiles are destroyed, which unregisters them.
        IBWProfile[] oldProfiles = getProfiles();
        for(int i = 0; i < oldProfiles.length; i++)
        {
            oldProfiles[i].destroy();
        }
        idToProfile.clear();
        // Each response line becomes a new enabled profile with its properties applied. It is
        // added without its own event, and one event is fired after the loop.
        for(int i = 0; i < resp.getLines().length; i++)
        {
            strPid = (String)resp.getLines()[i].
                    getPropertyValue(BWProfileProperty.PROFILE_ID);
            bwProfile = new BWProfile((MetaLightNE)getIMetaLightNE(), strPid);
            resp.getLines()[i].applyProperties(bwProfile, bwProfile.getProperties());
            ((EnabledAgentEntity) bwProfile).updateEnabledState(true);
            // addBWProfileToMap ignores an id that is already listed, so when the response repeats
            // an id, the first profile with that id is kept.
            addBWProfileToMap(strPid, bwProfile, false);
        }
        super.entityChanged=true;
        super.manageEvents();
    }

    public IBWProfile getBWProfile(String pid)
    {
            // Returns the first profile whose id matches ignoring case; a null pid never matches
            // because equalsIgnoreCase(null) is false.
            for(int i=0; i<idToProfile.size();i++)
            {
                if(idToProfile.get(i).getProfileId()!=null && idToProfile.get(i).getProfileId().equalsIgnoreCase(pid))
                        return idToProfile.get(i);
            }
            return null;
    }

    public IBWProfile[] getProfiles()
    {
                // Returns a copied array, so callers can iterate over it while the list changes.
                IBWProfile[] ret=new IBWProfile[idToProfile.size()];
                idToProfile.toArray(ret);
                return ret;
    }

    public IAgentEntity[] getProfilesAgents()
    {
                IAgentEntity[] ret=new IAgentEntity[idToProfile.size()];
                idToProfile.toArray(ret);
                return ret;
    }

    public CAgentEntity[] getBWProfileAsAgentEntity() {
        CAgentEntity[] ret=new CAgentEntity[idToProfile.size()];
        idToProfile.toArray(ret);
        return ret;
    }

    public int getMaxProfile()
    {
            return MAX_PROFILES;
    }

    /**
     * Reuses the listed profile for pid or creates a new one, then sets all five values and the
     * edit flag before calling updateAgent.
     */
    public void updateBwProfile(String pid, Integer cir, Integer cbs, Integer eir, Integer ebs, boolean isEdit)
    {
        IBWProfile profile=getBWProfile(pid);
        if(profile==null)
        {
            profile=new BWProfile((MetaLightNE)getIMetaLightNE(),pid);
        }
        profile.setTl1BWProfileId(pid);
        profile.setTl1Cbs(cbs);

        profile.setTl1Cir(cir);
        profile.setTl1Ebs(ebs);
        profile.setTl1Eir(eir);
        profile.setEdit(isEdit);
        boolean updated=false;
        try
        {
                profile.updateAgent();
                updated=true;
        }catch(Exception e){
            // Exceptions are reported through ExcHandler and not rethrown, so the finally block
            // alone decides what happens to the profile.
            new ExcHandler().handle(e);
        }
        finally
        {
                        // A new profile is added to the list only if the create succeeded; an edited
                        // one triggers a full refresh to reload values from the NE.
                        if(!isEdit){
                if(updated){
                    addBWProfileToMap(pid,profile,true);
                }
                else if(getBWProfile(pid)!=profile){
                    profile.destroy();
                }
            }
            else{
                refresh();
            }
        }
    }
       /**
        * This overload with a description does nothing.
        */
       public void updateBwProfile(String pid, Integer cir, Integer cbs, Integer eir, Integer ebs, boolean isEdit,String descr)
    {
        
    }
    public void deleteBWProfile(String pid)
    {
            IBWProfile profile = getBWProfile(pid);

            if(profile != null)
            {
                    try
                    {
                            // The finally block removes and destroys the entry even when delete
                            // throws a TL1 error other than IENE.
                            profile.delete();
                    }
                    finally
                    {
                            removeBWProfileFromMap(pid);
                    }
            }
    }
    private void addBWProfileToMap(String pid, IBWProfile profile, boolean dispatchEvent)
    {
            // A null list means this set was destroyed, so late adds are dropped.
            if(idToProfile == null)
            {
                    return;
            }
            if(getBWProfile(pid) == null)
            {
                    ((AgentEntity)profile).addAgentChangeListener(this);
                    // Only the add is done under the lock; the duplicate check above runs outside
                    // it.
                    synchronized(this)
                    {
                        idToProfile.add(profile);
                    }
                if(dispatchEvent)
                {
                        super.entityChanged=true;
                    super.manageEvents();
                }
            }
    }

    private void removeBWProfileFromMap(String pid)
    {
            removeBWProfileFromMap(pid, true);
    }

    private void removeBWProfileFromMap(String pid, boolean dispatchEvent)
    {        
        synchronized(this)
        {   
            // A null id matches nothing, so the method returns without firing an event.
            if(pid == null)
            {
                    return;
            }
            BWProfile profile;
            if((profile = (BWProfile)getBWProfile(pid)) != null)
            {
              // The listener is detached before the profile is destroyed, so the removed profile
              // no longer reaches agentChanged.
              profile.removeAgentChangeListener(this);
              idToProfile.remove(profile);
              profile.destroy();
              if(dispatchEvent)
              {
                super.entityChanged=true;
                super.manageEvents();
              }        
            }        
        }
    }

    @Override
    public void destroy()
    {
            IBWProfile[] profiles = getProfiles();
            for(int i=0;i<profiles.length;i++)
            {
                    // Events are suppressed here, so teardown fires none per profile.
                    removeBWProfileFromMap(profiles[i].getProfileId(), false);
            }
            idToProfile.clear();
            // From here on, addBWProfileToMap returns without adding.
            idToProfile = null;
            super.destroy();
    }

    public void agentChanged(AgentChangeEvent agentE) {
        // Any change on any listened profile reloads the whole list from the element.
        refresh();
    }

    /**
     * Returns true if any service, enabled or not, uses this profile id, ignoring case. It always
     * returns false when the element does not support SERVICE.
     */
    public boolean isBWProfileAttachedOtherModel(String bwProfile){
       if(getIMetaLightNE().isSupported(SupportItem.SERVICE)){
        IService []services=getIMetaLightNE().getIMEFSet().getServiceSet().getServices();
        for(int i=0;i<services.length;i++){
            if(services[i].getBWProfileId()!=null && services[i].getBWProfileId().equalsIgnoreCase(bwProfile)){
                return true;
            }
        }
        }
       return false;
    }

    /**
     * These IBWProfileSet members return null or do nothing in this class.
     */
    public int[] getCesReservedProfileAwfqY()
    {
        return null;}

    public IAgentEntity[] getEntities()
    {
    return null;    }

    public List<IAgentEntity> getEntitiesAsList()
    {
    return null;    }

    public IAgentEntity getEntity(Object aid)
    {
    return null;    }

    public void refreshTree(List<IAgentEntity> tempAgentList, IAgentEntity entity)
    {

    }

   
}
