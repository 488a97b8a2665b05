/*
 * Builds the XML payload that starts a flexible certification task. generatePayloadXML fills a
 * JAXB Process with the certification's fields and an Attributes block taken from the caller's
 * map. It marshals that under the FlexibleCertificationProcess namespace and then renames the
 * namespace to the target composite's name. toXML instead writes the fixed fields as a hand-built
 * string with escaped values and no attributes block. Field values come from the constructor
 * through the parent class's getters.
 */
package oracle.iam.certification.soa;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import oracle.iam.certification.payload.Attributes;
import oracle.iam.certification.payload.DetailType;
import oracle.iam.certification.payload.Process;

public class FlexibleCertificationTaskPayload extends CertificationTaskPayload implements Serializable  {

    private String certificationPhase;
    public static final String PARTITION = "/";
    public static final String VERSION_PARTITION = "!";
    public static final String BASE_COMPOSITE_NAME = "FlexibleCertificationProcess";
    
    /**
     * Namespace of the marshalled process element. generatePayloadXML replaces its trailing base
     * name with the composite's own name.
     */
    public static final String QNAME_NAMESPACE = "http://xmlns.oracle.com/FlexibleCertificationProcess";
    
    
    public FlexibleCertificationTaskPayload(String certificationName,
                                            Long certificationId,
                                            String certificationType,
                                            String organizationName,
                                            String reviewer,
                                            String callbackURL) {
        super(certificationName, certificationId, certificationType, organizationName, reviewer, callbackURL);
    }
    
    @Override
    public String toXML() {
        // Uses the ns2 prefix and, unlike generatePayloadXML, keeps the base namespace and carries
        // no custom attributes.
        StringBuffer stringBuffer = new StringBuffer();
             stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
             stringBuffer.append("\n<ns2:process xmlns:ns2=\""+QNAME_NAMESPACE+"\">");
             stringBuffer.append("\n<ns2:certificationId>"+escapeXml(this.getCertificationId())+"</ns2:certificationId>");
             stringBuffer.append("\n<ns2:reviewer>"+escapeXml(this.getReviewer())+"</ns2:reviewer>");
             stringBuffer.append("\n<ns2:certificationName>"+escapeXml(this.getCertificationName())+"</ns2:certificationName>");
             // A null or empty organization produces an empty element rather than escaped text.
             if(getOrganizationName() == null ||  getOrganizationName().length() == 0){
                 stringBuffer.append("\n<ns2:organizationName/>");
             }else
             {
                 stringBuffer.append("\n<ns2:organizationName>"+escapeXml(this.getOrganizationName())+"</ns2:organizationName>");
             }
             stringBuffer.append("\n<ns2:certificationType>"+escapeXml(this.getCertificationType())+"</ns2:certificationType>");
             stringBuffer.append("\n<ns2:callbackURL>"+escapeXml(this.getCallbackURL())+"</ns2:callbackURL>");
             stringBuffer.append("\n</ns2:process>");
             return stringBuffer.toString();
    }

    // Escapes markup characters so that values are written as text content.
    private static String escapeXml(Object value) {
        // String.valueOf lets non-String values such as the Long certification id be written. The
        // ampersand is replaced first so that the entities added afterwards are not escaped again.
        String text = String.valueOf(value);
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                   .replace("\"", "&quot;").replace("'", "&apos;");
    }
    
