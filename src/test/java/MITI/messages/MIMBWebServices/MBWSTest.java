/*
 * Checks that MBWS messages format their parameters, are filtered by MIRLogger's global level with
 * stack traces, and take texts from a locale's resource bundle.
 */
package MITI.messages.MIMBWebServices;

import static org.junit.Assert.*;

import MITI.util.log.MIRLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Locale;

import org.junit.Test;

public class MBWSTest {

	@Test
	public void formatsParametersWithCode(){
		// getMessage puts the bracketed code in front, while toString gives the bare text.
		assertEquals("[MBWS_3] Server is running in local mode and expects pings every 30 seconds.", MBWS.RUNNING_IN_LOCAL_MODE.getMessage(30));
		assertEquals("Error processing local tomcat parameters: bad", MBWS.CANT_LOAD_TOMCAT_PARAMS.toString("bad"));
	}

	@Test
	public void logsWithinGlobalLevelWithStackTrace(){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Capture works by swapping System.out. The finally block restores it and level 3, which
		// are JVM-wide, for the tests that follow.
		System.setOut(new PrintStream(out, true));
		try {
			MIRLogger.setGlobalLevel(3);
			// At level 3 (INFO) this DEBUG message, at index 4, is dropped, so nothing is printed.
			MBWS.LAST_SERVER_REQUEST_CAME_AT.log(5);
			assertEquals("", out.toString());
			MIRLogger.setGlobalLevel(4);
			MBWS.LAST_SERVER_REQUEST_CAME_AT.log(5);
			assertTrue(out.toString().startsWith("DEBUG [MBWS_6] "));
			MBWS.FAILED_TO_STOP_SERVER.log(new IOException("refused"), "refused");
			// The event carries the exception, so its stack trace follows the message line.
			assertTrue(out.toString(), out.toString().contains("ERROR [MBWS_5] Failed to stop server: refused\njava.io.IOException: refused\n\tat "));
		} finally {
			MIRLogger.setGlobalLevel(3);
			System.setOut(stdout);
		}
	}

	@Test
	public void takesLocalizedTexts(){
		Locale locale = Locale.getDefault();
		// The default locale is JVM-wide. "xx" selects a bundle that replaces this literal's text,
		// while UDDI_INITIALIZED keeps its built-in one.
		Locale.setDefault(new Locale("xx"));
		try {
			new MBWS().loadLocalizations();
			assertEquals("Xx 7 xx.", MBWS.LAST_SERVER_REQUEST_CAME_AT.toString(7));
			assertEquals("UDDI is initialized.", MBWS.UDDI_INITIALIZED.toString());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
