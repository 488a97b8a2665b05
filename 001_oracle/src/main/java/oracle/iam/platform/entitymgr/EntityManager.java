package oracle.iam.platform.entitymgr;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.iam.platform.entitymgr.spi.entity.Repository;
import oracle.iam.platform.entitymgr.spi.entity.Searchable;
import oracle.iam.platform.entitymgr.spi.relation.Navigatable;
import oracle.iam.platform.entitymgr.vo.BulkRelationResult;
import oracle.iam.platform.entitymgr.vo.BulkResult;
import oracle.iam.platform.entitymgr.vo.ChildEntityModification;
import oracle.iam.platform.entitymgr.vo.Entity;
import oracle.iam.platform.entitymgr.vo.EntityDefinition;
import oracle.iam.platform.entitymgr.vo.EntityMetadata;
import oracle.iam.platform.entitymgr.vo.Relation;
import oracle.iam.platform.entitymgr.vo.RelationDefinition;
import oracle.iam.platform.entitymgr.vo.RelationMetadata;
import oracle.iam.platform.entitymgr.vo.SearchCriteria;

/**
 * Interface to the Entity Manager, the framework for managing the Oracle Identity Manager Data Plane.
 * The Entity Manager is composed of two main constructs - namely Entities and Relations. <br><br>
 * 
 * <b>Entities</b> -
 * Are the main units of data plane operations.
 * The standard operations of create, update, delete and search that can be done on the Entities.
 * Entities have Entity Keys that uniquely identify them in the data plane. A typical entity construct is composed of - 
 * <ul>
 * <li> Entity Name
 * <li> Entity Key
 * <li> Entity Attributes
 * <li> Capability Information
 * <li> Children - The child Containers within this Entity.
 * </ul>
 * <br>************<br>
 * 
 * <b>Relations</b> - 
 * Are constructs used to define relations between various entities. The standard operations of create, update, delete and search can
 * also be done on relations. The relation construct essentially contains :
 * <ul>
 * <li> Relation Name
 * <li> Relation Attributes
 * <li> A set of participant entities
 * </ul>
 * 
 * The data providers are responsible for carrying out the data operations. There may be many data providers within the entity manager.
 * 
 */
public interface EntityManager {
   /**
    * Namespace of the Metadata XML
    */
   public static final String METADATA_NS="http://www.oracle.com/schema/oim/entity";
   /**
    * Constant for default language;
    */
   public final static String DEFAULT_LANGUAGE="DEFAULT_LANGUAGE";
   /**
    * Constant for default region;
    */
   public final static String DEFAULT_REGION="DEFAULT_REGION";
   /**
    * Retrieve the EntityDefinition Metadata object, given its Entity Name
    * @param entityName
    * @return EntityDefinition Metadata, given its name
    * @throws NoSuchEntityException
    */
   public EntityDefinition getEntityDefinition(String entityName)
       throws NoSuchEntityException;
   
   /**
    * Retrieve the Child EntityDefinition Metadata object, given its Entity Name
    * @param childEntityName
    * @return EntityDefinition Metadata, given its name
    * @throws NoSuchEntityException
    */
   public EntityDefinition getChildEntityDefinition(String childEntityName)
       throws NoSuchEntityException;
   
   /**
    * Retrieve the RelationDefinition Metadata object, given its name
    * @param relationName
    * @return the RelationDefinition Metadata object, given its name
    * @throws NoSuchRelationException
    */
   public RelationDefinition getRelationDefinition(String relationName)
       throws NoSuchRelationException;
   
   /**
    * Get the RelationDefinition Metadata Object, given the Name of the relation and one of its participating Entity
    * @param relationName Name of the Relation
    * @param parentEntityName
    * @return the RelationDefinition Metadata Object
    * @throws NoSuchEntityException Thrown when the specified parentEntityName is invalid
    * @throws NoSuchRelationException Thrown when the relationName is invalid
    */
   public RelationDefinition getRelationDefinition(String relationName, String parentEntityName)
       throws NoSuchEntityException, NoSuchRelationException;
   
   /**
    * Retrieve the EntityMetadata Object, given the entityName
    * @param entityName
    * @return EntityMetadata Object, given the entityName
    * @throws NoSuchEntityException Thrown when an entityName is not a registered entity
    */
   public EntityMetadata getEntityMetadata(String entityName)
       throws NoSuchEntityException;
   
   /**
    * Retrieves the Relation Metadata object, given its name
    * @param relationName
    * @return Retrieves the Relation Metadata object of the relation
    * @throws NoSuchRelationException
    */
   public RelationMetadata getRelationMetadata(String relationName)
       throws NoSuchRelationException;
   
