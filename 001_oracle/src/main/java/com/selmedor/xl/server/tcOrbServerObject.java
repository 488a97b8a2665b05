package com.selmedor.xl.server;

/**
 * A server object whose instance the caller removes when done with it.
 */
public interface tcOrbServerObject
{
  void removeInstance();
}
