/*
 * Wraps the base data-access tcDataBase for server use, deciding which login the object acts for
 * and resolving that login to a user key. The constructor picks the login from the context type.
 * getUser turns the login into a key through a shared cache, falling back to the user manager
 * service. getMemberOfList expands a user key into its direct and nested group keys by repeated
 * queries.
 */
package com.selmedor.xl.server;

import com.selmedor.util.logging.Logger;
import com.selmedor.xl.cache.CacheUtil;
import com.selmedor.xl.dataaccess.tcDataAccessExceptionUtil;
import com.selmedor.xl.dataaccess.tcDataSetException;
import com.selmedor.xl.dataobj.tcDataSet;
import com.selmedor.xl.orb.dataaccess.tcDataAccessException;
import com.selmedor.xl.orb.dataaccess.tcDataSetData;
import com.selmedor.xl.orb.server._tcDataBaseIntfOperations;
import com.selmedor.xl.util.logging.LoggerMessages;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.EJBContext;
import javax.ejb.MessageDrivenContext;

import oracle.iam.identity.exception.AccessDeniedException;
import oracle.iam.identity.exception.NoSuchUserException;
import oracle.iam.identity.exception.UserLookupException;
import oracle.iam.identity.usermgmt.api.UserManager;
import oracle.iam.identity.usermgmt.api.UserManagerConstants;
import oracle.iam.identity.usermgmt.internal.api.UserManagerInternal;
import oracle.iam.identity.usermgmt.vo.User;
import oracle.iam.platform.Platform;
import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.utils.SuperRuntimeException;

