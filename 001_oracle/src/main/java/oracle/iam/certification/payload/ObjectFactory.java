package oracle.iam.certification.payload;

import javax.xml.bind.annotation.XmlRegistry;

/**
 This object contains factory methods for each Java content interface and Java 
 *       element interface generated in the oracle.iam.certification.payload package. 
 *       <p>An ObjectFactory allows you to programatically construct new instances of the Java representation 
 *
 */

@XmlRegistry
public class ObjectFactory {
	
	/**
	 * JAXBContext.newInstance on this package name finds the payload classes through this
	 * registry, so every payload type that gets marshalled needs a create method here.
	 */
	public ObjectFactory() {
		
	}

	/**
     * Create a new DetailType instance
     * 
     * @return DetailType object
     */
    public DetailType createDetailType() {
        return new DetailType();
    }
    
    /**
     * Create a new Process instance
     * 
     * @return Process object
     */
    public Process createProcess() {
        return new Process();
    }

    /**
     * Create a new Attributes instance
     * 
     * @return Attributes object
     */
    public Attributes createAttributes() {
        return new Attributes();
    }
    
    /**
     * Create a new ProcessResponse instance
     * 
     * @return ProcessResponse object
     */
    public ProcessResponse createProcessResponse() {
        return new ProcessResponse();
    }

	
}
