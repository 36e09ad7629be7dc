/*
 * Defines the "MBWS" log messages: three nested MessageLiteral subclasses that differ only in the
 * argument their toString, log and getMessage take (none, a String, an int), and six static
 * message constants built from them. Each class prefixes the inherited global code with "MBWS_",
 * and getMessage puts that code in brackets before the text. Every log overload funnels into one
 * method that renders the text, builds a LogEvent and hands it to a logger. listAllTextLiterals
 * registers each constant in a map by id, and the static initializer calls loadLocalizations once
 * all constants exist.
 */
package MITI.messages.MIMBWebServices;

import MITI.util.log.LogEvent;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;
import MITI.util.text.PossibleCause;
import MITI.util.text.TextLiteralParameter;
import MITI.util.text.TextLiteralsCollection;

/**
 * This is the message class for messages from the mimbagent webapp.
 * To create a new message, simply create a static Message of the
 * appropriate messages (MessageInstance for the simplest case without
 * any parameters), then add it to the list of messages in the method
 * listAllTextLiterals.
 */
public class MBWS extends TextLiteralsCollection {
	
	/**
	 * PREFIX is a compile-time constant, so the nested getGlobalCode methods see it even during
	 * class initialization; an inherited code "7" would become "MBWS_7".
	 */
	public static final String PREFIX="MBWS";
	/**
	 * Document identifier handed to the inherited collection logic; it is separate from PREFIX,
	 * which only shapes global codes.
	 */
	protected String getDocumentId(){return "MIMBWebServices";}

    /**
     * Message variant without placeholders: its text is used exactly as stored.
     */
    static public class MessageInstance extends MessageLiteral{
    
    	public MessageInstance(String id, String name, String text, TextLiteralParameter[] parameters, String level, PossibleCause[] possibleCauses){
    		super(id, name, text, parameters, level, possibleCauses);
    	}
    
        public String getGlobalCode(){
            return PREFIX+"_"+super.getGlobalCode();
        }

        /**
         * This method returns the text of the text literal.
         */
        public final String toString(){
            // Returns getText() unchanged with no placeholder substitution, so this class only
            // fits texts without {n} markers.
            return getText();
        }

        /**
         * Logs this message to the specified logger
         */
        public final void log(MIRLogger logger, Throwable t){
            // The text is rendered first so the event carries the final wording, together with the
            // level and the MBWS-prefixed code.
            String text = toString();
            LogEvent event = new LogEvent(text, getLevel(), getGlobalCode(),null);
            // A stack trace is attached only when a throwable is supplied; the convenience
            // overloads pass null.
            if (t != null)
                event.setStackTrace(t);
            logger.log(event);
        }

        /**
         * Logs this message to the MIRLogger.getLogger()
         */
        public final void log(){
            // Defaults both the logger (the global MIRLogger) and the throwable (none).
            log(MIRLogger.getLogger(), null);
        }

        /**
         * Logs this message to the specified logger
         */
        public final void log(MIRLogger logger){
            log(logger, null);
        }

        /**
         * Logs this message to the MIRLogger.getLogger()
         */
        public final void log(Throwable t){
            log(MIRLogger.getLogger(), t);
        }
        
        public final String getMessage(){
            // For UDDI_INITIALIZED this yields "[" + its prefixed global code + "] UDDI is
            // initialized.".
            return "["+getGlobalCode()+"] "+toString();
        }
    }

    /**
     * Message variant with one String argument filling placeholder {0}.
     */
    static public class MessageInstance_String extends MessageLiteral{
    
    	public MessageInstance_String(String id, String name, String text, TextLiteralParameter[] parameters, String level, PossibleCause[] possibleCauses){
    		super(id, name, text, parameters, level, possibleCauses);
    	}
    
        public String getGlobalCode(){
            return PREFIX+"_"+super.getGlobalCode();
        }

        /**
         * This method returns the text of the text literal.
         */
        public final String toString(String param0value){
            // The order matters: obtain a parameter holder, store the value in slot 0 (matching
            // the {0} marker and the parameter descriptor with id "0"), and only then render the
            // text from that holder.
            Object params = prepareForParameters();
            setParameterValue(params,0,param0value);
            return createParametrizedText(params);
        }

        /**
         * Logs this message to the specified logger
         */
        public final void log(MIRLogger logger, Throwable t,
        		String param0value){
            // Every log overload of this class ends here, so the argument is rendered before the
            // event is built.
            String text = toString(param0value);
            LogEvent event = new LogEvent(text, getLevel(), getGlobalCode(),null);
            if (t != null)
                event.setStackTrace(t);
            logger.log(event);
        }

        /**
         * Logs this message to the MIRLogger.getLogger()
         */
        public final void log(
        		String param0value){
            log(MIRLogger.getLogger(), null,
            		param0value);
        }

        /**
         * Logs this message to the specified logger
         */
        public final void log(MIRLogger logger,
        		String param0value){
            log(logger, null,
            		param0value);
        }

        /**
         * Logs this message to the MIRLogger.getLogger()
         */
        public final void log(Throwable t,
        		String param0value){
            log(MIRLogger.getLogger(), t,
            		param0value);
        }
        
        public final String getMessage(String param0value){
            return "["+getGlobalCode()+"] "+toString(param0value);
        }
    }

    /**
     * Message variant with one int argument filling placeholder {0}.
     */
    static public class MessageInstance_int extends MessageLiteral{
    
