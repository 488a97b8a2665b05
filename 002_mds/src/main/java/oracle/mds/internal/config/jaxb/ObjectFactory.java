/*
 * Maps the XML elements of a single configuration namespace to Java classes so that JAXB can read
 * and write configuration documents. A JAXBContext built on this package finds the class through
 * its registry annotation. The no-argument methods give JAXB and callers a way to create each
 * bound type, including nested static classes. The annotated element methods tie each element name
 * to the class that carries its content. The names url, classpath, file and mds are declared with
 * a scope, so they bind only inside StandaloneDefinitionsType or TypeDefinitionsType, which hold
 * them in their urlOrMdsOrFile lists.
 */
package oracle.mds.internal.config.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The registry annotation is what makes JAXB read the element declarations below; without it a
 * context built from this package would not know these global element names when unmarshalling.
 */
@XmlRegistry
public class ObjectFactory {
    /**
     * Each QName pairs the one shared namespace with a local name, and the element factory methods
     * wrap values with these constants, so the local name here is the tag a wrapped value is
     * written under; from here through persistence-config the names are global elements.
     */
    private static final QName _MetadataStore_QNAME = new QName("http://xmlns.oracle.com/mds/config", "metadata-store");
    private static final QName _PersistenceComponentConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "persistence-component-config");
    private static final QName _EventNotification_QNAME = new QName("http://xmlns.oracle.com/mds/config", "event-notification");
    private static final QName _TenantDocumentCache_QNAME = new QName("http://xmlns.oracle.com/mds/config", "tenant-document-cache");
    private static final QName _AuditConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "audit-config");
    private static final QName _CustConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "cust-config");
    private static final QName _TenantDocumentCaches_QNAME = new QName("http://xmlns.oracle.com/mds/config", "tenant-document-caches");
    private static final QName _TenantCacheConfigs_QNAME = new QName("http://xmlns.oracle.com/mds/config", "tenant-cache-configs");
    private static final QName _TypeConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "type-config");
    private static final QName _MetadataNamespaces_QNAME = new QName("http://xmlns.oracle.com/mds/config", "metadata-namespaces");
    private static final QName _UntypedDependencyConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "untyped-dependency-config");
    private static final QName _CustomizationLayers_QNAME = new QName("http://xmlns.oracle.com/mds/config", "customization-layers");
    private static final QName _FileTypeConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "file-type-config");
    private static final QName _TenantCacheConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "tenant-cache-config");
    private static final QName _MdsConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "mds-config");
    private static final QName _MdsComponentConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "mds-component-config");
    private static final QName _CacheConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "cache-config");
    private static final QName _DocumentCache_QNAME = new QName("http://xmlns.oracle.com/mds/config", "document-cache");
    private static final QName _ContentConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "content-config");
    private static final QName _PersistenceConfig_QNAME = new QName("http://xmlns.oracle.com/mds/config", "persistence-config");
    /**
     * These last four names are each declared twice, once scoped to StandaloneDefinitionsType and
     * once to TypeDefinitionsType, and both sets of factory methods reuse these same QName
     * objects, so url, classpath, file and mds mean the same tag under either parent.
     */
    private static final QName _StandaloneDefinitionsTypeUrl_QNAME = new QName("http://xmlns.oracle.com/mds/config", "url");
    private static final QName _StandaloneDefinitionsTypeClasspath_QNAME = new QName("http://xmlns.oracle.com/mds/config", "classpath");
    private static final QName _StandaloneDefinitionsTypeFile_QNAME = new QName("http://xmlns.oracle.com/mds/config", "file");
    private static final QName _StandaloneDefinitionsTypeMds_QNAME = new QName("http://xmlns.oracle.com/mds/config", "mds");

    /**
     * Each creator returns a new, empty instance with no fields set; JAXB may call these when
     * building objects during unmarshalling, and code that assembles a configuration tree by hand
     * can call them as well.
     */
    public EventNotificationType createEventNotificationType() {
        return new EventNotificationType();
    }

    public ClassType createClassType() {
        return new ClassType();
    }

    /**
     * Nested static classes get their own creators, named by joining the outer and inner class
     * names; PersistenceConfigType has several of these spread through the list, so search by
     * outer class when adding one.
     */
    public PersistenceConfigType.ReadOnlyMode createPersistenceConfigTypeReadOnlyMode() {
        return new PersistenceConfigType.ReadOnlyMode();
    }

    public AuditRulesType createAuditRulesType() {
        return new AuditRulesType();
    }

    public MdsComponentConfigType createMdsComponentConfigType() {
        return new MdsComponentConfigType();
    }

    public FileExtType createFileExtType() {
        return new FileExtType();
    }

    public EventMatchType createEventMatchType() {
        return new EventMatchType();
    }

    public MatchExtPathCustLayerType createMatchExtPathCustLayerType() {
        return new MatchExtPathCustLayerType();
    }

    public TenantCacheConfigsType createTenantCacheConfigsType() {
        return new TenantCacheConfigsType();
    }

    public CacheConfigType createCacheConfigType() {
        return new CacheConfigType();
    }

    public MetadataStoreType createMetadataStoreType() {
        return new MetadataStoreType();
    }

    public PersistenceConfigType.RetryConnection createPersistenceConfigTypeRetryConnection() {
        return new PersistenceConfigType.RetryConnection();
    }

    public AuditOptionsType createAuditOptionsType() {
        return new AuditOptionsType();
    }

    public CustomizationLayersType.CustomizationLayer createCustomizationLayersTypeCustomizationLayer() {
        return new CustomizationLayersType.CustomizationLayer();
    }

    public FileTypeConfigType createFileTypeConfigType() {
        return new FileTypeConfigType();
    }

    public DocumentCacheType createDocumentCacheType() {
        return new DocumentCacheType();
    }

    public CustConfigType createCustConfigType() {
        return new CustConfigType();
    }

    public EventHandlerType createEventHandlerType() {
        return new EventHandlerType();
    }

    public CustomizationMatchType createCustomizationMatchType() {
        return new CustomizationMatchType();
    }

    public ContentConfigType createContentConfigType() {
        return new ContentConfigType();
    }

    public DependencyConfigType createDependencyConfigType() {
        return new DependencyConfigType();
    }

    public TypeConfigType createTypeConfigType() {
        return new TypeConfigType();
    }

    public MetadataStoreUsage.Label createMetadataStoreUsageLabel() {
        return new MetadataStoreUsage.Label();
    }

    public AuditEventType createAuditEventType() {
        return new AuditEventType();
    }

    public PersistenceConfigType.MetadataStoreUsages createPersistenceConfigTypeMetadataStoreUsages() {
        return new PersistenceConfigType.MetadataStoreUsages();
    }

    public PropertyType createPropertyType() {
        return new PropertyType();
    }

    public MetadataNamespacesType createMetadataNamespacesType() {
        return new MetadataNamespacesType();
    }

    public NamespaceElem createNamespaceElem() {
        return new NamespaceElem();
    }

    public MatchType createMatchType() {
        return new MatchType();
    }

    public CustomizationLayersType createCustomizationLayersType() {
        return new CustomizationLayersType();
    }

    public PersistenceConfigType.AutoPurge createPersistenceConfigTypeAutoPurge() {
        return new PersistenceConfigType.AutoPurge();
    }

    public DependencyMatchType createDependencyMatchType() {
        return new DependencyMatchType();
    }

    public ContentMatchType createContentMatchType() {
        return new ContentMatchType();
    }

    /**
     * The returned holder's list field is still null here; it comes into being on the first
     * getUrlOrMdsOrFile call.
     */
    public StandaloneDefinitionsType createStandaloneDefinitionsType() {
        return new StandaloneDefinitionsType();
    }

    public MatchAuditRuleType createMatchAuditRuleType() {
        return new MatchAuditRuleType();
    }

    public MdsConfigType createMdsConfigType() {
        return new MdsConfigType();
    }

    public AuditComponentType createAuditComponentType() {
        return new AuditComponentType();
    }

    public TypeDefinitionsType createTypeDefinitionsType() {
        return new TypeDefinitionsType();
    }

    public TenantDocumentCachesType createTenantDocumentCachesType() {
        return new TenantDocumentCachesType();
    }

    public LocalUniqueAttributesType createLocalUniqueAttributesType() {
        return new LocalUniqueAttributesType();
    }

    public PersistenceComponentConfigType createPersistenceComponentConfigType() {
        return new PersistenceComponentConfigType();
    }

    public FileExtType.FileType createFileExtTypeFileType() {
        return new FileExtType.FileType();
    }

    public MatchExtPathType createMatchExtPathType() {
        return new MatchExtPathType();
    }

    public MetadataStoreUsage createMetadataStoreUsage() {
        return new MetadataStoreUsage();
    }

    public PersistenceConfigType createPersistenceConfigType() {
        return new PersistenceConfigType();
    }

    public NamespaceElem.NamespaceRestriction createNamespaceElemNamespaceRestriction() {
        return new NamespaceElem.NamespaceRestriction();
    }

    public ContentOptionsType createContentOptionsType() {
        return new ContentOptionsType();
    }

    public AuditConfigType createAuditConfigType() {
        return new AuditConfigType();
    }

    public PersistenceConfigType.ExternalChangeDetection createPersistenceConfigTypeExternalChangeDetection() {
        return new PersistenceConfigType.ExternalChangeDetection();
    }

    public AuditEventsType createAuditEventsType() {
        return new AuditEventsType();
    }

    public LocalUniqueAttributesType.LocalUniqueAttribute createLocalUniqueAttributesTypeLocalUniqueAttribute() {
        return new LocalUniqueAttributesType.LocalUniqueAttribute();
    }

    /**
     * Wrapping a value this way lets a Marshaller write it under the metadata-store name, and on
     * unmarshalling JAXB returns such a wrapper for this element; the null scope makes the
     * declaration global, so it is not tied to any enclosing type.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "metadata-store")
    public JAXBElement<MetadataStoreType> createMetadataStore(MetadataStoreType value) {
        return new JAXBElement(_MetadataStore_QNAME, MetadataStoreType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "persistence-component-config")
    public JAXBElement<PersistenceComponentConfigType> createPersistenceComponentConfig(PersistenceComponentConfigType value) {
        return new JAXBElement(_PersistenceComponentConfig_QNAME, PersistenceComponentConfigType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "event-notification")
    public JAXBElement<EventNotificationType> createEventNotification(EventNotificationType value) {
        return new JAXBElement(_EventNotification_QNAME, EventNotificationType.class, null, value);
    }

    /**
     * tenant-document-cache and document-cache both carry a DocumentCacheType, so the method
     * picked, not the value, decides the tag: createTenantDocumentCache(d) is written as
     * tenant-document-cache, while createDocumentCache(d) with the same d is written as
     * document-cache.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "tenant-document-cache")
    public JAXBElement<DocumentCacheType> createTenantDocumentCache(DocumentCacheType value) {
        return new JAXBElement(_TenantDocumentCache_QNAME, DocumentCacheType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "audit-config")
    public JAXBElement<AuditConfigType> createAuditConfig(AuditConfigType value) {
        return new JAXBElement(_AuditConfig_QNAME, AuditConfigType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "cust-config")
    public JAXBElement<CustConfigType> createCustConfig(CustConfigType value) {
        return new JAXBElement(_CustConfig_QNAME, CustConfigType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "tenant-document-caches")
    public JAXBElement<TenantDocumentCachesType> createTenantDocumentCaches(TenantDocumentCachesType value) {
        return new JAXBElement(_TenantDocumentCaches_QNAME, TenantDocumentCachesType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "tenant-cache-configs")
    public JAXBElement<TenantCacheConfigsType> createTenantCacheConfigs(TenantCacheConfigsType value) {
        return new JAXBElement(_TenantCacheConfigs_QNAME, TenantCacheConfigsType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "type-config")
    public JAXBElement<TypeConfigType> createTypeConfig(TypeConfigType value) {
        return new JAXBElement(_TypeConfig_QNAME, TypeConfigType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "metadata-namespaces")
    public JAXBElement<MetadataNamespacesType> createMetadataNamespaces(MetadataNamespacesType value) {
        return new JAXBElement(_MetadataNamespaces_QNAME, MetadataNamespacesType.class, null, value);
    }

    /**
     * The element name says untyped but its content class is DependencyConfigType; this factory
     * has no separate class for the untyped form.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "untyped-dependency-config")
    public JAXBElement<DependencyConfigType> createUntypedDependencyConfig(DependencyConfigType value) {
        return new JAXBElement(_UntypedDependencyConfig_QNAME, DependencyConfigType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "customization-layers")
    public JAXBElement<CustomizationLayersType> createCustomizationLayers(CustomizationLayersType value) {
        return new JAXBElement(_CustomizationLayers_QNAME, CustomizationLayersType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "file-type-config")
    public JAXBElement<FileTypeConfigType> createFileTypeConfig(FileTypeConfigType value) {
        return new JAXBElement(_FileTypeConfig_QNAME, FileTypeConfigType.class, null, value);
    }

    /**
     * tenant-cache-config and cache-config share CacheConfigType as declared type, so after
     * unmarshalling only getName() on the returned wrapper tells which of the two elements was
     * read.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "tenant-cache-config")
    public JAXBElement<CacheConfigType> createTenantCacheConfig(CacheConfigType value) {
        return new JAXBElement(_TenantCacheConfig_QNAME, CacheConfigType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "mds-config")
    public JAXBElement<MdsConfigType> createMdsConfig(MdsConfigType value) {
        return new JAXBElement(_MdsConfig_QNAME, MdsConfigType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "mds-component-config")
    public JAXBElement<MdsComponentConfigType> createMdsComponentConfig(MdsComponentConfigType value) {
        return new JAXBElement(_MdsComponentConfig_QNAME, MdsComponentConfigType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "cache-config")
    public JAXBElement<CacheConfigType> createCacheConfig(CacheConfigType value) {
        return new JAXBElement(_CacheConfig_QNAME, CacheConfigType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "document-cache")
    public JAXBElement<DocumentCacheType> createDocumentCache(DocumentCacheType value) {
        return new JAXBElement(_DocumentCache_QNAME, DocumentCacheType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "content-config")
    public JAXBElement<ContentConfigType> createContentConfig(ContentConfigType value) {
        return new JAXBElement(_ContentConfig_QNAME, ContentConfigType.class, null, value);
    }

    /**
     * Every global declaration, this one included, passes null as scope and its own content class
     * as declared type; JAXB uses that declared type to choose which class to build for the
     * element.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "persistence-config")
    public JAXBElement<PersistenceConfigType> createPersistenceConfig(PersistenceConfigType value) {
        return new JAXBElement(_PersistenceConfig_QNAME, PersistenceConfigType.class, null, value);
    }

    /**
     * The scope argument limits this url declaration to content of StandaloneDefinitionsType and
     * is also stored in the wrapper, so getScope() reports that parent; the value is the element's
     * text as a String, and entries made here go into
     * StandaloneDefinitionsType.getUrlOrMdsOrFile().
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "url", scope = StandaloneDefinitionsType.class)
    public JAXBElement<String> createStandaloneDefinitionsTypeUrl(String value) {
        return new JAXBElement(_StandaloneDefinitionsTypeUrl_QNAME, String.class, StandaloneDefinitionsType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "classpath", scope = StandaloneDefinitionsType.class)
    public JAXBElement<String> createStandaloneDefinitionsTypeClasspath(String value) {
        return new JAXBElement(_StandaloneDefinitionsTypeClasspath_QNAME, String.class, StandaloneDefinitionsType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "file", scope = StandaloneDefinitionsType.class)
    public JAXBElement<String> createStandaloneDefinitionsTypeFile(String value) {
        return new JAXBElement(_StandaloneDefinitionsTypeFile_QNAME, String.class, StandaloneDefinitionsType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "mds", scope = StandaloneDefinitionsType.class)
    public JAXBElement<String> createStandaloneDefinitionsTypeMds(String value) {
        // Like the other three scoped kinds, mds stores plain text as a String; nothing in this
        // method checks or parses it.
        return new JAXBElement(_StandaloneDefinitionsTypeMds_QNAME, String.class, StandaloneDefinitionsType.class, value);
    }

    /**
     * The same four names again, now scoped to TypeDefinitionsType; JAXB tells the two url
     * declarations apart by scope rather than by QName, since both reuse the constant named after
     * the standalone variant, and wrappers made here report TypeDefinitionsType from getScope().
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "url", scope = TypeDefinitionsType.class)
    public JAXBElement<String> createTypeDefinitionsTypeUrl(String value) {
        return new JAXBElement(_StandaloneDefinitionsTypeUrl_QNAME, String.class, TypeDefinitionsType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "classpath", scope = TypeDefinitionsType.class)
    public JAXBElement<String> createTypeDefinitionsTypeClasspath(String value) {
        return new JAXBElement(_StandaloneDefinitionsTypeClasspath_QNAME, String.class, TypeDefinitionsType.class, value);
    }

    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "file", scope = TypeDefinitionsType.class)
    public JAXBElement<String> createTypeDefinitionsTypeFile(String value) {
        return new JAXBElement(_StandaloneDefinitionsTypeFile_QNAME, String.class, TypeDefinitionsType.class, value);
    }

    /**
     * Together these make one creator per name and parent type: four names times two parents gives
     * the eight scoped methods.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/mds/config", name = "mds", scope = TypeDefinitionsType.class)
    public JAXBElement<String> createTypeDefinitionsTypeMds(String value) {
        return new JAXBElement(_StandaloneDefinitionsTypeMds_QNAME, String.class, TypeDefinitionsType.class, value);
    }
}
