package com.selmedor.xl.ddm.repositories.api.handler;

import com.selmedor.xl.ddm.repositories.api.intf.ApiSchemaInstanceIntf;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Base of the deployment manager handlers: copies an imported entity's attribute values onto a
 * value object through its one-argument setters (set + attribute name); text is converted for a
 * setter of a key (long). Attributes without a setter are left out.
 */
public class PopulateVOObject
{
  protected void populateVoObject(Object vo, ApiSchemaInstanceIntf apiSchemaInstance) throws Exception {
    for (Map.Entry<String, Object> attribute : apiSchemaInstance.getAttributes().entrySet()) {
      String name = attribute.getKey();
      String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
      for (Method method : vo.getClass().getMethods()) {
        if (method.getName().equals(setter) && method.getParameterCount() == 1) {
          method.invoke(vo, convert(attribute.getValue(), method.getParameterTypes()[0]));
          break;
        }
      }
    }
  }

  private static Object convert(Object value, Class<?> type) {
    if (value instanceof String && (type == long.class || type == Long.class)) {
      return Long.valueOf((String) value);
    }
    return value;
  }
}
