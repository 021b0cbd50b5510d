/*
 * Turns one HDHomeData snapshot into the rows of the home list. parseData flattens the snapshot
 * into Items, each holding a view type, the payload its holder binds, and the holder factory
 * registered for that type in initHolderMap. setListData stores the snapshot, and every
 * notifyDataSetChanged rebuilds the rows before the base refresh runs. Holders read the banner
 * height, click listeners and pinned-list wrapper back from the adapter, and every click is
 * forwarded to the IViewToAdapter callback unless that callback is null.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.model.HDHomePageBannerBean;
import com.alrebex.center.userInterface.control.viewpager.HDViewPagerWithPoint;
import com.alrebex.eif.models.base.home.HDHomeData;
import com.alrebex.eif.models.base.home.HDRentHouseDigestInfo;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListAdapter;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListHolder;
import com.alrebex.eif.userInterface.activity.modules.common.ViewID;
import com.alrebex.eif.userInterface.activity.modules.homePage.controls.HDRentDigestView;
import com.alrebex.eif.userInterface.controls.home.HDApplyProcessView;
import com.alrebex.rooban.tools.screen.HDScreenUtil;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;

import java.util.ArrayList;

public class HDHomeAdapter extends HDBaseListAdapter implements HDRefreshPinnedListViewWrapper.PinnedListAdapter {
	/**
	 * These values are returned by getItemViewType, used as keys in initHolderMap, and looked up
	 * again in parseData, so each type must stay unique.
	 */
	final private static int GROUP_TYPE_TOP_BANNERS = 0;
	final private static int GROUP_TYPE_PINNED = 1;
	final private static int GROUP_TYPE_RECOMMEND = 2;
	final private static int GROUP_TYPE_APPLY_PROCESS = 3;
	final private static int GROUP_TYPE_HOUSE_LIST = 4;
	final private static int GROUP_TYPE_ERROR = 5;
	final private static int GROUP_TYPE_NODATA = 6;
	/**
	 * Set once in init from the screen width and read by each banner holder when it is created.
	 */
	private int bannerH;
	final LayoutInflater inflater;
    private HDHomeData data;
	/**
	 * Rebuilt from scratch on every notify; an index in this list is a list position.
	 */
	private final ArrayList<Item> allItemData = new ArrayList<Item>();
    private HDRefreshListView refreshListView;
	private int bottomTipH;

	private Context context;

	private IViewToAdapter mViewToAdapterInterface;
	private HDRefreshPinnedListViewWrapper pinnedListViewWrapper;

	/**
	 * listViewWrapper must not be null, because its list view is read here straight away.
	 */
	public HDHomeAdapter(Context context, IViewToAdapter iViewToAdapter, HDRefreshPinnedListViewWrapper listViewWrapper) {
		super(context);
		pinnedListViewWrapper = listViewWrapper;
		refreshListView = listViewWrapper.getListView();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mViewToAdapterInterface = iViewToAdapter;
		// init reads the context field, so it runs only after that field has been assigned.
		init();
	}

	/**
	 * Null is accepted; parseData then produces only the pinned row.
	 */
	public void setListData(HDHomeData ld) {
        this.data = ld;
        notifyDataSetChanged();
	}

	/**
	 * Re-parsing before the base notify makes getCount and getItemViewType already reflect the new
	 * rows when the list asks for them. Any caller of notify re-parses the stored data.
	 */
	public void notifyDataSetChanged() {
		parseData(data);
		super.notifyDataSetChanged();
	}

	//Interface for ListView
	public boolean isItemViewTypePinned(int viewType) {
		// Every view type answers false, so the wrapper pins no rows from this adapter.
		return false;
	}

	public View getPinnedView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	public boolean updateSection(final View v, final int position) {
		return true;
	}

	@Override
	public int getCount() {
		return allItemData.size();
	}

	@Override
	public Object getItem(int position) {
		return allItemData.get(position).data;
	}

	/**
	 * The id is just the position, so ids are not stable across rebuilds.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isBottomTipType(int viewType) {
		return false;
	}

	@Override
	public ListView getListView() {
		return refreshListView;
	}

	@Override
	public int getRefreshHeaderHeight() {
		// Returns 0 until a list view is present.
		return refreshListView == null ? 0 : refreshListView.getHeaderHeight();
	}

	@Override
	public int getItemViewType(int position) {
		return allItemData.get(position).type;
	}

	@Override
	public void initHolderMap() {
		// Registers one holder factory per group type, and parseData copies these factories from
		// mHolderMap into each Item.
		addHolderType(GROUP_TYPE_TOP_BANNERS, new HolderCallBack() {
			@Override
			public HDBaseListHolder createHolder() {
				return new ViewHolderTopBanner();
			}});
		addHolderType(GROUP_TYPE_PINNED, new HolderCallBack() {
			@Override
			public HDBaseListHolder createHolder() {
				return new ViewHolderPinnedView();
			}
		});
		addHolderType(GROUP_TYPE_RECOMMEND, new HolderCallBack() {
			@Override
			public HDBaseListHolder createHolder() {
				return new ViewHolderRecommend();
			}
		});
		addHolderType(GROUP_TYPE_APPLY_PROCESS, new HolderCallBack() {
			@Override
			public HDBaseListHolder createHolder() {
				return new ViewHolderApplyProcess();
			}
		});
		addHolderType(GROUP_TYPE_HOUSE_LIST, new HolderCallBack() {
			@Override
			public HDBaseListHolder createHolder() {
				return new ViewHolderHouseList();
			}
		});
		addHolderType(GROUP_TYPE_ERROR, new HolderCallBack() {
			@Override
			public HDBaseListHolder createHolder() {
				return new ViewHolderNetworkError();
			}
		});
		addHolderType(GROUP_TYPE_NODATA, new HolderCallBack() {
			@Override
			public HDBaseListHolder createHolder() {
				return new ViewHolderNoData();
			}
		});
	}

	@Override
	public int getBottomTipHeight() {
		return bottomTipH;
	}

	@Override
	public Object getData(int position) {
		return allItemData.get(position).data;
	}

	/**
	 * Casts the banner payload to HDHomePageBannerBean, so a banner list holding any other type
	 * throws ClassCastException here.
	 */
	private final HDViewPagerWithPoint.OnItemClick topBannerItemClick = new HDViewPagerWithPoint.OnItemClick() {
		@Override
		public void onClick(View v, Object data, int position, int viewType) {
			if (mViewToAdapterInterface != null)
				mViewToAdapterInterface.onTopBannerClick((HDHomePageBannerBean) data);
		}
	};

	private final android.view.View.OnClickListener onProductClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mViewToAdapterInterface != null)
				mViewToAdapterInterface.onProductClick();
		}
	};

	private final android.view.View.OnClickListener onRenterClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mViewToAdapterInterface != null)
				mViewToAdapterInterface.onRenterClick();
		}
	};

	private final android.view.View.OnClickListener onLandlordClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mViewToAdapterInterface != null)
				mViewToAdapterInterface.onLandlordClick();
		}
	};

	private final android.view.View.OnClickListener onApplyBtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// HDAssert records the expectation that nobody is logged in here, because this
			// listener is attached only when operatorStatus is below 1.
			HDAssert.assertFalse("user shouldn't login", HDAuthManager.getInstance().isLogin());
			if (mViewToAdapterInterface != null)
				mViewToAdapterInterface.onApplyClick();
		}
	};

	private final android.view.View.OnClickListener onRealnameBtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mViewToAdapterInterface != null)
				mViewToAdapterInterface.onRealnameClick();
		}
	};

	private final android.view.View.OnClickListener onRentOutClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mViewToAdapterInterface != null)
				mViewToAdapterInterface.onRentOut();
		}
	};

	private final android.view.View.OnClickListener onRentInClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mViewToAdapterInterface != null)
				mViewToAdapterInterface.onRentIn();
		}
	};

	/**
	 * Binds the banner list and sizes the pager to the adapter's bannerH.
	 */
	static class ViewHolderTopBanner extends HDBaseListHolder<ArrayList, HDHomeAdapter> {
		@ViewID(id = R.id.topBanner)
		private HDViewPagerWithPoint topBanner;

		public ViewHolderTopBanner() {
			super(R.layout.item_home_top_banner);
		}

		@Override
		public void onViewCreated(Context context, View rootView, ViewGroup parent) {
			findViewById(R.id.pe_item_top_line).setVisibility(View.VISIBLE);
			// Assumes the holder's adapter is already set when the view is created, since the cast
			// and field read happen here.
			topBanner.setPrivateHeight(((HDHomeAdapter) adapter).bannerH);
			topBanner.setDefaultResId(R.drawable.top_banner_def);
		}

		@Override
		public void setData(ArrayList data) {
			topBanner.initData(data);
			// The click listener is attached again on every bind, so a reused holder keeps
			// forwarding banner taps.
			if (adapter != null)
				topBanner.setOnItemClick(((HDHomeAdapter)adapter).topBannerItemClick);
		}

		@Override
		protected boolean enableAnnotation() {
			return true;
		}
	}

	/**
	 * The Boolean payload means "needs refresh". parseData always passes true, so this row shows
	 * the refresh area.
	 */
	static class ViewHolderPinnedView extends HDBaseListHolder<Boolean, HDHomeAdapter> {

		@ViewID(id = R.id.refresh_view)
		private LinearLayout refresh;
		private boolean isPinnedView;

		public ViewHolderPinnedView() {
			super(R.layout.item_default_pinned_view);
			isPinnedView = false;
		}

		@Override
		public void onViewCreated(Context context, View rootView, ViewGroup parent) {
		}

		@Override
		public void setData(Boolean needRefresh) {
			// true makes the row a refresh row: its container is emptied, handed to the wrapper as
			// a header, and shown. false just hides it.
			this.isPinnedView = !needRefresh;
			if ( isPinnedView) {
				setRefreshVisible(false);
			} else {
				// Emptying the container first means each bind starts from an empty refresh area.
				refresh.removeAllViews();
				// The wrapper is used only when both the adapter and its callback interface are
				// set.
				if (adapter != null && ((HDHomeAdapter)adapter).mViewToAdapterInterface != null) {
					((HDHomeAdapter)adapter).pinnedListViewWrapper.addCustomizedHeaderView(refresh);
				}
				setRefreshVisible(true);
			}
		}

		private void setRefreshVisible(boolean visible) {
			if (visible) {
				refresh.setVisibility(View.VISIBLE);
			} else {
				refresh.setVisibility(View.GONE);
			}
		}

		@Override
		protected boolean enableAnnotation() {
			return true;
		}
	}

	/**
	 * Shows three static entry points. Its listeners are attached once when the view is created,
	 * and setData ignores the payload.
	 */
	static class ViewHolderRecommend extends HDBaseListHolder<Object, HDHomeAdapter> {

		@ViewID(id = R.id.relativelayout_product)
		private View productView;
		@ViewID(id = R.id.relativelayout_renter)
		private View renterView;
		@ViewID(id = R.id.relativelayout_landlord)
		private View landlordView;

		public ViewHolderRecommend() {
			super(R.layout.item_home_recommend);
		}

		@Override
		public void onViewCreated(Context context, View rootView, ViewGroup parent) {
			productView.setOnClickListener(((HDHomeAdapter) adapter).onProductClick);
			renterView.setOnClickListener(((HDHomeAdapter) adapter).onRenterClick);
			landlordView.setOnClickListener(((HDHomeAdapter) adapter).onLandlordClick);
		}

		@Override
		public void setData(Object bean) {

		}

		@Override
		protected boolean enableAnnotation() {
			return true;
		}

	}

	/**
	 * Shows four progress steps and one or two buttons based on the user's statuses.
	 */
	static class ViewHolderApplyProcess extends HDBaseListHolder<HDHomeData.UserInfo, HDHomeAdapter> {
		@ViewID(id = R.id.apv_apply_limit)
		private HDApplyProcessView applyLimitView;
		@ViewID(id = R.id.apv_apply_loan)
		private HDApplyProcessView applyLoanView;
		@ViewID(id = R.id.apv_repayment)
		private HDApplyProcessView repaymentView;
		@ViewID(id = R.id.apv_realname)
		private HDApplyProcessView realNameView;
		@ViewID(id = R.id.button_first)
		private Button firstBtn;
		@ViewID(id = R.id.button_second)
		private Button secondBtn;

		public ViewHolderApplyProcess() {
			super(R.layout.item_home_apply_process);
		}

		@Override
		public void onViewCreated(Context context, View rootView, ViewGroup parent) {
		}

		@Override
		public void setData(HDHomeData.UserInfo userInfo) {
			// The real-name step is always shown in state 2. The other steps are 2 once
			// applyStatus reaches their threshold, and 1 otherwise.
			realNameView.setState(2);
			// Example: with operatorStatus 2 and applyStatus 2, limit and loan are 2, repayment is
			// 1, and both rent buttons show. With operatorStatus 1 only the real-name button
			// shows. Below 1, every step is 1 and the apply button shows.
			if (userInfo.operatorStatus >= 1) {
				applyLimitView.setState(userInfo.applyStatus >= 1 ? 2 : 1);
				applyLoanView.setState(userInfo.applyStatus >= 2 ? 2 : 1);
				repaymentView.setState(userInfo.applyStatus >= 3 ? 2 : 1);
				if (userInfo.operatorStatus == 1) {
					firstBtn.setText(R.string.home_real_name);
					firstBtn.setOnClickListener(((HDHomeAdapter) adapter).onRealnameBtnClick);
					// Each branch sets the text, listener and visibility of the buttons, so a
					// reused holder shows nothing left from its last bind.
					secondBtn.setVisibility(View.GONE);
				} else {
					firstBtn.setText(R.string.home_rent_out);
					firstBtn.setOnClickListener(((HDHomeAdapter) adapter).onRentOutClick);
					secondBtn.setVisibility(View.VISIBLE);
					secondBtn.setOnClickListener(((HDHomeAdapter) adapter).onRentInClick);
				}
			} else {
				applyLimitView.setState(1);
				applyLoanView.setState(1);
				repaymentView.setState(1);
				firstBtn.setText(R.string.home_apply);
				firstBtn.setOnClickListener(((HDHomeAdapter) adapter).onApplyBtnClick);
				secondBtn.setVisibility(View.GONE);
			}
		}

		@Override
		protected boolean enableAnnotation() {
			return true;
		}
	}

	/**
	 * Passes the rented-house digest list straight to the digest view.
	 */
	static class ViewHolderHouseList extends HDBaseListHolder<ArrayList<HDRentHouseDigestInfo>, HDHomeAdapter> {
		@ViewID(id = R.id.rentDigestView)
		private HDRentDigestView rentDigestView;

        private ArrayList<HDRentHouseDigestInfo> digestInfoList;

		public ViewHolderHouseList() {
			super(R.layout.item_home_renthouse);
		}

		@Override
		public void onViewCreated(Context context, View rootView, ViewGroup parent) {
		}

		@Override
		public void setData(ArrayList<HDRentHouseDigestInfo> data) {
            digestInfoList = data;
			rentDigestView.setProductList(digestInfoList);
		}

		@Override
		protected boolean enableAnnotation() {
			return true;
		}
	}

	/**
	 * Shows the network-error layout inside the shared ViewHolderOther frame and binds no data.
	 */
	static class ViewHolderNetworkError extends ViewHolderOther {
		public ViewHolderNetworkError() {
			super();
			this.setSubLayoutId(R.layout.item_default_network_error);
		}

	}

	static class ViewHolderNoData extends ViewHolderOther {

		public ViewHolderNoData() {
			super();
			this.setSubLayoutId(R.layout.item_default_no_data);
		}

		@Override
		public void updateViewContent() {
			TextView noDataText = (TextView) findViewById(R.id.no_data_text);
			// Every content update sets the same fixed placeholder text.
			noDataText.setText("暂无数据");
		}

		@Override
		protected boolean enableAnnotation() {
			return true;
		}
	}

	/**
	 * Callbacks the host implements to handle every click raised inside the list rows.
	 */
	public interface IViewToAdapter {
		void onTopBannerClick(HDHomePageBannerBean data);
		void onProductClick();
		void onRenterClick();
		void onLandlordClick();
		void onApplyClick();
		void onRealnameClick();
		void onRentOut();
		void onRentIn();
		void onBottomTipsClick();
	}

	/**
	 * One list row: its view type, the payload handed to its holder, and the factory that creates
	 * that holder.
	 */
	class Item {
		public Object data;
		public int type;
		public HolderCallBack holderCallback;
		public Item(int type, Object data, HolderCallBack holderCallback) {
			this.type = type;
			this.data = data;
			this.holderCallback = holderCallback;
		}
	}

	private void init() {
		int width = HDScreenUtil.getScreenWidth(context);
		// Integer math rounds down; for example, a 1080 px wide screen gives 1080*7/15 = 504 px.
		bannerH = (width * 7) / 15;
	}

	private void parseData(HDHomeData data) {
		// One shared dummy payload for the error and no-data rows, which carry no real data.
		Object stubData = new Object();
		allItemData.clear();
		// The pinned refresh row always comes first, with payload true.
		allItemData.add(new Item(GROUP_TYPE_PINNED, true, mHolderMap.get(GROUP_TYPE_PINNED)));
		// With null data the list holds only the pinned row.
		if(null != data){
			// When banners exist, they come right after the pinned row, whatever the data state.
			if (!data.isTopBannerEmpty()) {
				allItemData.add(new Item(GROUP_TYPE_TOP_BANNERS, data.getBannerList(), mHolderMap.get(GROUP_TYPE_TOP_BANNERS)));
			}
			// A network error wins over empty data, and empty data wins over content. For example,
			// an error with banners gives pinned, banners and then the error row.
			if (data.isNetError()) {
				allItemData.add(new Item(GROUP_TYPE_ERROR, stubData, mHolderMap.get(GROUP_TYPE_ERROR)));
			} else if (data.isEmpty()) {
				allItemData.add(new Item(GROUP_TYPE_NODATA, stubData, mHolderMap.get(GROUP_TYPE_NODATA)));
			} else {
				// The recommend row's payload is null, which its holder ignores.
				allItemData.add(new Item(GROUP_TYPE_RECOMMEND, null, mHolderMap.get(GROUP_TYPE_RECOMMEND)));

				allItemData.add(new Item(GROUP_TYPE_APPLY_PROCESS, data.getUserInfo(), mHolderMap.get(GROUP_TYPE_APPLY_PROCESS)));

				allItemData.add(new Item(GROUP_TYPE_HOUSE_LIST, data.getHouseInfoList(), mHolderMap.get(GROUP_TYPE_HOUSE_LIST)));
			}
		}
	}

}
