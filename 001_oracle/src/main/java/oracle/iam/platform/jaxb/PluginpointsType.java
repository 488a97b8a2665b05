/*
 * Empty class: it declares no fields, methods or binding annotations.
 */
package oracle.iam.platform.jaxb;

public class PluginpointsType {
}
