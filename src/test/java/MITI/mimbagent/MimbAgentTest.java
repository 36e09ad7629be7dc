/*
 * Runs the webapp in an embedded Tomcat and calls its status, services and ping paths. It then
 * waits on a socket of its own for the local-mode shutdown word. A second test calls
 * InitServlet.init directly with a ttl that is not a number. Log lines are checked in System.out,
 * which is captured before each test and restored after it.
 */
package MITI.mimbagent;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Scanner;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.apache.catalina.startup.Tomcat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MimbAgentTest {

	private int port;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;

	@Before
	public void captureLog(){
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOutput(){
		System.setOut(stdout);
	}

	/**
	 * Listens on a free port and sets it, the SHUTDOWN word and the ttl as system properties,
	 * which stay set afterwards. The timeout limits how long each accept waits.
	 */
	static private ServerSocket localMode(String ttl, int timeout) throws Exception {
		ServerSocket shutdownPort = new ServerSocket(0);
		shutdownPort.setSoTimeout(timeout);
		System.setProperty("miti.tomcat.server.shutdown", "SHUTDOWN");
		System.setProperty("miti.tomcat.server.port", ""+shutdownPort.getLocalPort());
		System.setProperty("miti.tomcat.server.ttl", ttl);
		return shutdownPort;
	}

	private String get(String path, int status) throws Exception {
		HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:"+port+"/mimbagent/"+path).openConnection();
		assertEquals(path, status, c.getResponseCode());
		// HttpURLConnection gives no input stream for error statuses, so only statuses below 400
		// return a body.
		return status < 400 ? new String(c.getInputStream().readAllBytes(), "UTF-8") : null;
	}

	@Test
	public void servesProvidersStatusAndShutsDownInLocalMode() throws Exception {
		// The ttl of 1 shows up below as pings every 1 seconds, and accept waits up to 15 seconds
		// for the shutdown word.
		ServerSocket shutdownPort = localMode("1", 15000);
		Tomcat tomcat = new Tomcat();
		try {
			tomcat.setBaseDir("target/tomcat");
			// Port 0 takes a free port, which is read back from the connector after start.
			tomcat.setPort(0);
			tomcat.setAddDefaultWebXmlToWebapp(false);
			tomcat.addWebapp("/mimbagent", new File("src/main/webapp").getAbsolutePath());
			tomcat.start();
			port = tomcat.getConnector().getLocalPort();

			get("status?logLevel=x", 200);
			get("status?logLevel=4", 200);
			// The home value is the parent of the webapp directory with a trailing separator, here
			// src/main/.
			assertEquals(new File("src/main").getAbsolutePath()+File.separator, get("services/configuration?name=miti.tomcat.home", 200));
			get("services/license", 403);
			get("services/unknown", 404);
			get("ping", 200);
			String status = get("status", 200);
			// Only resolved calls are counted: configuration succeeded once, license failed once
			// with its 403, and unknown has no row.
			assertTrue(status, status.contains("<tr><td>configuration</td><td>1</td><td>0</td>"));
			assertTrue(status, status.contains("<tr><td>license</td><td>1</td><td>1</td>"));
			assertFalse(status, status.contains("unknown"));

			// Blocks until the shutdown word arrives, and throws if 15 seconds pass first.
			Socket s = shutdownPort.accept();
			assertEquals("SHUTDOWN", new Scanner(s.getInputStream()).next());
			s.close();
			String log = out.toString();
			assertTrue(log, log.contains("INFO [MBWS_1] UDDI is initialized."));
			assertTrue(log, log.contains("INFO [MBWS_3] Server is running in local mode and expects pings every 1 seconds."));
			assertTrue(log, log.contains("DEBUG [MBWS_6] "));
			assertTrue(log, log.contains("INFO [MBWS_4] "));
		} finally {
			tomcat.stop();
			tomcat.destroy();
			shutdownPort.close();
		}
	}

	@Test
	public void badLocalParameterIsLoggedAndDoesNotShutDown() throws Exception {
		ServerSocket shutdownPort = localMode("x", 1000);
		// Every ServletContext call answers with a fixed webapp path, and every ServletConfig call
		// answers with that context.
		final ServletContext context = (ServletContext)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ServletContext.class}, (p, m, a) -> "/tmp/webapps/mimbagent");
		ServletConfig config = (ServletConfig)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ServletConfig.class}, (p, m, a) -> context);
		try {
			new InitServlet().init(config);
			// With ttl "x" no shutdown should come, so this accept should time out after one
			// second. The empty catch treats that timeout as a pass.
			shutdownPort.accept();
			fail("shut down without a ttl");
		} catch (SocketTimeoutException e) {
		} finally {
			shutdownPort.close();
		}
		// The NumberFormatException message for "x" is logged as FATAL, and the local-mode message
		// MBWS_3 never appears.
		assertTrue(out.toString(), out.toString().contains("FATAL [MBWS_2] Error processing local tomcat parameters: For input string: \"x\""));
		assertFalse(out.toString(), out.toString().contains("MBWS_3"));
	}
}
