package MITI.sf.common;

/**
 * Resolves the link name of a service provider to its url.
 */
abstract public class Uddi {

	static private Uddi uddi = null;

	static public void init(Uddi engine){
		uddi = engine;
	}

	static public String getServiceProviderUrl(String linkName){
		return uddi._getServiceProviderUrl(linkName);
	}

	abstract protected String _getServiceProviderUrl(String linkName);
}
