/*
 * Checks how TenantId is built from a long or a decimal string, shown as hex, scoped, compared and
 * hashed, and how null, zero, negative, over-long and non-numeric ids are treated.
 */
package oracle.mds.multitenancy;

import static org.junit.jupiter.api.Assertions.*;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

import org.junit.jupiter.api.Test;

public class TenantIdTest
{
  @Test
  public void createsComparesAndScopesIds()
  {
    TenantId t = TenantId.create(255L);
    // 255 is rendered without a prefix or padding as "ff".
    assertEquals("ff", t.getTenantIdAsHexString());
    assertEquals(TenantScope.TENANT, t.getTenantScope());
    assertEquals(t, TenantId.create("255"));
    assertEquals(t.hashCode(), TenantId.create("255").hashCode());
    // Id 0 has GLOBAL scope and equals TenantId.GLOBAL.
    assertSame(TenantScope.GLOBAL, TenantId.create("0").getTenantScope());
    assertEquals(TenantId.GLOBAL, TenantId.create(0L));

    // Both null overloads give the same object, with null scope and null toString, unequal to
    // GLOBAL in both directions.
    TenantId none = TenantId.create((Long)null);
    assertSame(none, TenantId.create((String)null));
    assertNull(none.getTenantScope());
    assertNull(none.toString());
    assertNotEquals(none, TenantId.GLOBAL);
    assertNotEquals(TenantId.GLOBAL, none);
  }

  @Test
  public void refusesNegativeAndTooLongIds()
  {
    // A negative id is refused with an MDSException as the cause, whose message is the key name
    // followed by the given value.
    IllegalArgumentException e =
      assertThrows(IllegalArgumentException.class, () -> TenantId.create("-1"));
    MDSException cause = (MDSException)e.getCause();
    assertSame(MDSExceptionKey.TENANTID_CREATION_FAILED, cause.getErrorMsgKey());
    assertEquals("TENANTID_CREATION_FAILED -1", cause.getMessage());

    // Eighteen nines are accepted and 10^18, the first 19-digit value, is refused; "12a" surfaces
    // as NumberFormatException, not wrapped.
    assertNotNull(TenantId.create(999999999999999999L));
    assertThrows(IllegalArgumentException.class, () -> TenantId.create(1000000000000000000L));
    assertThrows(NumberFormatException.class, () -> TenantId.create("12a"));
  }
}
