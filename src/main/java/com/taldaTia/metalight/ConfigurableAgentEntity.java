package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.CAid;
import com.taldaTia.formatter.Property;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 *
 * <p>Description:
 * This class is intended to serve as a base class for the classes representing
 * management objects that may be configured through manageable properties
 * defined in the classes: Property, EntityWithProperties and their derivations.
 * </p>
 *
 */

public abstract class ConfigurableAgentEntity
    extends AgentEntity
    implements EntityWithProperties {

  /**
   * Maintains all uncommited changes to the ML.
   */
  private HashMap transaction;
  /**
   * Serves as a locator and may be null for singleton entities, for example Communication.
   */
  private CAid aid;

  public ConfigurableAgentEntity(CAid aid, MetaLightNE ne) {
    super(ne);
    this.aid = aid;
    transaction = new HashMap();
  }

  /**
   * Returns the "Aid" attribute that serves as a locator for objects/entities.
   *
   * @return CAid
   */
  public CAid getAid() {
    return aid;
  }

  /**
   * Get the value of a field from the transaction, stored previously using the addSetCall() method.
   * @param field Field     Reference to the Field object.
   * @return Object         The transaction value under this key.
   */
  protected Object getTransactionFieldValue(Field field) {
    return transaction.get(field);
  }

  protected void removeTransactionField(Field field) {
    transaction.remove(field);
  }

  /**
   * @return int      The length of the transaction in terms of fields.
   */
  protected int getTransactionLength() {
    return transaction.size();
  }

  /**
   * Returns the live map, so changes made by the caller edit the pending transaction directly.
   */
  protected Map getTransaction(){
    return transaction;
  }

  /**
   * Cancels any previous set* calls that weren't commited (i.e. not transmitted to the ML).
   */
  protected void cancelTransaction() {
    transaction.clear();
  }

  /**
   * Update the ML destination with the parameters set using the addSetCall(Field, Value) method.
   */
  public final void updateAgent() {
    updateAgent(true);
  }

  public Field getField(String fieldname) {
    Field f = getField(fieldname, this.getClass());
    if (f ==  null)
        throw new InternalSoftwareException("Field " + fieldname + " of class " + this.getClass().getName() + " not found");
    return f;
  }

  /**
   * Walks up the class chain from c and stops after AgentEntity. Fields declared only above
   * AgentEntity are never found.
   */
  private static Field getField(String fieldname, Class c) {
    Field f = null;
    try {
        f = c.getDeclaredField(fieldname);
        return f;
    } catch (NoSuchFieldException e) {
        if (c == AgentEntity.class) {
            return null;
        } else {
            return getField(fieldname, c.getSuperclass());
        }
    }
  }


  /**
   * The transaction is always discarded, even when sending fails, so a failed update is not resent
   * with the next one. Refresh then reloads what the element really holds.
   */
  public final void updateAgent(boolean refresh) {
    try {
      entityChanged = true;
      doUpdateAgent();
    } finally {
      cancelTransaction();
      if (refresh) {
        refresh();
      }
    }
  }

  /**
   * Same as updateAgent(boolean) but with a caller-chosen property map instead of getProperties().
   * Any doUpdateAgent override is bypassed.
   */
  protected void updateAgent(boolean refresh, Map properties) {
    try {
      entityChanged = true;
      MetaLightCommand command = getUpdateCommand();
      applyTransaction(command, properties);
      completeTransaction(command);
      getMetaLightNE().getInterface().executeCommand(command.
          createTL1Command());
    } finally {
      cancelTransaction();
      if (refresh) {
        refresh();
      }
    }
  }

  /**
   * Include a pair of a field (Java Reflection) and value to be set into the designated destination (ML, RegistryStorage).
   * @param field Field           A field (Java Reflection) object.
   * @param value Object          A new value which is suitable for the designated field.
   */
  protected void addSetCall(Field field, Object value) {
    // A later call for the same field replaces the earlier value. A null value still counts as
    // set, and completeTransaction will not fill it from the current field.
    transaction.put(field, value);
  }

  public Object compressValue(String fieldname, Object value){
    return value;
  }

  public Object decompressValue(String fieldname, Object value){
    return value;
  }

  /**
   * Applies all internal 'set' calls onto this entity.
   */
  protected void applyAllSetCalls() {
    // Copies the pending values into the fields without sending them to the element; the
    // transaction itself is kept.
    Iterator keys = transaction.keySet().iterator();
    while(keys.hasNext()) {
      Field field = (Field)keys.next();
      Object value = transaction.get(field);
      try {
        field.set(this, value);
      }
      catch (IllegalAccessException exc) {
        throw new InternalSoftwareException("Failed to set field value: " +
                                            field.getName());
      }
    }
  }

  /**
   * Commits the transaction through the getUpdateCommand, appropriate MetaLightCommand.
   */
  protected void doUpdateAgent() {
    MetaLightCommand command = getUpdateCommand();
    applyTransaction(command);
    completeTransaction(command);
    getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
  }

  /**
   * Clear values of properties stored in this class.
   * The actual clearing is performed on the fields that are the values
   * of the map returned by getProperties().
   */
  protected void clearProperties() {
    // Sets every mapped field to null. Used when the refresh response has no lines.
    Map properties = getProperties();
    for (Iterator fields = properties.values().iterator(); fields.hasNext(); ) {
      Field f = (Field) fields.next();
      try {
        f.set(this, null);
      }
      catch (IllegalAccessException exc) {
        throw new InternalSoftwareException("Failed to clear field");
      }
    }
  }

  /**
   * Get the entity's refresh command and apply it on the ML and loads the
   * resultant field values into the object.
   */
  public void refresh() {
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().
          invokeLater(new Runnable() {
        public void run() {
          refresh();
        }
      });
    }
    else {
      try {
        TL1Response response = getMetaLightNE().getInterface().executeCommand(
            getRefreshCommand().createTL1Command());

        final CLine[] lines = response.getLines();
        // Response lines are applied on the event thread so the UI never reads fields while they
        // are half updated. The worker blocks until this finishes.
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            // Only the first line is used; an empty response means the entity has no values.
            if (lines.length > 0) {
              if (lines[0].applyProperties(ConfigurableAgentEntity.this,
                                           getProperties())) {
                entityChanged = true;
              }
            }
            else {
              clearProperties();
            }
            manageEvents();
          }
        });
      }
      catch (Exception exc) {
        new ExcHandler().handle(exc);
      }
    }
  }

  /**
   * This method is responsible for applying the transactional updates of the fields
   * in the designated properties map to the command.
   * @param command MetaLightCommand - Command to be updated with value/s.
   * @param properties Map           - Map of fields to be manipulated
   *                                   on the metalight level.
   * @return MetaLightCommand        - Updated ML command.
   */
  protected MetaLightCommand applyTransaction(MetaLightCommand command,
                                              Map properties) {
    for (Iterator props = properties.keySet().iterator(); props.hasNext(); ) {
      Property property = (Property) props.next();
      if (property.isCommandProperty()) {
        Field field = (Field) properties.get(property);
        Object value = transaction.get(field);
        // Keys with a null value are left off the command. Non-command properties are never sent.
        if (transaction.containsKey(field) && value != null) {
          DebugUtil.println("Transaction - " + this.getClass().getName() + "." + field.getName() + ": " + value,
                            ne.getPair().getNetworkElement().getKey(), 5);
          command.setProperty(property, value);
        }
      }
    }
    return command;
  }

  /**
   * This method is responsible for applying the transactional updates to the entire transaction map.
   * @param command MetaLightCommand - Command to be updated with value/s.
   * @return MetaLightCommand        - Updated ML command.
   */
  protected MetaLightCommand applyTransaction(MetaLightCommand command) {
    return applyTransaction(command, getProperties());
  }

  /**
   * Completes a given ML command by filling up with value's from this entity's attributes.
   * Attributes include the internal instance of the transaction.
   * @param cmd MetaLightCommand
   */
  protected void completeTransaction(MetaLightCommand cmd) {
    Iterator props = getProperties().keySet().iterator();

    while (props.hasNext()) {
      Property property = (Property) props.next();
      if (property.isCommandProperty()) {
        Field field = (Field) getProperties().get(property);
        Object value = transaction.get(field);

        // Command properties with no pending entry are filled from the current field value, so the
        // edit command carries the full property set and not only the changed ones. A key
        // explicitly set to null is left out.
        if(value == null && !transaction.containsKey(field)) {
            // try to get a regular value
            try{
                value = field.get(this);
                if (value != null)
                    cmd.setProperty(property, value);
            }
            catch(IllegalAccessException exc){
                throw new InternalSoftwareException("Failed to get value for field '"+field.getName()+"'");
            }

        }


      }
    }
  }

  /**
   * Retrieve the command that should be used by the update process.
   * Different entities return different commands.
   * @return The Update command
   */
  protected abstract MetaLightCommand getUpdateCommand();

  /**
   * Return the command that causes refreshing of the ML agent
   * @return The Refresh command
   */
  protected abstract MetaLightCommand getRefreshCommand();

}
