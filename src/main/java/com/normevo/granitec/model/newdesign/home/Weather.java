/*
 * Holds the club's weather as text values, with no numbers parsed. The glances screen shows temp
 * followed by a space and unitDegree, e.g. "21" and "C" as "21 C".
 */
package com.normevo.granitec.model.newdesign.home;

/**
 * The weather at the club.
 */
public class Weather {
    /**
     * Temperatures stay strings, so any arithmetic on them needs parsing first.
     */
    private String temp;
    private String tempMin;
    private String tempMax;
    private String unitDegree;
    private String humidity;
    private String windSpeed;
    private String weatherDesc;
    private String icon;

    public String getTemp() {
        return temp;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getTempMax() {
        return tempMax;
    }

    public String getUnitDegree() {
        return unitDegree;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public String getIcon() {
        return icon;
    }
}
