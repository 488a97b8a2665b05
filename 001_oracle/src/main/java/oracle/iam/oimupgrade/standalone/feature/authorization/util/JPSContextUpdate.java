/*
 * Rewrites a JPS configuration XML so it holds an "oim" context, and separately reports which
 * policy store the default context uses. updateJPSConfig loads the file through
 * JpsConfigSerializer and saves a one-time backup. It copies the default context's service
 * instance references into a new "oim" context, then points the default context's identity store
 * reference at the "idstore.ldap" instance. The file is written back only when no "oim" context
 * already existed, so a second run changes nothing. checkDomainReassoc reads a file the same way
 * but never writes it.
 */
package oracle.iam.oimupgrade.standalone.feature.authorization.util;

import java.io.File;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.v11_1.config.jaxb.JpsConfig;
import oracle.security.jps.v11_1.config.jaxb.JpsConfigSerializer;
import oracle.security.jps.v11_1.config.jaxb.JpsContextType;
import oracle.security.jps.v11_1.config.jaxb.JpsContextsType;
import oracle.security.jps.v11_1.config.jaxb.ServiceInstanceRefType;
import oracle.security.jps.v11_1.config.jaxb.ServiceInstanceType;
import oracle.security.jps.v11_1.config.jaxb.ServiceInstancesType;
import oracle.security.jps.v11_1.config.jaxb.ServiceProviderType;
import oracle.security.jps.v11_1.config.jaxb.ServiceType;

public class JPSContextUpdate {
	
	public static void main(String[] argv) throws Exception {
		
		Logger log = Logger.getAnonymousLogger();
		JPSContextUpdate util = new JPSContextUpdate();
		
		 // Builds DOMAIN_HOME/config/fmwconfig from the system property, so the property must be
		 // set with -D when launching.
		 String jpsConfigDir = System.getProperty("DOMAIN_HOME") + File.separator + "config" + File.separator
                        + "fmwconfig";

		 util.updateJPSConfig(jpsConfigDir, "jps-config.xml", log);
		
	}
	
