/*
 * Extends EditText so a host can catch the back key before the input method sees it, and can learn
 * about pastes. The back key reaches a registered listener only while the processing-back flag is
 * set. A paste, once the framework has done it, posts a PasteRefresh message to a Handler the host
 * supplies, so the host can rewrite the pasted text. Cut and copy are empty hooks that a subclass
 * can override.
 */
package com.ralladex.qianmaila.victory;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;

/**
 * 自定义EditText，处理返回键事件及粘贴事件
 *
 */
public class ChatEditText extends EditText {
	private final Context context;
	/**
	 * Receives the paste notification; it stays null until setHandler is called, and while null,
	 * pastes are not reported.
	 */
	private Handler mHandler = null;
	OnBackPressListener mOnBackPressListener;
	/**
	 * Gates onKeyPreIme: while false, the back key never reaches the listener.
	 */
	boolean isProcessingBack = false;

	public ChatEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public ChatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ChatEditText(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 返回键，事件监听
	 *
	 */
	public interface OnBackPressListener {
		public boolean onBackPressed();
	}

	/**
	 * 返回键，事件监听器注册
	 *
	 * @param listener
	 */
	public void setOnBackPressListener(OnBackPressListener listener) {
		mOnBackPressListener = listener;
	}

	public boolean isProcessingBack() {
		return isProcessingBack;
	}

	public void setProcessingBack(boolean isProcessingBack) {
		this.isProcessingBack = isProcessingBack;
	}

	/**
	 * 输入法处理前的按键事件监听
	 *
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// With the flag set and a listener present, the listener's return value decides whether
		// the back key is consumed; in every other case the event is dispatched normally.
		if (isProcessingBack) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (mOnBackPressListener != null)
					return mOnBackPressListener.onBackPressed();
			}
			return super.dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * 文本内容，剪切/复制/粘贴事件监听
	 *
	 * @param id
	 * @return
	 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		// The superclass runs first, so the cut, copy or paste has already changed the text when
		// the hooks below run; its result is returned unchanged.
		boolean consume = super.onTextContextMenuItem(id);
		switch (id) {
			case android.R.id.cut:
				onTextCut();
				break;
			case android.R.id.copy:
				onTextCopy();
				break;
			case android.R.id.paste:
				onTextPaste();
				break;
			default:
				break;
		}
		return consume;
	}

	public void onTextCut() {
	}

	public void onTextCopy() {
	}

	/**
	 * 文本内容，粘贴事件处理
	 *
	 */
	public void onTextPaste() {
		// Nothing happens unless a handler is set. PasteRefresh must match the case handled by
		// ChatbarB's handler.
		if (mHandler != null) {
			// 通知宿主将粘贴的文本转换为表情
			MyUtil.gotoHandler(MyHttpConnection.PasteRefresh, 0, "", mHandler);
		}
	}

	/**
	 * 设置handler传递对象
	 *
	 * @param h
	 */
	public void setHandler(Handler h) {
		mHandler = h;
	}
}
