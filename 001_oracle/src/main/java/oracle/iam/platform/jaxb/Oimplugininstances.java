/*
 * Holds only empty nested classes, with no fields or annotations.
 */
package oracle.iam.platform.jaxb;

public class Oimplugininstances {

	public static class Plugininstances {

		public static class Mapping {
		}
	}
}
