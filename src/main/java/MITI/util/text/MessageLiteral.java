/*
 * Holds a message's id, level, text and parameter descriptors. Callers get a String array sized to
 * the parameters, fill it by index, and then have each {i} in the text replaced by slot i.
 */
package MITI.util.text;

/**
 * A coded message text whose {N} placeholders take parameter values.
 */
public class MessageLiteral {

	private final String id;
	private final String level;
	private final TextLiteralParameter[] parameters;
	/**
	 * Package-private so that TextLiteralsCollection can overwrite it with a localized text.
	 */
	String text;

	public MessageLiteral(String id, String name, String text, TextLiteralParameter[] parameters, String level, PossibleCause[] possibleCauses){
		this.id = id;
		this.text = text;
		this.parameters = parameters;
		this.level = level;
	}

	public String getId(){
		return id;
	}

	public String getText(){
		return text;
	}

	public String getLevel(){
		return level;
	}

	public String getGlobalCode(){
		return id;
	}

	protected Object prepareForParameters(){
		return new String[parameters.length];
	}

	protected void setParameterValue(Object params, int index, String value){
		((String[])params)[index] = value;
	}

	protected String createParametrizedText(Object params){
		String result = text;
		String[] values = (String[])params;
		for (int i = 0; i < values.length; i++)
			result = result.replace("{"+i+"}", String.valueOf(values[i]));
		return result;
	}
}
