package com.selmedor.xl.dataaccess;

import com.selmedor.xl.orb.dataaccess.tcDataAccessException;

public class tcDataAccessExceptionUtil
{
  /**
   * Throws the data-access exception of the given code (e.g. 1020, 1056, 1057). The texts of the
   * codes are not in the repository, so the message is the code.
   */
  public static void createException(int code) throws tcDataAccessException {
    throw new tcDataAccessException(String.valueOf(code));
  }
}
