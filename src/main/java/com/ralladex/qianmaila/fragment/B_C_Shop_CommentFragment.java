/*
 * Shows a shop's reviews as a paged pull-to-refresh list, with a header carrying the average
 * rating. Each page is requested through postMap, and the reply arrives in HandlerCallBack. That
 * reply updates the header when it is page 0, appends the kept entries to arrItems, sets isMore
 * and attaches or refreshes the adapter. Pulling down resets to page 0. Scrolling near the end
 * asks for the next page while isMore holds and getThread_flag() is false. Tapping a like sends a
 * toggle for that review and keeps its CommentInfo in selZanInfo, so the reply's mark and count
 * land on the same object.
 */
package com.ralladex.qianmaila.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseFragment;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.CommentInfo;
import com.ralladex.qianmaila.img.GalleryActivity;
import com.ralladex.qianmaila.shop.B_C_ShopDetailActivity;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class B_C_Shop_CommentFragment extends MyBaseFragment {
	PullToRefreshListView lvList;
	ListView actualListView;
	ListAdapter adapter = null;
	ArrayList<CommentInfo> arrItems = new ArrayList<CommentInfo>();
	/**
	 * Zero-based page index sent as "page". A reply that arrives while it is 0 also fills the
	 * header and replaces the list instead of appending.
	 */
	int pageNum = 0;
	/**
	 * Set from the last reply: true when that page held at least 10 entries. It gates both the
	 * scroll trigger and GetMoreData.
	 */
	boolean isMore = true;
	int selZanPos = -1;
	/**
	 * Holds the object, not the index, so the like reply writes into the same CommentInfo the
	 * request was built from.
	 */
	CommentInfo selZanInfo = null;
	View viewHeader = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static B_C_Shop_CommentFragment newInstance(int position) {
		B_C_Shop_CommentFragment f = new B_C_Shop_CommentFragment();
		Bundle b = new Bundle();
		// The position is stored under the key "type".
		b.putInt("type", position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The inflated list layout is wrapped in a FrameLayout that fills its parent, and the
		// wrapper is what the fragment returns.
		FrameLayout fl = new FrameLayout(getActivity());
		fl.setLayoutParams(params);

		View view = inflater.inflate(R.layout.layout_list, container, false);

		lvList = (PullToRefreshListView) view.findViewById(R.id.lvList);
		actualListView = lvList.getRefreshableView();
		// Lets the user keep scrolling while the refresh indicator is showing.
		lvList.setScrollingWhileRefreshingEnabled(true);
		initListViewListener();

		viewHeader = getActivity().getLayoutInflater().inflate(
				R.layout.header_b_shop_comment, null);
		// The header is added before any adapter is attached, which older ListView versions
		// require.
		actualListView.addHeaderView(viewHeader);

		// Starts the page 0 request as soon as the view exists.
		RefreshData();
		fl.addView(view);

		return fl;
	}

	void initListViewListener() {
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// When getThread_flag() is true, the pull is ended at once and no second request
				// is sent.
				if (getThread_flag()) {
					Utils.postRefreshComplete(lvList);
					return;
				}
				RefreshData();
			}
		});

		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Fires when the last visible row is within three of the end. Example: first 5,
				// visible 8, total 15 gives 16 > 15, so it loads. onScroll fires repeatedly, so
				// isMore and getThread_flag() are what stop duplicate page requests.
				if (totalItemCount > 0
						&& (firstVisibleItem + visibleItemCount + 3 > totalItemCount)
						&& isMore && !getThread_flag()) {
					GetMoreData();
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void RefreshData() {
		pageNum = 0;
		// The list is emptied and the adapter notified at once, so the ListView never draws rows
		// that are gone while the new page 0 is pending.
		arrItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getArrItems();

		// Ends the pull indicator straight away; the reply ends it again in HandlerCallBack and
		// setAdapter.
		Utils.postRefreshComplete(lvList);
	}

	private void GetMoreData() {
		if (isMore) {
			// The page is advanced before the request, so the reply is treated as a later page and
			// appended.
			pageNum++;
			getArrItems();
		}
	}

	/**
	 * The adapter is created on the first response. Later responses only notify it, unless the
	 * list view was recreated and has no adapter yet.
	 */
	private void setAdapter() {
		if (adapter == null) {
			adapter = new ListAdapter();
		}
		if (actualListView.getAdapter() == null) {
			actualListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		// Ends the refresh indicator after every reply, including the like replies.
		Utils.postRefreshComplete(lvList);
	}

	/**
	 * Results come back through HandlerCallBack as type getProdEvaluateList.
	 */
	private void getArrItems() {
		RequestParams params = new RequestParams();
		// Needs the hosting activity to be a B_C_ShopDetailActivity; the cast fails otherwise.
		params.put("SuppId", ((B_C_ShopDetailActivity) getActivity()).suppId);
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("page", pageNum);
		postMap(MyHttpConnection.getProdEvaluateList, "userAPI/getProdEvaluateList", params);
	}

	void setProdEvalZan() {
		// When checkLogin() returns false, no request is sent and selZanInfo keeps its previous
		// value.
		if (!checkLogin()) {
			return;
		}
		CommentInfo info = arrItems.get(selZanPos);
		selZanInfo = info;

		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("EvalId", info.Id);
		// Sends the opposite of the current state: isGuanzhu "1" means liked, so it sends 0 to
		// unlike, and any other value sends 1.
		params.put("Mark", ("1".equals(info.isGuanzhu) ? 0 : 1));
		postMap(MyHttpConnection.setProdEvalZan, "userAPI/setProdEvalZan", params);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		switch (type) {
		case MyHttpConnection.getProdEvaluateList:
			// Only the page 0 reply reads evalInfo. Example: average 3.66 is formatted with "#0.0"
			// as "3.7", and the stars are set from that rounded string, so the text and the rating
			// bar agree.
			if (pageNum == 0) {
				JSONObject obj = jsContentObj
						.getJSONObject("evalInfo");
				String average = new DecimalFormat("#0.0").format(obj
						.getDouble("average"));
				((TextView) viewHeader.findViewById(R.id.tvAverage))
						.setText(average);
				((RatingBar) viewHeader.findViewById(R.id.rbAverage))
						.setRating(Utils.getFloatFromString(average));

				// Clears again so that the page 0 reply replaces whatever the list holds, rather
				// than adding to it.
				arrItems.clear();
			}
			Utils.postRefreshComplete(lvList);

			JSONArray list = jsContentObj.getJSONArray("evalList");
			for (int i = 0; i < list.size(); i++) {
				CommentInfo commentInfo = new CommentInfo(
						(JSONObject) list.get(i));
				// Entries whose isOk is false are dropped, so a page can add fewer rows than the
				// server sent.
				if (commentInfo.isOk) {
					arrItems.add(commentInfo);
				}
			}

			// Uses the raw reply size, not the kept count, with 10 as the full-page size. Example:
			// 10 entries keep paging, 7 entries stop it.
			if (list.size() >= 10) {
				isMore = true;
			} else {
				isMore = false;
			}
			setAdapter();
			break;
		case MyHttpConnection.setProdEvalZan:
			// Applies the server's mark and count to the comment whose like was sent.
			String mark = jsContentObj.getString("mark");
			String cnt = jsContentObj.getString("cnt");
			// selZanInfo was set in setProdEvalZan, and the server's values replace the local
			// ones, so the icon and count follow the reply.
			selZanInfo.isGuanzhu = mark;
			selZanInfo.guanzhuCount = cnt;
			setAdapter();
			break;

		default:
			break;
		}
	}

	// ======================================================
	// 适配器,ViewHolder方式-----------------------------------------------
	private class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private int rowCnt = 0;

		public ListAdapter() {
			mInflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {

			// The count equals arrItems.size(); the ceil of an int leaves it unchanged.
			this.rowCnt = (int) Math.ceil(arrItems.size());
			return this.rowCnt;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;
			// The row layout is inflated once per recycled view, and the child lookups are cached
			// in a ViewHolder kept as the view's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_b_shop_comment,
						null);
				holder = new ViewHolder();
				holder.ivUserImg = (RoundedImageView) convertView
						.findViewById(R.id.ivUserImg);

				holder.tvUserName = (TextView) convertView
						.findViewById(R.id.tvUserName);
				holder.tvZanCnt = (TextView) convertView
						.findViewById(R.id.tvZanCnt);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
				holder.tvContent = (TextView) convertView
						.findViewById(R.id.tvContent);

				holder.ivZan = (ImageView) convertView.findViewById(R.id.ivZan);

				holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
				holder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
				holder.iv3 = (ImageView) convertView.findViewById(R.id.iv3);
				holder.rbEvalMark = (RatingBar) convertView
						.findViewById(R.id.rbEvalMark);

				holder.llZan = (LinearLayout) convertView
						.findViewById(R.id.llZan);
				holder.llPicturs = (LinearLayout) convertView
						.findViewById(R.id.llPicturs);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// position indexes arrItems directly, because the ListView wraps this adapter and
			// offsets the header row itself.
			final CommentInfo info = arrItems.get(position);
			if (info != null) {
				String strImgUrl = "http://app.shop.example/img/"
						+ info.UserImage;
				imageLoader.displayImage(strImgUrl, holder.ivUserImg,
						optionsUserPhoto, null);

				holder.tvUserName.setText(info.UserName);

				if ("1".equals(info.isGuanzhu)) {
					holder.ivZan.setImageDrawable(getResources().getDrawable(
							R.drawable.zan_sel));
				} else {
					holder.ivZan.setImageDrawable(getResources().getDrawable(
							R.drawable.zan_unsel));
				}

				// guanzhuCount is parsed as an int and shown as text.
				holder.tvZanCnt.setText(""
						+ Utils.getIntFromString(info.guanzhuCount));

				// The listener is set on every bind so it captures this row's position rather than
				// the position of the row the view was recycled from.
				holder.llZan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						selZanPos = position;
						setProdEvalZan();
					}
				});

				holder.tvTime.setText(Utils.getDateStringFromMili(Utils
						.getLongFromString(info.RecTime)));

				holder.tvContent.setText(info.Content);

				holder.rbEvalMark.setRating(Utils
						.getFloatFromString(info.EvalMark));

				// 以","隔开
				String[] imgs = info.Pictures.length() == 0 ? new String[0]
						: info.Pictures.split(",");

				// An empty Pictures string gives no elements, as do strings made only of commas,
				// such as ","; both reach the no-picture branch. The strip
				// is made visible again because a recycled row may have hidden it.
				holder.llPicturs.setVisibility(View.VISIBLE);

				// The strip height is a third of the screen width minus 70dp. Example: 1080px wide
				// at density 3 gives (1080 − 210) / 3 = 290px.
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.llPicturs
						.getLayoutParams();
				param.width = LinearLayout.LayoutParams.MATCH_PARENT;
				param.height = (int) (0.33333334f * (Utils
						.getScreenWidth(getActivity()) - Utils
						.convertDPToPixel(getActivity(), 70.0f)));
				holder.llPicturs.setLayoutParams(param);

				// With more than three pictures, only the first three are shown, while a tap still
				// passes the full list to the gallery.
				if (imgs.length > 2) {
					holder.iv1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(
							UtilsMe.getCropUrl(imgs[0], 0, 0), holder.iv1,
							optionsIcon, null);

					holder.iv2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(
							UtilsMe.getCropUrl(imgs[1], 0, 0), holder.iv2,
							optionsIcon, null);

					holder.iv3.setVisibility(View.VISIBLE);
					imageLoader.displayImage(
							UtilsMe.getCropUrl(imgs[2], 0, 0), holder.iv3,
							optionsIcon, null);
				} else if (imgs.length == 2) {
					holder.iv1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(
							UtilsMe.getCropUrl(imgs[0], 0, 0), holder.iv1,
							optionsIcon, null);

					holder.iv2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(
							UtilsMe.getCropUrl(imgs[1], 0, 0), holder.iv2,
							optionsIcon, null);

					holder.iv3.setVisibility(View.GONE);
				} else if (imgs.length == 1) {
					holder.iv1.setVisibility(View.VISIBLE);
					imageLoader.displayImage(
							UtilsMe.getCropUrl(imgs[0], 0, 0), holder.iv1,
							optionsIcon, null);

					holder.iv2.setVisibility(View.GONE);
					holder.iv3.setVisibility(View.GONE);
				} else {
					holder.iv1.setVisibility(View.GONE);
					holder.iv2.setVisibility(View.GONE);
					holder.iv3.setVisibility(View.GONE);

					holder.llPicturs.setVisibility(View.GONE);
				}

				// Each thumbnail opens the gallery at its own index over the whole Pictures list;
				// hidden thumbnails can't be tapped.
				holder.iv1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ArrayList<String> imgList = new ArrayList<String>();
						imgList = MyUtil.convertArrayList(info.Pictures
								.split(","));
						startGalleryActivity(0, imgList);
					}
				});
				holder.iv2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ArrayList<String> imgList = new ArrayList<String>();
						imgList = MyUtil.convertArrayList(info.Pictures
								.split(","));
						startGalleryActivity(1, imgList);
					}
				});
				holder.iv3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ArrayList<String> imgList = new ArrayList<String>();
						imgList = MyUtil.convertArrayList(info.Pictures
								.split(","));
						startGalleryActivity(2, imgList);
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			RoundedImageView ivUserImg;
			TextView tvUserName, tvZanCnt, tvTime, tvContent;
			ImageView ivZan, iv1, iv2, iv3;
			RatingBar rbEvalMark;
			LinearLayout llZan, llPicturs;
		}

	}

	private void startGalleryActivity(int i, ArrayList<String> imgList) {
		// An empty list opens nothing; i becomes the gallery's "position" extra.
		if (imgList.size() >= 1) {
			Intent intent = new Intent(mContext, GalleryActivity.class);
			intent.putStringArrayListExtra("images", imgList);
			intent.putExtra("position", i);
			startActivity(intent);
		}
	}
}
