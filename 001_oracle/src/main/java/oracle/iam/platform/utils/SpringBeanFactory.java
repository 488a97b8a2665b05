package oracle.iam.platform.utils;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/** The beans of the application's Spring context, defined in oim-spring.xml of the classpath. */
public class SpringBeanFactory {

    private static ClassPathXmlApplicationContext context;

    public static synchronized <T> T getBean(String name, Class<T> type) {
        if (context == null) {
            context = new ClassPathXmlApplicationContext("oim-spring.xml");
        }
        return context.getBean(name, type);
    }
}