   /**
    * Retrieves the data repository object, given its name
    * @param repositoryName
    * @return Reference to the actual data repository, given its name.
    * @throws NoSuchRepositoryException
    */
   public Repository getRepository(String repositoryName)
       throws NoSuchRepositoryException;
   
   /**
    * Retrieve the specified capability of the specified entity
    * @param entityName
    * @param capabilityType
    * @return a capability for the given entity
    * @throws NoSuchEntityException
    * @throws UnsupportedOperationException
    */
   public Object getEntityCapability(String entityName, Class capabilityType)
       throws NoSuchEntityException, UnsupportedOperationException;
   
   /**
    * Retrieve the specified capability of the specified relation
    * @param relationName
    * @param capabilityType
    * @return capability of the given relation
    * @throws NoSuchRelationException
    * @throws UnsupportedOperationException
    */
   public Object getRelationCapability(String relationName, Class capabilityType)
       throws NoSuchRelationException, UnsupportedOperationException;
   /**
    * Creates an entity instance of the given type, with the given set of attributes.
    * 
    * @param entityName
    * @param attributes - Contains the Input DataType Hash. Keys of these hashes should typicall be the attribute names(which need not be also the public names)
    * 
    * @return Entity which contains the resulting entity(which can be used by the caller to construct the entity key for example).
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws MissingRequiredAttributeException
    * @throws NoSuchEntityException
    * @throws UnsupportedOperationException
    * @throws UnknownAttributeException
    * @throws ProviderException Generic Provider Exception
    */
   public Entity createEntity(String entityName, HashMap<String, Object> attributes)
       throws InvalidDataTypeException, InvalidDataFormatException, MissingRequiredAttributeException, NoSuchEntityException, UnsupportedOperationException, UnknownAttributeException, ProviderException;
   
   /**
    * Creates an entity with the Hashmap containing the list of data attributes.
    * @param entityName
    * @param attributes
    * @param options - Contains the options to this call
    * @return Entity 
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws MissingRequiredAttributeException
    * @throws NoSuchEntityException
    * @throws UnsupportedOperationException
    * @throws UnknownAttributeException
    * @throws ProviderException
    */
   public Entity createEntity(String entityName, HashMap<String, Object> attributes, HashMap<String, Object> options)
   throws InvalidDataTypeException, InvalidDataFormatException, MissingRequiredAttributeException, NoSuchEntityException, UnsupportedOperationException, UnknownAttributeException, ProviderException;
   
   
   /**
    * Creates a child entity within the specified entity instance.
    *   
    * @param entityName
    * @param entityKey
    * @param childEntityName
    * @param modifications
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws UnknownAttributeException
    * @throws ProviderException
    */
   public void createChildEntity(String entityName, String entityKey, String childEntityName, 
                                 List<ChildEntityModification> modifications)
   throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, UnknownAttributeException, ProviderException;
   
   /**
    * Modifies the specified entity with the passed in attributes
    * 
    * @param entityName
    * @param entityKey
    * @param attributes
    * @return Entity which contains the resulting entity(which can be used by the caller to construct the entity id for example).
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws StaleEntityException
    * @throws UnsupportedOperationException
    * @throws UnknownAttributeException
    * @throws ProviderException
    */
   public Entity modifyEntity(String entityName, String entityKey, HashMap<String, Object> attributes)
       throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, StaleEntityException, UnsupportedOperationException, UnknownAttributeException, ProviderException;
   
   /**
    * Modifies the specified Child entity within the specified entity instance. This call changes the contents of the child entity
    * in the parent entity stated by the entityKey.
    *   
    * @param entityName
    * @param entityKey
    * @param childEntityName
    * @param modifications
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws UnknownAttributeException
    * @throws ProviderException
    */
   public void modifyChildEntity(String entityName, String entityKey, String childEntityName, 
                                 List<ChildEntityModification> modifications)
       throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, UnknownAttributeException, ProviderException;
   
   
   /**
    * Deletes the given entity instance.
    * 
    * @param entityName
    * @param entityKey
    * @param forceDeletion
    * @throws NoSuchEntityException
    * @throws UnsupportedOperationException
    * @throws ProviderException
    */
   public void deleteEntity(String entityName, String entityKey, boolean forceDeletion)
       throws NoSuchEntityException, UnsupportedOperationException, ProviderException;
   /**
    * Deletes the given entity instance.
    * 
    * @param entityName
    * @param entityKey
    * @param forceDeletion
    * @param options
    * @throws NoSuchEntityException
    * @throws UnsupportedOperationException
    * @throws ProviderException
    * @throws StaleEntityException
    */
   public void deleteEntity(String entityName, String entityKey, boolean forceDeletion, HashMap<String, Object> options)
   throws NoSuchEntityException, UnsupportedOperationException, ProviderException, StaleEntityException;
   
   
   /**
    * Deletes the specified Child Entity within the targetEntity
    *   
    * @param entityName
    * @param entityKey
    * @param childEntityName
    * @param modifications
    * @throws NoSuchEntityException
    * @throws ProviderException
    */
   public void deleteChildEntity(String entityName, String entityKey, String childEntityName, 
                                 List<ChildEntityModification> modifications)
       throws NoSuchEntityException, ProviderException;
   
