// Replacement for asmack's org.jivesoftware.smack.AndroidConnectionConfiguration (no registry serves
// asmack): the service on host = serviceName, port 5222, with no DNS SRV lookup (so timeout is unused).
package org.jivesoftware.smack;

public class AndroidConnectionConfiguration extends ConnectionConfiguration {

	public AndroidConnectionConfiguration(String serviceName, int timeout) {
		super(serviceName, 5222, serviceName);
	}
}
