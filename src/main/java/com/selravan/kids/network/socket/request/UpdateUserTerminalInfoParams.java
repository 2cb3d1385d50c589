/*
 * Holds the fields of the updateuserterminainfo socket request. These are a userterminalid plus
 * profile fields: birthday, grade, mobile, name, relation, height, weight and gender.
 */
package com.selravan.kids.network.socket.request;

public class UpdateUserTerminalInfoParams extends BasicParams {
	private String userkey;
	private String userterminalid;
	private String birthday;
	private String grade;
	private String mobile;
	private String name;
	private String relation;
	private int weight;
	private int height;
	private int gender;

	/**
	 * Height comes before weight in the parameter list, so callers must pass them in that order.
	 * Each value is stored in its own matching field.
	 */
	public UpdateUserTerminalInfoParams(String userkey, String userterminalid, String birthday, String grade,
			String mobile, String name, String relation, int height, int weight, int gender) {
		super("updateuserterminainfo");
		this.userkey = userkey;
		this.userterminalid = userterminalid;
		this.birthday = birthday;
		this.grade = grade;
		this.mobile = mobile;
		this.name = name;
		this.relation = relation;
		this.weight = weight;
		this.height = height;
		this.gender = gender;
	}

}
