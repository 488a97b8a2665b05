/*
 * Holds only two empty nested classes, with no fields or annotations.
 */
package oracle.iam.platform.jaxb;

public class PluginpointType {

	public static class ExpectedMetadata {
	}

	public static class Resolver {
	}
}
