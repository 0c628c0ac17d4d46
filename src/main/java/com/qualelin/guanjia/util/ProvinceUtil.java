package com.qualelin.guanjia.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Turns the stored area tree (the Gson JSON of the List<AreaEntity> from getAreaAll: each entry
 * {code, name, children}, province → city → district) into the three index-aligned lists of the
 * area picker.
 */
public class ProvinceUtil {

    /**
     * Null, empty or invalid JSON gives three empty lists. A province without cities gets one
     * empty city, and a city without districts one empty district, so every index the picker can
     * select exists.
     */
    public static ProvinceBean parseJSON(String json) {
        ProvinceBean bean = new ProvinceBean();
        if (json == null || json.trim().isEmpty()) {
            return bean;
        }
        JsonArray provinces;
        try {
            JsonElement root = new JsonParser().parse(json);
            if (!root.isJsonArray()) {
                return bean;
            }
            provinces = root.getAsJsonArray();
        } catch (RuntimeException e) {
            return bean;
        }
        for (JsonElement p : provinces) {
            if (!p.isJsonObject()) {
                continue;
            }
            JsonObject province = p.getAsJsonObject();
            ArrayList<RegionBean> cities = new ArrayList<>();
            ArrayList<ArrayList<RegionBean>> districtsOfProvince = new ArrayList<>();
            for (JsonObject city : children(province)) {
                ArrayList<RegionBean> districts = new ArrayList<>();
                for (JsonObject district : children(city)) {
                    districts.add(toRegion(district));
                }
                if (districts.isEmpty()) {
                    districts.add(emptyRegion());
                }
                cities.add(toRegion(city));
                districtsOfProvince.add(districts);
            }
            if (cities.isEmpty()) {
                cities.add(emptyRegion());
                ArrayList<RegionBean> districts = new ArrayList<>();
                districts.add(emptyRegion());
                districtsOfProvince.add(districts);
            }
            bean.provinceList.add(toRegion(province));
            bean.cityList.add(cities);
            bean.districtList.add(districtsOfProvince);
        }
        return bean;
    }

    private static ArrayList<JsonObject> children(JsonObject parent) {
        ArrayList<JsonObject> list = new ArrayList<>();
        JsonElement children = parent.get("children");
        if (children != null && children.isJsonArray()) {
            for (JsonElement child : children.getAsJsonArray()) {
                if (child.isJsonObject()) {
                    list.add(child.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static RegionBean toRegion(JsonObject obj) {
        RegionBean region = new RegionBean();
        region.setCode(string(obj, "code"));
        region.setName(string(obj, "name"));
        return region;
    }

    private static RegionBean emptyRegion() {
        RegionBean region = new RegionBean();
        region.setCode("");
        region.setName("");
        return region;
    }

    private static String string(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static class ProvinceBean {
        private final ArrayList<RegionBean> provinceList = new ArrayList<>();
        private final ArrayList<ArrayList<RegionBean>> cityList = new ArrayList<>();
        private final ArrayList<ArrayList<ArrayList<RegionBean>>> districtList = new ArrayList<>();

        public ArrayList<RegionBean> getProvinceList() {
            return provinceList;
        }

        public ArrayList<ArrayList<RegionBean>> getCityList() {
            return cityList;
        }

        public ArrayList<ArrayList<ArrayList<RegionBean>>> getDistrictList() {
            return districtList;
        }
    }

    public static class RegionBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /** Shown by the picker's wheel. */
        @Override
        public String toString() {
            return name == null ? "" : name;
        }
    }
}
