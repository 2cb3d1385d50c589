/*
 * Data holder for a city lookup reply: an error number, a message, and the city details in
 * RetData.
 */
package com.selravan.kids.bean;

public class CityInfo {
    public RetData retData;
    public int errNum;
    public String retMsg;

    public static class RetData {
        public String provinceName; //省份名称
        public String cityCode; //城市代码
        public String cityName; //城市名称
        public String zipCode; //邮编
        public String telAreaCode; //电话区号
    }
}
