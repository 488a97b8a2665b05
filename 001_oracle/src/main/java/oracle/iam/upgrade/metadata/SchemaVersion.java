/*
 * Pairs a component name with a schema version, both read from XML attributes of the element;
 * either value is null when its attribute is missing.
 */
package oracle.iam.upgrade.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.*;

/** Part of the binding of UpgradeMetadata.xml (see UpgradeMetadata). */
@XmlAccessorType(XmlAccessType.FIELD)
public class SchemaVersion {

	@XmlAttribute
	private String component;
	@XmlAttribute
	private String version;

	public String getComponent() {
		return component;
	}

	public String getVersion() {
		return version;
	}
}