    public String generatePayloadXML(String compositeName, Map<String,Object> customAttributesMap){
        Process process = new Process();
        
        process.setCallbackURL(this.getCallbackURL());
        process.setCertificationId(this.getCertificationId());
        process.setCertificationName(this.getCertificationName());
        process.setCertificationType(this.getCertificationType());
        process.setReviewer(this.getReviewer());
        
        // A null organization is sent as an empty string so that the element is still set.
        if(this.getOrganizationName() != null) {
            process.setOrganizationName(this.getOrganizationName());
        }else {
            process.setOrganizationName("");
        }
        
        Attributes attributes = new Attributes();
        // Seven fixed keys feed the typed attribute fields. startDate and endDate must hold Date
        // values and the others Strings, and a missing key leaves its field null.
        attributes.setCurrentPhase((String)customAttributesMap.get("currentPhase"));
        attributes.setTotalPhases((String)customAttributesMap.get("totalPhases"));
        attributes.setIncremental((String)customAttributesMap.get("incremental"));
        attributes.setReviewerType((String)customAttributesMap.get("reviewerType"));
        attributes.setStartDate(toXMLGregarionCalendar((Date)customAttributesMap.get("startDate")));
        attributes.setEndDate(toXMLGregarionCalendar((Date)customAttributesMap.get("endDate")));
        attributes.setState((String)customAttributesMap.get("state"));
        
        // The fixed keys are removed from the caller's own map, so this call changes it and only
        // the other entries reach the loop below.
        customAttributesMap.remove("currentPhase");
        customAttributesMap.remove("totalPhases");
        customAttributesMap.remove("incremental");
        customAttributesMap.remove("reviewerType");
        customAttributesMap.remove("startDate");
        customAttributesMap.remove("endDate");
        customAttributesMap.remove("state");
        
        // Each remaining entry becomes a name/value DetailType, and its value must be a String.
        Iterator customAttributesIterator = customAttributesMap.keySet().iterator();
        while(customAttributesIterator.hasNext()){
            String key = (String)customAttributesIterator.next();
            DetailType attr = new DetailType();
            attr.setAttrName(key);
            attr.setAttrValue((String)customAttributesMap.get(key));
            attributes.getAttr().add(attr);
        }
        
        process.setAttributes(attributes);
        
        String JAXB_CERT_MODEL_PACKAGE = "oracle.iam.certification.payload";
        String xml = null;
        
        try {
            
            JAXBContext jaxbContext = JAXBContext.newInstance(JAXB_CERT_MODEL_PACKAGE);
            Marshaller marshaller = jaxbContext.createMarshaller();
            StringWriter writer = new StringWriter();
            // Takes the text between the first slash and the first exclamation mark; for example,
            // default/ReviewProcess!2.0 gives ReviewProcess. A name lacking either separator
            // throws an index exception that this catch does not handle.
            String compositeDNName = compositeName.substring(compositeName.indexOf(PARTITION)+1, compositeName.indexOf(VERSION_PARTITION));
            String namespaceURI = QNAME_NAMESPACE+PARTITION+compositeDNName;
            final JAXBElement processElement = new JAXBElement(new QName(QNAME_NAMESPACE, "process"), Process.class, process);
            marshaller.marshal(processElement, writer);
            xml = writer.toString();
            // Every occurrence of the base name in the output, including in the namespace URI, is
            // replaced. With the example above, the namespace then ends in /ReviewProcess.
            xml = xml.replace(BASE_COMPOSITE_NAME, compositeDNName);
            return xml;
        } catch (JAXBException e) {
            // A marshalling failure is logged with its cause, and the method then returns null.
            __.LOGGER.log(Level.SEVERE, "Error parsing payload data", e);
        }
        
        return null;
        
    }
    
    /**
     * @param certificationPhase
     */
    public void setCertificationPhase(String certificationPhase) {
        this.certificationPhase = certificationPhase;
    }

    /**
     * @return
     */
    public String getCertificationPhase() {
        return certificationPhase;
    }
    
    /**
     * Converts through a GregorianCalendar in the JVM's default time zone. A null date, or a
     * logged failure to create the factory or value, yields null.
     */
    private XMLGregorianCalendar toXMLGregarionCalendar(Date date){
        if(date == null){
            return null;
        }
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        XMLGregorianCalendar xmlCalendar = null;
        try{
            xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
            return xmlCalendar;
        }catch (Exception e) {
            __.LOGGER.log(Level.SEVERE, "Error parsing payload data");
        }
        
        return null;
        
    }
    
}
