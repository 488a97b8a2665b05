package com.selmedor.xl.dataaccess;

/**
 * A failure reading a data set.
 */
public class tcDataSetException extends Exception
{
  private static final long serialVersionUID = 1L;

  public tcDataSetException(String message) {
    super(message);
  }
}
