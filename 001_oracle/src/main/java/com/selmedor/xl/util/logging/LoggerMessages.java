package com.selmedor.xl.util.logging;

/**
 * Log message texts by key. The texts are not in the repository, so a message is the key followed
 * by its arguments.
 */
public class LoggerMessages
{
  public static String getMessage(String key, String arg1, String arg2) {
    return key + " " + arg1 + " " + arg2;
  }
}
