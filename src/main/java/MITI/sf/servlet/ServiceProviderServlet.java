/*
 * Sends each HTTP request to a provider chosen by link name. The path info, minus its leading
 * slash, goes to Uddi to get a url, and the text after "://" is used as a servlet class name. Each
 * ServiceProviderServlet instance creates and initializes one provider per class name and caches
 * it. Every resolved call is timed into one static Statistics, which renders its rows as an HTML
 * table.
 */
package MITI.sf.servlet;

import MITI.sf.common.ServiceProviderEnvironment;
import MITI.sf.common.Uddi;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Hands each call at services/linkName to the provider that Uddi names for it,
 * creating a MEMORY://className provider once, and counts the calls.
 */
public class ServiceProviderServlet extends HttpServlet {

	static private final Statistics statistics = new Statistics();
	private final HashMap providers = new HashMap();

	static public Statistics getStatistics(){
		return statistics;
	}

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		ServiceProviderEnvironment.updateLastRequestTime();
		// Without path info the link name is empty, and "/license" gives "license".
		String linkName = req.getPathInfo() == null ? "" : req.getPathInfo().substring(1);
		String url = Uddi.getServiceProviderUrl(linkName);
		// Unresolved names return 404 before timing starts, so they never get a statistics row.
		if (url == null){
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No service provider "+linkName);
			return;
		}
		long start = System.currentTimeMillis();
		// Starts true, so an exception thrown by the provider is still recorded as a failure in
		// the finally block.
		boolean failed = true;
		try {
			getProvider(url.substring(url.indexOf("://")+3)).service(req, resp);
			// A 403 sent through sendError counts as a failure even though nothing was thrown.
			failed = resp.getStatus() >= 400;
		} finally {
			statistics.record(linkName, failed, System.currentTimeMillis()-start);
		}
	}

	/**
	 * Synchronized so that two concurrent first calls create and init only one provider. A load or
	 * init error caches nothing, so the next call tries again.
	 */
	private synchronized HttpServlet getProvider(String className) throws ServletException {
		HttpServlet provider = (HttpServlet)providers.get(className);
		if (provider == null){
			try {
				provider = (HttpServlet)Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new ServletException(e);
			}
			provider.init(getServletConfig());
			providers.put(className, provider);
		}
		return provider;
	}

	/**
	 * Requests, failures and milliseconds spent, per link name.
	 */
	static public class Statistics {

		/**
		 * Sorted by link name, and each value is {requests, failures, total milliseconds}.
		 */
		private final Map counts = new TreeMap();

		synchronized void record(String linkName, boolean failed, long millis){
			long[] c = (long[])counts.get(linkName);
			if (c == null)
				counts.put(linkName, c = new long[3]);
			c[0]++;
			if (failed)
				c[1]++;
			c[2] += millis;
		}

		public synchronized void printHtmlStatistics(PrintWriter out){
			out.write("<table border=\"1\">\n<tr><th>Service</th><th>Requests</th><th>Failures</th><th>Time (ms)</th></tr>\n");
			for (Iterator i = counts.entrySet().iterator(); i.hasNext();){
				Map.Entry e = (Map.Entry)i.next();
				long[] c = (long[])e.getValue();
				out.write("<tr><td>"+e.getKey()+"</td><td>"+c[0]+"</td><td>"+c[1]+"</td><td>"+c[2]+"</td></tr>\n");
			}
			out.write("</table>\n");
		}
	}
}
