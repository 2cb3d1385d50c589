package com.selravan.kids.bean;

/**
 * A relation the user can pick (father, mother ...) with its icon, an asset file name.
 */
public class RelationShip {
	public String name;
	public String picPath;

	public RelationShip(String name, String picPath) {
		this.name = name;
		this.picPath = picPath;
	}
}
