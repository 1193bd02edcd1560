/*
 * Dialog model that adds a user with a password, privilege and session timeout to a node's user
 * database. doAddUser records the values and performEdit writes them in one updateUser call. The
 * database comes from the view's node in initFromView, or from a group-operation element in
 * initAndPerformEdit, which then applies immediately. The timeout and user-count getters pass
 * limits from the user database to the dialog.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IUserDB;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.UserDB;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class AddUserDialogModel extends DialogModel implements IMultiDialogModel {

    private transient IUserDB users;
    private transient String uid;
    private transient String pid;
    private transient UserPrivilege userPrivilege;
    private transient Integer timeout;

    public AddUserDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        this.users = ne.getUserDB();
    }

    @Override
    public boolean performEdit() {
        // The privilege is sent as text, so a null privilege throws NullPointerException before
        // anything is written.
        this.users.updateUser(uid, pid, userPrivilege.toString(), timeout);
        return true;
    }

    public Integer getDefaultTimeout() {
        // Default, maximum, minimum and no-timeout values are read straight from the UserDB.User
        // constants.
        return UserDB.User.DEFAULT_TIMEOUT;
    }

    public Integer getMaxTimeout() {
        return UserDB.User.MAX_TIMEOUT;
    }

    public Integer getMinTimeout() {
        return UserDB.User.MIN_TIMEOUT;
    }

    public Integer getNoTimeout() {
        return UserDB.User.NO_TIMEOUT;
    }

    public void doAddUser(String newUid, String newPid, UserPrivilege newUserPrivilege, Integer newTimeout) {
        this.uid = newUid;
        this.pid = newPid;
        this.userPrivilege = newUserPrivilege;
        this.timeout = newTimeout;
    }

    public Integer getMaxUsers() {
        // Reads the cached database, so initFromView or initAndPerformEdit must run first or this
        // throws NullPointerException.
        return new Integer(this.users.getMaxUsers());
    }

    public boolean isAlreadyExists(String user) {
        // Checks the cached database rather than the live node, unlike the other models' existence
        // checks.
        return this.users.isUserExists(user);
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{this.ne.getSystemParams().getNodeConfig(), this.ne.getTID()};
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // ne changes only for a concrete MetaLightNE, but the user database always comes from the
        // passed element.
        if (metaLightNE instanceof MetaLightNE) {
            this.ne = (MetaLightNE) metaLightNE;
        }
        this.users = metaLightNE.getIUserDB();
        performEdit();
    }

    public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
    }

    public void delete(IMetaLightNE newMetaLightNE) {
    }
}
