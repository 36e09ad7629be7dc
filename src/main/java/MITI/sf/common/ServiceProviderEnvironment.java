/*
 * Keeps process-wide state behind static synchronized methods: a map from names to string values,
 * and the time of the last request, which ServiceProviderServlet refreshes at the start of each
 * call.
 */
package MITI.sf.common;

import java.util.HashMap;

/**
 * Values shared by the service providers, and the time of the last request.
 */
public class ServiceProviderEnvironment {

	static private final HashMap globalValues = new HashMap();
	/**
	 * Set when the class loads, so until the first request it reads as that moment.
	 */
	static private long lastRequestTime = System.currentTimeMillis();

	static public synchronized void setGlobalValue(String name, String value){
		globalValues.put(name, value);
	}

	static public synchronized String getGlobalValue(String name){
		return (String)globalValues.get(name);
	}

	static public synchronized void updateLastRequestTime(){
		lastRequestTime = System.currentTimeMillis();
	}

	static public synchronized long getLastRequestTime(){
		return lastRequestTime;
	}
}
