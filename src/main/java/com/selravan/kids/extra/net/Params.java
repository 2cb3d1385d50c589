/*
 * Base of the request builders. getParams writes {"cmd":"<cmd>", then lets the subclass's
 * serialize append its fields to the shared builder, and closes with }. serialize must therefore
 * not end with a comma. accountSystem is one static value shared by all requests and is read at
 * the moment of serialization.
 */
package com.selravan.kids.extra.net;

public abstract class Params {
	public static String accountSystem;
	protected StringBuilder builder;
	protected String cmd; 
	protected Params(String cmd) {
		this.cmd = cmd;
	}
	public abstract int getType();
	public final String getParams() {
		builder = new StringBuilder("{\"cmd").append("\":\"").append(cmd).append("\",");
		serialize();
		builder.append("}");
		
		return builder.toString();
	}
	
	protected abstract void serialize();

	protected static String escape(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
