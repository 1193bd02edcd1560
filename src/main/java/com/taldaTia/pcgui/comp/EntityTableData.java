/*
 * Holds the array of agent entities behind a table and reads or writes their properties by name,
 * either through a RetrieveLogic registered for that name or by reflection on getter and setter
 * methods. setEntities moves this object's change listener from the old entities to the new ones
 * and then notifies EntityListListeners. Each entity change clears the sorted flag and is
 * forwarded on the Swing event thread to the registered AgentChangeListeners. sortEntities
 * reorders the array, so the row indexes used by getEntityAt and the property methods always
 * follow the last sort. Both kinds of listener share one ListenerList, keyed by listener class.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.metalight.AlarmedAgentEntity;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.ListenerList;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public class EntityTableData implements AgentChangeListener {
    
    /**
     * Shared logic for an alarm status column, meant to be registered with setRetrieveLogic. It
     * yields the entity's highest alarm, or its maintenance value when there is no alarm.
     */
    public static final RetrieveLogic alarmStatusLogic = new RetrieveLogic() {
        
        public Object  getEntityProperty(IAgentEntity ent) {
            // Any other entity type, including a null row, throws. Register this logic only for
            // tables whose entities are all AlarmedAgentEntity.
            if( !(ent instanceof AlarmedAgentEntity) )
                throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");

            AlarmedAgentEntity entity = (AlarmedAgentEntity)ent;
            Object ret = null;

            // get the highest alarm status
            ret = entity.getMaxAlarm();

            // if did not find anything then return the maintenance lable
            if( ret == null )
                ret = entity.getMaintenance();

            return ret;
        }
    };
    
    /**
     * Stays null until setEntities is called. getEntityAt and the property methods index it
     * directly, so they throw while it is null or when the row is out of range.
     */
    private IAgentEntity[] entities;
    
    /**
     * Maps a property name to a RetrieveLogic. An entry takes precedence over reflection in
     * getEntityProperty, and it makes setEntityProperty do nothing for that name.
     */
    private HashMap retrieveLogics;

    
    /**
     * Holds class and listener pairs for both AgentChangeListener and EntityListListener.
     * doAgentChanged and fireEntityListChanged scan it.
     */
    private ListenerList listenerList;
    
    /**
     * A value of -1 means no column has been sorted yet. isSorted is cleared by setEntities and
     * agentChanged, so the next sortEntities call sorts again even for the same column.
     */
    private int currentSortingColumn = -1;
    private boolean isAscending = true;
    private boolean isSorted = false;
    
    
    public EntityTableData() {
        this(null);
    }
    
    /**
     * When the array is null, setEntities is skipped. entities then stays null, getEntityCount
     * returns 0 and no EntityListListener is notified.
     */
    public EntityTableData(IAgentEntity[] entities) {
        retrieveLogics = new HashMap();        
        listenerList = new ListenerList();
        if(entities != null) {
            setEntities(entities);
        }
    }
    
    /** Returns whether the model currently contains a sorting by certain column
     */
    public boolean isSorted() {
        return isSorted;
    }
    
    /** Returns the current sorting column
     */
    public int getCurrentSortingColumn(){
        return currentSortingColumn;
    }
    
    /** Returns whether the model is ascending
     */
    public boolean isAscending() {
        return isAscending;
    }
    
    /** Sorts the model entities according to given Comparator. Effects the underline array also
     */
    public void sortEntities(Comparator comparator, int sortingColumn, boolean isAscending){
        // A null array or a column of -1 leaves both the order and the recorded column and
        // direction unchanged.
        if (entities != null && sortingColumn != -1) {
            boolean allEqual = true;
            // check if all elements are equal (not going to sort in this case)
            if (entities.length > 1) {
                // The first element is compared with every other element, and the loop stops at
                // the first difference. If all compare equal, the array is not touched. For
                // example, three entities with the same status sorted by status stay in their
                // current order.
                Object pivot = entities[0];
                int i=entities.length;
                while(i-- > 1) {
                    if(comparator.compare(pivot, entities[i]) != 0) {
                        allEqual = false;
                        break;
                    }
                }
            } else {
                // An array of zero or one element counts as not all equal, so it still takes the
                // sort path and sets isSorted.
                allEqual = false;
            }
            
            if (!allEqual) {
                
                // do we need to resort
                if(sortingColumn != currentSortingColumn || !isSorted) {
                    currentSortingColumn = sortingColumn;
                    Arrays.sort(entities, comparator);
                    isSorted = true;
                    this.isAscending = true;
                }
                
                
                // Reversal is needed whenever the requested direction differs from the stored one.
                // Descending followed by ascending on the same column therefore reverses the array
                // back.
                if(this.isAscending != isAscending) {
                    // reverse
                    IAgentEntity[] tmp = new IAgentEntity[entities.length];
                    for (int i=0; i < entities.length; ++i) {
                        tmp[entities.length - 1 - i] = entities[i];
                    }
                    // From here the field refers to a new array. The array held before keeps its
                    // ascending order and is not updated by later sorts.
                    entities = tmp;
                }
            }

            // The column and direction are recorded even when every element compared equal and
            // nothing was reordered.
            currentSortingColumn = sortingColumn;
            this.isAscending = isAscending;
            
        }
    }
    
    /** Defines the retrival logic of particular property
     */
    public void setRetrieveLogic(String propertyName, RetrieveLogic logic) {
        retrieveLogics.put(propertyName, logic); 
    }
    
    /** from the ArgentChangeListener
     */
    public void agentChanged(final AgentChangeEvent evt) {
        // The flag is cleared at once on the calling thread. Forwarding is deferred with
        // invokeLater, so listeners run on the Swing event thread even when an entity fires the
        // change from another thread.
        isSorted = false;
        SwingUtilities.invokeLater(new Runnable() {
            public void run(){
                doAgentChanged(evt);
            }
        });
    }
    
    /** Updates the model entities
     */
    public void setEntities(IAgentEntity[] entities) {
        // The argument must not be null, because its length is read below. Null elements are
        // allowed and are skipped in both loops.
        IAgentEntity[] oldEntities = this.entities;
        // first clean listeners
        if (this.entities != null) {
            int i = oldEntities.length;
            while(i-- > 0) {
                if (oldEntities[i] != null) {
                    oldEntities[i].removeAgentChangeListener(this) ;
                }
            }            
        }
        
        this.entities = entities;
        
        // then install the new listeners
        int i = entities.length;
        while(i-- > 0) {
            if (entities[i] != null) {
                entities[i].addAgentChangeListener(this) ;
            }
        }
        
        isSorted = false;
        // Unlike agent changes, this notification runs synchronously on the caller's thread.
        fireEntityListChanged(oldEntities, this.entities);
    }
    
    
    /** Notify the listeners about changes in Agent entity
     */
    private void doAgentChanged(AgentChangeEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        // The array holds pairs of listener class and listener. The loop walks the pairs from the
        // end and calls only the listeners registered under AgentChangeListener.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==AgentChangeListener.class) {
                ((AgentChangeListener)listeners[i+1]).agentChanged(evt);
            }
        }
    }
    
    /** Notify the listeners about new entities list
     */
    private void fireEntityListChanged(IAgentEntity[] oldEntities, IAgentEntity[] newEntities) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==EntityListListener.class) {
                ((EntityListListener)listeners[i+1]).entityListChanged(oldEntities,newEntities);
            }
        }
        
    }
    
    /** returns number of entities
     */
    public int getEntityCount() {
        // Reports 0 before any entities have been set.
        return (entities == null ? 0 : entities.length);
    }
    
    /** returns entity at defined index
     */
    public IAgentEntity getEntityAt(int row) {
        return entities[row];
    }
    
    /** Property retrieval logic
     */
    public Object getEntityProperty(int row, String propertyName) {
        // With no registered logic, a null row yields null. With a registered logic, that logic
        // receives the null entity.
        Object ret = null;

        IAgentEntity entity = entities[row];
        RetrieveLogic logic = (RetrieveLogic)retrieveLogics.get(propertyName);
        
        // there are the special logics
        if (logic != null) {
            ret = logic.getEntityProperty(entity);
        } else {

            // look for getPropertyName() first, then for isPropertyName()
            
            if(entity != null) {
                Method method = null;
                try {
                    // The property name is appended as given, so "Name" looks up getName and then
                    // isName. getMethod finds only public methods, including inherited ones.
                    method = entity.getClass().getMethod("get" + propertyName);
                } catch (NoSuchMethodException exc) {
                    try {
                        method = entity.getClass().getMethod("is" + propertyName);
                    } catch(Exception exc1) {
                        throw new InternalSoftwareException("Neither 'get" + propertyName + "' nor 'is" + propertyName + 
                        "' methods found in " + entity.getClass());
                    }
                }
                
                try {
                    ret = method.invoke(entity);
                } catch(Exception exc) {
                    // Wraps any failure from the getter, including an exception the getter itself
                    // throws.
                    throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());                    
                }
            }
        }
        return ret;
    }
    
    
    /** Property setter logic
     */
    public void setEntityProperty(Object value, int row, String propertyName){

        String strValue;

        // Only Integer, String or null are accepted. An Integer is turned into its decimal string
        // here and converted back below according to the setter's parameter type. For example, 5
        // becomes "5" and then Integer.valueOf("5").
        if(value != null && value instanceof Integer) {
            strValue = ((Integer)value).toString();
        }
        else if(value != null && !(value instanceof String))
            throw new InternalSoftwareException("value is unsupported type " + value.getClass().getName());
        else  
            strValue = (String) value;

        IAgentEntity entity = entities[row];
        // If a RetrieveLogic is registered for the name, nothing is written.
        RetrieveLogic logic = (RetrieveLogic)retrieveLogics.get(propertyName);

        // process the simple logic only
        if (logic == null) {

            // there should be a one-parameter setPropertyName() declared by the entity class
            Method method = null;
            try {
                // getDeclaredMethods sees only methods declared by the entity's own class, not
                // inherited ones.
                Method[] entityDeclaredMethods = entity.getClass().getDeclaredMethods();

                method = getOneParameterMethodFromListByName(entityDeclaredMethods, "set" + propertyName);
                
                Class parameterClass = method.getParameterTypes()[0];

                if(value == null) {
                    // A null value is passed to the setter whatever its parameter type is.
                    processMethod(entity, method, null);
                }
                else if(parameterClass.isAssignableFrom(Integer.class)) {
                    // The Integer check comes before the String check, so a parameter of type
                    // Object receives an Integer. A non-numeric string throws
                    // NumberFormatException, which is wrapped below.
                    processMethod(entity, method, Integer.valueOf(strValue));
                }
                else if(parameterClass.isAssignableFrom(String.class)){
                    processMethod(entity, method, strValue);
                }
                else if(StringEnumeration.class.isAssignableFrom(parameterClass)){
                    // The string is converted to a value of the parameter's own class through
                    // StringEnumeration.getByValue.
                    processMethod(entity, method, StringEnumeration.getByValue(strValue, parameterClass));
                }
                else
                    throw new InternalSoftwareException("Unsupported type " + parameterClass.getName());                
            } catch (NoSuchMethodException exc) {
                throw new InternalSoftwareException("'set" + propertyName + "' method not found in " + entity.getClass());
            } catch(Exception exc) {
                throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());
            }
        }
    }
    
    
    
    
    /********************************************************************
     **
     **  Methods for defining the retrival logic
     **
     ********************************************************************/
    
    
    public interface RetrieveLogic {
        public Object getEntityProperty(IAgentEntity entity);
    }
    

    /**
     * Invokes the method on the entity with the given single argument.
     */
    private void processMethod(IAgentEntity entity, Method method, Object arg)
        throws Exception{
            
            // Exceptions are not handled here; setEntityProperty wraps them.
            method.invoke(entity, arg);

    }


    /**
     * Go through the methods list and return the first method matching the method name.
     * The NoSuchMethodException will be thrown if no method matches or the matching method
     * does not have exactly one parameter.
     */
    private Method getOneParameterMethodFromListByName(Method[] methodsList, String methodName)
        throws NoSuchMethodException{
            // The first method with a matching name decides the result. If that method does not
            // take exactly one parameter, the lookup fails even when a one-parameter overload
            // appears later. The order of getDeclaredMethods is not specified by Java.
            for(int i=0; i<methodsList.length; ++i) {
                if(methodsList[i].getName().equals(methodName)) {
                    Class[] parameterTypes = methodsList[i].getParameterTypes();

                    if(parameterTypes.length != 1)
                        throw new NoSuchMethodException();
                    return methodsList[i];
                }
            }
            throw new NoSuchMethodException();
    }


    /**
     * Adds Agent Change Listener to ListenerList
     */
    public void addAgentListener(AgentChangeListener l){
        // Registered listeners receive entity changes on the Swing event thread through
        // doAgentChanged.
        listenerList.add(AgentChangeListener.class, l);
    }

    /**
     * Removes Agent Change Listener from ListenerList
     */
    public void removeAgentListener(AgentChangeListener l){
        listenerList.remove(AgentChangeListener.class, l);
    }


    public void addEntityListListener(EntityListListener l) {
        // Registered listeners are called synchronously from setEntities with the old and the new
        // arrays.
        listenerList.add(EntityListListener.class,l);
    }
    
    public void removeEntityListListener(EntityListListener l) {
        listenerList.remove(EntityListListener.class,l);
    }

}
