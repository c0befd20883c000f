/*
 * Tokenizes WebVTT CSS text in a ParsableByteArray, advancing its read position past whatever each
 * helper consumes. readToken skips whitespace and comments, alternating the two skippers until
 * neither moves, then returns an identifier or else one character, using a caller-supplied
 * StringBuilder as reusable scratch space.
 */
package app.webvtt;

import androidx.annotation.Nullable;
import androidx.media3.common.util.ParsableByteArray;

import java.util.regex.Pattern;

public final class WebvttParser {
	/**
	 * Captures the quoted name in text like [voice="lead"]; the name cannot contain a double
	 * quote.
	 */
	public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
	/**
	 * Splits a length into number and unit, e.g. "1.5em" gives "1.5" and "em"; ".5px" matches but
	 * "5." does not.
	 */
	public static final Pattern LENGTH_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
	
	public final ParsableByteArray parsableByteArray = new ParsableByteArray();
	public final StringBuilder stringBuilder = new StringBuilder();
	
	public WebvttParser() {}
	
	public static void skipWhitespaceAndComments(ParsableByteArray input) {
		for (boolean progressMade = true; input.bytesLeft() > 0 && progressMade; ) {
			if (!(progressMade = skipWhitespace(input))) {
				progressMade = skipComment(input);
			}
		}
	}
	
	private static boolean skipWhitespace(ParsableByteArray input) {
		boolean skipped = false;
		for (int position = input.getPosition(), limit = input.limit(); position < limit; ) {
			char c = (char) input.getData()[position];
			if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
				skipped = true;
				input.skipBytes(1);
				position++;
			} else {
				break;
			}
		}
		
		return skipped;
	}
	
	private static boolean skipComment(ParsableByteArray input) {
		int position = input.getPosition();
		int limit = input.limit();
		byte[] data = input.getData();
		
		boolean commentSkipped = false;
		if (position + 2 <= limit) {
			// A block comment that is never closed is skipped up to the end of the data.
			if (data[position++] == '/' && data[position++] == '*') {
				for (int nextPosition = position + 1; nextPosition < limit; ) {
					if ((char) data[position] == '*' && (char) data[nextPosition] == '/') {
						position = nextPosition + 1;
						limit = position;
					} else {
						position = nextPosition;
					}
					nextPosition++;
				}
				
				input.skipBytes(limit - input.getPosition());
				commentSkipped = true;
			}
		}
		
		return commentSkipped;
	}
	
	public static String readIdentifier(ParsableByteArray input, StringBuilder stringBuilder) {
		stringBuilder.setLength(0);
		boolean end = false;
		int position = input.getPosition();
		for (int limit = input.limit(); position < limit && !end; ) {
			char c = (char) input.getData()[position];
			// Only ASCII letters, digits and the characters #-._ continue the identifier; any
			// other byte, non-ASCII included, stops it without being consumed.
			if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && (c < '0' || c > '9') && c != '#' && c != '-' &&
					c != '.' && c != '_') {
				end = true;
			} else {
				position++;
				stringBuilder.append(c);
			}
		}
		
		input.skipBytes(position - input.getPosition());
		return stringBuilder.toString();
	}
	
	@Nullable
	public static String readToken(ParsableByteArray input, StringBuilder stringBuilder) {
		skipWhitespaceAndComments(input);
		if (input.bytesLeft() == 0) {
			return null;
		}
		
		String token = readIdentifier(input, stringBuilder);
		
		// When no identifier starts here, one byte is consumed as a one-character token, so "{"
		// yields "{".
		return !"".equals(token) ? token : ("" + (char) input.readUnsignedByte());
	}
}
