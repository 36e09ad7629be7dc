package MITI.util.text;

/**
 * Describes one parameter of a message literal.
 */
public class TextLiteralParameter {

	public TextLiteralParameter(String id, String type, String description){
	}
}
