/*
 * Lets the user compose a post from text and up to nine local images, shown as a grid of square
 * thumbnails that can end in a plus tile. arrImg is the shared state: onCreate, the picker result,
 * the close buttons and the grid builder all read and rewrite it. setImgInfoView keeps an ImgInfo
 * with an empty img last as the plus placeholder while there is room, then redraws the whole grid.
 * Tapping the last tile opens MultiImageSelectorActivity with the current real paths preselected,
 * and its result replaces the list before the grid is redrawn.
 */
package com.ralladex.qianmaila.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.ImgInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PengyouquanFabuActivity extends MyBaseActivity {
	private EditText etCont;
	
	/**
	 * Passed to startActivityForResult and matched again in onActivityResult to recognise the
	 * picker's reply.
	 */
	private final int REQUEST_CODE_GALLERY = 0;
    /**
     * Images in display order; an entry whose img is empty is the plus placeholder, and
     * setImgInfoView puts it only at the end.
     */
    private ArrayList<ImgInfo> arrImg = new ArrayList<ImgInfo>();
    
    public static final int FROM_TYPE_IMG = 0;
    public static final int FROM_TYPE_TEXT = 1;
    private int m_nFromType = FROM_TYPE_IMG;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pengyouquan_fabu);
		
		// When the extra is missing the default is FROM_TYPE_TEXT, so only an explicit
		// FROM_TYPE_IMG loads a passed list and draws the grid at start.
		m_nFromType = getIntent().getIntExtra("IT_KEY_FROME_TYPE", FROM_TYPE_TEXT);
		if(m_nFromType == FROM_TYPE_IMG){
			// Relies on the caller having stored an ArrayList<ImgInfo> under this key, or the cast
			// fails.
			arrImg = (ArrayList<ImgInfo>) getIntent().getSerializableExtra("IT_KEY_ARRAY");
		}
		
		initView();
		
		if(m_nFromType == FROM_TYPE_IMG){
			setImgInfoView();
		}
	}
	
	void initView(){
        ((TextView)findViewById(R.id.tvTopTitle)).setText("发朋友圈");
        (findViewById(R.id.ivTopBack)).setVisibility(View.GONE);
        findViewById(R.id.tvTopLeft).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tvTopLeft)).setText("取消");
        findViewById(R.id.tvTopLeft).setOnClickListener(this);
        findViewById(R.id.tvTopRight).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tvTopRight)).setText("发送");
        findViewById(R.id.tvTopRight).setOnClickListener(this);
        
        etCont = (EditText) findViewById(R.id.etCont);
	}
	
	/**
	 * Returns false and shows a toast only when the text box and the image list are both empty.
	 */
	private boolean checkValue(){
		boolean bFlag = true;
		if(etCont.getText().toString().equals("") && arrImg.size()<1){
			showToast("请输入内容");
			bFlag = false;
		}
		return bFlag;
	}
	
	
	private void openCustomAlbum() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择（跳过末尾的加号占位）
        if(arrImg!=null && arrImg.size()>0){
	        // Only real paths are collected, so the picker preselects the current images; for
	        // example [a, b, placeholder] gives default_list [a, b].
	        ArrayList<String> arrSelImg = new ArrayList<String>();
	        for (int i = 0; i < arrImg.size(); i++) {
				if(!arrImg.get(i).img.equals("")){
					arrSelImg.add(arrImg.get(i).img);
				}
	        }
	        intent.putExtra("default_list", arrSelImg);
        }
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }
	
	/**
	 * Normalises the placeholder, then rebuilds the grid. Examples: an empty list becomes just the
	 * plus tile; [a, b] becomes [a, b, plus]; nine real images get no plus tile; a list of ten
	 * ending in the placeholder drops it.
	 */
	private void setImgInfoView(){
		//加号
		if(arrImg.isEmpty()){
			arrImg.add(new ImgInfo());
		}else if(arrImg.get(arrImg.size()-1).img.equals("")){	
			if(arrImg.size()>9){
				arrImg.remove(arrImg.size()-1);
			}
		}else{
			if(arrImg.size() < 9){
				arrImg.add(new ImgInfo());
			}
		}
		
		LinearLayout liImage = (LinearLayout) findViewById(R.id.liImgList);
        // Clears the previous grid so a redraw after a removal or a picker result does not
        // duplicate tiles.
        liImage.removeAllViews();
        
        //左右边距共30dp，图片间隔为内容宽度的1/50，每行4张
        int m_nContentW = UtilsMe.getScreenW(this)-MyUtil.convertDipToPixels(PengyouquanFabuActivity.this, 30);
        int nSpace = (int) (m_nContentW/50f);
        int nImgW = (int) ((m_nContentW-nSpace*3)/4f);
        
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .build();
        
        LinearLayout liAddFrame = null;
        for (int i = 0; i < arrImg.size(); i++) {
        	// Starts a new row every four tiles; every row but the first gets a top gap of nSpace,
        	// set on the params object the row already holds.
        	if(i%4 == 0){
        		liAddFrame = new LinearLayout(PengyouquanFabuActivity.this);
        		liAddFrame.setOrientation(LinearLayout.HORIZONTAL);
        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        		liAddFrame.setLayoutParams(params);
        		if(i!=0){
        			params.setMargins(0, nSpace, 0, 0);
        		}
        		liImage.addView(liAddFrame);
        	}
        	

    		// The item is added to its row before its size is set; the cast below needs reFrame to
    		// carry LinearLayout.LayoutParams.
    		View itemView = mInflater.inflate(R.layout.item_img_2, null);
    		liAddFrame.addView(itemView);
    		RelativeLayout reFrame = (RelativeLayout)itemView.findViewById(R.id.reFrame);
			ImageView ivImg = (ImageView)itemView.findViewById(R.id.ivImage);
			ImageView ivClose = (ImageView)itemView.findViewById(R.id.ivClose);
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)reFrame.getLayoutParams();
			params.width = nImgW;
			params.height = nImgW;
			// Only tiles after the first in a row get a left gap, so rows start flush with the
			// content edge.
			if(i%4!=0){
				params.setMargins(nSpace, 0, 0, 0);
			}
			reFrame.setLayoutParams(params);
			
			
			if(arrImg.get(i).img.equals("")){
				ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
				ivImg.setImageResource(R.drawable.icon_plus_rect);
				ivClose.setVisibility(View.GONE);
			}else{
				ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ivImg.setImageBitmap(null);
		    	imageLoader.displayImage("file://"+arrImg.get(i).img, ivImg, options, null);
				ivClose.setVisibility(View.VISIBLE);
			}
			
			// The index is stored as a string tag and parsed back on click; only the last index
			// opens the picker, which is the plus tile when one is present.
			ivImg.setTag(i+"");
			ivImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int nPos = Integer.parseInt((String) v.getTag());
						if(nPos == arrImg.size()-1){
							openCustomAlbum();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			ivClose.setTag(i+"");
			ivClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int nPos = Integer.parseInt((String) v.getTag());
						// Removes by index and redraws; the redraw re-adds the plus tile when
						// needed (nine images minus one leaves eight plus the tile) and re-tags
						// the remaining tiles with fresh indexes.
						arrImg.remove(nPos);
						setImgInfoView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On a cancel the list stays unchanged.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case REQUEST_CODE_GALLERY:
				try {
				    ArrayList<String> arrSelImg = data.getStringArrayListExtra("select_result");
				    if(arrSelImg==null){
				    	arrSelImg = new ArrayList<String>();
				    }
				    // The picker result replaces the whole list, placeholder included, because the
				    // picker was preselected with the current paths; a null result becomes an
				    // empty list, leaving only the plus tile after the redraw.
				    arrImg.clear();
				    for (int i = 0; i < arrSelImg.size(); i++) {
				    	ImgInfo info = new ImgInfo();
				    	info.img = arrSelImg.get(i);
						arrImg.add(info);
					}
				    setImgInfoView();
				} catch (Exception e) {
					e.printStackTrace();
				}
	            break;
	         default:
	        	 break;
	        }
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvTopLeft:
			// Cancel closes the screen at once without asking and discards the text and images.
			finish();
			break;
		case R.id.tvTopRight:
			if(checkValue() && arrImg.size() > 1){
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Joins real image paths with commas and skips the placeholder; [a, b, plus] gives "a,b", and
	 * a list with no real image gives "".
	 */
	private String getUploadFileStrList(){
		String strList = "";
        for (int i = 0; i < arrImg.size(); i++) {
			if(!arrImg.get(i).img.equals("")){
				if(strList.equals("")){
					strList = arrImg.get(i).img;
				}else{
					strList = strList + "," + arrImg.get(i).img;
				}
			}
        }
        return strList;
	}
}
