/*
 * Builds a vertical list of status steps: each row shows a node indicator, a title, an optional
 * subtitle and an optional bank-card block. Rows are built only in update, which runs when
 * setAdapter or notifyDataSetChanged is called. So changes to the adapter's data appear only after
 * notifyDataSetChanged. Each rebuild discards every child and inflates fresh rows.
 */
package com.alrebex.center.userInterface.control.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.screen.HDScreenUtil;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDPEApplyStatusListView extends LinearLayout {
	private Adapter mAdapter;

	public HDPEApplyStatusListView(Context context) {
		super(context);
		init();
	}

	public HDPEApplyStatusListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HDPEApplyStatusListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setAdapter(Adapter adapter) {
		this.mAdapter = adapter;
		// Setting the adapter rebuilds the rows at once, so a null adapter fails the assertion in
		// update.
		update();
	}

	public void notifyDataSetChanged() {
		update();
	}

	private void update() {
		// Calling notifyDataSetChanged before setAdapter reaches this assertion with a null
		// adapter.
		HDAssert.assertNotNull(mAdapter);

		// Rows are never reused, so after this loop the child count equals getCount, and zero
		// leaves the list empty.
		removeAllViews();
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// With a null parent the root's layout_ attributes are dropped, and addView later
			// gives the row default vertical LinearLayout params.
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_pe_apply_status, null);
			HDVerticalNodeView indicator = (HDVerticalNodeView) itemView.findViewById(R.id.indicator_view);
			TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
			TextView tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);

			View lytBankInfo = itemView.findViewById(R.id.lyt_bank_info);
			TextView paymentBankInfo = (TextView) itemView.findViewById(R.id.payment_Bank_Info);
			TextView tvOrgName = (TextView) itemView.findViewById(R.id.tv_org_name);
			TextView tvReceiveBankName = (TextView) itemView.findViewById(R.id.tv_receive_bank_name);
			TextView tvReceiveBankNo = (TextView) itemView.findViewById(R.id.tv_receive_bank_code);

			// Only the last row loses its connecting line; with count 3, rows 0 and 1 draw a tail
			// and row 2 draws just the circle.
			indicator.noTail(i == count - 1);
			indicator.setProcess(mAdapter.getIndicatorProgress(i));

			ItemTitleData itemData = mAdapter.getTitleData(i);
			tvTitle.setText(itemData.title);
			tvTitle.setTextColor(itemData.titleColor);
			tvSubTitle.setText(itemData.subTitle);
			tvSubTitle.setTextColor(itemData.subTitleColor);
			// A null or empty subtitle is hidden: INVISIBLE keeps its height as spacing when
			// spaceWhenSubTitleEmpty is set, and GONE collapses it otherwise.
			tvSubTitle.setVisibility(TextUtils.isEmpty(itemData.subTitle) ? (itemData.spaceWhenSubTitleEmpty ? View.INVISIBLE : View.GONE) : View.VISIBLE);
			// The cast requires the subtitle's parent in item_pe_apply_status to be a
			// LinearLayout. The margin is edited in place before the row is added, so it applies
			// at the first layout.
			LinearLayout.LayoutParams subTitleLp = (LayoutParams) tvSubTitle.getLayoutParams();

			PaymentBankCardInfo cardInfo = mAdapter.getBankInfo(i);
			// A null card info hides the bank block and gives the subtitle an 8dp bottom gap; with
			// a card it shrinks to 4dp because the block follows.
			if (cardInfo == null) {
				lytBankInfo.setVisibility(GONE);
				subTitleLp.bottomMargin = HDScreenUtil.dipToPixel(8);
			} else {
				lytBankInfo.setVisibility(View.VISIBLE);
				subTitleLp.bottomMargin = HDScreenUtil.dipToPixel(4);
				// For example, name "ABC" and suffix "1234" give "ABC(尾号1234)"; a null field is
				// printed as "null".
				paymentBankInfo.setText(cardInfo.paymentBankName + "(尾号" + cardInfo.paymentCardNoSuffix + ")");
				tvOrgName.setText(cardInfo.orgName);
				tvReceiveBankName.setText(cardInfo.orgBankName);
				tvReceiveBankNo.setText(cardInfo.orgBankNo);
			}
			addView(itemView);
		}
	}

	public static class ItemData {
		public int indicatorProgress;
		public ItemTitleData itemTitleData;
		public PaymentBankCardInfo paymentBankCardInfo;
	}

	public static class ItemTitleData {
		public String title;
		/**
		 * Default colors are resolved from the application context each time an ItemTitleData is
		 * created.
		 */
		public int titleColor = HDBaseApp.getContext().getResources().getColor(R.color.color_666666);
		public String subTitle;
		public int subTitleColor = HDBaseApp.getContext().getResources().getColor(R.color.color_999999);
		public boolean spaceWhenSubTitleEmpty = false;
	}

	public static class PaymentBankCardInfo {
		public String paymentBankName;
		public String paymentCardNoSuffix;
		public String orgName;
		public String orgBankName;
		public String orgBankNo;
	}

	/**
	 * Positions run from 0 to getCount()-1. getBankInfo may return null to hide that row's bank
	 * block.
	 */
	public interface Adapter {
		int getCount();

		ItemTitleData getTitleData(int position);

		int getIndicatorProgress(int position);

		PaymentBankCardInfo getBankInfo(int position);
	}
}
