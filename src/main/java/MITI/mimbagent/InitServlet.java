/*
 * At startup it maps five link names to in-memory provider URLs, initializes the Uddi lookup with
 * them, stores the app's home directory, and reads a shutdown command, port and time-to-live from
 * system properties. When all three are valid it starts a daemon ServerMonitor. Each service call
 * refreshes the last-request time while holding a lock on the shutdown command string. The monitor
 * checks that time under the same lock every five seconds and, once idle longer than the
 * time-to-live, writes the command to the port on localhost.
 */
package MITI.mimbagent;

import MITI.messages.MIMBWebServices.MBWS;
import MITI.sf.common.ServiceProviderEnvironment;
import MITI.sf.common.Uddi;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class InitServlet extends GenericServlet {

    /**
     * -1 means "not configured"; timeToLive is kept in milliseconds.
     */
    private int serverPort=-1;
    private String serverShutdownCommand=null;
    private long timeToLive=-1;
    
    public void init(ServletConfig sc) throws ServletException {
        // The map must be filled before UddiEngine.init(), because _getServiceProviderUrl reads
        // this static map for every lookup.
        UddiEngine.serviceProviders=new HashMap();
        UddiEngine.serviceProviders.put("configuration","MEMORY://"+MITI.providers.config.ConfigServiceProvider.class.getName());
        UddiEngine.serviceProviders.put("log","MEMORY://"+MITI.providers.log.LogServiceProvider.class.getName());
        UddiEngine.serviceProviders.put("mimb","MEMORY://"+MITI.providers.mimb.MimbServiceProvider.class.getName());
        UddiEngine.serviceProviders.put("FileAccess","MEMORY://"+MITI.providers.fileaccess.FileAccessServiceProvider.class.getName());
        UddiEngine.serviceProviders.put("license", "MEMORY://"+MITI.providers.license.LicenseServiceProvider.class.getName());
        UddiEngine.init();
        MBWS.UDDI_INITIALIZED.log();
        
        String home = sc.getServletContext().getRealPath("");
        int pos = home.lastIndexOf("webapp");
        // pos > 0 leaves the path unchanged when "webapp" is absent or at index 0;
        // "/opt/app/webapp/mimb" becomes "/opt/app/".
        if (pos > 0){
        	home = home.substring(0, pos);
        }
        ServiceProviderEnvironment.setGlobalValue("miti.tomcat.home", home);
        
        serverShutdownCommand=System.getProperty("miti.tomcat.server.shutdown");
        try {
        	String s = System.getProperty("miti.tomcat.server.port");
        	if (s != null)
        		serverPort = Integer.parseInt(s);
        	s = System.getProperty("miti.tomcat.server.ttl");
        	// The property is in seconds, e.g. "60" becomes 60000 ms.
        	if (s != null)
        		timeToLive = Long.parseLong(s)*1000;
        }catch(NumberFormatException e){
        	// If either parse fails, timeToLive stays -1, so the local-mode check below fails and
        	// no monitor starts.
        	MBWS.CANT_LOAD_TOMCAT_PARAMS.log(e.getMessage());
        }
        // A time-to-live of 0 is accepted; the monitor then stops the server as soon as any time
        // passes without a request.
        if (serverShutdownCommand != null && serverPort > 0 && timeToLive >= 0){
        	MBWS.RUNNING_IN_LOCAL_MODE.log((int)(timeToLive/1000));
        	(new ServerMonitor()).start();
        }
    }
    
    public void service(ServletRequest request, ServletResponse response) throws ServletException, IOException {
    	if (serverShutdownCommand != null){
    		// Locking on the shared command string keeps this update from interleaving with the
    		// monitor's read and comparison.
    		synchronized (serverShutdownCommand) {
    			ServiceProviderEnvironment.updateLastRequestTime();
			}
    	}
    }
    
    private static class UddiEngine extends Uddi{
        private static HashMap serviceProviders=null;
        protected String _getServiceProviderUrl(String linkName){
            return (String)serviceProviders.get(linkName);
        }

        private static void init(){
            Uddi.init(new UddiEngine());
        }
    }

    /**
     * Sends the shutdown command to the local server port once no request
     * has arrived within timeToLive.
     */
    private class ServerMonitor extends Thread{
    	
    	private ServerMonitor(){
    		// As a daemon, the monitor does not keep the JVM alive on its own.
    		setDaemon(true);
    	}

		public void run() {
			setName("ServerShutdownMonitor");
			
			long delta;
			
			while(true){
				synchronized (serverShutdownCommand) {
					// Example: with the last request 70000 ms ago and timeToLive 60000, delta
					// exceeds it and the loop ends.
					delta = System.currentTimeMillis()-ServiceProviderEnvironment.getLastRequestTime();
					MBWS.LAST_SERVER_REQUEST_CAME_AT.log((int)delta);
					if (delta > timeToLive){
						break;
					}
				}
				try {
					// Five-second polling means shutdown can come up to about five seconds after
					// the time-to-live expires; interruptions are ignored and polling continues.
					sleep(5000);
				} catch (InterruptedException e) {}
			}
			
			MBWS.SHUTTING_DOWN.log();
			// Try-with-resources closes the socket, and any IOException is logged with its stack
			// trace.
			try (Socket s = new Socket(InetAddress.getByName("localhost"), serverPort)) {
				s.setSoTimeout(100);
				OutputStream os = s.getOutputStream();
				// getBytes() encodes the command with the platform default charset.
				os.write(serverShutdownCommand.getBytes());
				os.flush();
				os.close();
			} catch (IOException e) {
				MBWS.FAILED_TO_STOP_SERVER.log(MIRLogger.getLogger(), e, e.getMessage());
			}		
		}
    	
    }
    
}
