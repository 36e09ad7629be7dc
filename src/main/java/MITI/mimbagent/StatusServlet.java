/*
 * Handles every HTTP method the same way: if a numeric "logLevel" parameter is present it sets the
 * global log level, then it writes an HTML page with the service provider statistics.
 */
package MITI.mimbagent;

import MITI.sf.servlet.ServiceProviderServlet;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StatusServlet extends HttpServlet {
    
    protected void service(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException {
            PrintWriter out = new PrintWriter(resp.getOutputStream());
    
            String sLevel = req.getParameter("logLevel");
            if (sLevel != null){
            	try {
					// A non-numeric value is ignored, leaving the level unchanged, and the page is
					// still rendered.
					MIRLogger.setGlobalLevel(Integer.parseInt(sLevel));
				} catch (NumberFormatException e) {}
            	
            }
            
            out.write("<html><body>\n");
            
            ServiceProviderServlet.getStatistics().printHtmlStatistics(out);
            
            out.write("</body></html>\n");
            
            // Flushing before closing makes sure all buffered HTML reaches the response stream.
            out.flush();
            out.close();
        }
}
