/*
 * Stand-in for the licence service provider: it always refuses.
 */
package MITI.providers.license;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LicenseServiceProvider extends HttpServlet {

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		resp.sendError(HttpServletResponse.SC_FORBIDDEN, "No licence");
	}
}
