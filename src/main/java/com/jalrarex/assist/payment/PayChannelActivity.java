/*
 * Lets the user pick a payment channel and pay either a shop order or a repair/install order
 * through it. Shop orders (payType equal to "shopPayType") are paid through an HTTP request that
 * returns a sign or trade number. Other orders build protobuf pay units from the order's fee,
 * fare, parts and coupon, and request a trade number over the socket client. Either response
 * launches the Alipay, WeChat or UnionPay SDK, and results come back through AliPayCallBack,
 * onActivityResult or onNewIntent. On the shop path those results send the
 * "assist_action_receiver_shop_pay_result" broadcast, which this activity's own receiver turns
 * into opening the product order detail screen.
 */
package com.jalrarex.assist.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.Base;
import base.Define;

import com.google.gson.Gson;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.LoginActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.assist.order.Act_Install_Detail;
import com.jalrarex.assist.order.Act_Order_Detail;
import com.jalrarex.assist.order.RptData;
import com.jalrarex.assist.order.OrderManager;
import com.jalrarex.assist.payment.alipay.AliPayClass;
import com.jalrarex.assist.payment.alipay.PayResult;
import com.jalrarex.assist.shop.activity.ProductOrderDetailActivity;
import com.jalrarex.assist.shop.domain.OrderPayInfo;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.assist.wxapi.WxPayClass;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.NoDoubleClickListener;
import com.jalrarex.common.SocketCallback;
import com.jalrarex.common.customview.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import pay.Pay;

