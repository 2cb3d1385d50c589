package com.selravan.kids.network.socket.request;

public class RegisterParams extends BasicParams {

	/**
	 * The no-argument form leaves username, userpwd, validcode and country null until the setters
	 * fill them.
	 */
	public RegisterParams() {
		super("register");
	}

	private String username, userpwd, validcode, country;
	/**
	 * channel has no setter and always keeps this value.
	 */
	private String channel = "一米阳光";

	/**
	 * The arguments are all Strings in the order username, userpwd, validcode, country. A swapped
	 * order still compiles.
	 */
	public RegisterParams(String username, String userpwd, String validcode, String country) {
		super("register");
		this.username = username;
		this.userpwd = userpwd;
		this.validcode = validcode;
		this.country = country;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @return the userpwd
	 */
	public String getUserpwd() {
		return userpwd;
	}

	/**
	 * @return the validcode
	 */
	public String getValidcode() {
		return validcode;
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @param userpwd
	 *            the userpwd to set
	 */
	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	/**
	 * @param validcode
	 *            the validcode to set
	 */
	public void setValidcode(String validcode) {
		this.validcode = validcode;
	}

}
