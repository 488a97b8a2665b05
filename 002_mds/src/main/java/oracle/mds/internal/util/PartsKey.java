package oracle.mds.internal.util;

import java.util.Arrays;

/**
 * A key made of several parts, equal to another when all parts are equal (nulls allowed).
 */
public final class PartsKey
{
  public PartsKey(Object... parts)
  {
    mParts = parts.clone();
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof PartsKey && Arrays.equals(mParts, ((PartsKey)obj).mParts);
  }

  @Override
  public int hashCode()
  {
    return Arrays.hashCode(mParts);
  }

  private final Object[] mParts;
}
