/*
 * Holds the parameters for the updateuserinfo command at version 1.0. It carries profile fields
 * and an optional image path, and getFile turns that path into the attached file.
 */
package com.selravan.kids.network.http.request;

import java.io.File;

public class UpdateUserInfoParams extends BasicParams {
	private static final String CMD = "updateuserinfo";
	private static final String VERSION = "1.0";

	public String userid, userkey;
	public String name, address, area, description;
	public int sex;
	public int age;
	public String filename, fileextraname;

	public UpdateUserInfoParams(String userid, String userkey, String name, String address, String area,
			String description, int sex, int age, String filename) {
		this.userid = userid;
		this.userkey = userkey;
		this.name = name;
		this.address = address;
		this.area = area;
		this.description = description;
		this.sex = sex;
		this.age = age;
		this.filename = filename;
		// A non-null filename sets the extension to png. With null, fileextraname stays null and
		// getFile returns null.
		if (filename != null)
			fileextraname = "png";
	}

	@Override
	public String getCmd() {
		return CMD;
	}

	@Override
	public String getVersion() {
		return VERSION;
	}

	@Override
	public File getFile() {
		// Builds a new File from the path on each call. The response type stays the inherited
		// BasicResult.
		return filename != null ? new File(filename) : null;
	}

}
