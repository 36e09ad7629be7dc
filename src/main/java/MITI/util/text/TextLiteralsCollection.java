package MITI.util.text;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A collection of message literals whose texts may be localized by a
 * resource bundle named by the document id, keyed by the literal ids.
 */
abstract public class TextLiteralsCollection {

	abstract protected String getDocumentId();

	abstract protected void listAllTextLiterals(Map tmpMap);

	public void loadLocalizations(){
		Map literals = new HashMap();
		listAllTextLiterals(literals);
		ResourceBundle bundle;
		try {
			bundle = ResourceBundle.getBundle(getClass().getPackage().getName()+"."+getDocumentId(), Locale.getDefault(), getClass().getClassLoader());
		} catch (MissingResourceException e) {
			return;
		}
		for (Enumeration keys = bundle.getKeys(); keys.hasMoreElements();){
			String id = (String)keys.nextElement();
			MessageLiteral literal = (MessageLiteral)literals.get(id);
			if (literal != null)
				literal.text = bundle.getString(id);
		}
	}
}