	public void updateJPSConfig(String jpsConfigDir, String jpsConfigFileName, Logger log) throws Exception {
		System.out.println("update JPS config starts ");
		
		Boolean oimExists = false;
		String configFile = jpsConfigDir + File.separator + jpsConfigFileName;       
                JpsConfigSerializer serializer = new JpsConfigSerializer();
                JpsConfig jpsConfig = serializer.unmarshall(configFile);
			
                JpsContextsType jpsContexts = jpsConfig.getJpsContexts();
                
                // Filled only when a context named "default" is met, and added later even if it
                // stays empty and unnamed.
                JpsContextType oimContext = new JpsContextType();
                // marshal -> pre migration file save; a backup from an earlier run is kept
                if (!new File(configFile + "_beforeMT.bak").exists()) {
                    serializer.marshall(jpsConfig, configFile + "_beforeMT.bak");
                }
                        
			
                ServiceInstanceType serviceInstance = null;
                // Contexts are scanned in file order; if "default" comes before "oim", the default
                // context is still changed in memory, but the file is not rewritten.
                for (JpsContextType context : jpsContexts.getJpsContext()) {
                    if (context.getName().equals("oim")) {
                       oimExists = true;
                       break;
                    }
				
		    if (context.getName().equals("default")) {
			// create oim context
			oimContext.setName("oim");
			// The new list holds the same reference objects, so removing one from the default
			// context below leaves it in the oim context: oim keeps the original identity store
			// while default gets idstore.ldap.
			oimContext.getServiceInstanceRef().addAll(context.getServiceInstanceRef());
					
			//update default context
			for (Iterator<ServiceInstanceRefType> it = context.getServiceInstanceRef().iterator();it.hasNext();) {
			    ServiceInstanceRefType serviceInstanceRef = it.next();
			    Object instanceObj = serviceInstanceRef.getRef();
			    if (instanceObj instanceof ServiceInstanceType) {
				ServiceInstanceType serviceInstanceInFile = (ServiceInstanceType)instanceObj;
			        // Only the first reference whose provider is an identity store is handled,
			        // because the loop breaks after replacing it.
			        if (((ServiceProviderType)serviceInstanceInFile.getProvider()).getType().equals(ServiceType.IDENTITY_STORE)) {	
  			  	   ServiceInstancesType servicesType = jpsConfig.getServiceInstances();
   				   for (Iterator<ServiceInstanceType> it2 = servicesType.getServiceInstance().iterator();it2.hasNext();) {
				       ServiceInstanceType serviceInstanceType = it2.next();
				       // Looks the instance up by name in the file's top-level service instances;
				       // the first match wins.
				       if (serviceInstanceType.getName().equals("idstore.ldap")) {
				           serviceInstance = serviceInstanceType;
				           break;
				       }	        		
				   }
				   if (serviceInstance != null) {
				       log.log(Level.INFO, "\nUpdating default context");
				       // Removes through the iterator so the current reference can be dropped
				       // while looping over the same list.
				       it.remove();
				       ServiceInstanceRefType serviceInstanceRefLDAP = new ServiceInstanceRefType();
				       serviceInstanceRefLDAP.setRef(serviceInstance);
				       context.getServiceInstanceRef().add(serviceInstanceRefLDAP);
				       // Required because the add above changed the list outside the iterator, and
				       // calling next again would fail.
				       break;
				   }
				   else {
				       log.log(Level.INFO, "\nidstore.ldap Service instance not found");
				   }
			       }
				
			    }				
			}
					
		    }
	        }
		
		// A file that already has an "oim" context is left untouched, including any in-memory
		// edits made to the default context.
		if ( oimExists == false ) {
	              log.log(Level.INFO, "\n Adding OIM context");
		      jpsContexts.getJpsContext().add(oimContext);		
		      serializer.marshall(jpsConfig, configFile);
		}
		else {
		  log.log(Level.INFO, "\n jps-config.xml is already updated .So skipping the update jps-config.xml.");
		}
		    
		log.log(Level.INFO, "JPS API to update JPS Config complete");
	}	 
	
	/**
	 * Returns true only when the first policy store reference in the default context is the
	 * instance named "policystore.db". Any other first policy store gives false immediately,
	 * without looking at later references or contexts.
	 */
	public Boolean checkDomainReassoc(String jpsConfigDir, String jpsConfigFileName, Logger logger) throws Exception {
        String configFile = jpsConfigDir + File.separator + jpsConfigFileName;       
        JpsConfigSerializer serializer = new JpsConfigSerializer();
        JpsConfig jpsConfig = serializer.unmarshall(configFile);
			
        JpsContextsType jpsContexts = jpsConfig.getJpsContexts();
        for (JpsContextType context : jpsContexts.getJpsContext()) {
			if (context.getName().equals("default")) {
			    for (Iterator<ServiceInstanceRefType> it = context.getServiceInstanceRef().iterator();it.hasNext();) {
				ServiceInstanceRefType serviceInstanceRef = it.next();
				Object instanceObj = serviceInstanceRef.getRef();
				if (instanceObj instanceof ServiceInstanceType) {
				    ServiceInstanceType serviceInstanceInFile = (ServiceInstanceType)instanceObj;
					if (((ServiceProviderType)serviceInstanceInFile.getProvider()).getType().equals(ServiceType.POLICY_STORE)) {		
					    if (serviceInstanceInFile.getName().equals("policystore.db")) {
					        logger.log(Level.INFO,"DB based policy store configured");
					        return true;
					    }
					    else {
						logger.log(Level.INFO,"Policy store with default context is not DB"
								+ serviceInstanceInFile.getName());
						return false;
					    }		
					}
								
				}
						
			    }
			}
        }
        logger.log(Level.INFO,"Policy store not found in default context");
        // Reached when no default context exists or it references no policy store instance.
        return false; 
	
	}
	

}
