package oracle.iam.configservice.vo;

import java.io.Serializable;

/** The definition of an entity attribute. */
public class AttributeDefinition implements Serializable {

    private static final long serialVersionUID = 1L;
}
