/*
 * Stand-in for the file access service provider: returns the file at ?path= under the Tomcat home.
 */
package MITI.providers.fileaccess;

import MITI.sf.common.ServiceProviderEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FileAccessServiceProvider extends HttpServlet {

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		File file = new File(ServiceProviderEnvironment.getGlobalValue("miti.tomcat.home"), String.valueOf(req.getParameter("path")));
		if (file.isFile())
			Files.copy(file.toPath(), resp.getOutputStream());
		else
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No file "+req.getParameter("path"));
	}
}