public abstract class tcDataBase extends com.selmedor.xl.dataaccess.tcDataBase
  implements tcOrbServerObject, _tcDataBaseIntfOperations
{
  public static String isPWord = "<password>";
  private boolean ibIsCommandLineApp = false;
  private EJBContext sessionContext = null;
  /**
   * Set by the constructor in the message-driven case or by the first successful getUser; after
   * that, getUser returns it directly.
   */
  private String m_user_key = null;

  private static Logger logger = Logger.getLogger("Xellerate.AccountManagement");
  private static String INTERNAL_USER = "OIMINTERNAL";

  /**
   * Under a MessageDrivenContext, user is a numeric user key that is turned into a login by query;
   * otherwise it is already a login.
   */
  public tcDataBase(EJBContext ejbCtx, String user) {
    super(ejbCtx);

    this.sessionContext = ejbCtx;
    if ((this.sessionContext instanceof MessageDrivenContext)) {
      m_user_key = user;
      tcDataSet moDataSet = new tcDataSet();
      moDataSet.setQuery(this, "select usr_login from usr where USR_KEY=" + 
        m_user_key);
      try {
        moDataSet.executeQuery();
        if (moDataSet.getRowCount() <= 0) {
          throw new RuntimeException("Invalid user for key: " + 
            m_user_key);
        }

        String login = moDataSet.getString(0);
        setUserLogin(login);
      } catch (Exception ex) {
        // Every lookup failure, including the no-row case above, surfaces as a RuntimeException
        // that carries only the original exception's toString text.
        throw new RuntimeException(ex.toString());
      }
    } else if ((user != null) && (user.equals(ContextManager.ANONYMOUSUSER))) {
      setUserLogin(INTERNAL_USER);
    } else {
      setUserLogin(user);
    }
  }

  @Override
  public void removeInstance()
  {
    try {
      close();
    }
    catch (Exception e) {
      logger.error(LoggerMessages.getMessage("ErrorMethodDebug", "tcDataBase/removeInstance", e.getMessage()), e);
    }
  }

  @Override
  public String getUser() throws tcDataAccessException, tcDataSetException {
    if (m_user_key != null) {
      return m_user_key;
    }

    String retval = null;
    String strQuery = " select usr_key from usr where USR_LOGIN=? and USR_STATUS!='Deleted' ";

    // The query text is never run here; joined with the uppercased login it only forms the cache
    // key, so "jdoe" and "JDOE" share one entry.
    String cacheKey = strQuery + getUserLogin().toUpperCase();

    if ((retval = (String)CacheUtil.getCachedObject(cacheKey, "RecordExists")) != null) {
      m_user_key = retval;
      return retval;
    }

    // On a cache miss the user manager looks the user up by uppercased login, requesting only the
    // status attribute; its three checked exceptions are rethrown unchecked.
    UserManager userMgr = Platform.getService(UserManagerInternal.class);

    Set<String> retAttrs = new HashSet<String>();
    retAttrs.add(UserManagerConstants.AttributeName.STATUS.getId());

    User user = null;
    try {
      user = userMgr.getDetails(getUserLogin().toUpperCase(), retAttrs, true);
    } catch (AccessDeniedException e) {
      throw new SuperRuntimeException(e);
    } catch (NoSuchUserException e) {
      throw new SuperRuntimeException(e);
    } catch (UserLookupException e) {
      throw new SuperRuntimeException(e);
    }
    // The entity id becomes a string, e.g. 42 gives "42", and is kept in the field and the cache
    // so later calls skip both lookups.
    String key = "" + user.getEntityId();

    m_user_key = key;

    CacheUtil.putObjectIntoCache(cacheKey, key, "RecordExists");

    return key;
  }

  // Collects the user's direct groups, then follows nested group memberships
  // until no new groups turn up; returns the keys as a comma separated list.
  public String getMemberOfList(String usrKey)
  {
    try
    {
      tcDataSetData qds = null;
      TreeSet moHashGroups = new TreeSet();
      TreeSet moSetToBeChecked = null;

      tcDataSetData tcdataset = null;

      String qry = "select ugp.ugp_key, ugp.ugp_name from ugp ugp, usg usg where ugp.ugp_key=usg.ugp_key ";
      // A null or blank key still runs the query with an always-false condition, then returns an
      // empty string.
      if ((usrKey == null) || (usrKey.trim().equals(""))) {
        qry = qry + "and 1=2";
        tcdataset = super.readStatement(qry);
        return "";
      }

      // parseLong rejects a non-numeric key with NumberFormatException, which the outer catch logs
      // before the method returns null.
      qry = qry + "and usg.usr_key=" + Long.parseLong(usrKey.trim());
      tcdataset = super.readStatement(qry);

      for (int i = 0; i < tcdataset.ioData.length; i++) {
        Long l = (Long)tcdataset.ioData[i].ioValues[0];
        if (l != null) {
          moHashGroups.add(l);
        }
      }

      moSetToBeChecked = (TreeSet)moHashGroups.clone();

      // Each round fetches groups whose gpg.gpg_ugp_key is in the frontier, and only keys not yet
      // collected form the next frontier, so cycles end. Example: direct group 5 with gpg rows
      // (7,5) and (9,7) yields 7, then 9, then nothing, giving "5, 7, 9".
      while (!moSetToBeChecked.isEmpty()) {
        StringBuffer qryB = new StringBuffer();
        qryB.append("select distinct ugp.ugp_key, ugp.ugp_name from ");
        qryB.append("ugp ugp, gpg gpg ");
        qryB.append("where ugp.ugp_key = gpg.ugp_key and gpg.gpg_ugp_key in (");
        int cntr = 0;
        Iterator i = moSetToBeChecked.iterator();
        while (i.hasNext()) {
          // cntr only moves from 0 to 1, so a separator goes before every key except the first.
          if (cntr > 0) {
            qryB.append(", ");
          }
          else {
            cntr++;
          }
          Long msUgpKey = (Long)i.next();
          qryB.append(msUgpKey);
        }
        qryB.append(")");

        moSetToBeChecked = new TreeSet();
        qds = super.readStatement(qryB.toString());
        for (int j = 0; j < qds.ioData.length; j++) {
          Long msUgpKey = new Long(((Long)qds.ioData[j].ioValues[0]).longValue());

          if (!moHashGroups.contains(msUgpKey)) {
            moHashGroups.add(msUgpKey);
            moSetToBeChecked.add(msUgpKey);
          }
        }

      }

      // TreeSet keeps keys ascending, so the list is sorted whatever order the queries returned.
      StringBuffer retBuff = new StringBuffer();
      int cntr = 0;
      Iterator i = moHashGroups.iterator();
      while (i.hasNext()) {
        if (cntr > 0) {
          retBuff.append(", ");
        }
        else {
          cntr++;
        }
        Long msUgpKey = (Long)i.next();
        retBuff.append(msUgpKey);
      }

      return retBuff.length() > 0 ? retBuff.toString() : "";
    } catch (Exception e) {
      logger.error(LoggerMessages.getMessage("ErrorMethodDebug", "tcDataBase/getMemberOfList", e.getMessage()), e); }
    return null;
  }

  public void subClassConnect(Object poObject, String psDatabaseName) throws tcDataAccessException
  {
    // Compares the exact runtime class name, so any subclass, this one included, leads to the 1020
    // exception creation.
    if (!poObject.getClass().getName().equals("com.selmedor.xl.dataaccess.tcDataBase")) {
      tcDataAccessExceptionUtil.createException(1020);
    }
  }

  private void register()
  {
  }

  @Override
  public void setApplicationMode(boolean psIsCommandLineApp) {
    super.setApplicationMode(psIsCommandLineApp);
    this.ibIsCommandLineApp = psIsCommandLineApp;
  }

  public boolean isConsoleApplication() {
    return this.ibIsCommandLineApp;
  }

  private String getPropertyValue(String psKeyWord)
    throws tcDataAccessException
  {
    tcDataSetData moPTYData = null;
    // Single quotes in the keyword are doubled; a null keyword puts the literal text null inside
    // the quotes.
    moPTYData = super.readStatement("select pty_key , pty_value from pty where pty_keyword = '" + 
      (psKeyWord == null ? null : psKeyWord.replace("'", "''")) + "'");

    // Exactly one row is required: none gives code 1056, several give 1057, and both paths return
    // null.
    if (moPTYData.ioData.length == 0) {
      tcDataAccessExceptionUtil.createException(1056);
      return null;
    }
    if (moPTYData.ioData.length > 1) {
      tcDataAccessExceptionUtil.createException(1057);
      return null;
    }

    String msValue = (String)moPTYData.ioData[0].ioValues[1];
    // A null stored value is returned as an empty string.
    if (msValue == null)
      msValue = "";
    return msValue;
  }

  public void setEJBContext(EJBContext sc)
  {
    // Kept both here and in the superclass so the two stay in step.
    this.sessionContext = sc;
    super.setEJBContext(sc);
  }

  public EJBContext getEJBContext() {
    return this.sessionContext;
  }
}
