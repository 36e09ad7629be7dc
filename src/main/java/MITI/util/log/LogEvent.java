package MITI.util.log;

/**
 * One message to be written by a MIRLogger.
 */
public class LogEvent {

	final String text;
	final String level;
	final String code;
	Throwable stackTrace;

	public LogEvent(String text, String level, String code, Object source){
		this.text = text;
		this.level = level;
		this.code = code;
	}

	public void setStackTrace(Throwable t){
		stackTrace = t;
	}
}
