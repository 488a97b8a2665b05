// Plays the deployment manager's import/export framework: creates the application-instance handler
// by class name, imports an application instance that names a resource object and an IT resource,
// exports the instances whose names match App*, and imports an update of the display name. Then it
// reads an entity manager document and a connector document and writes them back.
// Usage: java -cp <001_oracle classpath> examples/ApplicationInstanceImport.java NAME OBJECT ITRESOURCE ENTITY.xml CONNECTOR.xml

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import com.selmedor.xl.ddm.repositories.api.handler.ApiHandler;
import com.selmedor.xl.ddm.repositories.api.intf.ApiSchemaInstanceIntf;

import oracle.iam.provisioning.vo.ApplicationInstance;

public class ApplicationInstanceImport {

    public static void main(String[] args) throws Exception {
        ApiHandler handler = (ApiHandler) Class.forName("oracle.iam.provisioning.dmhandler.ApplicationInstanceHandler")
                .getDeclaredConstructor().newInstance();
        handler.createObject(entity(args[0], Map.of("applicationInstanceName", args[0], "displayName", args[0],
                "objectName", args[1], "itResourceName", args[2])));
        export(handler.searchObject(null, "App*"));
        handler.updateObject(entity(args[0], Map.of("displayName", args[0] + " (imported)")));
        export(handler.searchObject(null, args[0]));

        read(new File(args[3]), oracle.iam.platform.entitymgr.jaxb.ObjectFactory.class);
        read(new File(args[4]), oracle.iam.connectormgmt.jaxb.ObjectFactory.class);
    }

    private static ApiSchemaInstanceIntf entity(String name, Map<String, Object> attributes) {
        return new ApiSchemaInstanceIntf() {
            public String getDisplayValue() {
                return name;
            }

            public Map<String, Object> getAttributes() {
                return attributes;
            }
        };
    }

    private static void export(Object found) {
        for (Object o : (List<?>) found) {
            ApplicationInstance a = (ApplicationInstance) o;
            System.out.println(a.getApplicationInstanceKey() + " " + a.getApplicationInstanceName() + " '"
                    + a.getDisplayName() + "' object " + a.getObjectName() + " (" + a.getObjectKey() + "), IT resource "
                    + a.getItResourceName() + " (" + a.getItResourceKey() + ")");
        }
    }

    private static void read(File document, Class<?> factory) throws Exception {
        JAXBContext context = JAXBContext.newInstance(factory);
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.marshal(context.createUnmarshaller().unmarshal(document), System.out);
    }
}
