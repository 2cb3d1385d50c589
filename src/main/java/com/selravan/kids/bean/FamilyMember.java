/*
 * Data record for one contact linked to a device. Its category holds one of the four CATEGORY_
 * values, from admin to friend.
 */
package com.selravan.kids.bean;

public class FamilyMember {
    public static final int CATEGORY_ADMIN = 1;
    public static final int CATEGORY_BACKUP_ADMIN = 2;
    public static final int CATEGORY_OTHERS = 3;
    public static final int CATEGORY_FRIEND = 4;

    public String phonenumber;
    public String phonename;
    public String displayName;
    public String phoneid;
    public String relation;
    public int category;
}
