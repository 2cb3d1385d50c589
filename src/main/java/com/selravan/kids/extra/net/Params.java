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
}
