/*
 * Data model for a current weather reply: an error number and a message wrapping RetData.
 * RetData's fields are all strings, giving place, coordinates, date and time, temperatures, sun
 * times and wind values.
 */
package com.selravan.kids.bean;

public class Weather {
    public RetData retData;
    public int errNum;
    public String errMsg;

    public static class RetData {
        public String latitude;
        public String pinyin;
        public String city;
        public String postCode;
        public String citycode;
        public String altitude;
        public String longitude;
        public String date;
        public String time;
        public String weather;
        public String temp;
        public String h_tmp;
        public String l_tmp;
        public String sunrise;
        public String sunset;
        public String WS;
        public String WD;
    }
}
