package com.selmedor.xl.dataobj.util;

import javax.ejb.EJBContext;

import oracle.iam.platform.context.ContextManager;

/**
 * The concrete data-access session of the server. getInstance() gives the shared session of the
 * internal user.
 */
public class XLDatabase extends com.selmedor.xl.server.tcDataBase
{
  private static XLDatabase instance;

  public XLDatabase(EJBContext ejbCtx, String user) {
    super(ejbCtx, user);
  }

  public static synchronized XLDatabase getInstance() {
    if (instance == null) {
      instance = new XLDatabase(null, ContextManager.ANONYMOUSUSER);
    }
    return instance;
  }
}
