/*
 * Plain JUnit checks of the string, price, date and area helpers in util, run against fixed inputs
 * and expected outputs.
 */
package com.qualelin.guanjia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/**
 * The utils that hold the app's own rules: the password hash the server checks, the price and
 * month formats, and the area lists the picker shows.
 */
public class AppRulesTest {

    @Test
    public void md5IsLowercaseHex() {
        // Fixed digests pin the output as 32 lowercase hex characters.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtil.md5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtil.md5(""));
    }

    @Test
    public void pricesAndMonths() {
        assertEquals("12.50", StringUtil.doubleFormatTwo(12.5));
        assertEquals("0.00", StringUtil.doubleFormatTwo(0));
        // A half rounds up at the given scale: 3.455 gives 3.46, and scale 0 drops the fraction of
        // 7.0.
        assertEquals("3.46", PriceFormatUtil.formatPrice("3.455", 2));
        assertEquals("7", PriceFormatUtil.formatPrice("7.0", 0));
        // The time of day comes from now; only the year and month reach the yyyy-MM output.
        Calendar march = Calendar.getInstance();
        march.set(2026, Calendar.MARCH, 5);
        assertEquals("2026-03", DateUtil.formatDateYYYY_MM(march.getTimeInMillis()));
    }

    @Test
    public void areaListsAreIndexAligned() {
        String json = "[{\"code\":\"11\",\"name\":\"北京市\",\"children\":[{\"code\":\"1101\",\"name\":\"市辖区\","
                + "\"children\":[{\"code\":\"110101\",\"name\":\"东城区\"},{\"code\":\"110102\",\"name\":\"西城区\"}]}]},"
                + "{\"code\":\"31\",\"name\":\"上海市\",\"children\":[{\"code\":\"3101\",\"name\":\"市辖区\","
                + "\"children\":[{\"code\":\"310101\",\"name\":\"黄浦区\"}]}]}]";
        // The lists are parallel: getCityList().get(i) holds the cities of province i, and
        // getDistrictList().get(i).get(j) holds the districts of city j in that province. So the
        // second province's first city is 3101, and the first city's second district is 西城区.
        ProvinceUtil.ProvinceBean bean = ProvinceUtil.parseJSON(json);
        assertEquals(2, bean.getProvinceList().size());
        assertEquals("上海市", bean.getProvinceList().get(1).getName());
        assertEquals("3101", bean.getCityList().get(1).get(0).getCode());
        assertEquals("西城区", bean.getDistrictList().get(0).get(0).get(1).getName());
        assertEquals(1, bean.getDistrictList().get(1).get(0).size());

        // An empty or null input gives empty lists rather than an exception.
        assertTrue(ProvinceUtil.parseJSON("").getProvinceList().isEmpty());
        assertTrue(ProvinceUtil.parseJSON(null).getDistrictList().isEmpty());
    }
}
