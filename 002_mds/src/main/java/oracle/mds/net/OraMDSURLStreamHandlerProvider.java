package oracle.mds.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;

import oracle.mds.core.MDSSession;
import oracle.mds.naming.ReferenceException;

/**
 * Registers the oramds URL protocol with java.net.URL (through
 * META-INF/services/java.net.spi.URLStreamHandlerProvider), so that "oramds:/a/x.xml" names
 * the metadata object /a/x.xml. A connection resolves the name with the MDSSession bound to
 * the thread by {@link MDSURLHelper#setMDSSession(MDSSession)}.
 */
public class OraMDSURLStreamHandlerProvider extends URLStreamHandlerProvider
{
  @Override
  public URLStreamHandler createURLStreamHandler(String protocol)
  {
    return "oramds".equalsIgnoreCase(protocol) ? new Handler() : null;
  }

  private static class Handler extends URLStreamHandler
  {
    @Override
    protected URLConnection openConnection(URL url)
    {
      return new URLConnection(url)
      {
        @Override
        public void connect() throws IOException
        {
          if (connected)
            return;
          if (MDSURLHelper.getMDSSession() == null)
            throw new IOException("No MDSSession is bound to this thread for " + url);
          try
          {
            MDSURLHelper.getMOReference(url.toString());
          }
          catch (ReferenceException e)
          {
            throw new IOException(e.getMessage(), e);
          }
          connected = true;
        }
      };
    }
  }
}
