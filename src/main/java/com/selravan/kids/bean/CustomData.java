/*
 * Plain record of one device notice, with ids, text, phone and device identifiers, status flags
 * and integer coordinates.
 */
package com.selravan.kids.bean;

public  class CustomData{
  public String _id;
  public String logid;
  public String time;
  public String content;

  public String phone;
  public String imei;

  public int type;
  public int notice;
  public int status;
  public int isread;

  public String fencingid;

  public long date;

  public int origilat;
  public int origilng;

}
