package oracle.mds.internal.audit.store.opss;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import oracle.mds.config.AuditComponent;
import oracle.mds.config.AuditEventConfig;
import oracle.mds.internal.audit.event.CustomAuditEventImpl;

/**
 * The audit event definitions of an application's audit component, for the audit service: one
 * category (the component) holding its events, as {@link CustomAuditEventImpl.CustomEventType}
 * names them.
 */
final class CustomEventDefGenerator
{
  private CustomEventDefGenerator()
  {
  }

  static InputStream generateAuditEventsForOPSS(AuditComponent component)
  {
    StringBuilder xml = new StringBuilder("<Events><Category name=\"")
      .append(escape(component.getComponentName())).append("\">");
    for (AuditEventConfig event : component.getAuditEvents())
      xml.append("<Event name=\"").append(escape(event.getName())).append("\"/>");
    xml.append("</Category></Events>");
    return new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8));
  }

  private static String escape(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
}
