package oracle.iam.platform.entitymgr.spi.relation;

/** A provider that navigates relations. */
public interface Navigatable {

    enum SortOrder { ASCENDING, DESCENDING }
}
