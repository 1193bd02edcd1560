/*
 * Keeps a client-side copy of the user accounts, active login sessions (channels) and default
 * security settings of one managed element. The constructor registers the instance with the
 * element's autonomous dispatcher. From then on, USER reports and session events from the same TID
 * trigger refresh. refresh runs a user query and, when USER_CHANNEL is supported, a session-status
 * query on the TL1 worker thread, then reconciles uidToUser and cidToChannel on the Swing event
 * thread and fires change events. Edits go through the nested User and Channel entities, which
 * send their own commands and refresh themselves. destroy must come last, since it unregisters the
 * listener and nulls both maps.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.IUserDB;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.ErrorCode;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.SecurityProperty;
import com.taldaTia.mlenum.UserStatus;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Acts as a configurable entity for the default security parameters, a listener for changes on its
 * users, and a client of the autonomous-message dispatcher.
 */
public class UserDB extends ConfigurableAgentEntity implements AgentChangeListener, AutonomousClient, IUserDB
{
    private int USERS_20 = 20;
    /**
     * Value returned by getMaxUsers; nothing in this class reassigns it.
     */
    private int USERS_100 = 100;

    /** The maximum number of channels (active logins). */
    public static final int MAX_CHANNELS = 20;

    public static final String ADMIN_UID = "admin";

    /**
     * Users keyed by the UID string taken from the UID property in responses, or from User.getUID
     * in addUser; both yield the same key.
     */
    private Map uidToUser = new HashMap();
    /**
     * Channels keyed by cid and uid concatenated with no separator, so cid "3" and uid "admin"
     * give "3admin"; getChannel and logoutChannel must build the key the same way.
     */
    private Map cidToChannel = new HashMap();
    /**
     * Static, so it is shared by every UserDB and recreated by each init call; the HH-mm-ss
     * pattern is what the duration getters parse with.
     */
    private static SimpleDateFormat time_format;

    /**
     * Maps each default-security SecurityProperty to the reflective Field it fills; built in init
     * and returned live by getProperties.
     */
    private Map properties;
    /**
     * These five fields are null until a value is set or read in; their getters substitute 0,
     * "00-00-00" or FALSE for null, while the setters store null unchanged.
     */
    private Integer default_pass_age;
    private Integer default_pass_flip;
    private Integer maxinv;
    private String duration;
    private BoolYN pass_complex;

