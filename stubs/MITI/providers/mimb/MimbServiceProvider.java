/*
 * Plain stand-in for the conversion engine's service provider: the engine is not installed here.
 */
package MITI.providers.mimb;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MimbServiceProvider extends HttpServlet {

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		resp.sendError(HttpServletResponse.SC_NOT_IMPLEMENTED, "The conversion engine is not installed");
	}
}
