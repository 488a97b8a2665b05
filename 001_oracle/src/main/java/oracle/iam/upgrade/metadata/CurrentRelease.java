package oracle.iam.upgrade.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.*;

/** Part of the binding of UpgradeMetadata.xml (see UpgradeMetadata). */
@XmlAccessorType(XmlAccessType.FIELD)
public class CurrentRelease {

	@XmlAttribute
	private String version;
	private List<SchemaVersion> schemaVersion = new ArrayList<SchemaVersion>();

	/** The release this tool upgrades to. */
	public String getVersion() {
		return version;
	}

	public List<SchemaVersion> getSchemaVersion() {
		return schemaVersion;
	}
}
