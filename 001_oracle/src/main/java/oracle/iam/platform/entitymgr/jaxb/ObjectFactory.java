package oracle.iam.platform.entitymgr.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the oracle.iam.platform.entitymgr.jaxb package.
 * 
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content 
 * can consist of schema derived interfaces as well as classes.
 * 
 * The Java content interface and its implementation classes generated in the 
 * oracle.iam.platform.entitymgr.jaxb package represent schema derived classes.
 * 
 * This package consists of a ObjectFactory used to create derived classes. 
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _EntityDefinition_QNAME = new QName("http://www.oracle.com/schema/oim/entity", "entity-definition");
    private static final QName _RepositoryDefinition_QNAME = new QName("http://www.oracle.com/schema/oim/entity", "repository-definition");
    private static final QName _DerivedDatatypeDefinition_QNAME = new QName("http://www.oracle.com/schema/oim/entity", "derived-datatype-definition");
    private static final QName _ProviderDefinition_QNAME = new QName("http://www.oracle.com/schema/oim/entity", "provider-definition");
    private static final QName _RelationDefinition_QNAME = new QName("http://www.oracle.com/schema/oim/entity", "relation-definition");
    private static final QName _DatatypeDefinition_QNAME = new QName("http://www.oracle.com/schema/oim/entity", "datatype-definition");

    /**
     * Instantiates a new RelationDefinition (child) instance
     *
     * @return RelationDefinitionType
     */
    public RelationDefinitionType createRelationDefinitionType() {
        return new RelationDefinitionType();
    }

    /**
     * Instantiates a new Provider / Parameters instance
     * 
     * @return ProviderDefinitionType.Parameters
     */
    public ProviderDefinitionType.Parameters createProviderDefinitionTypeParameters() {
        // This builds without an outer ProviderDefinitionType instance only because Parameters is
        // a static nested class. The same holds for every nested type created in this factory,
        // including the two-level ones such as RepositoryInstance.Parameters.Parameter.
        return new ProviderDefinitionType.Parameters();
    }

    /**
     * Instantiates a new RepositoryInstance / Parameters / Parameter instance
     * 
     * @return RepositoryInstance.Parameters.Parameter
     */
    public RepositoryInstance.Parameters.Parameter createRepositoryInstanceParametersParameter() {
        return new RepositoryInstance.Parameters.Parameter();
    }

    /**
     * Instantiates a new Entity / TargetFields instance
     * 
     * @return EntityDefinitionType.TargetFields
     */
    public EntityDefinitionType.TargetFields createEntityDefinitionTypeTargetFields() {
        return new EntityDefinitionType.TargetFields();
    }

    /**
     * Instantiates a new RepositoryDefinition (child) instance
     * 
     * @return RepositoryDefinitionType
     */
    public RepositoryDefinitionType createRepositoryDefinitionType() {
        return new RepositoryDefinitionType();
    }

    /**
     * Instantiates a new AttributeMap instance
     * 
     * @return AttributeMapDefinitionType
     */
    public AttributeMapDefinitionType createAttributeMapDefinitionType() {
        return new AttributeMapDefinitionType();
    }

    /**
     * Instantiates a new instance
     *
     * @return MetadataAttachmentType
     */
    public MetadataAttachmentType createMetadataAttachmentType() {
        return new MetadataAttachmentType();
    }

    /**
     * Instantiates a new DerivedDatatypeDefinition / Parameters / Parameter instance
     * 
     * @return DerivedDatatypeDefinitionType.Parameters.Parameter
     */
    public DerivedDatatypeDefinitionType.Parameters.Parameter createDerivedDatatypeDefinitionTypeParametersParameter() {
        return new DerivedDatatypeDefinitionType.Parameters.Parameter();
    }

    /**
     * Instantiates a new RepositoryInstance / Parameters instance
     * 
     * @return RepositoryInstance.Parameters
     */
    public RepositoryInstance.Parameters createRepositoryInstanceParameters() {
        return new RepositoryInstance.Parameters();
    }

    /**
     * Instantiates a new RepositoryDefinition / Parameters instance
     * 
     * @return RepositoryDefinitionType.Parameters
     */
    public RepositoryDefinitionType.Parameters createRepositoryDefinitionTypeParameters() {
        return new RepositoryDefinitionType.Parameters();
    }

    /**
     * Instantiates a new Entity / AttributeMaps instance
     * 
     * @return EntityDefinitionType.AttributeMaps
     */
    public EntityDefinitionType.AttributeMaps createEntityDefinitionTypeAttributeMaps() {
        return new EntityDefinitionType.AttributeMaps();
    }

    /**
     * Instantiates a new DerivedDatatypeDefinition (Child) instance
     * 
     * @return DerivedDatatypeDefinitionType
     */
    public DerivedDatatypeDefinitionType createDerivedDatatypeDefinitionType() {
        return new DerivedDatatypeDefinitionType();
    }

    /**
     * Instantiates a new EntityDefinition (Child) instance
     * 
     * @return EntityDefinitionType
     */
    public EntityDefinitionType createEntityDefinitionType() {
        return new EntityDefinitionType();
    }

    /**
     * Instantiates a new Relation / AttributeMaps instance
     * 
     * @return RelationDefinitionType.AttributeMaps
     */
    public RelationDefinitionType.AttributeMaps createRelationDefinitionTypeAttributeMaps() {
        return new RelationDefinitionType.AttributeMaps();
    }

    /**
     * Creates a new ProviderInstanceType instance
     * 
     * @return ProviderInstanceType
     */
    public ProviderInstanceType createProviderInstanceType() {
        return new ProviderInstanceType();
    }

    /**
     * Creates a new Repository-Instance (root) instance
     * 
     * @return RepositoryInstance
     */
    public RepositoryInstance createRepositoryInstance() {
        return new RepositoryInstance();
    }

    /**
     * Instantiates a new ParameterDefinition instance
     * 
     * @return ParameterDefinitionType
     */
    public ParameterDefinitionType createParameterDefinitionType() {
        return new ParameterDefinitionType();
    }

    /**
     * Instantiates a new ProviderInstance / Parameters / Parameter instance
     * 
     * @return ProviderInstanceType.Parameters.Parameter
     */
    public ProviderInstanceType.Parameters.Parameter createProviderInstanceTypeParametersParameter() {
        return new ProviderInstanceType.Parameters.Parameter();
    }

    /**
     * Instantiates a new Provider / Type instance
     * 
     * @return ProviderDefinitionType.Type
     */
    public ProviderDefinitionType.Type createProviderDefinitionTypeType() {
        return new ProviderDefinitionType.Type();
    }

    /**
     * Instantiates a new Entity / Metadata-Attachments instance
     * 
     * @return EntityDefinitionType.MetadataAttachment
     */
    public EntityDefinitionType.MetadataAttachment createEntityDefinitionTypeMetadataAttachment() {
        return new EntityDefinitionType.MetadataAttachment();
    }

    /**
     * Instantiates a new Entity / Child-Entities instance
     * 
     * @return EntityDefinitionType.ChildEntities
     */
    public EntityDefinitionType.ChildEntities createEntityDefinitionTypeChildEntities() {
        return new EntityDefinitionType.ChildEntities();
    }

    /**
     * Creates a new ProviderInstance / Parameters instance
     * 
     * @return ProviderInstanceType.Parameters
     */
    public ProviderInstanceType.Parameters createProviderInstanceTypeParameters() {
        return new ProviderInstanceType.Parameters();
    }

    /**
     * Instantiates the new DerivedDatatypeDefinition / Parameters instance
     * 
     * @return DerivedDatatypeDefinitionType.Parameters
     */
    public DerivedDatatypeDefinitionType.Parameters createDerivedDatatypeDefinitionTypeParameters() {
        return new DerivedDatatypeDefinitionType.Parameters();
    }

    /**
     * Instantiates a new AttributeDefinitionType instance. No JAXBElement factory below wraps this
     * type, so this registry declares no root element for it.
     */
    public AttributeDefinitionType createAttributeDefinitionType() {
        return new AttributeDefinitionType();
    }

    /**
     * Instantiates a new Entity / Entity-Type instance
     * 
     * @return EntityDefinitionType.EntityType
     */
    public EntityDefinitionType.EntityType createEntityDefinitionTypeEntityType() {
        return new EntityDefinitionType.EntityType();
    }

    /**
     * Creates a new ProviderDefinitionType instance
     *
     * @return ProviderDefinitionType
     */
    public ProviderDefinitionType createProviderDefinitionType() {
        return new ProviderDefinitionType();
    }

    /**
     * Instantiates a new Entity / Entity-Attributes instance
     * 
     * @return EntityDefinitionType.EntityAttributes
     */
    public EntityDefinitionType.EntityAttributes createEntityDefinitionTypeEntityAttributes() {
        return new EntityDefinitionType.EntityAttributes();
    }

    /**
     *  Instantiates a new Entity / {Control-Attributes} / Attribute instance
     * 
     * @return oracle.iam.platform.entitymgr.jaxb.EntityDefinitionType.ControlAttributes.Attribute
     */
    public EntityDefinitionType.ControlAttributes.Attribute createEntityDefinitionTypeControlAttributesAttribute() {
        return new EntityDefinitionType.ControlAttributes.Attribute();
    }

    /**
     * Instantiates a new FieldDefinition (Child) instance
     * 
     * @return FieldDefinitionType
     */
    public FieldDefinitionType createFieldDefinitionType() {
        return new FieldDefinitionType();
    }

    /**
     * Instantiates a new ContainerDefinitionType instance. As with AttributeDefinitionType, this
     * registry declares no root element for it.
     */
    public ContainerDefinitionType createContainerDefinitionType() {
        return new ContainerDefinitionType();
    }

    /**
     * Instantiates a new Relation / RelationEntity instance
     * 
     * @return RelationEntityType
     */
    public RelationEntityType createRelationEntityType() {
        return new RelationEntityType();
    }

    /**
     * Instantiates a new Relation / RelationAttributes instance
     * 
     * @return RelationDefinitionType.RelationAttributes
     */
    public RelationDefinitionType.RelationAttributes createRelationDefinitionTypeRelationAttributes() {
        return new RelationDefinitionType.RelationAttributes();
    }

    /**
     * Instantiates a new Relation / TargetFields instance
     * 
     * @return RelationDefinitionType.TargetFields
     */
    public RelationDefinitionType.TargetFields createRelationDefinitionTypeTargetFields() {
        return new RelationDefinitionType.TargetFields();
    }

    /**
     * Creates a new Entity / {Control-Attributes} instance
     * 
     * @return oracle.iam.platform.entitymgr.jaxb.EntityDefinitionType.ControlAttributes
     */
    public EntityDefinitionType.ControlAttributes createEntityDefinitionTypeControlAttributes() {
        return new EntityDefinitionType.ControlAttributes();
    }

    /**
     * Instantiates the MetadataAttachment nested in AttributeDefinitionType. It is a different
     * type from EntityDefinitionType.MetadataAttachment created above, despite sharing the simple
     * name.
     */
    public AttributeDefinitionType.MetadataAttachment createAttributeDefinitionTypeMetadataAttachment() {
        return new AttributeDefinitionType.MetadataAttachment();
    }

    /**
     * Instantiates a plain DatatypeDefinitionType. To write it as a datatype-definition root, it
     * must be wrapped by createDatatypeDefinition below.
     */
    public DatatypeDefinitionType createDatatypeDefinitionType() {
        return new DatatypeDefinitionType();
    }

    /**
     * Creates a new EntityDefinition (Root) instance
     * 
     * @param  value EntityDefinitionType
     * @return javax.xml.bind.JAXBElement<oracle.iam.platform.entitymgr.jaxb.EntityDefinitionType>
     */
    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/entity", name = "entity-definition")
    public JAXBElement<EntityDefinitionType> createEntityDefinition(EntityDefinitionType value) {
        // The null scope argument marks this as a global element declaration, which is how JAXB
        // treats a document root. The same pattern is used in each element factory below.
        return new JAXBElement<EntityDefinitionType>(_EntityDefinition_QNAME, EntityDefinitionType.class, null, value);
    }

    /**
     * Creates a new RepositoryDefinition (Root) instance
     * 
     * @param  value RepositoryDefinitionType
     * @return javax.xml.bind.JAXBElement<oracle.iam.platform.entitymgr.jaxb.RepositoryDefinitionType>
     */
    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/entity", name = "repository-definition")
    public JAXBElement<RepositoryDefinitionType> createRepositoryDefinition(RepositoryDefinitionType value) {
        return new JAXBElement<RepositoryDefinitionType>(_RepositoryDefinition_QNAME, RepositoryDefinitionType.class, null, value);
    }

    /**
     * Creates a new DerivedDatatypeDefinition (Root) instance
     * 
     * @param  value DerivedDatatypeDefinitionType
     * @return javax.xml.bind.JAXBElement<oracle.iam.platform.entitymgr.jaxb.DerivedDatatypeDefinitionType>
     */
    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/entity", name = "derived-datatype-definition")
    public JAXBElement<DerivedDatatypeDefinitionType> createDerivedDatatypeDefinition(DerivedDatatypeDefinitionType value) {
        return new JAXBElement<DerivedDatatypeDefinitionType>(_DerivedDatatypeDefinition_QNAME, DerivedDatatypeDefinitionType.class, null, value);
    }

    /**
     * Creates a new ProviderDefinition (Root) instance
     * 
     * @param  value ProviderDefinitionType
     * @return javax.xml.bind.JAXBElement<oracle.iam.platform.entitymgr.jaxb.ProviderDefinitionType>
     */
    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/entity", name = "provider-definition")
    public JAXBElement<ProviderDefinitionType> createProviderDefinition(ProviderDefinitionType value) {
        return new JAXBElement<ProviderDefinitionType>(_ProviderDefinition_QNAME, ProviderDefinitionType.class, null, value);
    }

    /**
     * Creates a new RelationDefinition (Root) instance
     * 
     * @param  value RelationDefinitionType
     * @return javax.xml.bind.JAXBElement<oracle.iam.platform.entitymgr.jaxb.RelationDefinitionType>
     */
    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/entity", name = "relation-definition")
    public JAXBElement<RelationDefinitionType> createRelationDefinition(RelationDefinitionType value) {
        return new JAXBElement<RelationDefinitionType>(_RelationDefinition_QNAME, RelationDefinitionType.class, null, value);
    }

    /**
     * Creates a new DatatypeDefinition (Root) instance
     * 
     * @param  value oracle.iam.platform.entitymgr.jaxb.DatatypeDefinitionType
     * @return javax.xml.bind.JAXBElement<oracle.iam.platform.entitymgr.jaxb.DatatypeDefinitionType>
     */
    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/entity", name = "datatype-definition")
    public JAXBElement<DatatypeDefinitionType> createDatatypeDefinition(DatatypeDefinitionType value) {
        return new JAXBElement<DatatypeDefinitionType>(_DatatypeDefinition_QNAME, DatatypeDefinitionType.class, null, value);
    }

}
