/*
 * Covers MDSURLHelper's binding of an MDSSession to the current thread, conversion between
 * MOReference and oramds URL strings, and refusal of other schemes and of package-only paths. A
 * connection to an oramds URL succeeds only while a session is bound.
 */
package oracle.mds.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.naming.ReferenceException;

import org.junit.jupiter.api.Test;

public class MDSURLHelperTest
{
  @Test
  public void bindsSessionToThread()
  {
    MDSSession session = new MDSSession(new MDSInstance("inst"));
    OraMDSURLInfoProvider provider = new OraMDSURLInfoProvider() {};
    // The flag and provider are stored on the session as "oramds_customization" and
    // "oramds_urlinfo_provider"; removeMDSSession clears both and unbinds the session.
    MDSURLHelper.setMDSSession(session, true, provider);
    assertSame(session, MDSURLHelper.getMDSSession());
    assertEquals(Boolean.TRUE, session.getProperty("oramds_customization"));
    assertSame(provider, session.getProperty("oramds_urlinfo_provider"));

    MDSURLHelper.removeMDSSession();
    assertNull(MDSURLHelper.getMDSSession());
    assertNull(session.getProperty("oramds_customization"));
    assertNull(session.getProperty("oramds_urlinfo_provider"));
    // A null session is refused instead of being bound.
    assertThrows(IllegalArgumentException.class, () -> MDSURLHelper.setMDSSession(null));
  }

  @Test
  public void convertsReferenceToURLAndBack() throws Exception
  {
    String url = MDSURLHelper.getURLString(MOReference.create("/oracle/apps/x.xml"));
    // The URL gets an empty authority, hence three slashes; parsing back yields the same absolute
    // name.
    assertEquals("oramds:///oracle/apps/x.xml", url);
    assertEquals("/oracle/apps/x.xml", MDSURLHelper.getMOReference(url).getMOName().getAbsoluteName());
    // The scheme matches without regard to case, and the query and fragment are dropped.
    assertEquals("/oracle/apps/x.xml",
                 MDSURLHelper.getMOReference("ORAMDS:/oracle/apps/x.xml?q#f").getMOName().getAbsoluteName());
  }

  @Test
  public void refusesOtherURLs() throws Exception
  {
    // A known non-oramds scheme gives IllegalArgumentException, an unknown scheme fails URL
    // parsing with MalformedURLException, and a package path gives ReferenceException.
    assertThrows(IllegalArgumentException.class, () -> MDSURLHelper.getMOReference("file:/a/x.xml"));
    assertThrows(MalformedURLException.class, () -> MDSURLHelper.getMOReference("nosuch:/a/x.xml"));
    assertThrows(ReferenceException.class, () -> MDSURLHelper.getMOReference("oramds:/a/b/"));
    // a connection needs a session bound to the thread
    assertThrows(IOException.class, () -> new URL("oramds:/a/x.xml").openConnection().connect());
    // The binding stays on the thread, so the finally block removes it to keep later tests on this
    // thread unbound.
    MDSURLHelper.setMDSSession(new MDSSession(new MDSInstance("inst")));
    try
    {
      // Even with a session bound, a package path cannot be connected.
      assertThrows(IOException.class, () -> new URL("oramds:/a/b/").openConnection().connect());
      assertDoesNotThrow(() -> new URL("oramds:/a/x.xml").openConnection().connect());
    }
    finally
    {
      MDSURLHelper.removeMDSSession();
    }
  }
}
