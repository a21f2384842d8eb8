/*
 * Builds a chat input bar from a ChatEditText, a send button, an emoji button and a bottom
 * emoticon panel, and reports sends, opening and layout to an OnChatBarListener. Child views are
 * found in onFinishInflate, so the layout must contain those ids, and the type must be set before
 * inflation finishes for the length limit to apply. Emoticon codes in the text are turned into
 * scaled image spans by getSendText, whether they come from the panel, a paste or a restored
 * draft. The send button counts as enabled through its selected state, and what follows a send or
 * a back press depends on the type.
 */
package com.ralladex.qianmaila.victory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.global.GlobalStat;
import com.ralladex.qianmaila.victory.emo.MyEmoticonPallete;
import com.ralladex.qianmaila.victory.utils.SmileUtils;

public class ChatbarB extends FrameLayout {

	/**
	 * Picks the behavior after a send: TYPE_DEF hides the bar, TYPE_SP and TYPE_CHAT clear the
	 * text, and TYPE_DYNAMIC also resets the panel and keyboard; TYPE_SP and TYPE_CHAT also get a
	 * 200-character limit.
	 */
	private byte type = TYPE_DEF;// 类型
	public static byte TYPE_DEF = 0;
	public static byte TYPE_SP = 1;
	public static byte TYPE_DYNAMIC = 2;
	public static byte TYPE_CHAT = 3;

	String hint = "评价";

	Context mCtx;

	public interface OnChatBarListener {
		void onSendText(String input);

		void onChatBarClose();

		void onChatBarOpen(boolean open);

		void onChangeChatBarBottom(int height);

		void onSizeChanged(boolean change, int left, int top, int right, int bottom);
	}

	GlobalStat GlobalStat;

	OnChatBarListener mOnChatBarListener;

	public void setOnChatBarSendListener(OnChatBarListener l) {
		mOnChatBarListener = l;
	}

	public ChatbarB(Context context) {
		this(context, null);
	}

