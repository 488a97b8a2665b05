package oracle.iam.platform.entitymgr.spi.entity;

/** A data repository of the entity manager; named by its interface only. */
public interface Repository {
}
