/*
 * Runs a withdrawal screen. On creation it posts getRequestMoneyData, and HandlerCallBack fills
 * the balance, the cap and the bound card from the reply, lowering the shown amount to the smaller
 * of balance and cap. Clicks go through onViewClicked. The card row opens MyBankActivity for a
 * result that replaces bankInfo, the all-amount text lowers the entry to the cap, and confirm
 * checks the card and the amount before showing a DlgPayPass. Confirming that dialog posts
 * requestMoneyOut. The fields money, tmoney and bankInfo are set by the first reply, so the card
 * and confirm paths wait on bankInfo and the all-amount path waits on tmoney.
 */
package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.BankInfo;
import com.ralladex.qianmaila.dlg.DlgPayPass;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;

/**
 * Money-out screen. Request getRequestMoneyData loads the balance, the withdrawable cap and the bound card.
 * Request requestMoneyOut posts the withdrawal once the pay password dialog confirms.
 */
public class MyTixianActivity extends MyBaseActivity {
	/**
	 * Request code passed to startActivityForResult for MyBankActivity; onActivityResult only
	 * reacts to this code.
	 */
	static final int REQ_BANKCARD = 1;
	
	@BindView(R.id.ivTopBack)
	ImageView ivTopBack;
	@BindView(R.id.tvTopTitle)
	TextView tvTopTitle;

	// 可用余额
	Double money;
	/**
	 * Filled from the stored profile to pick a branch, then replaced with the dialog's PayPass
	 * before callApi_requestMoneyOut sends it.
	 */
	String payPass;

	/**
	 * Cap read from TixianMoney. Both money and tmoney stay null until the getRequestMoneyData response parses.
	 */
	Double tmoney;
	@BindView(R.id.MarkImg)
	RoundedImageView MarkImg;
	@BindView(R.id.tvBankName)
	TextView tvBankName;
	@BindView(R.id.tvBankRemark)
	TextView tvBankRemark;
	@BindView(R.id.liBank)
	LinearLayout liBank;
	@BindView(R.id.tvMoney)
	TextView tvMoney;

