/*
 * Data model for a weather reply about one city. It holds today's conditions with a list of
 * indices, plus forecast and past-day entries, wrapped with an error number and message. Each
 * nested class overrides toString to print its fields, and the outer classes embed the inner
 * strings. Logging a RecentWeather therefore prints the whole tree on one line.
 */
package com.selravan.kids.bean;

import java.util.List;

public class RecentWeather {
    public RetData retData;
    public int errNum;
    public String errMsg;

    /**
     * Builds a readable dump in which retData appears through RetData.toString. A null retData
     * prints as "null".
     */
    @Override public String toString() {
        return "RecentWeather{" +
                "retData=" + retData +
                ", errNum=" + errNum +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }

    /**
     * One day's entry, used both for upcoming forecast days and for history days. All values are
     * kept as text.
     */
    public static class Forecast {
        public String date;
        public String week;
        public String fengxiang;
        public String fengli;
        public String hightemp;
        public String lowtemp;
        public String type;

        @Override public String toString() {
            return "Forecast{" +
                    "date='" + date + '\'' +
                    ", week='" + week + '\'' +
                    ", fengxiang='" + fengxiang + '\'' +
                    ", fengli='" + fengli + '\'' +
                    ", hightemp='" + hightemp + '\'' +
                    ", lowtemp='" + lowtemp + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * One named advice index attached to today's weather, with a short value in index and longer
     * text in details.
     */
    public static class Index {
        public String code;
        public String details;
        public String index;
        public String name;
        public String otherName;

        @Override public String toString() {
            return "Index{" +
                    "code='" + code + '\'' +
                    ", details='" + details + '\'' +
                    ", index='" + index + '\'' +
                    ", name='" + name + '\'' +
                    ", otherName='" + otherName + '\'' +
                    '}';
        }
    }

    /**
     * City identity plus today, forecast and history. The list fields print through List.toString,
     * which calls toString on each element.
     */
    public static class RetData {
        public String city;
        public String cityid;
        public Today today;
        public List<Forecast> forecast;
        public List<Forecast> history;

        @Override public String toString() {
            return "RetData{" +
                    "city='" + city + '\'' +
                    ", cityid='" + cityid + '\'' +
                    ", today=" + today +
                    ", forecast=" + forecast +
                    ", history=" + history +
                    '}';
        }
    }

    /**
     * Current-day conditions. Compared with Forecast, it adds the current temperature, an integer
     * aqi and the index list.
     */
    public static class Today {
        public String date;
        public String week;
        public String curTemp;
        public int aqi;
        public String fengxiang;
        public String fengli;
        public String hightemp;
        public String lowtemp;
        public String type;
        public List<Index> index;

        @Override public String toString() {
            return "Today{" +
                    "date='" + date + '\'' +
                    ", week='" + week + '\'' +
                    ", curTemp='" + curTemp + '\'' +
                    ", aqi=" + aqi +
                    ", fengxiang='" + fengxiang + '\'' +
                    ", fengli='" + fengli + '\'' +
                    ", hightemp='" + hightemp + '\'' +
                    ", lowtemp='" + lowtemp + '\'' +
                    ", type='" + type + '\'' +
                    ", index=" + index +
                    '}';
        }
    }
}
