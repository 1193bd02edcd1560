/*
 * Backs the user-list screen of a node. It registers as a change listener on the node's user
 * database, shows all user details in a table model and reloads them on each change notification.
 * Two columns get custom retrieval that yields the user itself for enabled users and null for
 * disabled ones. The remaining getters read limits and password policy straight from the user
 * database on every call, not from the table. The constructor needs a non-null node, and destroy
 * removes the listener before the base cleanup.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.UserDB;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class UserListModel extends ConfigScreenModel {
  /**
   * Column property keys for the table; USER_STATUS_PROPERTY and PASSWORD_EXPIRE_PROPERTY are
   * bound to custom retrieve logic in the constructor.
   */
  public final static String UID_PROPERTY = "UID";
  public final static String PRIVILEGE_PROPERTY = "Privilege";
  public final static String TIMEOUT_PROPERTY = "TimeOut";
  public final static String USER_STATUS_PROPERTY = "UserStatus";
  public final static String PASSWORD_CHANGE_PROPERTY = "PasswordFlip";
  public final static String PASSWORD_EXPIRE_PROPERTY = "PasswordExpire";

  private EntityTableData tableData;

  public UserListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.USERLIST, newMetaLightNE, newNetworkElement);
    metaLightNE.getUserDB().addAgentChangeListener(this);
    tableData = new EntityTableData(metaLightNE.getUserDB().getAllUserDetails());
    // Returns the whole User object rather than one field, so the column receives the entity
    // itself; a disabled user yields null for this column.
    tableData.setRetrieveLogic(USER_STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
      public Object getEntityProperty(IAgentEntity entity) {
        if (((UserDB.User) entity).isEnabled()) {
          UserDB.User tmp = (UserDB.User) entity;
          if (tmp != null) {
            return tmp;
          } else {
            return null;
          }
        } else {
          return null;
        }
      }
    });

    // Same rule as the status column: enabled users map to themselves, disabled users to null.
    tableData.setRetrieveLogic(PASSWORD_EXPIRE_PROPERTY, new EntityTableData.RetrieveLogic() {
      public Object getEntityProperty(IAgentEntity entity) {
        if (((UserDB.User) entity).isEnabled()) {
          UserDB.User tmp = (UserDB.User) entity;
          if (tmp != null) {
            return tmp;
          } else {
            return null;
          }
        } else {
          return null;
        }
      }
    });
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("UserListView.TreeLabelFormat"));
  }

  public void destroy() {
    // The node and its user database are both checked before unregistering, so no call is made on
    // a missing one.
    if (metaLightNE != null && metaLightNE.getUserDB() != null) metaLightNE.getUserDB().removeAgentChangeListener(this);
    super.destroy();
  }

  protected void recalculateSelfStatus() {
    // Only RWA privilege opens the screen; any other privilege, including null, gives
    // Inaccessible.
    setSelfStatus(getPrivilege() == UserPrivilege.RWA ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
  }

  protected void doAgentChanged(AgentChangeEvent agentChangeEvent) {
    super.doAgentChanged(agentChangeEvent);
    // Reloads from the database instead of applying the event, so any change event replaces the
    // whole user list in the table.
    tableData.setEntities(metaLightNE.getUserDB().getAllUserDetails());
  }

  public EntityTableData getTableData() {
    return tableData;
  }

  public void doRefreshFromNE() {
  	metaLightNE.getUserDB().refresh();
  }

  public int getUserListCount() {
    // Counts the database's current array, which can differ from the table until the next change
    // notification reloads it.
    return metaLightNE.getUserDB().getAllUserDetails().length;
  }

  @Override
  public Object[] getTitleLabelArgs() {
    // The arguments are the node configuration first and the TID second.
    return new Object[]{metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID()};
  }

  public Integer getDeafultPasswordAging() {
    return metaLightNE.getUserDB().getDeafultPasswordAging();
  }

  public Integer getDeafultPasswordFlip() {
    return metaLightNE.getUserDB().getDeafultPasswordFlip();
  }

  public Integer getMaxInvalid() {
    return metaLightNE.getUserDB().getMaxInvalid();
  }

  public Integer getMaxUsers() {
    return new Integer(metaLightNE.getUserDB().getMaxUsers());
  }

  public String getDuration() {
    return metaLightNE.getUserDB().getDuration();
  }

  public Boolean getPasswordComplex() {
    return metaLightNE.getUserDB().getPasswordComplex();
  }

}
