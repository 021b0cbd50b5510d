package com.alrebex.eif.userInterface.activity.modules.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrebex.center.userInterface.control.citypickerview.CityListLoader;
import com.alrebex.center.userInterface.control.citypickerview.bean.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择弹窗：挂在标题下方，左边省份、右边该省的城市，点城市即回调并关闭。The data comes from
 * CityListLoader, the same source as CitySelector.
 */
public class HDCityPopup {

    private PopupWindow popupWindow;

    /**
     * Any window left open from an earlier call is closed first. The cities of the first province
     * are shown until another province is tapped.
     */
    public void show(TextView anchor, FragmentActivity activity, final ClickListener listener) {
        closePopupWindow();

        final List<CityInfoBean> provinces = nonNull(CityListLoader.getInstance().getProListData());
        final List<CityInfoBean> cities = new ArrayList<>();

        final ListView provinceListView = new ListView(activity);
        final ListView cityListView = new ListView(activity);
        final ArrayAdapter<String> provinceAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_activated_1, names(provinces));
        final ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, new ArrayList<String>());
        provinceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        provinceListView.setAdapter(provinceAdapter);
        cityListView.setAdapter(cityAdapter);

        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(provinces.get(position), cities, cityAdapter);
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closePopupWindow();
                if (listener != null) {
                    listener.onSuccess(cities.get(position));
                }
            }
        });
        if (!provinces.isEmpty()) {
            provinceListView.setItemChecked(0, true);
            showCities(provinces.get(0), cities, cityAdapter);
        }

        LinearLayout contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.addView(provinceListView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        contentView.addView(cityListView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        // Half the screen high; a tap outside or back closes it without a pick.
        int height = activity.getResources().getDisplayMetrics().heightPixels / 2;
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.showAsDropDown(anchor);
    }

    public void closePopupWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            // A failing dismiss is only logged, so closing never throws out of here.
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void showCities(CityInfoBean province, List<CityInfoBean> cities, ArrayAdapter<String> cityAdapter) {
        cities.clear();
        cities.addAll(nonNull(CityListLoader.getInstance().getCityListByProvinceId(province.getId())));
        cityAdapter.clear();
        cityAdapter.addAll(names(cities));
        cityAdapter.notifyDataSetChanged();
    }

    private static List<CityInfoBean> nonNull(List<CityInfoBean> list) {
        return list == null ? new ArrayList<CityInfoBean>() : list;
    }

    private static List<String> names(List<CityInfoBean> beans) {
        List<String> names = new ArrayList<>();
        for (CityInfoBean bean : beans) {
            names.add(bean.getName());
        }
        return names;
    }

    public interface ClickListener {
        /**
         * The city tapped; the popup is already closed.
         */
        void onSuccess(CityInfoBean infoBean);
    }
}
