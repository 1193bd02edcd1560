/*
 * Keeps the network element's list of services in step with the device: refresh sends a service
 * retrieve command, rebuilds one Service per response line under the object lock, destroys the
 * replaced ones, and fires a single change event. Single-service updates and deletes go through
 * the device first and then adjust the list, firing their own events. The set listens to every
 * service it holds, so a change reported by any of them triggers a full refresh. Other helpers
 * search the network element's service set for enabled services by EVC or bandwidth profile, or
 * check enabled rules for a service id.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IRule;
import com.actelis.metalight.IService;
import com.actelis.metalight.IServiceSet;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.ServiceProperty;
import com.taldaTia.pcgui.ExcHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * Holds all Services
 */
public class ServiceSet extends AgentEntity implements IServiceSet, AgentChangeListener {

    /**
     * Upper limits returned by getMaxServices for each product family; two families share the
     * value 0.
     */
    public static final int SERVICE_ML61X_63X = 0;
    public static final int SERVICE_ML68X = 0;
    public static final int SERVICE_ML64X = 8;
    public static final int SERVICE_ML130_230_1300 = 64;
    public static final int SERVICE_MAX = 64;

    /**
     * Ordered list of Service objects; every lookup scans it and compares ids without regard to
     * case. destroy sets it to null, and from then on addServiceToMap returns without adding.
     */
    private transient ArrayList idToService = new ArrayList();

    public ServiceSet(MetaLightNE ne) {
        super(ne);
    }