    /**
     * init runs before addClient so the properties map and time format exist before any autonomous
     * message can reach refresh.
     */
    public UserDB(MetaLightNE ne)
    {
        super(null, ne);
        init();
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * Messages whose SID differs from this element's TID are ignored. A USER report refreshes
     * everything and SECU is dropped. EVT_SESSION first refreshes the session, and reloads the
     * user DB only when the current session then holds RWA privilege. Any other report type does
     * nothing.
     */
    public void notifyNewAutonomous(TL1Autonomous msg)
    {
        if (msg.getSid().equals(getMetaLightNE().getTID()))
        {
            if (msg.getReport() == AutonomousReport.USER)
            {
                refresh();
            }
            else
            {
                if (msg.getReport() == AutonomousReport.SECU)
                    return;
                else if (msg.getReport() == AutonomousReport.EVT_SESSION)
                {
                    getMetaLightNE().getSession().refresh();
                    if (getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA)
                        refresh();
                }
            }
        }
    }

    /**
     * Every message is accepted here; the SID and report filtering happens in notifyNewAutonomous.
     */
    public boolean accept(TL1Autonomous msg)
    {
        return true;
    }

    /**
     * Any database-change message leads to a full refresh; the message content is not inspected.
     */
    void handleDBCHG(TL1Autonomous msg)
    {
        refresh();
    }

    /**
     * With SECURITY support this reads the default security parameters (DFLT, SECU modifiers);
     * without it, it falls back to the user listing (USER, SECU).
     */
    protected MetaLightCommand getRefreshCommand()
    {
        MetaLightCommand cmd;
        if (getMetaLightNE().isSupported(SupportItem.SECURITY))
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV,
                                       CommandModifier.DFLT, CommandModifier.SECU);
        } else
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV,
                                       CommandModifier.USER, CommandModifier.SECU);
        }
        return cmd;
    }

    /**
     * The SET command with ATTR and SECUDFLT modifiers is used for writing the default security
     * parameters.
     */
    protected MetaLightCommand getUpdateCommand()
    {
        return new MetaLightCommand(CommandVerb.SET,
            CommandModifier.ATTR, CommandModifier.SECUDFLT);
    }

    /**
     * Each string must match a field declared in this class exactly; a renamed field makes
     * getDeclaredField throw, and the NoSuchFieldException becomes an unchecked
     * InternalSoftwareException during construction.
     */
    void init()
    {
        properties = new HashMap();
        time_format = new SimpleDateFormat("HH-mm-ss");
        try
        {
            associatePropertyToField(properties, SecurityProperty.PAGE_SECU,
                                     "default_pass_age");
            associatePropertyToField(properties, SecurityProperty.PFLIP_SECU,
                                     "default_pass_flip");
            associatePropertyToField(properties, SecurityProperty.MAXINV,
                                     "maxinv");
            associatePropertyToField(properties, SecurityProperty.DURAL,
                                     "duration");
            associatePropertyToField(properties, SecurityProperty.CMPLX,
                                     "pass_complex");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException(
                "One of the UserDb fields not found");
        }
    }

    /**
     * getDeclaredField looks only at fields declared in UserDB itself, not inherited ones.
     * setAccessible lets the private field be read and written through the map. Registering the
     * same property twice replaces the earlier field.
     */
    void associatePropertyToField(Map map, Property prop, String fieldName) throws
        NoSuchFieldException
    {
        AccessibleObject ao = UserDB.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        map.put(prop, ao);
    }

    /** @return	The default password aging period */
    public Integer getDeafultPasswordAging()
    {
        return default_pass_age != null ? default_pass_age : new Integer(0);
    }

    /**
     * The default-password-aging parameter specifies the time from when
     * the password is created to when it will expire.
     */
    public void setDeafultPasswordAging(Integer default_pass_age)
    {
        this.default_pass_age = default_pass_age;
    }

    /** @return	The default password flip period */
    public Integer getDeafultPasswordFlip()
    {
        return default_pass_flip != null ? default_pass_flip : new Integer(0);
    }

    /**
     * The default-password-flip parameter specifies the time from
     * when the user is allowed to change a password to when he is allowed
     * to change it again.
     */
    public void setDeafultPasswordFlip(Integer default_pass_flip)
    {
        this.default_pass_flip = default_pass_flip;
    }

    /** @return	The MAXINV parameter for the h/w */
    public Integer getMaxInvalid()
    {
        return maxinv != null ? maxinv : new Integer(0);
    }

    /**
     * The MAXINV parameter specifies how many consecutive invalid
     * username/password pairs are required to cause locking of a username.
     */
    public void setMaxInvalid(Integer maxinv)
    {
        this.maxinv = maxinv;
    }

    /** @return	The DURAL parameter for the h/w */
    public String getDuration()
    {
        // An unset duration reads as zero hours, minutes and seconds, which the three duration
        // getters then parse.
        return duration != null ? duration : "00-00-00";
    }

    /**
     * @return 	The DURAL parameter's Hour
     */
    public Integer getDurationHour()
    {
        // A string that does not match HH-mm-ss yields null instead of an exception. Because the
        // fields are separated by '-', unpadded values also parse: "1-30-5" gives hour 1, minute
        // 30 and second 5. The deprecated Date getters read in the default time zone, the same one
        // the format parsed in.
        Date time;
        try
        {
            // The value is read through getDuration, so the hour, minute and second getters fall
            // back to the "00-00-00" that getDuration returns when no duration is set.
            time = time_format.parse(getDuration());
        }
        catch (ParseException exc)
        {
            return null;
        }
        return new Integer(time.getHours());
    }

    /**
     * @return 	The DURAL parameter's Minute
     */
    public Integer getDurationMin()
    {
        Date time;
        try
        {
            // Same parse as getDurationHour, so a malformed duration gives null here too.
            time = time_format.parse(getDuration());
        }
        catch (ParseException exc)
        {
            return null;
        }
        return new Integer(time.getMinutes());
    }

    /**
     * @return 	The DURAL parameter's Second
     */
    public Integer getDurationSec()
    {
        Date time;
        try
        {
            // Same parse again; each getter parses independently, so a duration changed between
            // calls can mix values.
            time = time_format.parse(getDuration());
        }
        catch (ParseException exc)
        {
            return null;
        }
        return new Integer(time.getSeconds());
    }

    /**
     * The DURAL parameter specifies the duration for locking of a user
     * after the user has reached the maximum number of consecutive invalid
     * login attempts specified in the MAXINV parameter.
     */
    public void setDuration(int hour, int min, int sec)
    {
        // No zero padding is added: setDuration(1, 5, 0) stores "1-5-0" rather than "01-05-00",
        // which the duration getters still parse.
        this.duration = hour + "-" + min + "-" + sec;
    }

    /**
     * The DURAL parameter specifies the duration for locking of a user
     * after the user has reached the maximum number of consecutive invalid
     * login attempts specified in the MAXINV parameter.
     * The time format is HH-MM-SS.
     */
    public void setDuration(String duration)
    {
        // Stored without validation; a string the HH-mm-ss format cannot parse makes the three
        // duration getters return null.
        this.duration = duration;
    }

    /** @return	Whether or not the password is complex */
    public Boolean getPasswordComplex()
    {
        // An unset flag reads as FALSE; otherwise the BoolYN value is converted.
        return pass_complex == null ? Boolean.FALSE : pass_complex.toBoolean();
    }

    /** Indicate if the password must be complex. */
    public void setPasswordComplex(boolean pass_complex)
    {
        this.pass_complex = BoolYN.valueOf(pass_complex);
    }

    public User getUser(String name)
    {
        // Returns null for an unknown name.
        return (User) uidToUser.get(name);
    }

    public boolean isUserExists(String user)
    {
        if (getUser(user) != null)
            return true;
        else
            return false;
    }

    public Channel getChannel(String name)
    {
        // The name must be the combined cid+uid key used by refresh, not a bare cid.
        return (Channel) cidToChannel.get(name);
    }

    public java.util.Map getProperties()
    {
        // The live map is returned, so callers see later changes and can modify it.
        return properties;
    }

    public User[] getAllUserDetails()
    {
        // Snapshot array in HashMap iteration order, which is unordered; later additions or
        // removals do not change the array, but the User objects are shared.
        User[] users = new User[uidToUser.size()];
        uidToUser.values().toArray(users);
        return users;
    }

    public Channel[] getAllChannelDetails()
    {
        // Same snapshot approach as getAllUserDetails, for channels.
        Channel[] channels = new Channel[cidToChannel.size()];
        cidToChannel.values().toArray(channels);
        return channels;
    }

    /**
     * Re-read the data from the managed element.
     * The users and, if supported, the session channels are re-read from
     * the agent; entries no longer reported by the agent are removed.
     */
    public void refresh()
    {
        // TL1 commands block, and invokeAndWait below throws an Error when called on the event
        // thread, so an event-thread call is re-posted to the TL1 worker and returns at once.
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    refresh();
                }
            });
            return;
        }
        // The default-parameter refresh runs before the user and channel lists are read.
        super.refresh();
        // No UID property is set, so the agent lists every user.
        MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV,
            CommandModifier.USER, CommandModifier.SECU);
        try
        {
            // The command runs on the worker thread. All map and listener updates are moved onto
            // the event thread, and invokeAndWait makes the worker wait for them before the
            // channel step.
            final TL1Response resp1 = getMetaLightNE().getInterface().executeCommand(
                cmd1.createTL1Command());
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // Collects the UIDs present in this response, so any user missing from it is
                    // removed afterwards.
                    HashMap map = new HashMap();
                    // A null response leaves the maps as they are, so no stale users are removed
                    // on that pass.
                    if (resp1 == null)
                    {
                        return;
                    }
                    // Iterates lines from last to first; the order does not affect the result
                    // because users are keyed by UID.
                    for (int i = resp1.getLines().length; i-- > 0; )
                    {
                        String uid = (String) resp1.getLines()[i].
                            getPropertyValue(SecurityProperty.UID);
                        User user = (User) uidToUser.get(uid);
                        // A user reported by the agent exists there, so it starts enabled. Unlike
                        // addUser, this path does not call addAgentChangeListener. Setting the
                        // DB's own entityChanged makes the manageEvents call below report the
                        // addition.
                        if (user == null)
                        {
                            user = new User(uid, getMetaLightNE());
                            user.updateEnabledState(true);
                            uidToUser.put(uid, user);
                            entityChanged = true;
                        }
                        // When applyProperties returns true for this user's full property set, the
                        // user's own change event is fired.
                        if (resp1.getLines()[i].applyProperties(user,
                            user.getProperties()))
                        {
                            user.entityChanged = true;
                            user.manageEvents();
                        }
                        map.put(user.getUID(), user);
                    }
                    // Keys are copied to an array so entries can be removed from uidToUser while
                    // looping without a ConcurrentModificationException.
                    Object[] keys = uidToUser.keySet().toArray();
                    for (int j = 0; j < keys.length; j++)
                    {
                        Object key = keys[j];
                        if (map.get(key) == null)
                        {
                            uidToUser.remove(key);
                            entityChanged = true;
                        }
                    }

                    // Called once after all additions and removals, so a single DB-level event
                    // covers the whole pass.
                    manageEvents();
                }
            });
        } catch (Exception exc)
        {
            // Any failure, including one wrapped by invokeAndWait, is handled here and the channel
            // step still runs.
            new ExcHandler().handle(exc);
        }
        if (getMetaLightNE().isSupported(SupportItem.USER_CHANNEL))
        {
            MetaLightCommand cmd2 = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.STATUS);
            // This call sits outside the try, so an exception from it leaves refresh and skips the
            // session refresh at the end.
            final TL1Response resp2 = getMetaLightNE().getInterface().
                executeCommand(cmd2.createTL1Command());

            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        HashMap map = new HashMap();
                        int listSize = 0;

                        if (resp2 == null)
                        {
                            return;
                        }

                        // Assumes the response has at least one line and that the SESSION_CID
                        // value is not null; the count and the tokenizers below rely on it.
                        String cidList = (String)resp2.getLines()[0].
                            getPropertyValue(SecurityProperty.SESSION_CID);

                        // The count is 1 plus the number of '&' separators for a non-empty list,
                        // for example "1&4&7" gives 3; an empty list gives 0.
                        if(!"".equals(cidList))
                            listSize = 1;

                        for (int i = 0; i < cidList.length(); i++)
                        {
                            if (cidList.charAt(i) == '&')
                                listSize++;
                        }

                        // With no sessions the pairing is skipped, and the removal loop below then
                        // drops every known channel.
                        if (listSize != 0)
                        {
                            StringTokenizer cids = new StringTokenizer(cidList, "&");

                            String uidList = (String)resp2.getLines()[0].
                                getPropertyValue(SecurityProperty.SESSION_UID);
                            StringTokenizer uids = new StringTokenizer(uidList, "&");

                            String time = (String)resp2.getLines()[0].
                                getPropertyValue(SecurityProperty.SESSION_TIME);
                            StringTokenizer times = new StringTokenizer(time, "&");

                            // nextToken is called listSize times on the cid and uid tokenizers,
                            // so the uid list must have at least as many entries as the cid list;
                            // a shorter time list gives its whole value to the remaining channels.
                            // An empty token, as in "1&&2", is skipped by StringTokenizer and
                            // would shift the pairing.
                            for (int i = listSize; i-- > 0; )
                            {
                                String cid = cids.nextToken();
                                String uid = uids.nextToken();
                                // The time is used only when a channel is created; an existing
                                // channel keeps the time it was first built with.
                                String sessionTime = times.hasMoreTokens() ? times.nextToken() : time;

                                // Example: cid "2" and uid "admin" look up "2admin".
                                Channel channel = (Channel)cidToChannel.get(cid+uid);
                                if (channel == null)
                                {
                                    // Each new channel gets its own entry of the SESSION_TIME
                                    // list, split like the cid and uid lists.
                                    channel = new Channel(cid, uid, sessionTime, getMetaLightNE());
                                    channel.updateEnabledState(true);
                                    cidToChannel.put(cid+uid, channel);
                                    entityChanged = true;
                                }
                                // Every listed channel is marked changed on every pass, new or
                                // existing, so each one fires its events again.
                                channel.entityChanged = true;
                                channel.manageEvents();
                                map.put(channel.getCID()+channel.getUID(), channel);
                            }
                        }

                        // Removes channels absent from this response, using the same copied-keys
                        // loop as for users.
                        Object[] keys = cidToChannel.keySet().toArray();
                        for (int i = 0; i < keys.length; i++)
                        {
                            Object key = keys[i];
                            if (map.get(key) == null)
                            {
                                cidToChannel.remove(key);
                                entityChanged = true;
                            }
                        }
                        manageEvents();
                    }
                });
            }
            catch (Exception exc)
            {
                new ExcHandler().handle(exc);
            }
        }
        // The session itself is refreshed last, after both maps are settled.
        getMetaLightNE().getSession().refresh();
    }

    /**
     * Create or update user details in the agent.
     * This may lead to an event.
     * @param uid	The user ID.
     * @param pid	The new password.
     * @param p	The new privilege.
     * @param timeout	The automatic-logout period.
     */
    public void updateUser(final String uid,
                           final String pid,
                           final UserPrivilege p,
                           final Integer timeout)
    {
        // An unknown UID gets a fresh, not-yet-enabled User that is kept out of the map until the
        // agent accepts it.
        User user = (User) uidToUser.get(uid);
        if (user == null)
        {
            user = new User(uid, getMetaLightNE());
        }
        // The setters check isEnabled, so a new user sets pid and privilege while an existing one
        // also sets edit_pidcheck and edit_privilege; getUpdateCommand likewise picks ENT or ED.
        user.setPID(pid);
        user.setTimeout(timeout);
        user.setPrivilege(p);
        try
        {
            user.updateAgent();
        }
        finally
        {
            // Runs even if updateAgent throws. The user is added only once enabled, and addUser
            // ignores a UID already present.
            if ((user.isEnabled()))
                addUser(user);
        }
    }

    public void updateUser(final String uid,
                           final String pid,
                           final String p,
                           final Integer timeout)
    {
        // Converts the privilege name with UserPrivilege.valueOf and delegates to the typed
        // overload.
        updateUser(uid, pid, UserPrivilege.valueOf(p),
                   timeout);
    }

    /**
     * Deleting the user.
     * This may lead to an event.
     */
    public void deleteUser(String uid)
    {
        User user = (User) uidToUser.get(uid);

        // Deleting an unknown UID is a no-op.
        if (user != null)
        {
            try
            {
                user.delete();
            }
            finally
            {
                // User.delete refreshes in a finally block, and that refresh marks the user
                // disabled on an IENE error. The entry is dropped only then, so a user the agent
                // still reports stays in the map. An exception from delete still propagates after
                // this runs.
                if (!user.isEnabled())
                    removeUser(uid);
            }
        }
    }

    /* Logout user. */
    public void logoutUser(String uid)
    {
        // An unknown UID is ignored; User.logout refreshes that user afterwards.
        User user = (User) uidToUser.get(uid);
        if (user != null)
            user.logout();
    }

    /**
     * Unlocks a user that is inhibited or locked.
     */
    public void unlockUser(String uid)
    {
        User user = (User) uidToUser.get(uid);
        // A user whose status is null or anything other than INHIBITED or LOCKED is left alone.
        if ((user != null) && (user.getUserStatus() == UserStatus.INHIBITED ||
                               user.getUserStatus() == UserStatus.LOCKED))
            user.unlock();
    }

    /* Locks a user that is neither inhibited nor locked. */
    public void lockUser(String uid)
    {
        User user = (User) uidToUser.get(uid);
        // A null status passes both checks, so a user whose status has not been read yet is
        // locked.
        if ((user != null) && (user.getUserStatus() != UserStatus.INHIBITED &&
                               user.getUserStatus() != UserStatus.LOCKED))
            user.lock();
    }

    public String toString()
    {
        // One header line with the user count, then one tab-indented line per user from
        // User.toString.
        User[] users = getAllUserDetails();
        StringBuffer ret = new StringBuffer("UserDB (").
            append(users.length).append(" users):\n");
        for (int i = 0; i < users.length; i++)
            ret.append("\t").append(users[i]).append("\n");
        return ret.toString();
    }

    private void addUser(User user)
    {
        addUser(user, true);
    }

    private void addUser(User user, boolean dispatchEvent)
    {
        // A duplicate UID is ignored: no listener is added and no event fires.
        if (uidToUser.get(user.getUID()) == null)
        {
            user.addAgentChangeListener(this);
            uidToUser.put(user.getUID(), user);
            if (dispatchEvent)
            {
                // The one-argument overload passes true, so additions through it always signal a
                // DB change.
                super.entityChanged = true;
                super.manageEvents();
            }
        }
    }

    private void removeUser(String uid)
    {
        removeUser(uid, true);
    }

    private void removeUser(String uid, boolean dispatchEvent)
    {
        User user;
        // An unknown UID is ignored. The listener is removed before the entry, so no later change
        // on that user reaches this DB.
        if ((user = (User) uidToUser.get(uid)) != null)
        {
            user.removeAgentChangeListener(this);
            uidToUser.remove(uid);
            if (dispatchEvent)
            {
                super.entityChanged = true;
                super.manageEvents();
            }
        }
    }

    public void agentChanged(AgentChangeEvent e)
    {
        // Casts the source to User, so only users may register this listener. A disabled user is
        // removed, which fires its own event; otherwise the DB is marked changed and events are
        // fired.
        if (!((User) e.getEntity()).isEnabled())
            removeUser(((User) e.getEntity()).getUID());
        else
        {
            super.entityChanged = true;
            super.manageEvents();
        }
    }

    public void destroy()
    {
        // Unregistering first stops autonomous messages from starting a refresh against the maps
        // nulled below. After this, any call that reads uidToUser or cidToChannel throws
        // NullPointerException.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        User[] users = getAllUserDetails();
        // Only users get destroy; channels are just cleared.
        for (int i = 0; i < users.length; i++)
            users[i].destroy();
        uidToUser.clear();
        cidToChannel.clear();
        uidToUser = null;
        cidToChannel = null;
        super.destroy();
    }

    public void logoutChannel(String cid, String uid, boolean refresh){
        // Looks up by the same concatenated cid+uid key as refresh; an unknown pair is ignored.
        // The refresh flag is passed on to Channel.logout.
        Channel channel = (Channel)cidToChannel.get(cid+uid);
        if(channel != null){
            channel.logout(refresh);
        }
    }

    /**
     * Holds one account's state as read from the agent; it is built only by UserDB through the
     * private constructor.
     */
    public static class User extends EnabledAgentEntity
    {
        /** The default (suggested) automatic-logout period */
        public static final Integer DEFAULT_TIMEOUT = new Integer(30);
        /** The maximum value allowed for the automatic-logout period */
        public static final Integer MAX_TIMEOUT = new Integer(99);
        /** The minimum value allowed for the automatic-logout period */
        public static final Integer MIN_TIMEOUT = new Integer(5);
        /**
         * A possible value for the automatic-logout period,
         * specifying that the user is forever logged in.
         */
        public static final Integer NO_TIMEOUT = new Integer(0);

        private static Map properties = new HashMap();
        /**
         * The full property set, including expiry, aging, flip and status, is returned by
         * getProperties and used by UserDB.refresh to apply response lines.
         */
        private static Map secu_properties = new HashMap();
        private static Map rept_prop = new HashMap();
        private static Map secu_rept_prop = new HashMap();
        /**
         * uid_key is fixed at construction and used for getUID, the map key and every command's
         * UID; uid is a reflection target that responses can overwrite, and toString prints it.
         */
        private String uid_key;
        private String uid;
        private String pid;
        private String edit_pidcheck;

        private static void associateProperty(Map properties, Property prop, String fieldName) throws
            NoSuchFieldException
        {
            // Looks up a field declared on User itself and makes it writable for the property
            // maps.
            Field field = User.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            properties.put(prop, field);
        }

        private UserPrivilege privilege;
        private UserPrivilege edit_privilege;
        /**
         * Starts at DEFAULT_TIMEOUT (30) until a response or setTimeout supplies another value.
         */
        private Integer timeout = DEFAULT_TIMEOUT;
        private BoolYN isLoggedIn;
        private BoolYN expired;
        /**
         * Holds the raw text that getPasswordAging parses; a_pass_flip is handled the same way by
         * getPasswordFlip.
         */
        private String a_pass_age;
        private String a_pass_flip;
        private UserStatus status;

        /**
         * Runs once when the class loads. A missing field throws InternalSoftwareException, which
         * the JVM wraps in ExceptionInInitializerError, leaving User unusable.
         */
        static
        {
            try
            {
                associateProperty(properties, SecurityProperty.UID, "uid");
                associateProperty(properties, SecurityProperty.PID_SECU, "pid");
                associateProperty(properties, SecurityProperty.ED_PIDCHECK,
                                  "edit_pidcheck");
                associateProperty(properties, SecurityProperty.PRIVILEGE_SECU,
                                  "privilege");
                associateProperty(properties,
                                  SecurityProperty.ED_PRIVILEGE_SECU,
                                  "edit_privilege");
                associateProperty(properties, SecurityProperty.LOGGED_SECU,
                                  "isLoggedIn");
                associateProperty(properties, SecurityProperty.TIMEOUT_SECU,
                                  "timeout");

                associateProperty(secu_properties, SecurityProperty.UID,
                                  "uid");
                associateProperty(secu_properties,
                                  SecurityProperty.PID_SECU, "pid");
                associateProperty(secu_properties,
                                  SecurityProperty.ED_PIDCHECK, "edit_pidcheck");
                associateProperty(secu_properties,
                                  SecurityProperty.PRIVILEGE_SECU, "privilege");
                associateProperty(secu_properties,
                                  SecurityProperty.ED_PRIVILEGE_SECU,
                                  "edit_privilege");
                associateProperty(secu_properties, SecurityProperty.LOGGED_SECU,
                                  "isLoggedIn");
                associateProperty(secu_properties,
                                  SecurityProperty.TIMEOUT_SECU, "timeout");
                associateProperty(secu_properties, SecurityProperty.EXP_SECU,
                                  "expired");
                associateProperty(secu_properties,
                                  SecurityProperty.APAGE_SECU, "a_pass_age");
                associateProperty(secu_properties,
                                  SecurityProperty.APFLIP_SECU, "a_pass_flip");
                associateProperty(secu_properties,
                                  SecurityProperty.STATUS_SECU, "status");

                associateProperty(rept_prop, SecurityProperty.UID, "uid");
                associateProperty(secu_rept_prop, SecurityProperty.UID, "uid");

            } catch (NoSuchFieldException exc)
            {
                throw new InternalSoftwareException(
                    "One of the User fields not found");
            }
        }

        private User(String uid, MetaLightNE ne)
        {
            super(null, ne);
            this.uid = uid;
            // Both copies start equal.
            uid_key = uid;
        }

        public String getUID()
        {
            return uid_key;
        }

        private String getPID()
        {
            return pid;
        }

        /**
         * Specify the new password. For an existing user the edit-pidcheck
         * parameter is changed to the same value as the entered password.
         */
        public void setPID(String pid)
        {
            if (!isEnabled())
            {
                addSetCall(getField("pid"), pid);
            } else
            {
                addSetCall(getField("pid"), pid);
                addSetCall(getField("edit_pidcheck"), pid);
            }
        }

        public UserPrivilege getPrivilege()
        {
            return privilege;
        }

        /** Specify the privilege. */
        public void setPrivilege(UserPrivilege p)
        {
            // Same split as setPID: a new user sets privilege, an existing user sets
            // edit_privilege.
            if (!isEnabled())
                addSetCall(getField("privilege"), p);
            else
                addSetCall(getField("edit_privilege"), p);
        }

        public Boolean getLoggedIn()
        {
            // Null when the agent has not reported the login state.
            return isLoggedIn == null ? null : isLoggedIn.toBoolean();
        }

        public Integer getTimeOut()
        {
            return timeout;
        }

        /**
         * Specifies the duration of automatic-system-initiated logout: defines
         * the period of inactivity after which the system logs out the user.
         * This is defined per user.
         */
        public void setTimeout(Integer timeout)
        {
            addSetCall(getField("timeout"), timeout);
        }

        /** @return the current status */
        public UserStatus getUserStatus()
        {
            return status == null ? null : status;
        }

        /** @return a value indicating if the password is expired */
        public Boolean getPasswordStatus()
        {
            return expired == null ? null : expired.toBoolean();
        }

        /** @return the password aging days, or <b>null</b> if there are none */
        public Integer getPasswordAging()
        {
            // Takes the digits before "-DAY": "45-DAY" gives 45. Text without "-DAY" gives null,
            // while non-numeric text before it throws NumberFormatException.
            if (a_pass_age == null)
                return null;
            int index = a_pass_age.indexOf("-DAY");
            if (index == -1)
                return null;
            return new Integer(a_pass_age.substring(0, index));
        }

        /** @return the password flip days, or <b>null</b> if there are none */
        public Integer getPasswordFlip()
        {
            // Same parsing as getPasswordAging, applied to a_pass_flip.
            if (a_pass_flip == null)
                return null;
            int index = a_pass_flip.indexOf("-DAY");
            if (index == -1)
                return null;
            return new Integer(a_pass_flip.substring(0, index));
        }

        public Map getProperties()
        {
            return secu_properties;
        }

        /**
         * Setting UID narrows the query to this one user.
         */
        public MetaLightCommand getRefreshCommand()
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.USER, CommandModifier.SECU);
            cmd.setProperty(SecurityProperty.UID, uid_key);
            return cmd;
        }

        public MetaLightCommand getUpdateCommand()
        {
            // ENT creates a user the agent does not have yet, and ED edits an enabled one.
            MetaLightCommand cmd = new MetaLightCommand(
                isEnabled() ? CommandVerb.ED : CommandVerb.ENT,
                CommandModifier.USER, CommandModifier.SECU);
            cmd.setProperty(SecurityProperty.UID, uid_key);
            return cmd;
        }

        protected void completeTransaction(MetaLightCommand cmd)
        {
        }

        /**
         * The refresh in finally runs even when DLT fails. After a successful delete it hits the
         * IENE error and marks the user disabled, which is what UserDB.deleteUser checks.
         */
        private void delete()
        {
            try
            {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
                    CommandModifier.USER, CommandModifier.SECU);
                cmd.setProperty(SecurityProperty.UID, uid_key);
                getMetaLightNE().getInterface().executeCommand(cmd.
                    createTL1Command());
            }
            finally
            {
                refresh();
            }
        }


        /** Sends CANC-USER to log the user out. */
        private void logout()
        {
            try
            {
                MetaLightCommand cmd = new MetaLightCommand(
                    CommandVerb.CANC, CommandModifier.USER, CommandModifier.SECU);
                cmd.setProperty(SecurityProperty.UID, uid_key);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            finally
            {
                refresh();
            }
        }

        /** Sends INH-USER to lock the user. */
        private void lock()
        {
            try
            {
                MetaLightCommand cmd = new MetaLightCommand(
                    CommandVerb.INH, CommandModifier.USER, CommandModifier.SECU);
                // Lock and unlock name the user through LOCK_UID rather than the UID property used
                // by the other commands.
                cmd.setProperty(SecurityProperty.LOCK_UID, uid_key);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            finally
            {
                refresh();
            }
        }

        /** Sends ALW-USER to unlock the user. */
        private void unlock()
        {
            try
            {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ALW,
                    CommandModifier.USER, CommandModifier.SECU);
                cmd.setProperty(SecurityProperty.LOCK_UID, uid_key);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            finally
            {
                refresh();
            }
        }

        /** {@inheritDoc} */
        public void refresh()
        {
            {
                // Only the IENE error code is absorbed; it marks the user disabled and fires
                // events. Every other TL1 error is rethrown.
                try
                {
                    super.refresh();
                } catch (TL1ErrorException e)
                {
                    if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
                        throw e;
                    updateEnabledState(false);
                    super.manageEvents();
                }
            }
        }

        public String toString()
        {
            // Prints uid, pid and privilege; isLoggedIn must be set before this is called.
            StringBuffer ret = new StringBuffer("User ");
            ret.append(uid).append(":\tpass='").append(pid);
            ret.append("'\tprivilege='").append(privilege).append("'\t");
            ret.append(isLoggedIn.booleanValue() ? "    " : "NOT ");
            ret.append("logged in");
            return ret.toString();
        }

    }

    /**
     * One active login session, identified by its cid and uid pair, as listed by the
     * session-status query.
     */
    public static class Channel extends EnabledAgentEntity{

        /** The default (suggested) automatic-logout period */
        public static final Integer DEFAULT_TIMEOUT = new Integer(30);
        /** The maximum value allowed for the automatic-logout period */
        public static final Integer MAX_TIMEOUT = new Integer(99);
        /** The minimum value allowed for the automatic-logout period */
        public static final Integer MIN_TIMEOUT = new Integer(5);
        /**
         * A possible value for the automatic-logout period,
         * specifying that the user is forever logged in.
         */
        public static final Integer NO_TIMEOUT = new Integer(0);

        private static Map properties;
        private String cid;
        private String uid_key;
        private String uid;
        private String time;

        private Channel(String cid, String uid, String time, MetaLightNE ne)
        {
            super(null, ne);
            // uid_key and uid start equal; applyUID changes only uid, and getUID returns uid.
            uid_key = uid;
            this.cid = cid;
            this.uid = uid;
            this.time = time;
        }

        /**
         * The apply methods overwrite fields directly, without queued set calls or events.
         */
        public void applyCID(String cid)
        {
            this.cid = cid;
        }

        public void applyUID(String uid)
        {
            this.uid = uid;
        }

        public void applyTime(String time)
        {
            this.time = time;
        }

        public String getCID()
        {
            return cid;
        }
        public String getUID()
        {
            return uid;
        }
        /**
         * Specify the user ID associated with the channel; only applies
         * while the channel is not enabled.
         */
        public void setUID(String pid)
        {
            if (!isEnabled())
            {
                addSetCall(getField("uid"), pid);
            }
        }

        public String getTime()
        {
            return time;
        }

        public Map getProperties()
        {
            return properties;
        }

        public MetaLightCommand getRefreshCommand()
        {
            // Reads the status of all sessions, not just this channel.
            return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATUS);
        }

        public MetaLightCommand getUpdateCommand()
        {
            // Returns no update command, so nothing is written back for a channel.
            return null;
        }

        protected void completeTransaction(MetaLightCommand cmd)
        {
        }

        /** Cancels the session of this channel and refreshes the user DB. */
        private void logout()
        {
            logout(true);
        }

        private void logout(boolean refresh)
        {
            // The refresh in finally runs even when the cancel command throws.
            try
            {
                MetaLightCommand cmd = new MetaLightCommand(
                    CommandVerb.CANC, CommandModifier.CID, CommandModifier.SECU);
                // Craft channels are cancelled without a user ID
                if (cid.toUpperCase().indexOf("CRAFT") == -1)
                    cmd.setProperty(SecurityProperty.SESSION_CANC_UID, uid);
                else
                    cmd.setProperty(SecurityProperty.SESSION_CANC_UID, null);
                // For cid "Craft1" the UID property is set to null, while for cid "3" it carries
                // the channel's uid; the cid is sent in both cases.
                cmd.setProperty(SecurityProperty.SESSION_CANC_CID, cid);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            finally
            {
                // Reloads the whole user DB, not just this channel, so a caller closing several
                // channels can pass false and refresh once at the end.
                if(refresh)
                    getMetaLightNE().getUserDB().refresh();
            }
        }

        /** {@inheritDoc} */
        public void refresh()
        {
            // Same IENE handling as User.refresh: the channel is marked disabled and events fire,
            // while any other error is rethrown.
            try
            {
                super.refresh();
            } catch (TL1ErrorException e)
            {
                if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
                    throw e;
                updateEnabledState(false);
                super.manageEvents();
            }
        }
    }

    public int getMaxUsers()
    {
        // Always 100 here.
        return USERS_100;
    }
}
