package com.cisco.secinspv2tov4migration;

import java.util.ArrayList;
import java.util.List;

/**
 * Quote and escape are the same character, so writeLine doubles any quote inside a field and
 * parseLine reads the pair back as one. For example, O'Neil is written as 'O''Neil'.
 */
public class CSVParser {
	public static final char ESCAPE_CHARACTER = '\'';
	public static final char DEFAULT_SEPARATOR = ',';
	public static final char DEFAULT_QUOTE_CHARACTER = '\'';
	
	private static char separator = DEFAULT_SEPARATOR;
	private static char quotechar = DEFAULT_QUOTE_CHARACTER;

	public static String writeLine(String[] fields) {
		StringBuffer lineBuffer = new StringBuffer();
		for (int i = 0; i < fields.length; i++) {
			if (i != 0) {
				lineBuffer.append(separator);
			}

			String nextElement = fields[i];
			// A null field writes nothing between separators. Both null and "" parse back as an
			// empty string.
			if (null != nextElement) {
				lineBuffer.append(quotechar);
				for (int j = 0; j < nextElement.length(); j++) {
					char nextChar = nextElement.charAt(j);
					if (nextChar == quotechar) {
						lineBuffer.append(ESCAPE_CHARACTER).append(nextChar);
					}
					else if (nextChar == ESCAPE_CHARACTER) {
						lineBuffer.append(ESCAPE_CHARACTER).append(nextChar);
					}
					else {
						lineBuffer.append(nextChar);
					}
				}
				lineBuffer.append(quotechar);
			}
		}
		return lineBuffer.toString();
	}
	
	/**
	 * Returns null for a null line. An empty line gives one empty token, and a trailing separator
	 * adds a trailing empty token. Separators inside quotes are kept as text.
	 */
	public static String[] parseLine(String nextLine) {
		if (nextLine == null) {
			return null;
		}

		List tokensOnThisLine = new ArrayList();
		StringBuffer sb = new StringBuffer();
		boolean inQuotes = false;
		for (int i = 0; i < nextLine.length(); i++) {
			char c = nextLine.charAt(i);
			if (c == quotechar) {
				// this gets complex... the quote may end a quoted block, or escape another quote.
				// do a 1-char lookahead:
				if (inQuotes == true // we are in quotes, therefore there can be escaped quotes in here.
						&& nextLine.length() > (i + 1) // there is indeed another character to check.
						&& nextLine.charAt(i + 1) == quotechar) { // ..and that char. is a quote also.
					// we have two quote chars in a row == one quote char, so consume them both and
					// put one on the token.
					sb.append(nextLine.charAt(i + 1));
					i++;
				} else {
					inQuotes = !inQuotes;
				} // the end, if any, for a quote.
			} else if (c == separator && !inQuotes) {
				tokensOnThisLine.add(sb.toString());
				sb = new StringBuffer(); // start work on next token
			} else {
				sb.append(c);
			}
		}
		tokensOnThisLine.add(sb.toString());
		return (String[]) tokensOnThisLine.toArray(new String[0]);
	}
}
