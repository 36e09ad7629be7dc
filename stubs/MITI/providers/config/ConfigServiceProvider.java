/*
 * Stand-in for the configuration service provider: answers ?name= with that global value.
 */
package MITI.providers.config;

import MITI.sf.common.ServiceProviderEnvironment;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConfigServiceProvider extends HttpServlet {

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String value = ServiceProviderEnvironment.getGlobalValue(req.getParameter("name"));
		if (value == null)
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No value "+req.getParameter("name"));
		else
			resp.getWriter().write(value);
	}
}
