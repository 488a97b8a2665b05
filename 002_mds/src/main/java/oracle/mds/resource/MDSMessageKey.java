package oracle.mds.resource;

/**
 * Names a log message of the metadata library. The library's messages have no bundle yet, so a
 * message is the key followed by its arguments.
 */
public final class MDSMessageKey implements MDSResourceKey
{
  private MDSMessageKey(String key)
  {
    mKey = key;
  }

  public String getMessage(Object[] args)
  {
    StringBuilder message = new StringBuilder(mKey);
    if (args != null)
    {
      for (Object arg : args)
        message.append(' ').append(arg);
    }
    return message.toString();
  }

  @Override
  public String toString()
  {
    return mKey;
  }

  /** The document cache is full; arguments: store, maximum number of entries. */
  public static final MDSMessageKey PDCACHE_FULL = new MDSMessageKey("PDCACHE_FULL");

  /** Auditing is off for components; argument: the components. */
  public static final MDSMessageKey AUDITING_DISABLED = new MDSMessageKey("AUDITING_DISABLED");

  private final String mKey;
}
