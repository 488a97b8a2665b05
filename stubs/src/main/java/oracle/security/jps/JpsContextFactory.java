// Stand-in for the security platform's context factory: one context for the whole JVM.
package oracle.security.jps;

public class JpsContextFactory {

	private static final JpsContextFactory FACTORY = new JpsContextFactory();

	public static JpsContextFactory getContextFactory() throws JpsException {
		return FACTORY;
	}

	public JpsContext getContext() throws JpsException {
		return JpsContext.DEFAULT;
	}
}
