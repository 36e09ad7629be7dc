package MITI.util.log;

import java.util.Arrays;
import java.util.List;

/**
 * Writes log events within the global level to the standard output.
 */
public class MIRLogger {

	static private final List LEVELS = Arrays.asList(new String[]{"FATAL", "ERROR", "WARNING", "INFO", "DEBUG"});
	static private final MIRLogger logger = new MIRLogger();
	static private volatile int globalLevel = 3;

	static public MIRLogger getLogger(){
		return logger;
	}

	/**
	 * Sets the highest level logged: 0 FATAL, 1 ERROR, 2 WARNING, 3 INFO, 4 DEBUG.
	 */
	static public void setGlobalLevel(int level){
		globalLevel = level;
	}

	public synchronized void log(LogEvent event){
		if (LEVELS.indexOf(event.level) > globalLevel)
			return;
		System.out.println(event.level+" ["+event.code+"] "+event.text);
		if (event.stackTrace != null)
			event.stackTrace.printStackTrace(System.out);
	}
}