   /**
    * This Method can be used to combine two entity modifications, one being the addition, the other deletion. 
    *   
    * @param entityName
    * @param entityKey
    * @param childEntityName
    * @param createModifications
    * @param deleteModifications
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws UnknownAttributeException
    * @throws ProviderException
    */
   public void createDeleteChildEntity(String entityName, String entityKey, String childEntityName, 
                                       List<ChildEntityModification> createModifications,
                                       List<ChildEntityModification> deleteModifications)
       throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, UnknownAttributeException, ProviderException;
   
   
   /**
    * Find a specific(and single) entity by its key from the underlying repository. 
    * Note that this is not similar to a search.
    * 
    * @param entityName
    * @param entityKey
    * @return Entity matching the entityKey
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws UnsupportedOperationException
    * @throws ProviderException
    */
   public Entity findEntity(String entityName, String entityKey)
       throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, UnsupportedOperationException, ProviderException;
   
   /**
    * Find a specific(and single) entity by its key from the underlying repository. 
    * The attributeNames of all the attributes you want for the target entity has to be passed in.
    * Note that this is not similar to a search.
    * 
    * @param entityName
    * @param entityKey
    * @param attributeNames
    * @return Find a specific(and single) entity by its key from the underlying repository
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws UnknownAttributeException
    * @throws UnsupportedOperationException
    * @throws ProviderException
    */
   public Entity findEntity(String entityName, String entityKey, Set<String> attributeNames)
       throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, UnknownAttributeException, UnsupportedOperationException, ProviderException;
   
   /**
    * Find one child entity specified by its key from the underlying repository.
    * 
    * @param entityName
    * @param entityKey
    * @param childEntityName
    * @param childKey
    * @param attributeNames
    * @return the matching child entity
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws UnknownAttributeException
    * @throws ProviderException
    */
	public Entity findChildEntity(String entityName, String entityKey, String childEntityName, String childKey, Set<String> attributeNames)
	throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, UnknownAttributeException, ProviderException;
   
   
   /**
    * Searches the repository and returns all the entities of the specified type matching the given search criteria. 
    * 
    * @param entityName
    * @param searchCriteria
    * @param attributeNames
    * @param startRow
    * @param pageSize
    * @param orderBy
    * @param sortOrder
    * @return find All the entities matching the given criteria.
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws UnknownAttributeException
    * @throws UnsearchableAttributeException
    * @throws UnsupportedOperationException
    */
   public List<Entity> findEntities(String entityName, SearchCriteria searchCriteria, Set<String> attributeNames, 
                                    long startRow, long pageSize, String orderBy, Searchable.SortOrder sortOrder)
       throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, UnknownAttributeException, UnsearchableAttributeException, UnsupportedOperationException;
   
   /**
    * Searches the repository and returns all the entities of the specified type matching the given search criteria. 
    * 
    * @param entityName
    * @param searchCriteria
    * @param attributeNames Set of attribute names to return
    * @param startRow - the start row
    * @param pageSize - the page size
    * @param orderBy Attribute name on which the results are sorted
    * @param sortOrder Sort ordering scheme - ASC / DESC
    * @param options - Additional options
    * @return List of search results for the given search criteria
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws UnknownAttributeException
    * @throws UnsearchableAttributeException
    * @throws UnsupportedOperationException
    */
   public List<Entity> findEntities(String entityName, SearchCriteria searchCriteria, Set<String> attributeNames, 
                                    long startRow, long pageSize, String orderBy, Searchable.SortOrder sortOrder, HashMap<String, Object> options)
       throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, UnknownAttributeException, UnsearchableAttributeException, UnsupportedOperationException;
   
