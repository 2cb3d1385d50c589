package com.selravan.kids.bean;

/**
 * One relation a follower can have to the watch's wearer: its name and the asset icon file.
 */
public class RelationShip {
	public String name;
	public String picPath;

	public RelationShip(String name, String picPath) {
		this.name = name;
		this.picPath = picPath;
	}
}
