/*
 * Holds the agent entities that a configuration dialog edits, taken either from an alarmed
 * screen's single entity or from the rows selected in the view's entity table. Reads of a property
 * combine all entities into one value and return null when they disagree. Writes go to every
 * entity through reflection on setter names. performEdit pushes the changes to the agent and
 * gathers failures into one OperationFailedException. getTitleParams builds the dialog title
 * parameters from the first entity and the element.
 */
package com.taldaTia.pcgui.model;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.SystemParams;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class MultipleEntitiesDialogModel extends DialogModel
{
  protected ConfigurableAgentEntity[] entities;
  /**
   * Last value given to setEnabled; it stays null until setEnabled is first called.
   */
  protected Boolean enabled;

  public void initFromView (ConfigView view)
  {
    super.initFromView (view);

    ConfigScreenModel model = view.getModel ();

    if (model instanceof AlarmedScreenModel)
      entities = new ConfigurableAgentEntity[]{((AlarmedScreenModel)model).getEntity ()};
    else
    {
      // The table is found by a depth-first search of the view's components; see findEntityTable.
      IAgentEntity[] tmp_ents = findEntityTable (view).getSelectedEntities ();
      entities = new ConfigurableAgentEntity[tmp_ents.length];
      System.arraycopy (tmp_ents, 0, entities, 0, entities.length);
    }
  }

  /**
   * Entities are updated from last to first. A TL1 error is recorded and the remaining updates go
   * on, while a timeout is recorded and stops all further updates, including every entity update
   * when it comes from performBeforeEdit. Returns true only when nothing was recorded.
   */
  public boolean performEdit ()
  {
    LinkedList excList = null;
    boolean continueEdit = true;
    try
    {
      performBeforeEdit ();
    }
    catch (TL1ErrorException e)
    {
      if (excList == null)
        excList = new LinkedList ();
      excList.addLast (e);
    }
    catch (TimeoutException e)
    {
      if (excList == null)
        excList = new LinkedList ();
      excList.addLast (e);
      continueEdit = false;
    }

    for (int i = entities.length; i-- > 0 && continueEdit; )
    {
      try
      {
        entities[i].updateAgent ();
      }
      catch (TL1ErrorException e)
      {
        if (excList == null)
          excList = new LinkedList ();
        excList.addLast (e);
      }
      catch (TimeoutException e)
      {
        if (excList == null)
          excList = new LinkedList ();
        excList.addLast (e);
        break;
      }
    }
    if (excList != null)
      throw new OperationFailedException (excList,
                                          "A failure occured during this operation");
    else
      return true;
  }

  /**
   * Hook run before any entity is updated; it does nothing here.
   */
  protected void performBeforeEdit ()
  {
  }

  /**
   * Tri-state summary: TRUE when all entities are enabled or any scanned entity is not an
   * EnabledAgentEntity, FALSE when all are disabled, null when they differ. Example: scanning
   * disabled then enabled from the end sets ret to FALSE, then the enabled entity differs from a
   * non-null ret, so null is returned. Identity comparison works because only the Boolean.TRUE and
   * FALSE constants are assigned.
   */
  public Boolean getEnabled ()
  {
    Boolean ret = null;
    for (int i = entities.length; i-- > 0; )
    {
      if (! (entities[i] instanceof EnabledAgentEntity))
      {
        ret = Boolean.TRUE;
        break;
      }

      Boolean enabled = ( ( (EnabledAgentEntity)entities[i]).isEnabled () ? Boolean.TRUE :
                         Boolean.FALSE);

      if (enabled != ret)
      {
        if (ret != null)
        {
          ret = null;
          break;
        }
        ret = enabled;
      }
    }
    return ret;
  }

  /**
   * Applies b from the last entity back. An entity that is not an EnabledAgentEntity ends the loop
   * and leaves it and all earlier entities untouched. Entities already in the requested state are
   * skipped.
   */
  public void setEnabled (Boolean b)
  {
    if (b == null)
      throw new InternalSoftwareException ("setEnabled called with null");
    enabled = b;
    for (int i = entities.length; i-- > 0; )
    {
      if (! (entities[i] instanceof EnabledAgentEntity))
        return;

      if ( ( (EnabledAgentEntity)entities[i]).isEnabled () != b.booleanValue ())
        ( (EnabledAgentEntity)entities[i]).setEnabled (b);

    }
  }

  public Boolean isSetEnabled ()
  {
    return enabled;
  }

  /**
   * Reads through a no-argument is<Name> accessor or, failing that, get<Name>, looked up on the
   * first entity's class. When all entities are disabled it returns the static getDefaultValue of
   * the accessor's return type. When all are enabled it returns the shared value. It returns null
   * when the states are mixed or when there are no entities.
   */
  public ObjectEnumerationType getEnumerationValue (String propertyName)
  {
    ObjectEnumerationType ret = null;

    if (entities.length != 0)
    {
      Class entityClass = entities[0].getClass ();
      Method m = null;

      try
      {
        m = entityClass.getMethod ("is" + propertyName, new Class[0]);
      }
      catch (java.lang.NoSuchMethodException exc)
      {
        try
        {
          m = entityClass.getMethod ("get" + propertyName, new Class[0]);
        }
        catch (java.lang.NoSuchMethodException exc1)
        {
          throw new InternalSoftwareException ("could not fine method to retrieve property '" +
                                               propertyName + "'");
        }
      }

      Boolean enabled = getEnabled ();

      if (enabled == Boolean.FALSE)
      {
        try
        {
          ret = (ObjectEnumerationType)m.getReturnType ().getMethod ("getDefaultValue",
              new Class[]{}).invoke (null, new Object[]{});
        }
        catch (Exception exc)
        {
          throw new InternalSoftwareException ("failed to obtain default value of '" + propertyName +
                                               "' property: " + exc.getMessage ());
        }
      }
      else if (enabled == Boolean.TRUE)
      {
        for (int i = 0; i < entities.length; i++)
        {
          ObjectEnumerationType value = null;
          try
          {
            value = (ObjectEnumerationType)m.invoke (entities[i], new Object[0]);
          }
          catch (Exception exc)
          {
            throw new InternalSoftwareException ("failed to invoke " + m.getName () +
                                                 " method on " + entityClass);
          }

          // References are compared, so distinct instances count as different values and give
          // null.
          if (value != ret)
          {
            if (i != 0)
            {
              ret = null;
              break;
            }
            ret = value;
          }
        }
      }
    }
    return ret;
  }

  /**
   * Looks up set<Name>(boolean) on the first entity's class and invokes it on every entity from
   * last to first; reflection unboxes the Boolean argument.
   */
  public void setBooleanValue (String propertyName, Boolean value)
  {
    if (value == null)
      throw new InternalSoftwareException ("setBooleanValue called with null");

    if (entities.length != 0)
    {
      Class entityClass = entities[0].getClass ();
      Method m = null;

      try
      {
        m = entityClass.getMethod ("set" + propertyName, new Class[]
                                   {boolean.class});
      }
      catch (java.lang.NoSuchMethodException exc)
      {
        throw new InternalSoftwareException ("could not fine method to set property '" + propertyName +
                                             "'");
      }

      Object[] parameters = new Object[1];
      parameters[0] = value;

      for (int i = entities.length; i-- > 0; )
      {
        try
        {
          m.invoke (entities[i], parameters);
        }
        catch (Exception exc)
        {
          throw new InternalSoftwareException ("failed to invoke " + m.getName () +
                                               " method on " + entityClass);
        }
      }
    }
  }

  /**
   * Checks children from the highest index down and returns the first EntityTable found at any
   * depth, or null when there is none.
   */
  private static final EntityTable findEntityTable (Container container)
  {
    for (int i = container.getComponentCount (); i-- > 0; )
    {
      Component c = container.getComponent (i);
      if (c instanceof EntityTable)
        return (EntityTable)c;
      if (c instanceof Container)
      {
        EntityTable t = findEntityTable ( (Container)c);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  public boolean isMultiple ()
  {
    return entities.length > 1;
  }

  public Object[] getTitleParams ()
  {
    AIDPrefix pref = entities[0].getAid ().getPrefix ();
    // A T3 prefix on an AID whose type is T1 is shown as T1.
    if (pref == AIDPrefix.T3 && entities[0].getAid ().getAIDType () == AIDType.T1)
      pref = AIDPrefix.T1;
    // The localized prefix text is looked up by the prefix name plus a Single or Multiple suffix.
    String prefix = GlobalResources.getLocalString ("AIDPrefix." + pref + (isMultiple () ? ".Multiple" : ".Single"));
    // Several entities, or a SystemParams entity, give three parameters without an AID. A single
    // other entity adds its AID as the second parameter, giving four.
    return
        (isMultiple () || (entities[0] instanceof SystemParams) ?
         new Object[]
         {
         prefix, ne.getSystemParams ().getNodeConfig (), ne.getTID ()
         } :
         new Object[]
         {
         prefix, entities[0].getAid (), ne.getSystemParams ().getNodeConfig (), ne.getTID ()
         }
        );
  }

  public ConfigurableAgentEntity[] getEntities ()
  {
    return entities;
  }

  public MetaLightNE getMetaLightNE ()
  {
    return ne;
  }

  public static void main (String[] args) throws Exception
  {
    MultipleEntitiesDialogModel obj = new MultipleEntitiesDialogModel ();
    Method m = MultipleEntitiesDialogModel.class.getMethod ("dummy", new Class[]
                                                            {boolean.class});
    m.invoke (obj, new Object[]
              {Boolean.TRUE});
  }
}
