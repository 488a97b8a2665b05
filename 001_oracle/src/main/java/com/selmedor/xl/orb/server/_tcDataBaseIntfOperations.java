/*
 * Declares the operations a remote data-access session offers; only getUser declares the checked
 * data-access and data-set failures.
 */
package com.selmedor.xl.orb.server;

import com.selmedor.xl.dataaccess.tcDataSetException;
import com.selmedor.xl.orb.dataaccess.tcDataAccessException;

/**
 * The remote operations of a data-access session.
 */
public interface _tcDataBaseIntfOperations
{
  String getUser() throws tcDataAccessException, tcDataSetException;

  String getMemberOfList(String usrKey);

  void setApplicationMode(boolean psIsCommandLineApp);
}
