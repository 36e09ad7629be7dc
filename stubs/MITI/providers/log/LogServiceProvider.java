/*
 * Stand-in for the log service provider: logs ?text= at ?level= (INFO by default) through MIRLogger.
 */
package MITI.providers.log;

import MITI.util.log.LogEvent;
import MITI.util.log.MIRLogger;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogServiceProvider extends HttpServlet {

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String text = req.getParameter("text");
		if (text == null){
			resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "No text");
			return;
		}
		String level = req.getParameter("level");
		MIRLogger.getLogger().log(new LogEvent(text, level == null ? "INFO" : level, "LOG", null));
	}
}
