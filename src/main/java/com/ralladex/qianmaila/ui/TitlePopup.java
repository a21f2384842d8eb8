/*
 * A focusable PopupWindow whose content is a vertical LinearLayout with one row per ActionItem,
 * each row holding an icon and a title. The click listener of each row dismisses the popup, then
 * passes its item and index to whatever listener is set at that moment.
 */
package com.ralladex.qianmaila.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 标题栏弹窗: a drop-down list of ActionItems under the view passed to show(); a tap closes it and
 * reports the item with its position (the order of addAction).
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context mContext;
    private final LinearLayout mList;
    private final ArrayList<ActionItem> mActions = new ArrayList<ActionItem>();
    private OnItemOnClickListener mListener;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        // A tap outside the popup dismisses it because outside touches are enabled together with a
        // background drawable.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xEE333333));
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        setContentView(mList);
    }

    public void addAction(ActionItem action) {
        if (action == null) {
            return;
        }
        mActions.add(action);
        // The index is captured per row as the row is added, so it matches the item's place in
        // mActions. A null action is skipped and takes no index.
        final int position = mActions.size() - 1;
        int pad = dp(10);
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(14), pad, dp(20), pad);
        ImageView icon = new ImageView(mContext);
        icon.setImageDrawable(action.mDrawable);
        row.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView title = new TextView(mContext);
        title.setText(action.mTitle);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setPadding(pad, 0, 0, 0);
        row.addView(title);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs; with a null listener a tap still
                // closes it.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(mActions.get(position), position);
                }
            }
        });
        mList.addView(row);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mListener = listener;
    }

    /** Shows the list below the anchor, its right edge on the anchor's right edge. */
    public void show(View anchor) {
        mList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // For example, an anchor 48 px wide and a list 200 px wide give an x offset of -152, so
        // both right edges line up.
        showAsDropDown(anchor, anchor.getWidth() - mList.getMeasuredWidth(), 0);
    }

    /**
     * Converts dp to pixels with the context's display density, truncating toward zero.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
    }
}
