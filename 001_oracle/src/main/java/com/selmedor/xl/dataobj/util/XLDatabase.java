package com.selmedor.xl.dataobj.util;

import javax.ejb.EJBContext;

/**
 * The concrete data-access session of the server.
 */
public class XLDatabase extends com.selmedor.xl.server.tcDataBase
{
  public XLDatabase(EJBContext ejbCtx, String user) {
    super(ejbCtx, user);
  }
}
