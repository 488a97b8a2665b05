package oracle.mds.net;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;

import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.exception.MDSException;
import oracle.mds.internal.core.MOLoader;
import oracle.mds.internal.cust.CustomizationUtils;
import oracle.mds.naming.MOName;
import oracle.mds.naming.ReferenceException;
import oracle.mds.persistence.PDocument;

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
            mName = MDSURLHelper.getMOReference(url.toString()).getMOName();
          }
          catch (ReferenceException e)
          {
            throw new IOException(e.getMessage(), e);
          }
          connected = true;
        }

        /**
         * The document's content as the session's store holds it; with "oramds_customization"
         * set and customizations configured, the document with the customizations of the
         * layers in force applied.
         */
        @Override
        public InputStream getInputStream() throws IOException
        {
          connect();
          MDSSession session = MDSURLHelper.getMDSSession();
          if (session.getMDSInstance().getPersistenceManager().getMetadataStore() == null)
            throw new IOException("The MDS instance of the session has no metadata store for " + url);
          PDocument doc = session.getDocument(mName);
          if (doc == null)
            throw new FileNotFoundException(url.toString());
          try
          {
            if (Boolean.TRUE.equals(session.getProperty("oramds_customization")) &&
                CustomizationUtils.hasCustConfig(session))
              return new ByteArrayInputStream(MOLoader.toBytes(
                session.getMetadataObject(MOReference.create(mName.getAbsoluteName())).getDocument()));
            return session.readDocument(doc).getByteStream();
          }
          catch (MDSException e)
          {
            throw new IOException(e.getMessage(), e);
          }
        }

        private MOName mName;
      };
    }
  }
}