   /**
    * Retrieve the Child entities within the given entity
    * @param entityName
    * @param entityKey
    * @param childEntityName
    * @param searchCriteria
    * @param attributeNames
    * @param startRow Starting position
    * @param pageSize
    * @param orderBy Attribute name on which the ResultSet has to be sorted
    * @param sortOrder 
    * @return List of all the Entities of the child entity type within the given target Entity type
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws UnknownAttributeException
    * @throws UnsearchableAttributeException
    * @throws ProviderException
    */
   public List<Entity> findChildEntities(String entityName, String entityKey, String childEntityName, SearchCriteria searchCriteria, Set<String> attributeNames, 
                                         long startRow, long pageSize, String orderBy, Searchable.SortOrder sortOrder)
       throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, UnknownAttributeException, UnsearchableAttributeException, ProviderException;
   
   
   /**
    * Adds a new instance of the specified relation type. Its required attributes
    * and participants must be specified.
    * 
    * @param relationType Name of the relation to add
    * @param entityAttributes Contains mapping of the participant entity names to the participant
    * 				entities for the given relation type
    * @param attributes Relation attributes
    * 
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws MissingRequiredAttributeException
    * @throws NoSuchRelationException
    * @throws UnsupportedOperationException
    * @throws UnknownAttributeException
    * @throws InvalidRelationParticipantException
    * @throws ProviderException
    */
   public void addRelation(String relationType, HashMap<String, Entity> entityAttributes, HashMap<String, Object> attributes)
   throws InvalidDataTypeException, InvalidDataFormatException, MissingRequiredAttributeException,
   NoSuchRelationException, UnsupportedOperationException, UnknownAttributeException, InvalidRelationParticipantException, ProviderException;
   
   
   /**
    * Updates the attributes of a relation instance. Target relation Instance is the set of entities 
    * specified within the entityAttributes parameter. This call modifies the relation with the relation
    * parameters specified within the attributes HashMap.
    * 
    * @param relationType Name of the relation to update
    * @param entityAttributes Contains mapping of the participant entity names to the participant
    * 				entities for the given relation type
    * @param attributes Relation attributes
    * 
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchRelationException
    * @throws UnsupportedOperationException
    * @throws UnknownAttributeException
    * @throws InvalidRelationParticipantException
    * @throws StaleDataException
    * @throws ProviderException
    */
   public void modifyRelation(String relationType, HashMap<String, Entity> entityAttributes, HashMap<String, Object> attributes)
       throws InvalidDataTypeException, InvalidDataFormatException, NoSuchRelationException, UnsupportedOperationException, UnknownAttributeException, InvalidRelationParticipantException, StaleDataException, ProviderException;
   
   
   /**
    * Deletes the given relation of the specified participant entities.
    * 
    * @param relationType Name of the relation to delete
    * @param entityAttributes Contains mapping of the participant entity names to the participant
    * 				entities for the given relation type
    * @param lastUpdatedTime
    * @throws NoSuchRelationException
    * @throws UnsupportedOperationException
    * @throws InvalidRelationParticipantException
    * @throws StaleDataException
    * @throws ProviderException
    */
   public void deleteRelation(String relationType, HashMap<String, Entity> entityAttributes, Date lastUpdatedTime)
       throws NoSuchRelationException, UnsupportedOperationException, InvalidRelationParticipantException, StaleDataException, ProviderException;
   
   /**
    * Find the relation instances of the specified type, having the specified participant.
    * 
    * @param entity The participant entity
    * @param relationType Name of the relation to find
    * @param attributes Set of attribute names to return
    * @param startRow
    * @param pageSize
    * @param orderBy
    * @param sortOrder
    * @return List of matching relation instances
    * @throws InvalidDataTypeException
    * @throws InvalidDataFormatException
    * @throws NoSuchEntityException
    * @throws NoSuchRelationException
    * @throws UnknownAttributeException
    * @throws UnsupportedOperationException
    * @throws ProviderException
    */
   public List<Relation> findRelation(Entity entity, String relationType, Set<String> attributes,
                                      long startRow, long pageSize, String orderBy, Navigatable.SortOrder sortOrder)
   throws InvalidDataTypeException, InvalidDataFormatException, NoSuchEntityException, NoSuchRelationException, UnknownAttributeException, UnsupportedOperationException, ProviderException;
   
   
   
