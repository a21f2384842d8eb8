/*
 * Shows a full-screen, swipeable gallery of images passed in through the launching Intent,
 * starting at a given index. onCreate reads the source type, the start position and the list.
 * initView then wires the title bar and the selection listener, and setAdapter turns the chosen
 * list into URL strings for ScalableGalleryItemAdapter. The title reads "position / count" and is
 * refreshed on every selection. The adapter's static parentActivity points at this instance while
 * it lives and is cleared in onDestroy.
 */
package com.ralladex.qianmaila.img;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.adapter.ScalableGalleryItemAdapter;
import com.ralladex.qianmaila.data.ImgInfo;
import com.ralladex.qianmaila.ui.ScalableGallery;

import java.util.ArrayList;

public class ImageViewActivity extends Activity {

    /**
     * Values of the "IT_KEY_FROME_TYPE" extra; each one picks which of the three lists below is
     * filled from "IT_KEY_ARRAY".
     */
    public static final int TYPE_IMG_INFO = 0;
    public static final int TYPE_STRING_INFO = 1;
    public static final int TYPE_PRODUCT_DETAIL = 2;

    /**
     * Zero-based index of the image shown first, read from the "IT_KEY_1" extra.
     */
    private int m_nPos = 0;
    private ScalableGallery       gallery;
    private ScalableGalleryItemAdapter mAdapter;
    private ArrayList<ImgInfo> arrayImage = new ArrayList<>();
    private ArrayList<String> arrayString = new ArrayList<>();
    private ArrayList<DetailImage> arrayDetailImage = new ArrayList<>();
    private int m_nFromType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_img_gallery);

        // Any value other than the three types leaves all lists empty, so the gallery gets no
        // items.
        m_nFromType = getIntent().getIntExtra("IT_KEY_FROME_TYPE", 0);
        m_nPos = getIntent().getIntExtra("IT_KEY_1", 0);
        if (m_nFromType == TYPE_IMG_INFO)
            arrayImage = (ArrayList<ImgInfo>) getIntent().getSerializableExtra("IT_KEY_ARRAY");
        else if (m_nFromType == TYPE_STRING_INFO)
            arrayString = (ArrayList<String>) getIntent().getSerializableExtra("IT_KEY_ARRAY");
        else if (m_nFromType == TYPE_PRODUCT_DETAIL)
            arrayDetailImage = (ArrayList<DetailImage>) getIntent().getSerializableExtra("IT_KEY_ARRAY");

        initView();
        setAdapter();
    }

    private void initView(){

        ((TextView) findViewById(R.id.tvTopTitle)).setText("");
        findViewById(R.id.ivTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With zero or one image the counter stays blank; otherwise it shows the 1-based start
        // index, e.g. m_nPos 2 with 5 images gives "3 / 5".
        if ((arrayImage.size() == 0) || (arrayImage.size() == 1)) {
            ((TextView) findViewById(R.id.tvTopTitle)).setText("");
        } else {
            int nCount = 0;
            if (m_nFromType == TYPE_IMG_INFO)
                nCount = arrayImage.size();
            else if (m_nFromType == TYPE_STRING_INFO)
                nCount = arrayString.size();
            else if (m_nFromType == TYPE_PRODUCT_DETAIL)
                nCount = arrayDetailImage.size();
            ((TextView) findViewById(R.id.tvTopTitle)).setText(Integer.toString(m_nPos + 1) + " / " + Integer.toString(nCount));
        }
        gallery = (ScalableGallery) findViewById(R.id.gallery);
        gallery.parentActivity = this;
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int nCount = 0;
                if (m_nFromType == TYPE_IMG_INFO)
                    nCount = arrayImage.size();
                else if (m_nFromType == TYPE_STRING_INFO)
                    nCount = arrayString.size();
                else if (m_nFromType == TYPE_PRODUCT_DETAIL)
                    nCount = arrayDetailImage.size();
                ((TextView)findViewById(R.id.tvTopTitle)).setText(Integer.toString(position + 1) + " / " + Integer.toString(nCount));
            }
        });
    }

    /**
     * Builds the list of URLs the adapter displays; entries with an empty path are skipped and get
     * no page.
     */
    private void setAdapter() {
        ArrayList<String> arrTemp = new ArrayList<>();

        String url = "";
        if (m_nFromType == TYPE_IMG_INFO) {
            for (ImgInfo path : arrayImage) {
                if (!path.img.equals("")) {
                    if (path.img.indexOf("://") < 0)
                        url = "file://" + path.img;
                    else if (path.img.contains("http")) {
                        url = path.img;
                    } else {
                        url = "http://images.example/upload/" + path.img;
                    }
                    arrTemp.add(url);
                }
            }
        } else if (m_nFromType == TYPE_STRING_INFO) {
            // Plain strings and detail images have no local-file case: anything not containing
            // "http" is taken as a name under the upload base URL.
            for (String path : arrayString) {
                if (!path.equals("")) {
                    if (path.contains("http")) {
                        url = path;
                    } else {
                        url = "http://images.example/upload/" + path;
                    }
                    arrTemp.add(url);
                }
            }
        } else if (m_nFromType == TYPE_PRODUCT_DETAIL) {
            for (DetailImage path : arrayDetailImage) {
                if (!path.ProductImage.equals("")) {
                    if (path.ProductImage.contains("http")) {
                        url = path.ProductImage;
                    } else {
                        url = "http://images.example/upload/" + path.ProductImage;
                    }
                    arrTemp.add(url);
                }
            }
        }

        mAdapter = new ScalableGalleryItemAdapter(this, arrTemp);
        // The field is static, so every adapter instance sees this activity until onDestroy clears
        // it.
        ScalableGalleryItemAdapter.parentActivity = this;
        gallery.setAdapter(mAdapter);

        // Runs after setAdapter because the selection index refers to adapter items.
        gallery.setSelection(m_nPos);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer viewer that has already replaced it
        // keeps its reference.
        if (ScalableGalleryItemAdapter.parentActivity == this)
            ScalableGalleryItemAdapter.parentActivity = null;
        super.onDestroy();
    }

    /**
     * Returns false for every action, so this method never reports a touch as handled.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return false;
    }
}
