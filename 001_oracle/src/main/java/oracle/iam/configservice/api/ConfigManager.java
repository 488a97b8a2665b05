package oracle.iam.configservice.api;

import java.util.Map;

import oracle.iam.configservice.vo.AttributeDefinition;

/**
 * The configuration service: the attribute definitions of an entity, by attribute name.
 */
public interface ConfigManager {

    Map<String, AttributeDefinition> getAttributes(Constants.Entity entity);
}