   /**
    * Find the relation instance of the specified type, having the specified participants.
    * 
    * @param relationType Name of the relation to find
    * @param entityAttributes Contains mapping of the participant entity names to the participant
    * 				entities for the given relation type
    * @param attributeNames Set of attribute names to return
    * @return the matching relation instance
    * @throws InvalidDataFormatException
    * @throws InvalidDataTypeException
    * @throws NoSuchRelationException
    * @throws UnknownAttributeException
    * @throws InvalidRelationParticipantException
    * @throws UnsupportedOperationException
    * @throws ProviderException
    */
   public Relation findRelation(String relationType, HashMap<String, Entity> entityAttributes, Set<String> attributeNames)
   throws InvalidDataFormatException, InvalidDataTypeException, NoSuchRelationException, UnknownAttributeException, InvalidRelationParticipantException, UnsupportedOperationException, ProviderException;
   
   
   /**
    * Bulk form of addRelation. The relation type is named once. Participants come as two lists of
    * id strings rather than a map of Entity objects, and relation attributes come as a list of
    * maps. The outcome is reported through a BulkRelationResult. The throws clause leaves out the
    * data-type, data-format, required-attribute, unknown-attribute and participant exceptions that
    * addRelation declares.
    */
   public BulkRelationResult addRelations(String relationType, List<String> ids1,
                                          List<String> ids2,
                                          List<HashMap<String, Object>> attributes)
       throws NoSuchRelationException, UnsupportedOperationException, ProviderException;
   
   
   /**
    * Bulk form of deleteRelation. Where deleteRelation takes a single lastUpdatedTime, this takes
    * a list of dates alongside the two id lists. StaleDataException and
    * InvalidRelationParticipantException are declared on deleteRelation but not here, so callers
    * must look at the BulkRelationResult rather than a catch block for those cases.
    */
   public BulkRelationResult deleteRelations(String relationType, List<String> ids1, 
                                             List<String> ids2,
                                             List<Date> dates)
       throws NoSuchRelationException, UnsupportedOperationException, ProviderException;
   
   /**
    * Bulk form of createEntity. attrs[] is the C-style spelling of HashMap<String,Object>[]. Java
    * does not allow new HashMap<String,Object>[n], so callers build the array as a raw HashMap[]
    * and take an unchecked conversion. There is no options map here, unlike the three-argument
    * createEntity, and the attribute validation exceptions createEntity declares are absent from
    * the throws clause. Outcomes come back in the BulkResult.
    */
   public BulkResult createBulkEntity(String entityType, HashMap<String,Object> attrs[])
       throws NoSuchEntityException, UnsupportedOperationException, ProviderException;
   
   /**
    * Bulk form of modifyEntity(String, String, HashMap). Keys and attribute maps are passed as two
    * separate arrays rather than as pairs. StaleEntityException is declared on the single-entity
    * form but not here.
    */
   public BulkResult modifyBulkEntity(String entityType, String entityKeys[], HashMap<String,Object> attrs[])
       throws NoSuchEntityException, UnsupportedOperationException, ProviderException;
   
   /**
    * Bulk form of deleteEntity. forceDelete is one flag that applies to the whole call, while
    * options is an array rather than a single map. The four-argument deleteEntity declares
    * StaleEntityException; this method does not.
    */
   public BulkResult deleteBulkEntity(String entityType, String entityKeys[], boolean forceDelete,
                                      HashMap<String,Object> options[])
       throws NoSuchEntityException, UnsupportedOperationException, ProviderException;
   
   
   /**
    * Prepares the set of target field names to fetch from the target Repository
    * for the given set of attribute names.
    * 
    * @param entityType
    * @param attributeNames
    * @return Set of target fields that need to be fetched, given the list of passed in attribute names
    * @throws NoSuchEntityException
    */
   public Set<String> getTargetFields(String entityType, Set<String> attributeNames)
       throws NoSuchEntityException;
   
   /**
    * Maps the given attribute names of the entity type.
    * @param entityTypes
    * @param inputAttrs
    * @return Map of the given attribute names to their mapped names
    * @throws NoSuchEntityException
    */
   public Map<String,String> mapEntityAttributes(String entityTypes,
                                                 Set<String> inputAttrs )
       throws NoSuchEntityException;
   
   /**
    * Takes the same parameters and returns the same map type as mapEntityAttributes. Only the
    * method name selects which mapping comes back, so calling the wrong one still compiles. Both
    * throw NoSuchEntityException when the entity type is not known.
    */
   public Map<String,String> mapEntityTargetFields(String entityTypes,
                                                 Set<String> inputAttrs )
       throws NoSuchEntityException;

   /**
    * Re-initializes the data providers of the given entity
    * @param entityName
    */
   public void reInitializeDataProviders(String entityName);


}
