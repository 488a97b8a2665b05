/*
 * Checked data-access failure; the two-argument form keeps the underlying SQLException as its
 * cause, as tcDataBase wraps it.
 */
package com.selmedor.xl.orb.dataaccess;

/**
 * A data-access failure.
 */
public class tcDataAccessException extends Exception
{
  private static final long serialVersionUID = 1L;

  public tcDataAccessException(String message) {
    super(message);
  }

  public tcDataAccessException(String message, Throwable cause) {
    super(message, cause);
  }
}
