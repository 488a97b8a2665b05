package oracle.iam.connectormgmt.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the oracle.iam.connectormgmt.jaxb package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every name uses the empty namespace, so documents must put these elements in no namespace. A
     * default namespace declared on the document would stop them matching. Local names are
     * case-sensitive and must equal the XmlElementDecl names below.
     */
    private final static QName _ConnectorVersion_QNAME = new QName("", "connector-version");
    private final static QName _ConnectorName_QNAME = new QName("", "connector-name");
    private final static QName _Filecopy_QNAME = new QName("", "filecopy");
    private final static QName _DependencyConnector_QNAME = new QName("", "dependency-connector");
    private final static QName _Destination_QNAME = new QName("", "destination");
    private final static QName _Title_QNAME = new QName("", "title");
    private final static QName _DependencyConnectorName_QNAME = new QName("", "dependency-connector-name");
    private final static QName _Source_QNAME = new QName("", "source");
    private final static QName _DependencyConnectorVersion_QNAME = new QName("", "dependency-connector-version");
    private final static QName _File_QNAME = new QName("", "file");
    /**
     * Note the capital I: pre-install or Pre-Install will not match this element.
     */
    private final static QName _PreInstall_QNAME = new QName("", "pre-Install");
    private final static QName _Connector_QNAME = new QName("", "connector");
    private final static QName _Configuration_QNAME = new QName("", "configuration");
    private final static QName _Step_QNAME = new QName("", "step");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.iam.connectormgmt.jaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TConnector }
     * 
     */
    public TConnector createTConnector() {
        // These methods return plain instances with no fields set. The create methods below wrap
        // them with an element name for marshalling.
        return new TConnector();
    }

    /**
     * Create an instance of {@link TDestination }
     * 
     */
    public TDestination createTDestination() {
        return new TDestination();
    }

    /**
     * Create an instance of {@link TDependencyConnector }
     * 
     */
    public TDependencyConnector createTDependencyConnector() {
        return new TDependencyConnector();
    }

    /**
     * Create an instance of {@link TSource }
     * 
     */
    public TSource createTSource() {
        return new TSource();
    }

    /**
     * Create an instance of {@link TTitle }
     * 
     */
    public TTitle createTTitle() {
        return new TTitle();
    }

    /**
     * Create an instance of {@link TPreInstall }
     * 
     */
    public TPreInstall createTPreInstall() {
        return new TPreInstall();
    }

    /**
     * Create an instance of {@link TConfiguration }
     * 
     */
    public TConfiguration createTConfiguration() {
        return new TConfiguration();
    }

    /**
     * Create an instance of {@link TFilecopy }
     * 
     */
    public TFilecopy createTFilecopy() {
        return new TFilecopy();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "connector-version")
    public JAXBElement<String> createConnectorVersion(String value) {
        // A null scope makes the element global. Several elements, such as this one, carry plain
        // text, so they wrap String rather than a generated type. Unmarshalling such an element
        // yields a JAXBElement whose getName() equals the matching constant above, so compare
        // names with equals.
        return new JAXBElement<String>(_ConnectorVersion_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "connector-name")
    public JAXBElement<String> createConnectorName(String value) {
        return new JAXBElement<String>(_ConnectorName_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TFilecopy }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "filecopy")
    public JAXBElement<TFilecopy> createFilecopy(TFilecopy value) {
        return new JAXBElement<TFilecopy>(_Filecopy_QNAME, TFilecopy.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TDependencyConnector }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "dependency-connector")
    public JAXBElement<TDependencyConnector> createDependencyConnector(TDependencyConnector value) {
        return new JAXBElement<TDependencyConnector>(_DependencyConnector_QNAME, TDependencyConnector.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TDestination }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "destination")
    public JAXBElement<TDestination> createDestination(TDestination value) {
        return new JAXBElement<TDestination>(_Destination_QNAME, TDestination.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TTitle }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "title")
    public JAXBElement<TTitle> createTitle(TTitle value) {
        return new JAXBElement<TTitle>(_Title_QNAME, TTitle.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "dependency-connector-name")
    public JAXBElement<String> createDependencyConnectorName(String value) {
        return new JAXBElement<String>(_DependencyConnectorName_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TSource }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "source")
    public JAXBElement<TSource> createSource(TSource value) {
        return new JAXBElement<TSource>(_Source_QNAME, TSource.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "dependency-connector-version")
    public JAXBElement<String> createDependencyConnectorVersion(String value) {
        return new JAXBElement<String>(_DependencyConnectorVersion_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "file")
    public JAXBElement<String> createFile(String value) {
        return new JAXBElement<String>(_File_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TPreInstall }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "pre-Install")
    public JAXBElement<TPreInstall> createPreInstall(TPreInstall value) {
        // If the element is renamed, the constant and the declaration must change together. A
        // mismatch gives created and unmarshalled elements different names.
        return new JAXBElement<TPreInstall>(_PreInstall_QNAME, TPreInstall.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TConnector }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "connector")
    public JAXBElement<TConnector> createConnector(TConnector value) {
        // Wrap a TConnector here to marshal it under the connector element name.
        return new JAXBElement<TConnector>(_Connector_QNAME, TConnector.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TConfiguration }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "configuration")
    public JAXBElement<TConfiguration> createConfiguration(TConfiguration value) {
        return new JAXBElement<TConfiguration>(_Configuration_QNAME, TConfiguration.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "step")
    public JAXBElement<String> createStep(String value) {
        return new JAXBElement<String>(_Step_QNAME, String.class, null, value);
    }

}
