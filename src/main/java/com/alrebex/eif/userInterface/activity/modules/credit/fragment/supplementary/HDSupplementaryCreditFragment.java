/*
 * Fragment for step 2 of the credit flow, which collects supplementary address, mail and, for
 * renters, company and contact details. setIsRenter must be called before the view is created,
 * because initControl reads the flag once to show or hide the renter-only fields. Taps on the area
 * and relation rows open pickers that write their selections back into those rows. The next button
 * passes the raw field values to the presenter, which validates and uploads them. When the
 * relationship list is ready, the presenter calls onDataReady, which fills the relationship wheel.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.supplementary;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.common.HDInfoSelectView;
import com.alrebex.center.userInterface.control.common.HDLoopView.HDBottomWheelSheet;
import com.alrebex.center.userInterface.control.common.HDLoopView.HDLoopViewData;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.userInterface.activity.modules.credit.HDBaseCreditActivity;
import com.alrebex.eif.userInterface.controls.cityselector.CitySelector;
import com.alrebex.eif.userInterface.controls.flow.HorizontalStepsView;
import com.alrebex.eif.userInterface.controls.text.SubRowEditView;

import java.util.List;
import java.util.Map;

public class HDSupplementaryCreditFragment
        extends HDBaseMvpViewStateFragment<HDSupplementaryCreditViewInterface, HDSupplementaryCreditPresenter, HDSupplementaryCreditViewState>
        implements HDSupplementaryCreditViewInterface, View.OnClickListener {

    private final int currentStatus = 2;

    /**
     * Read at view creation to set field visibility and on every tap of the next button to choose
     * between the renter and landlord submit paths.
     */
    private boolean isRenter = false;

    private TextView part1TextView;

    private HorizontalStepsView stepsView;
    private HDInfoSelectView cityRowView;
    private SubRowEditView detailEditView;
    private SubRowEditView companyNameEditView;
    private SubRowEditView mailEditView;

    private SubRowEditView contact1EditView;
    private SubRowEditView phone1EditView;
    private HDInfoSelectView relation1RowView;

    private View contactLayout;

    private Button nextButton;

    private CitySelector citySelector;
    /**
     * The builder configures the relationship wheel sheet once, in initBottomCoupleWheelSheet; the
     * built sheet is then reused for every display.
     */
    private HDBottomWheelSheet.Builder relationShipBuilder;
    private HDBottomWheelSheet relationShipWheelSheet;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_credit_supplementary;
    }

    @Override
    public HDSupplementaryCreditPresenter createPresenter() {
        return new HDSupplementaryCreditPresenter();
    }

    @NonNull
    @Override
    public HDSupplementaryCreditViewState createViewState() {
        return new HDSupplementaryCreditViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControl(view);
        initObserver();
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_next) {
            if (isRenter) {
                // The relation row's selected HDLoopViewData is passed whole; the presenter calls
                // getName on it, so a row with no selection must still return a non-null object.
                getPresenter().onCommitRenter(cityRowView.getInfoContent(), detailEditView.getText(), companyNameEditView.getText(),
                        mailEditView.getText(), contact1EditView.getText(), phone1EditView.getText(),
                        relation1RowView.getData_1());
            } else {
                getPresenter().onCommitLandlord(cityRowView.getInfoContent(), detailEditView.getText(), mailEditView.getText());
            }
        } else if (v.getId() == R.id.subrow_area) {
            showCitySelector();
        } else if (v.getId() == R.id.subrow_relation1) {
            showRelationShipSelector();
        }
    }

    public void setIsRenter(boolean isRenter) {
        this.isRenter = isRenter;
    }

    private void initControl(View view) {
        part1TextView = (TextView) view.findViewById(R.id.textview_part1_title);
        stepsView = (HorizontalStepsView) view.findViewById(R.id.stepView);
        cityRowView = (HDInfoSelectView) view.findViewById(R.id.subrow_area);
        detailEditView = (SubRowEditView) view.findViewById(R.id.subrow_detail);
        companyNameEditView = (SubRowEditView) view.findViewById(R.id.subrow_company_name);
        mailEditView = (SubRowEditView) view.findViewById(R.id.subrow_mailbox);
        contact1EditView = (SubRowEditView) view.findViewById(R.id.subrow_contact1);
        phone1EditView = (SubRowEditView) view.findViewById(R.id.subrow_phone1);
        relation1RowView = (HDInfoSelectView) view.findViewById(R.id.subrow_relation1);
        nextButton = (Button) view.findViewById(R.id.button_next);
        // Both pickers are created here, when the view is created, so they exist before any row
        // can be tapped.
        initBottomCoupleWheelSheet();

        contactLayout = view.findViewById(R.id.layout_contact);
        // Company name and the contact block are shown only for renters, which matches the extra
        // fields the renter commit path reads.
        if (isRenter) {
            companyNameEditView.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.VISIBLE);
        } else {
            companyNameEditView.setVisibility(View.GONE);
            contactLayout.setVisibility(View.GONE);
        }

        ((HDBaseCreditActivity) getActivity()).updateStepsView(stepsView, 2);
    }

    private void initObserver() {
        nextButton.setOnClickListener(this);
        cityRowView.setOnClickListener(this);
        relation1RowView.setOnClickListener(this);
    }

    private void initData() {

    }

    private void initBottomCoupleWheelSheet() {
        citySelector = new CitySelector(getActivity(), new CitySelector.SelectCallback() {
            @Override
            public void selectData(HDLoopViewData... data) {
                // The selected entries from the city picker are passed on as-is to the area row,
                // whose info content is read later as the area.
                cityRowView.setData(data);
            }
        });

        relationShipBuilder = new HDBottomWheelSheet.Builder(getActivity());
        relationShipBuilder.setListener(new HDBottomWheelSheet.onSelectedItemListener() {
            @Override
            public void onSelectedItem(Map<String, HDLoopViewData> data) {
                // Only the first wheel's selection is used, fetched under the key
                // "loop_view_1_content"; the relationship sheet has a single wheel of data.
                relation1RowView.setData(data.get("loop_view_1_content"));
            }
        });
        relationShipWheelSheet = relationShipBuilder.setViewMode(0).
                setLoopViewLineSpacingMultiplier(3).builder();
    }

    private void showCitySelector() {
        if (citySelector != null) {
            citySelector.show();
        }
    }

    private void showRelationShipSelector() {
        if (relationShipWheelSheet != null) {
            // The provider answers synchronously, so this call reaches onDataReady and sets the
            // wheel's data before show() runs on the next line.
            getPresenter().getRelationShipInfo();
            relationShipWheelSheet.show();
        }
    }

    @Override
    public void onDataReady(List<HDLoopViewData> dataList, int tag) {
        // Only the relationship tag is handled here; any other tag is ignored.
        switch (tag) {
            case HDSupplementDataProvider.TAG_relationShip:
                relationShipWheelSheet.setView_1Data(dataList);
                break;
            default:
        }
    }

}
