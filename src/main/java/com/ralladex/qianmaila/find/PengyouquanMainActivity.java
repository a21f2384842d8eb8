/*
 * Shows a paged, pull-to-refresh feed of posts with images, likes and comments, plus a header
 * holding a banner and the user's avatar. Pages are requested through postMap and come back in
 * HandlerCallBack, which grows arrList; ListAdapter renders arrList and reads isMore to choose the
 * footer. Scrolling near the end asks for the next page, and a local broadcast can reset the page
 * counter. A shared chat bar writes comments, with pinglunHuifunfo naming the comment being
 * replied to. Image picking either starts a new post or picks and crops a banner, through chained
 * activity results.
 */
package com.ralladex.qianmaila.find;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.ralladex.qianmaila.data.ImgInfo;
import com.ralladex.qianmaila.data.PengyouqunInfo;
import com.ralladex.qianmaila.data.PinglunInfo;
import com.ralladex.qianmaila.data.ZanInfo;
import com.ralladex.qianmaila.dlg.DlgAlert;
import com.ralladex.qianmaila.img.GalleryActivity;
import com.ralladex.qianmaila.victory.ChatbarB;
import com.ralladex.qianmaila.victory.crop.CropImage;
import com.ralladex.qianmaila.victory.utils.SmileUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PengyouquanMainActivity extends MyBaseActivity implements ChatbarB.OnChatBarListener{
	
	/*
	 * 页面部件定义
	 */
	private PullToRefreshListView lvList;
	/**
	 * Banner image inside the list header view, not the activity layout.
	 */
	private ImageView ivBanner;
	
	/**
	 * Local path of the last cropped banner; openCustomAlbum preselects it when it is not empty.
	 */
	private String m_strBannerFile = "";
	
	/*
	 * 自定义定义
	 */
	private LayoutInflater mInflater;
	/**
	 * Row position last chosen by a delete, like or comment tap, read back from the tapped view's
	 * tag.
	 */
	private int m_nSelPos;
	private PinglunInfo pinglunHuifunfo;//要回复的评论

            /*
     * 定义变量
     */
    private final int REQUEST_FABU = 1;
    private final int REQUEST_DETAIL = 2;
    private final int REQUEST_CODE_GALLERY = 100;
    private final int REQUEST_CODE_GALLERY_FABU = 101;
    private final int REQUEST_CODE_CROP_IMAGE = 102;
	
	/**
	 * Backing data for ListAdapter; every load appends to it and RefreshData clears it.
	 */
	private ArrayList<PengyouqunInfo> arrList = new ArrayList<PengyouqunInfo>();
	
	/**
	 * Page to request next. RefreshData sets it to 0 and GetMoreData adds one before each request.
	 */
	private int pageNo = 1;
	/**
	 * Set by HandlerCallBack from the size of the last page; it gates further paging and picks the
	 * loading or end footer.
	 */
	private boolean isMore = true;
	private boolean isGetting = false;
	
	private ListAdapter listAdapter;
	
	//聊天底部条
	private ChatbarB chatBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pengyouqun_main);
		
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		initView();
		
		setAdapter();
		
		//注册广播接收
        IntentFilter myIntentFilter = new IntentFilter(); 
        // Other screens can send this action to reset the page counter (see MyBroadcastReceiver).
        myIntentFilter.addAction("com.ralladex.qianmaila.broadcast.pengyouquan_liebiao_refresh"); 
        myReceiver = new MyBroadcastReceiver(); 
        LocalBroadcastManager.getInstance(mContext).registerReceiver(myReceiver, myIntentFilter);   
	}
	private void initView() {
		findViewById(R.id.ivTopBack).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTopTitle)).setText("朋友圈");
		((ImageView)findViewById(R.id.ivTopRight1)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The left top button starts a new post by picking up to nine images.
				openCustomAlbumFabu();
			}
		});
		((ImageView)findViewById(R.id.ivTopRight2)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, PengyouquanNewsListActivity.class);
				startActivity(it);
			}
		});
		lvList = (PullToRefreshListView)findViewById(R.id.lvList);
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh throws away loaded pages and starts again.
				RefreshData();
			}
		});
		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads early, when fewer than three rows remain past the visible ones; e.g. total
				// 20, first 12, visible 6 gives 12+6+3=21>20, so the next page is asked for. The
				// check on totalItemCount skips the empty list.
				if (totalItemCount>0&&(firstVisibleItem + visibleItemCount + 3 > totalItemCount)) {
					// Only asks again when the last page was full and getThread_flag() is false.
					if(isMore&& !getThread_flag()){
						GetMoreData();
					}
				}
			}
		});
		
		((RelativeLayout)findViewById(R.id.reMask)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the mask closes the mask and the chat bar. Returning false leaves the
				// touch unconsumed.
				v.setVisibility(View.GONE);
				if(chatBar.isShown()){
					chatBar.setVisibility(View.GONE);
				}
				return false;
			}
		});
		
		//设置头帧
		View headerView = mInflater.inflate(R.layout.header_pengyouqun, null);
		// A tap anywhere on the header frame starts the banner pick-and-crop flow.
		RelativeLayout reHeaderFrame = (RelativeLayout)headerView.findViewById(R.id.reHeaderFrame);
		ivBanner = (ImageView)headerView.findViewById(R.id.ivBanner);
		setBannerImg(false);
		//个人头像设置
		ImageView ivYonghu = (ImageView)headerView.findViewById(R.id.ivYonghu);
		imageLoader.displayImage(UtilsMe.getImgUrl(UtilsMe.getUImg(mContext)), ivYonghu, optionsUserPhoto, null);
		// Added as a list header, so rows from the adapter come after it.
		lvList.getRefreshableView().addHeaderView(headerView);
		
		reHeaderFrame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openCustomAlbum();
			}
		});
		((RelativeLayout) findViewById(R.id.reXiaoxi)).setTag("pengyouquan_xiaoxi_frame");
        ((TextView) findViewById(R.id.tvItemBadge)).setTag("pengyouquan_xiaoxi_count_view");
        
        chatBar = (ChatbarB) findViewById(R.id.secChatBar);
		// This activity receives the chat bar's open, close and send callbacks.
		chatBar.setOnChatBarSendListener(this);
	}
	
	/*
	 * 设置上方banner图片
	 */
	private void setBannerImg(boolean bRefresh) {
	}
	/*
	 * 设置小标
	 */
	private void setBadgeCntView(){
		

	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Called on each resume, so the badge is refreshed whenever the screen comes back.
		setBadgeCntView();
		
		// Loads only when nothing is loaded yet, so coming back from another screen keeps the list
		// and its position.
		if(arrList==null||arrList.size()<1){
			arrList = new ArrayList<PengyouqunInfo>();
			RefreshData();
		}
	}
	private void RefreshData() {
		// Clears the rows and tells the adapter before sending the request, so stale rows are not
		// shown while the new page loads.
		pageNo=0;
		arrList.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		getArrItems();
		Utils.postRefreshComplete(lvList);
	}
	
	/**
	 * Adds one to the page only while the last page was full; pageNo moves forward before the
	 * request is sent.
	 */
	private void GetMoreData() {
		if(isMore){
			pageNo +=1;
			getArrItems();
		}
	}

	private void getArrItems(){
		// The same parameters are used for the first page and later pages; only pageNo changes.
		RequestParams params = new RequestParams();
		params.put("SuppId", 90);
		params.put("page", pageNo);
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        // Event id getProdEvaluateList must match the case in HandlerCallBack, or the response is dropped.
        postMap(MyHttpConnection.getProdEvaluateList, "userAPI/getProdEvaluateList", params);
	}
	
	@Override
    protected void HandlerCallBack(int event_type, JSONObject jsContentObj) {
        switch (event_type) {
        case MyHttpConnection.getProdEvaluateList:
        	// Adds one entry to arrList for each element of evalList, after the rows already
        	// loaded.
        	JSONArray list = jsContentObj.getJSONArray("evalList");
    		for (int i = 0; i < list.size(); i++) {
    			arrList.add(new PengyouqunInfo());
			}
    		// A page of ten or more counts as full and allows another request; fewer marks the end
    		// of the feed.
    		if(list.size()>=10){
    			isMore = true;
    		}else{
    			isMore = false;
    		}
    		// Creates the adapter the first time, otherwise refreshes it, and also ends the
    		// pull-to-refresh spinner.
    		setAdapter();
        break;
        default:
            break;
        }
	}
	/**
	 * 跳转到图片浏览界面
	 * 
	 * @param pos 朋友圈条目的位置
	 * @param selPos 选中图片的位置
	 */
	private void goToGallery(int pos, int selPos) {
		ArrayList<String> arrImgUrl = new ArrayList<String>();

		// pos indexes arrList directly, so it must be a row position taken from the adapter's tag,
		// not a ListView position that counts the header.
		PengyouqunInfo pInfo = arrList.get(pos);
		for (int i = 0; i < pInfo.arrImg.size(); i++) {
				if(pInfo.arrImg.get(i).indexOf("http://")<0)
					arrImgUrl.add(UtilsMe.getImgUrl(pInfo.arrImg.get(i)));
				else
					arrImgUrl.add(pInfo.arrImg.get(i));
		}
		// The gallery opens only if the post has at least one image; selPos is the index of the
		// tapped image.
		if (arrImgUrl.size() >= 1) {
			Intent intent = new Intent(mContext, GalleryActivity.class);
			intent.putStringArrayListExtra("images", arrImgUrl);
			intent.putExtra("position", selPos);
			startActivity(intent);
		}
	}
	
	/**
	 * Creates and attaches the adapter once; later calls only tell it that the data changed.
	 */
	private void setAdapter() {
		if(listAdapter==null){
			listAdapter = new ListAdapter();
			lvList.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		Utils.postRefreshComplete(lvList);
	}
	
	/**
	 * 增加一个评论到评论列表
	 * @param liPinglunLiebiao
	 * @param pinglunInfo
	 */
	private void addPinglunToItem(LinearLayout liPinglunLiebiao, PinglunInfo pinglunInfo){
		// The row is attached before its text is built, then filled in place.
		View itemView = mInflater.inflate(R.layout.item_pinglun, null);
		liPinglunLiebiao.addView(itemView);
		
		TextView tvComment = (TextView) itemView.findViewById(R.id.tvComment);
		float textSize = tvComment.getTextSize();
		
		//名称
		Spannable span = SmileUtils.getSmiledText(mContext, pinglunInfo.userName, textSize);
		// 设置颜色
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, span.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvComment.setText(span, TextView.BufferType.SPANNABLE);
		//如果有回复人
		if(pinglunInfo.toUserIdx!=0){
			//添加回复
			span = SmileUtils.getSmiledText(mContext, "@", textSize);
			ForegroundColorSpan pp = new ForegroundColorSpan(getResources().getColor(R.color.black));
			span.setSpan(pp, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvComment.append(span);
			//响应人不一样名称显示颜色
			span = SmileUtils.getSmiledText(mContext, pinglunInfo.toUserName, textSize);
			ForegroundColorSpan pp2 = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
			span.setSpan(pp2, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvComment.append(span);
		}
		span = SmileUtils.getSmiledText(mContext, ":  ", textSize);
		ForegroundColorSpan pp = new ForegroundColorSpan(getResources().getColor(R.color.black));
		span.setSpan(pp, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvComment.append(span);
		// 把内容添加在里面
		span = SmileUtils.getSmiledText(mContext,pinglunInfo.content, textSize);
		// 设置颜色
		ForegroundColorSpan pp2 = new ForegroundColorSpan(getResources().getColor(R.color.black));
		span.setSpan(pp2, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvComment.append(span);
		// The frame carries its own PinglunInfo, so the click handler can read it without keeping
		// the row index.
		itemView.findViewById(R.id.liFrame).setTag(pinglunInfo);
		itemView.findViewById(R.id.liFrame).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					//回复评论
					pinglunHuifunfo = (PinglunInfo)v.getTag();
					//检查是不是回复自己的评论
					if(pinglunHuifunfo.userIdx==MyUtil.getIntFromObj(UtilsMe.getUid(mContext))){
						pinglunHuifunfo = null;
					}else{
						chatBar.setVisibility(View.VISIBLE);
						chatBar.startEdit();
						chatBar.setHint("@"+pinglunHuifunfo.userName+":");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Lays out the likers' names as wrapping rows in liZanLiebiao, in two passes. The first pass
	 * inflates and measures each name and stores its width and view on the ZanInfo. The second
	 * pass fills rows from left to right and starts a new row when the next name would pass
	 * nFramW, the screen width less 104dp.
	 */
	private void setZanListInfoView(LinearLayout liZanLiebiao, PengyouqunInfo pInfo) {
		// Cleared first, because recycled rows already hold the previous post's names.
		liZanLiebiao.removeAllViews();
		int nSpaceW = 0;			//间隔宽带
		int nMarginTopW = MyUtil.convertDipToPixels(this, 3);//上间隔宽带
		
		int nFramW = Utils.getScreenWidth(this) - MyUtil.convertDipToPixels(this, 104);
		
		
		View itemView;		//每一栏
		TextView tvTitle;
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < pInfo.arrZan.size(); i++) {
			ZanInfo zanInfo = pInfo.arrZan.get(i);
			itemView = mInflater.inflate(R.layout.item_zan_username, null);

			tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
			// Every name after the first gets a leading full-width comma, so the line reads as one
			// list and the comma is counted in the measured width.
			tvTitle.setText((i==0?zanInfo.userName:"，"+zanInfo.userName));			
			((TextView)itemView.findViewById(R.id.tvTitle)).setTag(zanInfo);
			((TextView)itemView.findViewById(R.id.tvTitle)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				}
			});
			// measure(0, 0) passes UNSPECIFIED specs, which gives each name its natural width.
			itemView.measure(0, 0);
			int nItemW = itemView.getMeasuredWidth();
			zanInfo.width = nItemW;
			zanInfo.v = itemView;
			zanInfo.liFrame = (LinearLayout)itemView.findViewById(R.id.liFrame);
		}

		int nAddLength = 0;
		LinearLayout liFrame = null;

		LinearLayout.LayoutParams pp;
		for (int i = 0; i < pInfo.arrZan.size(); i++) {
			// With nFramW at 600 and widths 250, 250 and 200, the first row takes 250 and then
			// 500; 700 would pass 600, so the third name starts a second row. A name wider than
			// nFramW still gets a row of its own.
			if ((nAddLength + pInfo.arrZan.get(i).width + nSpaceW) > nFramW) {
				nAddLength = 0;
			}
			if (nAddLength == 0) {
				liFrame = new LinearLayout(this);
				liFrame.setOrientation(LinearLayout.HORIZONTAL);
				pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every row but the first gets a 3dp top margin.
				if (i != 0) {
					pp.setMargins(0, nMarginTopW, 0, 0);
				}
				liFrame.setLayoutParams(pp);
				liZanLiebiao.addView(liFrame);

				liFrame.addView(pInfo.arrZan.get(i).v);
				nAddLength += pInfo.arrZan.get(i).width;
			} else {
				// Names after the first in a row get the nSpaceW left margin on their own frame,
				// and the same gap is counted in the row length.
				pp = (LinearLayout.LayoutParams) pInfo.arrZan.get(i).liFrame.getLayoutParams();
				pp.setMargins(nSpaceW, 0, 0, 0);
				pInfo.arrZan.get(i).liFrame.setLayoutParams(pp);
				liFrame.addView(pInfo.arrZan.get(i).v);
				nAddLength += pInfo.arrZan.get(i).width + nSpaceW;
			}
		}
		liZanLiebiao.invalidate();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopBack:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onChangeChatBarBottom(int bottom) {
	}
	@Override
	public void onSizeChanged(boolean paramBoolean, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
	}
	@Override
	public void onBackPressed() {
		// Back closes an open chat bar first; it leaves the screen only when the bar is hidden.
		if(chatBar.isShown()){
			chatBar.setVisibility(View.GONE);
		}else{
			finish();
		}
	}
	
	/**
	 * Single-image picker for the banner, with the camera allowed. The choice comes back as
	 * REQUEST_CODE_GALLERY and goes on to cropping.
	 */
	private void openCustomAlbum() {
		Intent intent = new Intent(mContext,
				MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", true);
		// 最大图片选择数量
		intent.putExtra("max_select_count", 1);
		// 设置模式 (0 单选, 1 多选)
		intent.putExtra("select_count_mode", 0);
		if (!m_strBannerFile.equals("")) {
			ArrayList<String> arrSelImg = new ArrayList<String>();
			arrSelImg.add(m_strBannerFile);
			// 默认选择
			intent.putExtra("default_list", arrSelImg);
		}
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}
	/**
	 * Multi-select picker for up to nine images, starting with nothing selected. The result opens
	 * the post editor.
	 */
	private void openCustomAlbumFabu() {
		Intent intent = new Intent(mContext,
				MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", true);
		// 最大图片选择数量
		intent.putExtra("max_select_count", 9);
		// 设置模式 (0 单选, 1 多选)
		intent.putExtra("select_count_mode", 1);
		ArrayList<String> arrSelImg = new ArrayList<String>();
		// 默认选择
		intent.putExtra("default_list", arrSelImg);
		startActivityForResult(intent, REQUEST_CODE_GALLERY_FABU);
	}
	/**
	 * Crops the picked image to a 720:450 ratio and writes it to destFile. The result returns as
	 * REQUEST_CODE_CROP_IMAGE.
	 */
	private void startCropImage(String srcFile, String destFile) {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", srcFile);

		intent.putExtra("dest-path", destFile);

		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 720);
		intent.putExtra("aspectY", 450);
		intent.putExtra("originalEnabled", false);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored completely, and super.onActivityResult is
		// then not called either.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_GALLERY:
				try {
					// A null selection is treated as an empty list, so nothing is cropped.
					ArrayList<String> arrSelImg = data.getStringArrayListExtra("select_result");
					if (arrSelImg == null) {
						arrSelImg = new ArrayList<String>();
					}
					if (arrSelImg.size() > 0) {

						String strSrcFile = arrSelImg.get(0);
						// The output file is named from the current user id, so the cropped banner
						// goes to a per-user location.
						String strDestFile = Utils.getOutputMediaFile(
								MyUtil.getIntFromObj(UtilsMe.getUid(mContext)), 0);

						startCropImage(strSrcFile, strDestFile);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case REQUEST_CODE_GALLERY_FABU:
				try {
					ArrayList<String> arrSelImg = data.getStringArrayListExtra("select_result");
					if (arrSelImg == null) {
						arrSelImg = new ArrayList<String>();
					}
					// Each picked path is wrapped in an ImgInfo, and the editor opens even if the
					// list is empty.
					ArrayList<ImgInfo> arrImg = new ArrayList<ImgInfo>();
					for (int i = 0; i < arrSelImg.size(); i++) {
						ImgInfo imgInfo = new ImgInfo();
						imgInfo.img = arrSelImg.get(i);
						arrImg.add(imgInfo);
					}
					Intent it = new Intent(mContext, PengyouquanFabuActivity.class);
					it.putExtra("IT_KEY_FROME_TYPE", 0);
					it.putExtra("IT_KEY_ARRAY", arrImg);
					startActivity(it);
				} catch (Exception e) {
				}
				break;
			case REQUEST_CODE_CROP_IMAGE:
				String path = data.getStringExtra("image-path");
				// With no cropped path the method returns at once, skipping
				// super.onActivityResult.
				if (path == null) {
					return;
				}
				// Remembered so the next banner pick starts with this image selected.
				m_strBannerFile = path;
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Renders arrList. Its image grid is sized once, when the adapter is built, from the screen
	 * width.
	 */
	private class ListAdapter extends BaseAdapter {
		
		int nImgCnt = 3;
		int nImgSpace, nImgW;
		LayoutInflater mInflater;
		
		public ListAdapter() {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Content width is the screen less 80dp. The gap is a fiftieth of it, and three square
			// images plus two gaps fill it; e.g. 1000px gives a 20px gap and (1000-40)/3 = 320px
			// images.
			int m_nContentW = UtilsMe.getScreenW(mContext) - MyUtil.convertDipToPixels(mContext, 65+15);
			nImgSpace = (int) (m_nContentW / 50.0f);
			nImgW = (int) ((m_nContentW - nImgSpace * (nImgCnt - 1)) / (float) nImgCnt);
		}

		@Override
		public int getCount() {
			return arrList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null, so a caller that needs the post must index arrList by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Rows are recycled through ViewHolder, so every view below must be reset for the
			// current post, not only set when present.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_pengyouqun, null);
				holder = new ViewHolder();

				holder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
				holder.tvYonghuming = (TextView) convertView.findViewById(R.id.tvYonghuming);
				holder.tvShanchu = (TextView) convertView.findViewById(R.id.tvShanchu);
				holder.tvFabuShijian = (TextView) convertView.findViewById(R.id.tvFabuShijian);
				holder.tvNeirong = (TextView) convertView.findViewById(R.id.tvNeirong);
				holder.liTupianLiebiao = (LinearLayout) convertView.findViewById(R.id.liTupianLiebiao);
				holder.ivZan = (ImageView) convertView.findViewById(R.id.ivZan);
				holder.ivPinglun = (ImageView) convertView.findViewById(R.id.ivPinglun);
				holder.liZanLayout = (LinearLayout) convertView.findViewById(R.id.liZanLayout);
				holder.liZanLiebiao = (LinearLayout) convertView.findViewById(R.id.liZanLiebiao);
				holder.liPinglunLayout = (LinearLayout) convertView.findViewById(R.id.liPinglunLayout);
				holder.liPinglunLiebiao = (LinearLayout) convertView.findViewById(R.id.liPinglunLiebiao);
				holder.secBottomLoading = (LinearLayout) convertView.findViewById(R.id.secBottomLoading);
				holder.secLoading = (LinearLayout) convertView.findViewById(R.id.secLoading);
				holder.secEnd = (LinearLayout) convertView.findViewById(R.id.secEnd);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			PengyouqunInfo pInfo = arrList.get(position);
			holder.ivImg.setTag(pInfo);
			// The avatar is requested as a square crop at the grid image size.
			imageLoader.displayImage(
					UtilsMe.getCropUrl(pInfo.imagePath, nImgW, nImgW),
					holder.ivImg, optionsUserPhoto, null);
			holder.tvYonghuming.setText(pInfo.userName);
			if("".equals(pInfo.content)){
				holder.tvNeirong.setVisibility(View.GONE);
			}else{
				holder.tvNeirong.setVisibility(View.VISIBLE);
				holder.tvNeirong.setText(pInfo.content);
			}
			// The delete link shows only on the current user's own posts.
			if(pInfo.userIdx==MyUtil.getIntFromObj(UtilsMe.getUid(mContext))){
				holder.tvShanchu.setVisibility(View.VISIBLE);
				// The position is stored in the tag as "shanchu_<n>" and read back on click, so a
				// recycled view always reports the row it shows now.
				holder.tvShanchu.setTag("shanchu_"+position);
				holder.tvShanchu.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						int nPos = Utils.getVTagByPreTag (v, "shanchu_");
						if(nPos>=0){
							m_nSelPos = nPos;
							// Records the row and asks for confirmation before the delete goes
							// ahead.
							final DlgAlert dlg = new DlgAlert(mContext, "标题", "您确定删除吗？");
							dlg.setButtonName("取消", "确定");
							dlg.show();
							dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									if(dlg.isOK){
									}
								}
							});
						}
					}
				});
			}else{
				holder.tvShanchu.setVisibility(View.GONE);
			}
			//图片
			if (pInfo.arrImg.size() > 0) {
				holder.liTupianLiebiao.setVisibility(View.VISIBLE);
				// Image rows are rebuilt from scratch each time, because the view may hold another
				// post's grid.
				holder.liTupianLiebiao.removeAllViews();
				LinearLayout liAddFrame = null;

				for (int i = 0; i < pInfo.arrImg.size(); i++) {
					// A new horizontal row starts every third image; every row after the first
					// gets a top margin of nImgSpace.
					if ((i % nImgCnt) == 0) {
						liAddFrame = new LinearLayout(mContext);
						liAddFrame.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						liAddFrame.setLayoutParams(pp);
						if(i!=0){
							pp.setMargins(0, nImgSpace, 0, 0);
						}
						holder.liTupianLiebiao.addView(liAddFrame);
					}

					View itemView = mInflater.inflate(R.layout.item_pengyouquan_tupian, null);
					liAddFrame.addView(itemView);

					ImageView ivImg = (ImageView) itemView.findViewById(R.id.ivImage);

					RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
					pp.width = nImgW;
					pp.height = nImgW;
					// Every image except the first in its row gets a left margin of nImgSpace,
					// matching the width worked out in the constructor.
					if ((i % nImgCnt) != 0) {
						pp.setMargins(nImgSpace, 0, 0, 0);
					}
					ivImg.setLayoutParams(pp);
					ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Clears any bitmap left from a recycled row before the async load starts.
					ivImg.setImageBitmap(null);
					
					imageLoader.displayImage(UtilsMe.getCropUrl(pInfo.arrImg.get(i), nImgW, nImgW), ivImg, optionsIcon,
							null);

					//图片点击监听
					ivImg.setTag(R.string.key_1, "img_pos_" + position);
					ivImg.setTag(R.string.key_2, "img_index_" + i);
					ivImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								int nPos = Utils.getVTagByPreTag(v, R.string.key_1, "img_pos_");
								int nIndex = Utils.getVTagByPreTag(v, R.string.key_2, "img_index_");
								goToGallery(nPos, nIndex);
							} catch (Exception e) {
							}
						}
					});
				}

			} else {
				holder.liTupianLiebiao.setVisibility(View.GONE);
			}
			//点赞
			if(pInfo.isLike==1){
				holder.ivZan.setImageResource(R.drawable.love_active);
			}else{
				holder.ivZan.setImageResource(R.drawable.love);
			}
			holder.ivZan.setTag("zan_"+position);
			holder.ivZan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int nPos = Utils.getVTagByPreTag(v, "zan_");
						if(nPos>-1){
							m_nSelPos = nPos;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			//赞人列表
			holder.liZanLayout.setTag("zanlayout_"+position);
			holder.liZanLiebiao.setTag("zanliebiao_"+position);
			// The likes section is hidden when nobody has liked the post; otherwise its names are
			// laid out anew.
			if(pInfo.arrZan.size()>0){
				holder.liZanLayout.setVisibility(View.VISIBLE);
				setZanListInfoView(holder.liZanLiebiao, pInfo);
			}else{
				holder.liZanLayout.setVisibility(View.GONE);
			}
			
			//评论
			holder.ivPinglun.setTag("pinglun_"+position);
			// The comment button targets the post itself: it opens the chat bar with no hint and
			// clears any reply target.
			holder.ivPinglun.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int nPos = Utils.getVTagByPreTag(v, "pinglun_");
						if(nPos>-1){
							m_nSelPos = nPos;
							chatBar.setVisibility(View.VISIBLE);
							chatBar.setHint("");
							pinglunHuifunfo = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			//评论列表
			holder.liPinglunLayout.setTag("pinglunlayout_"+position);
			holder.liPinglunLiebiao.setTag("pinglunliebiao_"+position);
			// Comment rows are removed and re-added in order for the current post.
			if(pInfo.arrPinglun.size()>0){
				holder.liPinglunLayout.setVisibility(View.VISIBLE);
				
				holder.liPinglunLiebiao.removeAllViews();
				for(int i=0;i<pInfo.arrPinglun.size();i++){
					PinglunInfo pinglunInfo = pInfo.arrPinglun.get(i);
					addPinglunToItem(holder.liPinglunLiebiao, pinglunInfo);
				}
			}else{
				holder.liPinglunLayout.setVisibility(View.GONE);
			}
			// Only the last row shows the footer: a loading indicator while more pages may exist,
			// or an end marker once isMore is false.
			if (position == getCount() - 1) {
				holder.secBottomLoading.setVisibility(View.VISIBLE);
				if (isMore) {
					holder.secLoading.setVisibility(View.VISIBLE);
					holder.secEnd.setVisibility(View.GONE);
				} else {
					holder.secLoading.setVisibility(View.GONE);
					holder.secEnd.setVisibility(View.VISIBLE);
				}
			} else {
				holder.secBottomLoading.setVisibility(View.GONE);
			}

			return convertView;
		}
		
	}
	
	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		ImageView ivImg;
		TextView tvYonghuming, tvShanchu, tvFabuShijian, tvNeirong;//基本信息
		LinearLayout liTupianLiebiao;//图片
		ImageView ivZan, ivPinglun;//点赞、评论按钮
		LinearLayout liZanLayout, liZanLiebiao;//赞人列表
		
		LinearLayout liPinglunLayout, liPinglunLiebiao;

		LinearLayout secBottomLoading;// 底部加载布局
		LinearLayout secLoading, secEnd;
	}
	@Override
	public void onChatBarOpen(boolean isOpen) {
		// The mask behind an open chat bar catches touches outside it; touching the mask closes
		// the bar.
		if (isOpen) {
			((RelativeLayout) findViewById(R.id.reMask)).setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) findViewById(R.id.reMask)).setVisibility(View.GONE);
		}
	}
	@Override
	public void onSendText(String message) {
		if (!message.trim().equals("")) {
		}
	}
	@Override
	public void onChatBarClose() {
		// Closing the bar drops the reply target, so the next comment goes to the post unless a
		// comment is tapped again.
		pinglunHuifunfo = null;
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate; an exception is printed and not thrown.
		try {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(myReceiver);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	/*
	 * 接收朋友圈列表刷新的广播
	 */
	private MyBroadcastReceiver myReceiver;
	public class MyBroadcastReceiver extends BroadcastReceiver { 
	    @Override 
	    public void onReceive(Context context, Intent intent) {
	    	// Ignores broadcasts with no intent or action, or that arrive when mContext is null.
	    	if(intent!=null&&intent.getAction()!=null&&mContext!=null){
	    		if(intent.getAction().equals("com.ralladex.qianmaila.broadcast.pengyouquan_liebiao_refresh")){
	    			// Only resets the page counter to 1; it sends no request and leaves arrList as
	    			// it is.
	    			pageNo = 1;
	    		}
	    	}
	    } 
	} 
	
}