	/**
	 * Null until the getRequestMoneyData response arrives; btnConfirm ignores clicks while it is null.
	 */
	BankInfo bankInfo;
	@BindView(R.id.liYinhangka)
	LinearLayout liYinhangka;
	@BindView(R.id.etMoney)
	EditText etMoney;
	@BindView(R.id.tvAllConfirm)
	TextView tvAllConfirm;
	@BindView(R.id.btnConfirm)
	Button btnConfirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tixian);
		ButterKnife.bind(this);

		setActivityTitle("提现");

		initview();
	}
	
	private void initview() {
		// 网络访问
		callApi_getRequestMoneyData();
	}
	
	private void setActivityTitle(String strTitle) {

		tvTopTitle.setText(strTitle);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Needs bankInfo non-null and payPass set, which the confirm path ensures before calling.
	 * OutMoney is the trimmed entry text as typed, not the parsed double.
	 */
	private void callApi_requestMoneyOut() {
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));
		params.put("CardId", bankInfo.Id);
		params.put("PayPass", payPass);
		params.put("OutMoney", etMoney.getText().toString().trim());

		// Type requestMoneyOut routes the reply to the requestMoneyOut case of HandlerCallBack.
		postMap(MyHttpConnection.requestMoneyOut, "userAPI/requestMoneyOut", params);
	}

	/**
	 * The reply comes back to HandlerCallBack under the getRequestMoneyData type, which also
	 * closes the waiting view opened here.
	 */
	private void callApi_getRequestMoneyData() {
		showWaitingView();
		RequestParams params = new RequestParams();
		params.put("UserId", UtilsMe.getUid(mContext));
		params.put("Token", UtilsMe.getAuth(mContext));

		postMap(MyHttpConnection.getRequestMoneyData, "userAPI/getRequestMoneyData", params);
	}

	@Override
	protected void HandlerCallBack(int type, JSONObject jsContentObj) {

		switch (type) {
		case MyHttpConnection.getRequestMoneyData:
			try {
				// A missing key or an unparsable number throws into the catch. Fields assigned
				// before the throw keep their values, so bankInfo can be set while money or tmoney
				// is still null.
				JSONObject jObj = jsContentObj.getJSONObject("cardInfo");

				bankInfo = new BankInfo(jObj);
				String moneyStr = jsContentObj.getString("Money");
				String tixianMoney = jsContentObj.getString("TixianMoney");
				money = Double.parseDouble(moneyStr);
				tmoney = Double.parseDouble(tixianMoney);
				// The card views are filled only when isOk. Otherwise they keep their layout
				// contents, and confirm prompts for a card instead.
				if (bankInfo.isOk) {

					imageLoader.displayImage(
							UtilsMe.getImgUrl(bankInfo.BankImage), MarkImg,
							optionsIcon, null);
					tvBankName.setText(bankInfo.BankName);
					tvBankRemark.setText(Utils.getYinhangkahao(bankInfo.CardNum)
							+ bankInfo.CardType);
				}
				// Example: Money "500" and TixianMoney "300" give money 300.0, so the entry and
				// tvMoney both show the cap. The confirm check later compares against this lowered
				// value.
				money = money > tmoney ? tmoney : money;
				etMoney.setText(Utils.getMoneyFromDVal0(money));
				tvMoney.setText(Utils.getMoney0(money));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sits after the catch, so the waiting view closes even when parsing fails.
			hideWaitingView();
			break;
		case MyHttpConnection.requestMoneyOut:
			try {
				// The reply body is not read. Any response routed to this case shows success and
				// closes the screen.
				showToast("操作成功!");
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			hideWaitingView();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // A cancelled or failed return keeps the current card and views.
		 if(resultCode == RESULT_OK)
		    {
		        switch (requestCode)
		        {
		        case REQ_BANKCARD:
		        	// Replaces bankInfo with the serialized one from the result and refreshes the
		        	// card views without checking isOk.
		        	bankInfo = (BankInfo) data.getExtras().getSerializable("bankInfo");
		        	
	                imageLoader.displayImage(UtilsMe.getImgUrl(bankInfo.BankImage), MarkImg, optionsIcon, null);
	        		tvBankName.setText(bankInfo.BankName);
	        		tvBankRemark.setText(Utils.getYinhangkahao(bankInfo.CardNum)+bankInfo.CardType);
		            break;
		        };
		    }
	}

	@OnClick({ R.id.ivTopBack, R.id.liYinhangka,  R.id.tvAllConfirm,
			R.id.btnConfirm })
	public void onViewClicked(View view) {
		double dbMoney;
		switch (view.getId()) {
		case R.id.ivTopBack:
			finish();
			break;
		case R.id.liYinhangka:
			// Before the first reply there is no card Id to pass, so the tap does nothing.
			if (bankInfo == null) {
				break;
			}
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			// MyBankActivity receives Type 1 and the current card's Id. Its result comes back
			// through onActivityResult with REQ_BANKCARD.
			bundle.putInt("Type", 1);
			bundle.putString("Id", bankInfo.Id);
			i.putExtras(bundle);
			i.setClass(this, MyBankActivity.class);
			startActivityForResult(i, REQ_BANKCARD);
			break;
		case R.id.tvAllConfirm:
			if (tmoney == null) {
				break;
			}
			// Only ever lowers the entry. Example: with tmoney 300, an entry of "500" becomes the
			// formatted 300, while "200" is left as typed.
			dbMoney = MyUtil
					.getDoubleFromString(etMoney.getText().toString());

			if (dbMoney > tmoney) {
				etMoney.setText(Utils.getMoneyFromDVal0(tmoney));
			}

			break;
		case R.id.btnConfirm:
			if (bankInfo == null) {
				break;
			}
			if (!bankInfo.isOk) {
				showToast("请添加银行卡!");
				break;
			}

			dbMoney = MyUtil
					.getDoubleFromString(etMoney.getText().toString());
			// An empty entry, or one that parses to zero, stops here with a prompt and no request.
			if (dbMoney == 0
					|| etMoney.getText().toString().length() < 1) {
				showToast("请输入提现金额!");
				break;
			}
			if (dbMoney > money) {
				// 金额超过可用余额时不做处理
			} else {
				// Reads PayPassword from the cached profile. An empty value takes the branch that
				// first opens MyPayActivity.
				payPass = UtilsMe.getMyInfo(mContext).PayPassword;
				if (payPass.length() < 1) {
					// Starts MyPayActivity and still shows the password dialog on this screen. A
					// confirmed dialog posts the withdrawal just as the other branch does.
					mContext.startActivity(new Intent(mContext,
							MyPayActivity.class));
					final DlgPayPass dlg = new DlgPayPass(mContext, "",
							etMoney.getText().toString().trim());
					dlg.show();
					dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface arg0) {
							if (dlg.isOK) {
								payPass = dlg.PayPass;
								callApi_requestMoneyOut();
							}
						}
					});
					break;
				}
				final DlgPayPass dlg = new DlgPayPass(mContext, "",
						etMoney.getText().toString().trim());
				dlg.show();
				// The listener is attached after show. Only a dismissal with isOK set copies the
				// dialog's PayPass and posts; cancelling leaves no request.
				dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						if (dlg.isOK) {
							payPass = dlg.PayPass;
							callApi_requestMoneyOut();
						}
					}
				});
			}
			break;
		default:
			break;
		}

	}
}
