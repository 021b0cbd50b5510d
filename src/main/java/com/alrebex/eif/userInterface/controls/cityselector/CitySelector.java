/*
 * Builds a three-level cascading wheel picker for province, city and district from the data in
 * CityListLoader. The constructor first builds the bottom wheel sheet and then loads provinces.
 * Each finished list goes through onDataReady, which fills its wheel and then loads the next level
 * for the first entry. Moving wheel 1 or wheel 2 reloads the levels below it. When the user
 * confirms, the sheet's result map is turned into three items for the SelectCallback.
 */
package com.alrebex.eif.userInterface.controls.cityselector;

import android.content.Context;

import com.alrebex.center.userInterface.control.citypickerview.CityListLoader;
import com.alrebex.center.userInterface.control.citypickerview.bean.CityInfoBean;
import com.alrebex.center.userInterface.control.common.HDLoopView.HDBottomWheelSheet;
import com.alrebex.center.userInterface.control.common.HDLoopView.HDLoopViewData;
import com.alrebex.eif.business.bean.HDCityInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CitySelector {

    /**
     * These tags tell onDataReady which wheel a finished list belongs to. Only their being
     * distinct matters.
     */
    private static final int TAG_province = 0x10;
    private static final int TAG_city = 0x11;
    private static final int TAG_country = 0x12;

    private HDBottomWheelSheet.Builder coupleBuilder;
    private HDBottomWheelSheet cityWheelSheet;

    /**
     * provinceList is filled once and kept. cityList and countryList are cleared and refilled on
     * each change of the wheel above them, and the same list objects are handed to the sheet every
     * time.
     */
    private List<HDLoopViewData> provinceList = new ArrayList<>();
    private List<HDLoopViewData> cityList = new ArrayList<>();
    private List<HDLoopViewData> countryList = new ArrayList<>();

    private Context context;
    private SelectCallback selectCallback;

    public interface SelectCallback {
        void selectData(HDLoopViewData... items);
    }

    public CitySelector(Context context, SelectCallback callback) {
        this.context = context;
        this.selectCallback = callback;
        // The sheet must exist before requestProvinceInfo runs, because onDataReady writes into
        // cityWheelSheet and would throw on null.
        initBottomCoupleWheelSheet();
        requestProvinceInfo();
    }

    public void show() {
        if (cityWheelSheet != null)
            cityWheelSheet.show();
    }

    private void initBottomCoupleWheelSheet() {
        coupleBuilder = new HDBottomWheelSheet.Builder(context);
        coupleBuilder.setListener(new HDBottomWheelSheet.onSelectedItemListener() {
            @Override
            public void onSelectedItem(Map<String, HDLoopViewData> resultViewData) {
                // Any wheel key missing from the map gives a null item in that position of the
                // callback.
                if (selectCallback != null)
                    selectCallback.selectData(
                            resultViewData.get("loop_view_1_content"),
                            resultViewData.get("loop_view_2_content"),
                            resultViewData.get("loop_view_3_content"));

            }
        });
        // Wheel 1 changes reload the cities, and that reload also reloads the districts through
        // onDataReady. Wheel 2 changes reload only the districts.
        cityWheelSheet = coupleBuilder.setViewMode(2).setLoopViewLineSpacingMultiplier(3f).setCoupleDataRelate(true)
                .setOnView_1SelectedChangeListener(new HDBottomWheelSheet.onLoopView_1SelectedChangeListener() {
                    @Override
                    public void onSelectedChange(HDLoopViewData item) {
                        requestCityInfo(item.getCode());
                    }
                }).setOnView_2SelectedChangeListener(new HDBottomWheelSheet.onLoopView_1SelectedChangeListener() {
                    @Override
                    public void onSelectedChange(HDLoopViewData item) {
                        requestCountryList(item.getCode());
                    }
                }).builder();
    }

    /**
     * Example: provinces load, wheel 1 is filled, then the cities of province 0 load, wheel 2 is
     * filled, then the districts of city 0 load and fill wheel 3. An empty list stops the chain,
     * so the wheels below it keep whatever they showed before.
     */
    private void onDataReady(List<HDLoopViewData> infoList, int TAG) {
        switch (TAG) {
            case TAG_province:
                cityWheelSheet.setView_1Data(infoList);
                if (!infoList.isEmpty())
                    requestCityInfo(infoList.get(0).getCode());
                break;
            case TAG_city:
                cityWheelSheet.setView_2Data(infoList);
                if (!infoList.isEmpty())
                    requestCountryList(infoList.get(0).getCode());
                break;
            case TAG_country:
                cityWheelSheet.setView_3Data(infoList);
                break;
        }
    }

    private void requestProvinceInfo() {
        // Provinces are converted only on the first call; later calls reuse the cached list.
        if (provinceList.isEmpty()) {
            List<CityInfoBean> cityInfoBeanList = CityListLoader.getInstance().getProListData();
            if (cityInfoBeanList != null && !cityInfoBeanList.isEmpty())
                for (CityInfoBean bean : cityInfoBeanList)
                    provinceList.add(HDCityInfoBean.getByCityInfoBean(bean));
        }
        onDataReady(provinceList, TAG_province);
    }

    private void requestCityInfo(String provinceId) {
        // The list is cleared before the lookup so that cities from the previously selected
        // province never mix in, even when the lookup returns null.
        cityList.clear();

        List<CityInfoBean> cityInfoBeanList = CityListLoader.getInstance().getCityListByProvinceId(provinceId);
        if (cityInfoBeanList != null && !cityInfoBeanList.isEmpty())
            for (CityInfoBean bean : cityInfoBeanList)
                cityList.add(HDCityInfoBean.getByCityInfoBean(bean));
        onDataReady(cityList, TAG_city);
    }

    private void requestCountryList(String cityId) {
        countryList.clear();
        List<CityInfoBean> countryInfoList = CityListLoader.getInstance().getCountryListByCityId(cityId);
        if (countryInfoList != null && !countryInfoList.isEmpty())
            for (CityInfoBean bean : countryInfoList)
                countryList.add(HDCityInfoBean.getByCityInfoBean(bean));
        onDataReady(countryList, TAG_country);
    }

}