    public void handleDBCHG(TL1Autonomous msg) {
        // Refreshes only when the upper-cased DBCHG command text contains the upper-cased SERVICE
        // modifier at an index greater than 0.
        if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.SERVICE.toString().toUpperCase()) > 0) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Commands must not run on the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
            // Called on the event dispatch thread, the method queues itself on the element's TL1
            // worker and returns at once; the worker then runs the full body.
            getIMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SERVICE);
        // The response carries one line per service; zero lines leaves the list empty.
        TL1Response resp = getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // The list is emptied and rebuilt under the lock, so a reader sees either the old or the
        // new services.
        IService[] oldServices;
        synchronized (this) {
            // The old services are taken under the lock and detached before the clear, so their
            // later destroy cannot call agentChanged and start another refresh.
            oldServices = getServices();
            for (int i = 0; i < oldServices.length; i++) {
                ((Service) oldServices[i]).removeAgentChangeListener(this);
            }
            idToService.clear();
            //First step is to build the new services
            for (int i = 0; i < resp.getLines().length; i++) {
                String strServiceId = (String) resp.getLines()[i].getPropertyValue(ServiceProperty.SERVICE_ID);
                // Each line yields a fresh Service. Its properties and enabled state are set
                // before addServiceToMap registers the listener, and it is added with no event. A
                // line whose id repeats an earlier one, ignoring case, is dropped.
                IService service = new Service((MetaLightNE) getIMetaLightNE(), strServiceId);
                resp.getLines()[i].applyProperties(service, service.getProperties());
                ((Service) service).updateEnabledState(true);
                addServiceToMap(strServiceId, service, false);
            }
        }
        // Old services are destroyed only after the lock is released and the new list is in place.
        for (int i = 0; i < oldServices.length; i++) {
            oldServices[i].destroy();
        }
        // One change event covers the whole rebuild, whatever the number of services added or
        // dropped.
        this.entityChanged = true;
        manageEvents();
    }

    @Override
    public IService getService(String servId) {
        // Linear scan without the lock. Services with a null id are skipped, and the first id
        // matching ignoring case wins, so "s1" finds "S1".
        for (int i = 0; i < idToService.size(); i++) {
            if ((((IService) idToService.get(i)).getServiceId() != null) && ((IService) idToService.get(i)).getServiceId().equalsIgnoreCase(servId)) {
                return (IService) idToService.get(i);
            }
        }
        return null;
    }

    @Override
    public IService[] getServices() {
        synchronized (this) {
            // Returns a copy, so callers may loop over it while refresh or delete changes the
            // list.
            IService[] ret = new IService[idToService.size()];
            idToService.toArray(ret);
            return ret;
        }
    }

    @Override
    public synchronized CAgentEntity[] getServicesAsAgentEntity() {
        // The array is created as AgentEntity[], so every element in the list must be an
        // AgentEntity or toArray throws ArrayStoreException.
        CAgentEntity[] ret = new AgentEntity[idToService.size()];
        idToService.toArray(ret);
        return ret;
    }

    /**
     * Returns a copy of the services as agent entities.
     */
    @Override
    public synchronized IAgentEntity[] getServicesAgents() {
        IAgentEntity[] ret = new IAgentEntity[idToService.size()];
        idToService.toArray(ret);
        return ret;
    }

    public void refreshSDU4xx() {
    }

    @Override
    public int getMaxServices() {
        // The checks run in this order, so a model that passes the x300 test gets 64 even if it
        // also passes a later test. A model matching none gets 0.
        if (((com.taldaTia.version.ProductSupport) ne.getIProductSupport()).isModelx300()) {
            return SERVICE_ML130_230_1300;
        }
        if (((com.taldaTia.version.ProductSupport) ne.getIProductSupport()).isModel640()) {
            return SERVICE_ML64X;
        }
        if (((com.taldaTia.version.ProductSupport) ne.getIProductSupport()).isModel68()) {
            return SERVICE_ML68X;
        }
        return SERVICE_ML61X_63X;
    }

    @Override
    public void updateService(String servId, String evcAid, String description, String profileId, String queueRule, boolean isEdit) {
        // Reuses the listed service if the id exists (ignoring case); otherwise it builds a new,
        // unlisted Service that is pushed to the device with the given values.
        IService service = getService(servId);
        if (service == null) {
            service = new Service((MetaLightNE) getIMetaLightNE(), servId);
        }
        service.setTl1ServiceId(servId);
        service.setTl1EvcAid(evcAid);
        service.setTl1Description(description);
        service.setTl1BwProfileId(profileId);
        service.setTl1QueueRule(queueRule);
        service.setEdit(isEdit);
        try {
            service.updateAgent();
        } catch (Exception e) {
            // Device errors are reported through ExcHandler and not rethrown, so the finally block
            // always runs.
            new ExcHandler().handle(e);
        } finally {
            // After a create, the service is listed with an event even if updateAgent failed, and
            // is skipped when the id is already present. After an edit, the whole list is re-read
            // from the device.
            if (!isEdit) {
                addServiceToMap(servId, service, true);
            } else {
                refresh();
            }
        }
    }

    public void updateService(String servId, String evcAid, String description, String profileId, String queueRule, BoolYN shaper, boolean isEdit) {
    }

    public void updateService(Properties props, boolean edit) {

    }

    @Override
    public void deleteService(String servId) {
        // An unknown id does nothing. If delete throws, the service is still removed and destroyed
        // locally before the exception propagates.
        IService service = getService(servId);
        if (service != null) {
            try {
                service.delete();
            } finally {
                removeServiceFromMap(servId);
            }
        }
    }

    public IAgentEntity[] getEntities() {
        return null;
    }

    public List<IAgentEntity> getEntitiesAsList() {
        return null;
    }

    public IAgentEntity getEntity(Object aid) {
        return null;
    }

    private void addServiceToMap(String servId, IService service, boolean dispatchEvent) {
        // After destroy the list is null, so late adds are ignored.
        if (idToService == null) {
            return;
        }
        // The duplicate check and the add are separate steps, so two callers adding the same id at
        // once could both pass the check.
        if (getService(servId) == null) {
            ((Service) service).addAgentChangeListener(this);
            synchronized (this) {
                idToService.add(service);
            }
            if (dispatchEvent == true) {
                this.entityChanged = true;
                manageEvents();
            }
        }
    }

    private void removeServiceFromMap(String servId) {
        removeServiceFromMap(servId, true);
    }

    /**
     * The lock is held across the lookup, the removal, destroy and event dispatch. Passing false
     * suppresses the event, as destroy does for each service.
     */
    private void removeServiceFromMap(String servId, boolean dispatchEvent) {
        synchronized (this) {
            if (servId == null) {
                return;
            }
            //We reverse look-up the array looking for the service
            IService service = getService(servId);
            if (service != null) {
                ((Service) service).removeAgentChangeListener(this);
                idToService.remove(service);
                service.destroy();
                if (dispatchEvent == true) {
                    this.entityChanged = true;
                    manageEvents();
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Removes each service from a copy without events, then clears and nulls the list before
        // the superclass teardown.
        IService[] services = getServices();
        for (int i = 0; i < services.length; i++) {
            removeServiceFromMap(services[i].getServiceId(), false);
        }
        idToService.clear();
        idToService = null;
        super.destroy();
    }

    @Override
    public void agentChanged(AgentChangeEvent agentE) {
        // Any change event from a held service leads to a full refresh from the device.
        refresh();
    }

//Function to check only enabled Rule
    @Override
    public boolean isServiceAttached(String servId) {
        // Rules are read before the support check. When neither RULE nor RULE_EXTENDED is
        // supported, the method returns false no matter which rules exist.
        IRule[] rules = getIMetaLightNE().getIMEFSet().getRuleSet().getRules();
        if (getIMetaLightNE().isSupported(SupportItem.RULE) || getIMetaLightNE().isSupported(SupportItem.RULE_EXTENDED)) {
            for (int i = 0; i < rules.length; i++) {
                if (((Rule) rules[i]).isEnabled() && rules[i].getServiceId() != null && rules[i].getServiceId().equalsIgnoreCase(servId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isEVCExistOnService(String evcAid) {
        // Searches the service set reached through the network element, not this instance's list
        // directly. Only enabled services count, and EVC ids compare ignoring case.
        IService[] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
        for (int i = 0; i < services.length; i++) {
            if (((EnabledAgentEntity) services[i]).isEnabled() && services[i].getEvcAid() != null && services[i].getEvcAid().equalsIgnoreCase(evcAid)) {
                return true;
            }
        }
        return false;
    }

    public IService[] getServicesWithBWProfile(String bwProfile) {
        // Collects, in list order, every enabled service whose bandwidth profile id matches
        // ignoring case; the result is empty, not null, when none match.
        IService[] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
        ArrayList servArray = new ArrayList();
        for (int i = 0; i < services.length; i++) {
            if (((EnabledAgentEntity) services[i]).isEnabled() && services[i].getBWProfileId() != null && services[i].getBWProfileId().equalsIgnoreCase(bwProfile)) {
                servArray.add(services[i]);
            }
        }
        IService[] ret = new IService[servArray.size()];
        servArray.toArray(ret);
        return ret;
    }

    public boolean isBWProfileExistOnService(String bwProfile) {
        IService[] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
        for (int i = 0; i < services.length; i++) {
            if (((EnabledAgentEntity) services[i]).isEnabled() && services[i].getBWProfileId() != null && services[i].getBWProfileId().equalsIgnoreCase(bwProfile)) {
                return true;
            }
        }
        return false;
    }

    //Function to check only enabled evc
    public IService[] getServicesWithEVC(String evcAid) {
        // Same filter as isEVCExistOnService, returning every match in list order instead of
        // stopping at the first.
        IService[] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
        ArrayList servArray = new ArrayList();
        for (int i = 0; i < services.length; i++) {
            if (((EnabledAgentEntity) services[i]).isEnabled() && services[i].getEvcAid() != null && services[i].getEvcAid().equalsIgnoreCase(evcAid)) {
                servArray.add(services[i]);
            }
        }
        IService[] ret = new IService[servArray.size()];
        servArray.toArray(ret);
        return ret;
    }

    public IService[] getServicesWithNotEVC() {
        return null;
    }

    public void refreshTree(List<IAgentEntity> tempAgentList, IAgentEntity entity) {
    }
}
