/*
 * Extends BaseVO with mid-tier run state: a plugin list, a metadata file name and two schema
 * versions, each null until a caller sets it.
 */
package oracle.iam.oimupgrade.onehop.vo;

import java.util.List;

import oracle.iam.upgrade.metadata.Plugin;

public class MidTierUpgradeVO extends BaseVO {

	/**
	 * The setter stores the caller's list reference, so later changes to that list show here.
	 */
	private List<Plugin> filteredPluginList;
	private String domainPatchingMetadataFile;
	private String oimSchemaVersion;
	private String mdsSchemaVersion;

	public List<Plugin> getFilteredPluginList() {
		return filteredPluginList;
	}

	public void setFilteredPluginList(List<Plugin> filteredPluginList) {
		this.filteredPluginList = filteredPluginList;
	}

	public void setDomainPatchingMetadataFile(String domainPatchingMetadataFile) {
		this.domainPatchingMetadataFile = domainPatchingMetadataFile;
	}

	public String getOimSchemaVersion() {
		return oimSchemaVersion;
	}

	public void setOimSchemaVersion(String oimSchemaVersion) {
		this.oimSchemaVersion = oimSchemaVersion;
	}

	public String getMdsSchemaVersion() {
		return mdsSchemaVersion;
	}

	public void setMdsSchemaVersion(String mdsSchemaVersion) {
		this.mdsSchemaVersion = mdsSchemaVersion;
	}
}