    	public MessageInstance_int(String id, String name, String text, TextLiteralParameter[] parameters, String level, PossibleCause[] possibleCauses){
    		super(id, name, text, parameters, level, possibleCauses);
    	}
    
        public String getGlobalCode(){
            return PREFIX+"_"+super.getGlobalCode();
        }

        /**
         * This method returns the text of the text literal.
         */
        public final String toString(int param0value){
            Object params = prepareForParameters();
            // The int becomes its decimal string, e.g. 30 becomes "30", and is then stored exactly
            // like the String variant's argument.
            setParameterValue(params,0,Integer.toString(param0value));
            return createParametrizedText(params);
        }

        /**
         * Logs this message to the specified logger
         */
        public final void log(MIRLogger logger, Throwable t,
        		int param0value){
            String text = toString(param0value);
            LogEvent event = new LogEvent(text, getLevel(), getGlobalCode(),null);
            if (t != null)
                event.setStackTrace(t);
            logger.log(event);
        }

        /**
         * Logs this message to the MIRLogger.getLogger()
         */
        public final void log(
        		int param0value){
            log(MIRLogger.getLogger(), null,
            		param0value);
        }

        /**
         * Logs this message to the specified logger
         */
        public final void log(MIRLogger logger,
        		int param0value){
            log(logger, null,
            		param0value);
        }

        /**
         * Logs this message to the MIRLogger.getLogger()
         */
        public final void log(Throwable t,
        		int param0value){
            log(MIRLogger.getLogger(), t,
            		param0value);
        }
        
        public final String getMessage(int param0value){
            return "["+getGlobalCode()+"] "+toString(param0value);
        }
    }

	/**
	 * Constructor arguments are id, name, text, parameter descriptors (null when the text has no
	 * placeholders), level and possible causes (null for every constant here).
	 */
	static public final MessageInstance UDDI_INITIALIZED =
	new MessageInstance(
    "1",
    "UDDI_INITIALIZED",
	"UDDI is initialized.",
    null,
    
    "INFO",
    null
	);
	
	/**
	 * One String descriptor with id "0" backs the {0} in the text; InitServlet logs it with a
	 * number-parse error's message at FATAL level.
	 */
	static public final MessageInstance_String CANT_LOAD_TOMCAT_PARAMS =
	new MessageInstance_String(
    "2",
    "CANT_LOAD_TOMCAT_PARAMS",
	"Error processing local tomcat parameters: {0}",
    new TextLiteralParameter[]{
        new TextLiteralParameter("0","String","")
    },
    
    "FATAL",
    null
	);
	
	/**
	 * InitServlet passes the time-to-live here already converted from milliseconds back to
	 * seconds.
	 */
	static public final MessageInstance_int RUNNING_IN_LOCAL_MODE =
	new MessageInstance_int(
    "3",
    "RUNNING_IN_LOCAL_MODE",
	"Server is running in local mode and expects pings every {0} seconds.",
    new TextLiteralParameter[]{
        new TextLiteralParameter("0","int","")
    },
    
    "INFO",
    null
	);
	
	static public final MessageInstance SHUTTING_DOWN =
	new MessageInstance(
    "4",
    "SHUTTING_DOWN",
	"Server is shutting down because it did not receive any commands from client.",
    null,
    
    "INFO",
    null
	);
	
	static public final MessageInstance_String FAILED_TO_STOP_SERVER =
	new MessageInstance_String(
    "5",
    "FAILED_TO_STOP_SERVER",
	"Failed to stop server: {0}",
    new TextLiteralParameter[]{
        new TextLiteralParameter("0","String","")
    },
    
    "ERROR",
    null
	);
	
	/**
	 * Logged at DEBUG on each pass of InitServlet's monitor loop, so it appears roughly every five
	 * seconds while the server runs locally.
	 */
	static public final MessageInstance_int LAST_SERVER_REQUEST_CAME_AT =
	new MessageInstance_int(
    "6",
    "LAST_SERVER_REQUEST_CAME_AT",
	"Last server request or ping came {0} milliseconds ago.",
    new TextLiteralParameter[]{
        new TextLiteralParameter("0","int","")
    },
    
    "DEBUG",
    null
	);
	

    static{
      // This block follows all the constant fields in the source, so Java's textual initialization
      // order guarantees they are non-null when loadLocalizations runs.
      new MBWS().loadLocalizations();
    }
    

    /**
     * Entries are keyed by getId(); if two constants shared an id, the later put would replace the
     * earlier one in the map.
     */
    protected void listAllTextLiterals(java.util.Map tmpMap){
    	tmpMap.put(UDDI_INITIALIZED.getId(), UDDI_INITIALIZED);
    	tmpMap.put(CANT_LOAD_TOMCAT_PARAMS.getId(), CANT_LOAD_TOMCAT_PARAMS);
    	tmpMap.put(RUNNING_IN_LOCAL_MODE.getId(), RUNNING_IN_LOCAL_MODE);
    	tmpMap.put(SHUTTING_DOWN.getId(), SHUTTING_DOWN);
    	tmpMap.put(FAILED_TO_STOP_SERVER.getId(), FAILED_TO_STOP_SERVER);
    	tmpMap.put(LAST_SERVER_REQUEST_CAME_AT.getId(), LAST_SERVER_REQUEST_CAME_AT);
    }
}
