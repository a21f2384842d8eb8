/*
 * Shows a paged, pull-to-refresh list of message entries fetched from the server. onResume starts
 * a load when arrItems is empty. RefreshData resets the page and clears the rows, scrolling near
 * the end calls GetMoreData for the next page, and every load goes through getArrItems.
 * HandlerCallBack appends one entry per element of the response's evalList, decides from the count
 * whether more pages exist, and refreshes the adapter. MyListAdapter renders arrItems, so each
 * change to that list must be followed by notifyDataSetChanged.
 */
package com.ralladex.qianmaila.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.ralladex.qianmaila.victory.utils.SmileUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class PengyouquanNewsListActivity extends MyBaseActivity {
	private PullToRefreshListView lvList;
    private ListView actualListView;
    private MyListAdapter adapter = null;
    private ArrayList<ListInfo> arrItems = new ArrayList<ListInfo>();
	/**
	 * Page number sent with each request; RefreshData resets it and GetMoreData advances it.
	 */
	private int pageNo = 1;
	/**
	 * Cleared by HandlerCallBack when a page holds fewer than ten items, which stops
	 * scroll-triggered loading until a refresh.
	 */
	private boolean isMore = true;
	private boolean isGetting = false;
	
	class ListInfo{
		public long logIdx;
		public long actionIdx;
		public String actionImage = "";
		public String actionContent = "";
		public long logDate;
		public int type;
		public long userIdx;
		public String userName = "";
		public String content = "";
		public ArrayList<String> arrImg = new ArrayList<String>();
		
		public boolean isOk = true;
		
		/**
		 * Any exception while reading marks the entry isOk=false and keeps the fields read so far;
		 * fastjson gives 0 for missing numeric keys and null for missing string keys, which
		 * replaces the "" defaults.
		 */
		public ListInfo(JSONObject jObj){
			try {
				logIdx = jObj.getLongValue("logIdx");
				actionIdx = jObj.getLongValue("actionIdx");
				actionImage = jObj.getString("actionImage");
				actionContent = jObj.getString("actionContent");
				logDate = jObj.getLongValue("logDate");
				type = jObj.getIntValue("type");
				userIdx = jObj.getLongValue("userIdx");
				userName = jObj.getString("userName");
				content = jObj.getString("content");
				
				// The image list comes from the actionImage string, so getView's image branch
				// depends on this split.
				arrImg = Utils.getStringArrayFromStr(actionImage);
			} catch (Exception e) {
				isOk = false;
			}
		}
		
		public ListInfo(){
			userName = "demo_user";
			content = "好吃！！！！！！！！";
			actionContent = "束带结发酸辣粉就上课了减肥开始减肥开始连接方式金风科技斯洛伐克节食减肥束带结发索拉卡福建省快捷方式";
			logDate = 2131313;
			type = 1;
		}
	};
	
	public class MyListAdapter extends BaseAdapter{
		Context mContext;
		int m_nImgWH = 0;
		int m_nTextW = 0;
		int m_nTextH = 0;
		/**
		 * The sizes are converted once per adapter: the image box is a 75dp square and the text
		 * box 130dp by 65dp, for example 150px and 260x130px at density 2.
		 */
		public MyListAdapter(Context context){
			mContext = context;
			m_nImgWH = MyUtil.convertDipToPixels(mContext, 75);
			m_nTextW = MyUtil.convertDipToPixels(mContext, 130);
			m_nTextH = MyUtil.convertDipToPixels(mContext, 65);
		}
		
		@Override
		public int getCount() {
			return arrItems.size();
		}

		@Override
		public ListInfo getItem(int position) {
			return arrItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled, so every branch below sets each visibility and size explicitly;
		 * otherwise a reused row would keep the previous row's layout.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView  ==  null) {
				LayoutInflater mInflateRow = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflateRow.inflate(R.layout.item_pinglun_jilu, null);
			}
			
			// The holder is cached in the view's tag so the findViewById lookups run once per row
			// view rather than on every bind.
			ViewHolder holder = (ViewHolder) convertView.getTag();
	        if (holder == null) {
	            holder = new ViewHolder();
	            convertView.setTag(holder);
	            holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
				holder.liImgTextFrame = (LinearLayout) convertView.findViewById(R.id.liImgTextFrame);
				holder.vLine = (View) convertView.findViewById(R.id.vLine);
				holder.ivUser = (RoundedImageView) convertView.findViewById(R.id.ivUser);
				
				holder.ivZan = (ImageView) convertView.findViewById(R.id.ivZan);
				holder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
				
	            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
	            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
	            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
	            holder.tvTongtai = (TextView) convertView.findViewById(R.id.tvTongtai);
	        }
	        
	        ListInfo info = arrItems.get(position);
	        if(info != null){
	        	imageLoader.displayImage(UtilsMe.getCropUrl(info.userName, 0, 0), holder.ivUser, 
		    			optionsUserPhoto, null);
	        	holder.tvName.setText(info.userName);
	        	
	        	// Type 1 shows the like icon in place of text; other types show content with
	        	// emoticon codes turned into images at the text view's size.
	        	if(info.type == 1){
	        		holder.ivZan.setVisibility(View.VISIBLE);
	        		holder.tvContent.setVisibility(View.GONE);
	        	}else{
	        		holder.ivZan.setVisibility(View.GONE);
	        		holder.tvContent.setVisibility(View.VISIBLE);
	        		holder.tvContent.setText(SmileUtils.getSmiledText(mContext, info.content, holder.tvContent.getTextSize()), TextView.BufferType.SPANNABLE);
	        		
	        	}
	        	
	        	// Without images the box shows actionContent in the 130x65dp rectangle; otherwise
	        	// it shows the first image, cropped to 150x150, in the 75dp square.
	        	if(info.arrImg==null || info.arrImg.size()<1){
	        		holder.ivImg.setVisibility(View.GONE);
	        		holder.tvTongtai.setVisibility(View.VISIBLE);
        			holder.tvTongtai.setText(info.actionContent);
	        		LinearLayout.LayoutParams param=(LinearLayout.LayoutParams) holder.liImgTextFrame.getLayoutParams();
    	        	param.width = m_nTextW;
    	        	param.height = m_nTextH;
    	        	holder.liImgTextFrame.setLayoutParams(param);  
	        	}else{
	        		//有图片时图文区域使用固定的正方形大小
	        		holder.ivImg.setVisibility(View.VISIBLE);
	        		holder.tvTongtai.setVisibility(View.GONE);
	        		
	        		imageLoader.displayImage(UtilsMe.getCropUrl(info.arrImg.get(0), 150, 150), holder.ivImg, 
	        				optionsIcon, null);
	        		LinearLayout.LayoutParams param=(LinearLayout.LayoutParams) holder.liImgTextFrame.getLayoutParams();
    	        	param.width = m_nImgWH;
    	        	param.height = m_nImgWH;
    	        	holder.liImgTextFrame.setLayoutParams(param);
	        	}
	        }
	        
			return convertView;
		}
		
	}
	
	public class ViewHolder{
		LinearLayout liFrame;
		LinearLayout liImgTextFrame;
		View vLine;
		RoundedImageView ivUser;
        ImageView ivZan;
        ImageView ivImg;//与TextView二选一
        TextView tvName;
        TextView tvContent;
        TextView tvDate;
        TextView tvTongtai;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pengyouqun_pinglun_jilu);
		
		initView();
		initListViewListener();
	}
	
	/**
	 * Loads only when nothing is held yet, so returning from another screen keeps the pages
	 * already fetched.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(arrItems==null || arrItems.size()<1){
			arrItems = new ArrayList<PengyouquanNewsListActivity.ListInfo>();
			RefreshData();
		}
	}
	
	void initView() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("消息列表");
		((ImageView) findViewById(R.id.ivTopBack)).setOnClickListener(this);
		
		((TextView) findViewById(R.id.tvTopRight)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tvTopRight)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTopRight)).setText("清空");
		lvList = (PullToRefreshListView) findViewById(R.id.lvList);
		actualListView = lvList.getRefreshableView();
		// Lets the user keep scrolling while a refresh is in progress.
		lvList.setScrollingWhileRefreshingEnabled(true);
	}
	
	void initListViewListener(){
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// When getThread_flag() reports true the pull indicator is ended at once and no
				// second load is started.
				if(getThread_flag()){
					Utils.postRefreshComplete(lvList);
				}else{
					RefreshData();
				}
			}
		});
		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page when the last visible row is within three of the end; for
				// example total 20, first 10 and visible 8 give 10+8+3=21>20. It also needs isMore
				// true and getThread_flag() false.
				if(totalItemCount>0 && firstVisibleItem+visibleItemCount+3>totalItemCount && isMore && !getThread_flag()){
					GetMoreData();
				}
			}
		});
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos counts the pull-to-refresh header row, so pos-1 indexes arrItems; the bounds
				// check skips the header and any footer.
				int i=pos-1;
				
				if(i>=0 && i<arrItems.size()){
					ListInfo info = arrItems.get(i);
				}
			}
		});
		
		// The adapter must exist before onResume calls RefreshData, which calls
		// notifyDataSetChanged on it; onCreate runs this before onResume.
		setAdapter();
	}
	
	/**
	 * Clears the rows and notifies first so the old list disappears before the new request; the
	 * pull indicator is ended right away, without waiting for the response.
	 */
	private void RefreshData(){
		pageNo = 0;
		arrItems.clear();
		adapter.notifyDataSetChanged();
		getArrItems();
		Utils.postRefreshComplete(lvList);
	}
	
	/**
	 * Does nothing once isMore is false, so pageNo is not advanced past the last page.
	 */
	private void GetMoreData(){
		if(isMore){
			pageNo++;
			getArrItems();
		}
	}
	
	/**
	 * The first call creates and attaches the adapter; later calls only notify it of data changes.
	 */
	private void setAdapter() {
        if (adapter == null) {
            adapter = new MyListAdapter(mContext);
            actualListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        Utils.postRefreshComplete(lvList);
    }
    
    /**
     * Sends the page number with the user id and token from UtilsMe for the current user.
     */
    private void getArrItems() {
    	RequestParams params = new RequestParams();
    	params.put("SuppId", 90);
		params.put("page", pageNo);
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		
		// getProdEvaluateList routes the response to case getProdEvaluateList in HandlerCallBack, so the two values must match.
		postMap(MyHttpConnection.getProdEvaluateList, "userAPI/getProdEvaluateList", params);
    }
    
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
    	switch (type) {
		case MyHttpConnection.getProdEvaluateList:
			// One entry is appended for each element of evalList, so the rows grow page by page
			// and are cleared only by RefreshData.
			JSONArray list = jsContentObj.getJSONArray("evalList");
			for (int i = 0; i < list.size(); i++) {
				arrItems.add(new ListInfo());
			}
			
			// A page of ten or more items keeps paging on; for example 10 items allow another load
			// and 7 end it.
			if(list.size()>=10){
				isMore = true;
			}else{
				isMore = false;
			}
			setAdapter();
			break;
		default:
			break;
		}
	}
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		// The back arrow closes the screen.
		case R.id.ivTopBack:
			finish();
			break;
		case R.id.tvTopRight:
			if(arrItems.size()>0){

			}
			break;
		default:
			break;
		}
    };
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
