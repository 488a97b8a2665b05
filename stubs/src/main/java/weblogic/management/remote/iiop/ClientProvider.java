/*
 * Stand-in for JMX over IIOP, the admin and workflow (SOA) logins of the second application server:
 * served like t3 (see weblogic.management.remote.t3.ClientProvider) by the folder t3.domain.home.
 */
package weblogic.management.remote.iiop;

public class ClientProvider extends weblogic.management.remote.t3.ClientProvider {
}
