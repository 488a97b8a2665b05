/*
 * Wraps a java.util.logging logger of the same name and exposes error(), which logs a message and
 * its throwable at SEVERE.
 */
package com.selmedor.util.logging;

import java.util.logging.Level;

/**
 * The server's logger, written over java.util.logging.
 */
public class Logger
{
  private final java.util.logging.Logger logger;

  private Logger(java.util.logging.Logger logger) {
    this.logger = logger;
  }

  public static Logger getLogger(String name) {
    return new Logger(java.util.logging.Logger.getLogger(name));
  }

  public void error(String message, Throwable t) {
    logger.log(Level.SEVERE, message, t);
  }
}
