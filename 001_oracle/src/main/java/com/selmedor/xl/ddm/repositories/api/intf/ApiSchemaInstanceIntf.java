package com.selmedor.xl.ddm.repositories.api.intf;

import java.util.Map;

/**
 * One entity of an import: the name it is shown and found by, and its attribute values by
 * attribute (bean property) name.
 */
public interface ApiSchemaInstanceIntf
{
  String getDisplayValue();

  Map<String, Object> getAttributes();
}
