/*
 * Lists the products of one home-page advert category, two per row, page by page. onCreate reads
 * the category id and title from the intent and requests page 0. The scroll listener asks for the
 * next page near the end of the list while the last reply was a full page and getThread_flag() is
 * false. HandlerCallBack appends the products that pass isOk and refreshes the adapter. The
 * adapter maps row r to products 2r and 2r+1, and tapping a cell opens that product's detail
 * screen.
 */
package com.ralladex.qianmaila.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.searchProductInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

// 首页广告位的商品分类: 该分类的商品, 每行两个, 分页
public class SearchAdvertProdActivity extends MyBaseActivity {

	/**
	 * Category id from the "ProadKindId" extra, sent with each page request. The screen title
	 * comes from the "ProdKindName" extra instead.
	 */
	String proadKindId = "";
	ArrayList<searchProductInfo> arrItems = new ArrayList<searchProductInfo>();
	ListAdapter adapter = new ListAdapter();
	/**
	 * Zero-based page number, raised just before each follow-up request.
	 */
	int pageNum = 0;
	/**
	 * Set false when a reply holds fewer than 10 items, which stops paging.
	 */
	boolean isMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_list);

		proadKindId = getIntent().getStringExtra("ProadKindId");
		((TextView) findViewById(R.id.tvTopTitle)).setText(getIntent().getStringExtra("ProdKindName"));
		findViewById(R.id.ivTopBack).setOnClickListener(this);

		ListView lvList = (ListView) findViewById(R.id.lvList);
		lvList.setAdapter(adapter);
		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount counts rows, not products, so the three-row margin is about six
				// products. For example, with 10 rows, first visible 4 and 4 visible, 4 + 4 + 3 =
				// 11 > 10 triggers the next page.
				if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 3 > totalItemCount)
						&& isMore && !getThread_flag()) {
					pageNum++;
					getProdList();
				}
			}
		});

		getProdList();
	}

	private void getProdList() {
		RequestParams params = new RequestParams();
		// Only the category and page are sent, with no user id or token.
		params.put("ProadKindId", proadKindId);
		params.put("page", pageNum);
		postMap(MyHttpConnection.getProadProductList, "userAPI/getProadProductList", params);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {
		if (type == MyHttpConnection.getProadProductList) {
			JSONArray list = jsContentObj.getJSONArray("list");
			for (int i = 0; i < list.size(); i++) {
				searchProductInfo info = new searchProductInfo((JSONObject) list.get(i));
				if (info.isOk) {
					arrItems.add(info);
				}
			}
			// Uses the raw reply size before isOk filtering, so a full page with some dropped
			// entries still allows paging.
			isMore = list.size() >= 10;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTopBack) {
			finish();
		}
	}

	private class ListAdapter extends BaseAdapter {
		public int getCount() {
			// Rows are the product count divided by 2 and rounded up. For example, 5 products give
			// ceil(2.5) = 3 rows, and the last row has only a left cell.
			return (int) Math.ceil(arrItems.size() / 2f);
		}

		public Object getItem(int position) {
			// Returns null because one row holds two products. showProd reads arrItems directly
			// instead.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated with a null parent, so layout params on the row's XML root are not
				// applied.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_online_allprod, null);
			}
			// Row position 2 shows products 4 and 5.
			showProd(convertView, position * 2, R.id.liFrameLeft, R.id.ProductImage1, R.id.ProductName1, R.id.Price1);
			showProd(convertView, position * 2 + 1, R.id.liFrameRight, R.id.ProductImage2, R.id.ProductName2, R.id.Price2);
			return convertView;
		}

		// 一行两个商品; 右边没有商品时隐藏
		private void showProd(View row, int index, int frameId, int imageId, int nameId, int priceId) {
			LinearLayout frame = (LinearLayout) row.findViewById(frameId);
			if (index >= arrItems.size()) {
				// INVISIBLE rather than GONE, so the empty cell keeps its space in the row.
				frame.setVisibility(View.INVISIBLE);
				return;
			}
			final searchProductInfo info = arrItems.get(index);
			imageLoader.displayImage(UtilsMe.getCropUrl(info.ProductImage, 0, 0), (ImageView) row.findViewById(imageId), optionsIcon);
			((TextView) row.findViewById(nameId)).setText(info.ProductName);
			((TextView) row.findViewById(priceId)).setText(info.Price);
			// Set back to VISIBLE because rows are reused, and a recycled row may arrive with this
			// cell hidden.
			frame.setVisibility(View.VISIBLE);
			// A new listener on each bind captures this row's current product and replaces the one
			// left from a recycled row.
			frame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// B 店铺的商品进 B 商品页, 其余 (B2C、线上) 进 A/B2C 商品页, 同首页的精选商品
					Intent it = new Intent(mContext, "1".equals(info.SuppKind) ? B_ProductDetailActivity.class : A_B2C_ProductDetailActivity.class);
					it.putExtra("prodId", info.ProdId);
					startActivity(it);
				}
			});
		}
	}
}