public class PayChannelActivity extends BaseActivity implements
		View.OnClickListener {
	private final String TAG = PayChannelActivity.class.getSimpleName();

	public static final int REQUEST_PAYCHANNEL_OK = 100;
	/**
	 * Result code set for the caller when a non-shop payment succeeds, from onNewIntent,
	 * onActivityResult or AliPayCallBack.
	 */
	public static final int RESULT_PAYCHANNEL_OK = 101;

	private TextView tv_info, tv_amoung;
	private ImageView img_ali, img_un, img_wx, img_bb, img_left;
	/**
	 * Selected channel code: 4 Alipay, 3 WeChat, 5 UnionPay, 0 cash, 1 the rl_bb row. It is the
	 * switch key in payForOrder and orderPay, and shop orders send it as trade_channel.
	 */
	private int nChannel;
	/**
	 * Read from the "coupon_money" extra; subtracted from the displayed total and sent as the
	 * coupon pay unit.
	 */
	private int coupon_money;
    public static final String SHOP_PAY_TYPE = "shopPayType";
    /**
     * Static, so every instance shares it; it is saved and restored with instance state and nulled
     * in onDestroy.
     */
    public static String payType = null;//paytype取值为商城shopPayType与其他区分
	private String orderId,orderNumber,orderName;
    private int payTotalPrice;

    private PayBoradCastReceiver payBoradCastReceiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_channel);
        init();
        initReceiver();
        // Runs the same success check on the launch intent, so a launch carrying "success"=true
        // finishes at once (non-shop) or broadcasts (shop); it must follow init() because init
        // sets payType.
        onNewIntent(getIntent());
        showTopView(true);
        setTopTitleText(R.string.pay_chanel_title);
        getTopLeftImageView().setOnClickListener(this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing "success" extra defaults to false, in which case nothing happens.
        boolean flag = intent.getBooleanExtra("success", false);
        if (flag && SHOP_PAY_TYPE.equals(payType)) {//商城支付类型
            sendBroadcast(new Intent("assist_action_receiver_shop_pay_result"));
        } else if(flag){//success!
            setResult(RESULT_PAYCHANNEL_OK);
            this.finish();
        }
    }

    private void init() {
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_amoung = (TextView) findViewById(R.id.tv_money);
		findViewById(R.id.rl_ali).setOnClickListener(this);
		findViewById(R.id.rl_un).setOnClickListener(this);
		findViewById(R.id.rl_wx).setOnClickListener(this);
		findViewById(R.id.rl_left).setOnClickListener(this);
		findViewById(R.id.rl_bb).setOnClickListener(this);

		img_ali = (ImageView) findViewById(R.id.img_ali);
		img_un = (ImageView) findViewById(R.id.img_un);
		img_wx = (ImageView) findViewById(R.id.img_wx);
		img_left = (ImageView) findViewById(R.id.img_left);
		img_bb = (ImageView) findViewById(R.id.img_bb);

		// 默认选中支付宝
        nChannel = 4;
		img_ali.setVisibility(View.VISIBLE);
		img_un.setVisibility(View.GONE);
		img_wx.setVisibility(View.GONE);
		img_left.setVisibility(View.GONE);
        img_bb.setVisibility(View.GONE);
        // The button is disabled only when a request is actually sent, and each network callback
        // re-enables it; the login redirect leaves it enabled.
        findViewById(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                super.onNoDoubleClick(v);
                if (!AccountManager.getInstance().getLoginStatus()) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else {
                    v.setEnabled(false);
                    if (SHOP_PAY_TYPE.equals(payType)) {
                        orderPay();
                    } else {
                        payForOrder(nChannel);
                    }
                }
            }
        });
        // payType decides the shop or assistant branch here, on confirm, and in every result
        // handler.
        payType = getIntent().getStringExtra("payType");
        if (SHOP_PAY_TYPE.equals(payType)) {//商城支付进入方式
            orderId = getIntent().getStringExtra("orderId");
            orderNumber = getIntent().getStringExtra("orderNumber");
            payTotalPrice = ByteUtil.convertToInt(getIntent().getStringExtra("payTotalPrice"));
            orderName = getIntent().getStringExtra("orderName");
            tv_info.setText(orderName);
            tv_amoung.setText("¥" + ShopUtils.getFormatPrice(String.valueOf(payTotalPrice)));
        } else {//小助手
            String m_id = getIntent().getStringExtra("id");
            coupon_money = getIntent().getIntExtra("coupon_money", 0);
            // Assistant total example: upkeep "3000", car_fare "500", parts 1500, coupon 1000
            // gives 4000, passed to AppUtil.formatNumber with 100; with no "id" extra no amount is
            // shown.
            if (m_id != null && !TextUtils.isEmpty(m_id)) {
                if (paidOrder() == null) {
                    AppUtil.makeText(this, "数据异常，请刷新！");
                    finish();
                    return;
                }
                int nPartCost = OrderManager.calTotalPartCost(paidOrder());
                int total = ByteUtil.convertToInt(paidOrder().upkeep) + ByteUtil.convertToInt(paidOrder().car_fare) + nPartCost - coupon_money;
                tv_info.setText("订单支付");
                tv_amoung.setText("￥" + AppUtil.formatNumber(total, 100));
            }

        }
	}

    /**
     * Registered for the shop result action that this activity broadcasts to itself; unregistered
     * in onDestroy.
     */
    private void initReceiver() {
        payBoradCastReceiver = new PayBoradCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("assist_action_receiver_shop_pay_result");
        registerReceiver(payBoradCastReceiver, intentFilter);
    }

	@Override
	public void onClick(View view) {
		// Each payment row maps to its channel code; title_iv_left opens the exit confirmation.
		switch (view.getId()) {
		case R.id.rl_ali:
			showSelect(4);// 支付宝
			break;
		case R.id.rl_wx:
			showSelect(3);// 微信
			break;
		case R.id.rl_un:
			showSelect(5);// 银联
			break;
		case R.id.rl_left:
			showSelect(0);// 现金
			break;
        case R.id.rl_bb:
            showSelect(1);
            break;
        case R.id.title_iv_left:
            showExitDialog();
            break;
        default:
            break;
		}
	}

	/**
	 * Leaves exactly one check mark visible for codes 0, 1, 3, 4 and 5; any other code hides all
	 * of them.
	 */
	private void showSelect(int chn) {
		nChannel = chn;

		img_ali.setVisibility(4 == chn ? View.VISIBLE
				: View.GONE);
		img_un.setVisibility(5 == chn ? View.VISIBLE
				: View.GONE);
		img_wx.setVisibility(3 == chn ? View.VISIBLE
				: View.GONE);
		img_left.setVisibility(chn == 0 ? View.VISIBLE
				: View.GONE);
        img_bb.setVisibility(1 == chn ? View.VISIBLE
                : View.GONE);
	}

	/** The order being paid: the install detail's when it is the one given as "id", else the repair detail's. */
	private RptData paidOrder() {
		// Each call reads the static detail fields afresh, so callers below call it repeatedly
		// rather than caching the result.
		RptData install = Act_Install_Detail.mRptInfo;
		return install != null && install.rptid.equals(getIntent().getStringExtra("id")) ? install : Act_Order_Detail.mRptInfo;
	}

	private void payForOrder(int chn) {
		getIntent().getStringExtra("id");
		if (paidOrder() == null){
			AppUtil.makeText(this, "数据异常，请刷新！");
			finish();
			return;
		}
		int nPartCost = OrderManager.calTotalPartCost(paidOrder());
		// Four units in a fixed order: fee (upkeep), fare (car_fare), fittings (part cost),
		// coupon.
		Pay.pay_unit[] pu = new Pay.pay_unit[4];

		// When Constant.mIsTest is set, amounts 0, 0 and 1 replace the order's fee, fare and
		// parts, while the coupon stays real.
		if (Constant.mIsTest){
			pu[0] = Pay.pay_unit.newBuilder().setAmount(0).setBuyObj(Pay.t_trade_type.trade_type_fee).build();
			pu[1] = Pay.pay_unit.newBuilder().setAmount(0).setBuyObj(Pay.t_trade_type.trade_type_fare).build();
			pu[2] = Pay.pay_unit.newBuilder().setAmount(1).setBuyObj(Pay.t_trade_type.trade_type_fittings).build();
			pu[3] = Pay.pay_unit.newBuilder().setAmount(coupon_money).setBuyObj(Pay.t_trade_type.trade_type_coupon).build();
		}else{
			pu[0] = Pay.pay_unit.newBuilder().setAmount(ByteUtil.convertToInt (paidOrder().upkeep)).setBuyObj(Pay.t_trade_type.trade_type_fee).build();
			pu[1] = Pay.pay_unit.newBuilder().setAmount(ByteUtil.convertToInt(paidOrder().car_fare)).setBuyObj(Pay.t_trade_type.trade_type_fare).build();
			pu[2] = Pay.pay_unit.newBuilder().setAmount(nPartCost).setBuyObj(Pay.t_trade_type.trade_type_fittings).build();
			pu[3] = Pay.pay_unit.newBuilder().setAmount(coupon_money).setBuyObj(Pay.t_trade_type.trade_type_coupon).build();
		}

		// An eid_type of 0 pays as the enterprise (O_ENT), leaving from_obj null when there is no
		// enterprise info; any other type pays as the user's uid (O_USER).
		Define.OBJ_GYBS from_obj = null;
		if (AccountManager.getInstance().getUser().eid_type == 0){
			if (AccountManager.getInstance().getEntInfo() != null)
				from_obj = Define.OBJ_GYBS.newBuilder().setId(ByteUtil.convertToInt(AccountManager.getInstance().getEntInfo().eid)).setType(Define.T_OBJ.O_ENT).build();
		}else{
			from_obj = Define.OBJ_GYBS.newBuilder().setId(AccountManager.getInstance().getUser().uid).setType(Define.T_OBJ.O_USER).build();
		}
		// Integer.valueOf throws NumberFormatException if master is not numeric.
		Define.OBJ_GYBS to_obj = Define.OBJ_GYBS.newBuilder().setId(Integer.valueOf (paidOrder().master)).setType(Define.T_OBJ.O_MASTER).build();

		int totalFee = ByteUtil.convertToInt(paidOrder().car_fare) +
				nPartCost +
				ByteUtil.convertToInt (paidOrder().upkeep);

		// Unknown codes keep these defaults (cash command, Alipay channel); only code 1 uses the
		// bb command, and the others differ only by channel and memo.
		Base.gybs_cmd cmd = Base.gybs_cmd.cmd_pgw_pay_by_cash;

		Pay.t_trade_channel channel = Pay.t_trade_channel.trade_chnl_alipay;
		String memo = "";
		switch (chn) {
			case 0:
				cmd = Base.gybs_cmd.cmd_pgw_pay_by_cash;
				channel = Pay.t_trade_channel.trade_chnl_cash;
				memo = "＊＊＊＊＊";
				break;
            case 1:
                cmd = Base.gybs_cmd.cmd_pgw_pay_by_bb;
                channel = Pay.t_trade_channel.trade_chnl_bb;
                break;
			case 3:
				cmd = Base.gybs_cmd.cmd_pgw_pay_by_cash;
				channel = Pay.t_trade_channel.trade_chnl_wechat;
				memo = ("订单支付");
				break;
			case 4:
				cmd = Base.gybs_cmd.cmd_pgw_pay_by_cash;
				channel = Pay.t_trade_channel.trade_chnl_alipay;
				memo = ("订单支付");
				break;
			case 5:
				cmd = Base.gybs_cmd.cmd_pgw_pay_by_cash;
				channel = Pay.t_trade_channel.trade_chnl_union_debit_pay;
				memo = ("订单支付");
				break;
			default:
				break;
		}

		// Copied to a final local so the anonymous callback can switch on it.
		final Pay.t_trade_channel finalChannel = channel;
		ClientManage.getInstance().Send_getOutTradeNo(cmd, channel, pu, from_obj, to_obj, paidOrder().rptno, memo, new SocketCallback() {
			@Override
			public void onSended() {

            }

			@Override
			public void onSuccess(GeneratedMessage head, byte[] body) {
                findViewById(R.id.btn_confirm).setEnabled(true);
                Base.gybs_rsp_head rspHead = (Base.gybs_rsp_head)head;
				if (rspHead.getRet() != 0)
					AppUtil.makeText(PayChannelActivity.this, "操作失败 !");
				else{
					try {
						Pay.pgw_pay_rsp rsp = Pay.pgw_pay_rsp.parseFrom(body);
                        LogUtil.i("get TradeNo: !", rsp.toString());
						// Alipay is started with the response's sign, while WeChat and UnionPay
						// take its trade number; cash and bb start no SDK.
						switch (finalChannel){
							case trade_chnl_alipay:
                                AliPayClass.pay(PayChannelActivity.this, rsp.getSign(), new AliPayCallBack());
								break;
							case trade_chnl_wechat:
								if (WxPayClass.isWXAppInstalledAndSupported(PayChannelActivity.this)) {
									WxPayClass.pay(PayChannelActivity.this, rsp.getTradeNo());
								} else {
									AppUtil.makeText(PayChannelActivity.this, "微信客户端未安装，请确认");
								}
								break;
							case trade_chnl_union_credit_pay:
							case trade_chnl_union_debit_pay:
								String tn = rsp.getTradeNo();
								UPPayAssistEx.startPay(PayChannelActivity.this, null, null, tn, "00");
								break;
							default:
								break;
						}
					} catch (InvalidProtocolBufferException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode) {
                findViewById(R.id.btn_confirm).setEnabled(true);
                if (statusCode == 2) {
					AppUtil.makeText(PayChannelActivity.this, getResources().getString(R.string.server_error));
				} else if (statusCode == 1) {
					AppUtil.makeText(PayChannelActivity.this, getResources().getString(R.string.server_error));
				} else AppUtil.makeText(PayChannelActivity.this, "操作失败 !");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		String msg = "";
		String str = data.getExtras().getString("pay_result");
		/**
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		if (str.equalsIgnoreCase("success")) {
			// Success sets RESULT_PAYCHANNEL_OK whether or not "result_data" is present; an
			// unrecognised string leaves msg empty.
			if (data.hasExtra("result_data")) {
				msg = "支付成功！";
                setResult(RESULT_PAYCHANNEL_OK);
			} else {
				msg = "支付成功！";
                setResult(RESULT_PAYCHANNEL_OK);
			}
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}

		// The shop path broadcasts on every outcome, including fail and cancel, so the receiver
		// opens the order detail either way.
		if (SHOP_PAY_TYPE.equals(payType)) {//商城支付类型
			sendBroadcast(new Intent("assist_action_receiver_shop_pay_result"));
		} else {//其他支付
			final boolean paid = str.equalsIgnoreCase("success");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			// After a success the dialog cannot be cancelled, so the user must press the button,
			// which finishes with the result already set; after a failure or cancel it closes and
			// the page stays open for a retry.
			builder.setCancelable(!paid);
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (paid) {
						PayChannelActivity.this.finish();
					}
				}
			});
			builder.create().show();
		}
	}

    private void orderPay() {
        // Shop payment: the uid and user_type 1 go in the query string, and the order id and
        // selected channel code go as form parameters.
        String url = C.php.ORDER_PAY + "?user_id=" + AccountManager.getInstance().getUser().uid + "&user_type=" + "1";
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("trade_channel", String.valueOf(nChannel));
        RequestClient.request(5002, url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // Re-enabled before parsing so a failed request or non-zero ret still allows
                // another attempt.
                findViewById(R.id.btn_confirm).setEnabled(true);
                super.onSuccess(statusCode, content);
                LogUtil.e("pay", "orderPay content=" + content);
                Gson gson = new Gson();
                OrderPayInfo result = gson.fromJson(content, OrderPayInfo.class);
                if (result.ret == 0) {
                    // Same channel codes as the selection rows; cash (0) and bb (1) start no SDK
                    // here. UnionPay uses the JAR entry point with PayActivity, unlike the socket
                    // path.
                    switch (nChannel) {
                        case 4:
                            AliPayClass.pay(PayChannelActivity.this, result.data.sign, new AliPayCallBack());
                            break;
                        case 3:
                            if (WxPayClass.isWXAppInstalledAndSupported(PayChannelActivity.this)) {
                                // WxPayClass.pay returning false means the WeChat call could not
                                // be made, which is reported with its own toast.
                                if (!WxPayClass.pay(PayChannelActivity.this, result.data.trade_no)) {
                                    AppUtil.makeText(PayChannelActivity.this, "微信支付调用失败，请确认");
                                }
                            } else {
                                AppUtil.makeText(PayChannelActivity.this, "微信客户端未安装，请确认");
                            }
                            break;
                        case 5:
                            // 调用银联支付控件
                            UPPayAssistEx.startPayByJAR(PayChannelActivity.this, PayActivity.class, null, null,
                                    result.data.trade_no, "00");
                            break;

                        default:
                            break;
                    }
                } else {
                    AppUtil.makeText(PayChannelActivity.this, getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                findViewById(R.id.btn_confirm).setEnabled(true);
                AppUtil.makeText(PayChannelActivity.this, getResources().getString(R.string.server_error));
            }

        });

    }

    /**
     * Handler that receives the Alipay result string in msg.obj. A resultStatus of 8000 only shows
     * a "confirming" toast and keeps the page open.
     */
    private class AliPayCallBack extends Handler{
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(PayChannelActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // A non-shop success finishes with RESULT_PAYCHANNEL_OK and an "id" extra; shop
                // orders stay open and rely on the broadcast below.
                if (!SHOP_PAY_TYPE.equals(payType)) {
                    Intent intent = new Intent();
                    intent.putExtra("id", "213");//static parameter
                    setResult(RESULT_PAYCHANNEL_OK, intent);
                    PayChannelActivity.this.finish();
                }
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(PayChannelActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            }
            // On the shop path the broadcast is sent for every status, not only 9000.
            if (SHOP_PAY_TYPE.equals(payType)) {
                PayChannelActivity.this.sendBroadcast(new Intent("assist_action_receiver_shop_pay_result"));
            }
        }
    }


    /**
     * Shared by the title back icon and the hardware back button. Confirming returns RESULT_OK
     * with the launch intent and finishes, and cancelling keeps the page.
     */
    private void showExitDialog() {
        CustomDialog.showDialogue(this, "", getString(R.string.pay_cancel_text), new CustomDialog.ButtonCallBack() {
            @Override
            public void onCancel(View v) {

            }

            @Override
            public void onOk(View v) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        });
    }

    /**
     * Opens ProductOrderDetailActivity for this shop orderId and closes this screen; reached only
     * through the shop result broadcast.
     */
    private void resultIntent() {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.setComponent(new ComponentName(getApplicationContext(), ProductOrderDetailActivity.class));
        startActivity(intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payType = null;
        if (payBoradCastReceiver != null) {
            unregisterReceiver(payBoradCastReceiver);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("payType", payType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        payType = savedInstanceState.getString("payType");
    }

    class PayBoradCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("assist_action_receiver_shop_pay_result".equals(intent.getAction())) {
                resultIntent();
            }
        }
    }
}
