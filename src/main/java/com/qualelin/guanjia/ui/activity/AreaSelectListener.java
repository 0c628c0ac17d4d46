/*
 * Handles confirmation in the three-level area picker. It looks up the chosen province, city and
 * district in the activity's parsed area data by the three selected positions, stores them on the
 * activity for saveInfo, and shows city plus district in the area field.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class AreaSelectListener implements OnOptionsSelectListener {

    private final ShareListActivity activity;

    public AreaSelectListener(ShareListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        activity.provinceRegion = activity.provinceBean.getProvinceList().get(options1);
        // Each position is relative to the level above: options2 indexes the cities of province
        // options1, and options3 indexes the districts of that city.
        activity.cityRegion = activity.provinceBean.getCityList().get(options1).get(options2);
        activity.districtRegion = activity.provinceBean.getDistrictList().get(options1).get(options2).get(options3);
        String tx = activity.cityRegion.getName()
                + activity.districtRegion.getName();
        activity.tvArea.setText(tx);
    }
}