	public ChatbarB(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatbarB(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCtx = context;
		// The application context is cast to GlobalStat, whose emoticons array supplies every
		// emoticon code used below.
		GlobalStat = (GlobalStat) mCtx.getApplicationContext();
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * A null hint becomes an empty one; the edit text is updated only once inflated, and before
	 * that onFinishInflate applies the stored hint.
	 */
	public void setHint(String hint) {
		if (hint != null) {
			this.hint = hint;
		} else {
			this.hint = "";
		}
		if (etContent != null) {
			etContent.setHint(this.hint);
		}
	}

	public String getHint() {
		return hint;
	}

	/**
	 * Rebuilds the text from its plain string plus the trimmed argument, which drops any image
	 * spans already in the field; it needs the bar to be inflated.
	 */
	public void addString(String addingStr) {
		if (addingStr != null) {
			etContent.setText(etContent.getText().toString() + addingStr.trim());
		}
	}

	View chatView;
	TextView tvSend;
	ImageView ivEmoji;
	ChatEditText etContent;

	View secBottomPanel;

	LinearLayout secEmojiPan;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		chatView = findViewById(R.id.secChatBar);
		tvSend = (TextView) findViewById(R.id.tvSend);
		tvSend.setOnClickListener(onClickListener);
		ivEmoji = (ImageView) findViewById(R.id.ivEmoji);
		ivEmoji.setOnClickListener(onClickListener);

		etContent = (ChatEditText) findViewById(R.id.etContent);
		// Turns on the back-key listener below; without this, ChatEditText lets back pass through.
		etContent.setProcessingBack(true);

		etContent.setHint(hint);
		if (type == TYPE_SP || type == TYPE_CHAT) {
			InputFilter[] filters = {new InputFilter.LengthFilter(200)};
			etContent.setFilters(filters);
		}

		etContent.setOnBackPressListener(new ChatEditText.OnBackPressListener() {
			@Override
			public boolean onBackPressed() {
				// Returning true consumes the back key. TYPE_DEF hides the bar. Other types return
				// false, leaving back to the system, when the bar's top is at or below the screen
				// width minus 300; otherwise they close the keyboard and panel but keep the text.
				if (type == TYPE_DEF) {
					setVisibility(View.GONE);
				} else {
					if (getTop() >= UtilsMe.getScreenW((GlobalStat) mCtx.getApplicationContext()) - 300) {
						return false;
					}
					dropMyView();
				}
				return true;
			}
		});
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Send is enabled only when the text is not blank after trimming, so two spaces
				// leave it unselected; the click listener ignores taps while it is unselected.
				if (!etContent.getText().toString().trim().equals("")) {
					tvSend.setSelected(true);
				} else {
					tvSend.setSelected(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etContent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the text hides an open emoticon panel after 200 ms; returning false
				// lets the edit text still handle the touch.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (secBottomPanel.isShown()) {
						secBottomPanel.postDelayed(new Runnable() {

							@Override
							public void run() {
								secBottomPanel.setVisibility(View.GONE);
							}
						}, 200);
					}
					ivEmoji.setSelected(false);
					if (type == TYPE_CHAT && mOnChatBarListener != null) {
						mOnChatBarListener.onChangeChatBarBottom(0);
					}
				}
				return false;
			}
		});

		secBottomPanel = findViewById(R.id.secBottomPanel);

		secEmojiPan = (LinearLayout) findViewById(R.id.secEmojiPan);
		// The palette is built from the shared emoticon codes in a pane as wide as the screen and
		// half as tall, and its clicks go to onClickListener, which handles any clicked view that
		// carries a tag.
		MyEmoticonPallete pal = new MyEmoticonPallete(mCtx, secEmojiPan, GlobalStat.emoticons);
		pal.setPaneSize(UtilsMe.getScreenW(mCtx), UtilsMe.getScreenW(mCtx) / 2);
		pal.initEmoticon(onClickListener);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void
			onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// On every layout pass, changed or not, the bounds are forwarded so the host can track the
		// bar's position.
		if (mOnChatBarListener != null) {
			mOnChatBarListener.onSizeChanged(changed, left, top, right, bottom);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding resets text, keyboard and panel and reports closed. Showing closes any open
		// panel, focuses the field and raises the keyboard, then reports open after 1000 ms. Both
		// paths call the listener directly, so one must be set before visibility changes.
		if (visibility == View.GONE) {
			initMyView();
			mOnChatBarListener.onChatBarOpen(false);
		} else {
			if (secBottomPanel.isShown()) {
				ivEmoji.setSelected(false);
				secBottomPanel.setVisibility(View.GONE);
			}
			etContent.requestFocus();
			Utils.showKeyboard(mCtx, etContent);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mOnChatBarListener.onChatBarOpen(true);
				}
			}, 1000);
		}
	}

	public void startEdit() {
		etContent.requestFocus();
		Utils.showKeyboard(mCtx, etContent);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ivEmoji:

					// Shows the panel 30 ms after hiding the keyboard; if the panel is already
					// shown, only the button's selected state changes.
					ivEmoji.setSelected(true);
					if (!secBottomPanel.isShown()) {
						Utils.hideKeyboard(mCtx, etContent);

						secBottomPanel.postDelayed(new Runnable() {
							@Override
							public void run() {
								secBottomPanel.setVisibility(View.VISIBLE);
								if (mOnChatBarListener != null) {
									mOnChatBarListener.onChangeChatBarBottom(0);
								}
							}
						}, 30);
					}
					break;
				case R.id.tvSend:
					// An unselected send returns at once, so the tag handling below is skipped as
					// well.
					if (tvSend.isSelected()) {
						if (mOnChatBarListener != null) {

							mOnChatBarListener.onSendText(etContent.getText().toString());
						}
						if (type == TYPE_DEF) {
							setVisibility(View.GONE);
						} else if (type == TYPE_SP || type == TYPE_CHAT) {
							etContent.setText("");
						} else if (type == TYPE_DYNAMIC) {
							etContent.setText("");
							initMyView();
						}
					} else {
						return;
					}
					break;
				default:
					break;
			}
			// Any clicked view with a tag counts as emoticon input. The tag "emdt" removes the
			// last emoticon or character from non-empty text and rebuilds the spans; any other tag
			// is converted by getSendText and appended.
			if (v.getTag() != null) {

				String text = v.getTag().toString();
				SpannableStringBuilder sb;
				String sourceText = etContent.getText().toString();
				if (text.equals("emdt")) {

					if (sourceText.length() > 0) {
						text = setBackText(sourceText);
						sb = getSendText(text);
						etContent.setText(sb);
						etContent.setSelection(sb.length());
					}
				} else {

					sb = getSendText(text);
					etContent.append(sb);
					// This puts the cursor at the end of the text as it stands after appending.
					etContent.setSelection(etContent.getText().length());
				}
			}
		}

	};

	/**
	 * 处理粘贴后的表情转换
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// The message type is read from the data bundle rather than from msg.what.
			int type = msg.getData().getInt("type");
			msg.getData().getInt("state");
			msg.getData().getString("content");
			switch (type) {
				case MyHttpConnection.PasteRefresh:
					String sourceText = etContent.getText().toString();
					// The cursor is saved before setText, which resets the selection, and then
					// restored so the caret stays where the paste left it.
					int pos = etContent.getSelectionStart();
					if (sourceText.length() > 0) {
						Spannable sb = SmileUtils.getSmiledText(mCtx, sourceText, etContent.getTextSize());
						etContent.setText(sb, TextView.BufferType.SPANNABLE);
						etContent.setSelection(pos);
					}
					break;

				default:
					break;
			}

		}
	};

	/**
	 * Clears the text, deselects both buttons, and hides the keyboard and panel; the bar's own
	 * visibility is left unchanged.
	 */
	public void initMyView() {
		ivEmoji.setSelected(false);
		etContent.setText("");
		Utils.hideKeyboard(mCtx, etContent);
		tvSend.setSelected(false);
		secBottomPanel.setVisibility(View.GONE);
	}

	/**
	 * Resets the bar like initMyView, then puts the previous text back with emoticon images, so
	 * leaving with back keeps the draft.
	 */
	public void dropMyView() {
		String preContent = etContent.getText().toString();
		initMyView();
		etContent.setText(getSendText(preContent));
	}

	// 回退键盘内容：删除末尾的表情或单个字符
	public String setBackText(String text) {

		// Removes a trailing emoticon when the last four characters equal a code, otherwise one
		// character. For "hi" plus a four-character code, the code goes; for "hi" alone, "h"
		// remains. Only four-character codes are matched, and the text must not be empty, because
		// substring then throws.
		boolean flg = false;
		if (text.length() >= 4) {
			String temp = text.substring(text.length() - 4);
			for (int i = 0; i < GlobalStat.emoticons.length; i++) {
				if (GlobalStat.emoticons[i].equals(temp)) {
					text = text.substring(0, text.length() - 4);
					flg = true;
					break;
				}
			}
		}

		if (!flg) {
			text = text.substring(0, text.length() - 1);
		}

		return text;
	}

	// 将文本中的表情符替换为缩放后的图片
	public SpannableStringBuilder getSendText(String text) {

		String packName = mCtx.getPackageName();

		SpannableStringBuilder retStr = new SpannableStringBuilder(text);
		Resources res = getResources();

		for (int num = 0; num < GlobalStat.emoticons.length; num++) {

			// Each search starts at the end of the previous match, so repeated codes each get
			// their own span without overlap; strLength is zero only for the first search.
			int currentIndex = 0;
			int strLength = 0;
			while (true) {
				String temp = GlobalStat.emoticons[num];
				currentIndex = text.indexOf(temp, currentIndex + strLength);
				if (currentIndex > -1) {
					// The drawable is looked up with the code's own text as its resource name, so
					// each code must name a drawable in this package.
					int id = res.getIdentifier(temp, "drawable", packName);
					strLength = temp.length();

					Bitmap bmSrc = BitmapFactory.decodeResource(res, id);
					// Each image is scaled to a square whose side is the screen width times the
					// screen density, divided by 15.
					Bitmap bmDst = Bitmap.createScaledBitmap(bmSrc,
							(int) (UtilsMe.getScreenW(mCtx) * UtilsMe.getScreenD(mCtx) / 15.0F),
							(int) (UtilsMe.getScreenW(mCtx) * UtilsMe.getScreenD(mCtx) / 15.0F), true);
					retStr.setSpan(new ImageSpan(bmDst), currentIndex, currentIndex + strLength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					break;
				}
			}

		}
		return retStr;

	}

}
