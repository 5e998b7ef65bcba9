/*
 * Lets the user buy diamond packages with WeChat or Alipay and shows their balance. initData first
 * shows the cached price list, then asks the presenter to load fresh data. The presenter answers
 * through setData, which rebuilds the list. It adds a balance header and a footer holding the
 * payment-method rows and the pay button, and fills priceList and keyList in the same order as the
 * packages. The pay button sends the package at pos to payByWeixin or payByAlipay; the presenter
 * answers with setData(WeiXinPayEntity) or setAliPayData. Both paths store the order code, and
 * after a successful payment they send an encrypted JSON with the uid and that code to
 * payByDiamond.
 */
package com.cyvaza.wt.ui.activities.user;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Subscription;
import rx.Observer;
import rx.Observable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.data.bo.user.AliPayEntity;
import com.cyvaza.wt.data.bo.user.DiamondPriceAndUserMoneyEntity;
import com.cyvaza.wt.data.bo.user.DiamondPriceEntity;
import com.cyvaza.wt.data.bo.user.PayResult;
import com.cyvaza.wt.data.bo.user.WeiXinPayEntity;
import com.cyvaza.wt.data.events.NetworkChangeEvent;
import com.cyvaza.wt.data.events.WeiXinPayEvent;
import com.cyvaza.wt.ui.adapters.UserDiamondPriceAdapter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CipherUtils;
import unnamed.RequestJsonBuilder;
import unnamed.PrefsCache;
import unnamed.UserInfoPrefs;
import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;
import unnamed.PayPresenter;
import unnamed.PayView;
import unnamed.Logger;
import com.alipay.sdk.app.PayTask;

/**
 * 用户钻石数据页.
 */
public class UserAccountPayActivity extends BaseMvpActivity<PayView, PayPresenter> implements PayView {

    /**
     * createPresenter returns this field, so it is null until initInjector has injected it.
     */
    @Inject
    PayPresenter mUserAccountPayPresenter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private UserDiamondPriceAdapter mAdapter;
    /**
     * Product key of the package being paid for, copied from keyList when the pay button is
     * pressed.
     */
    private String key;
    /**
     * Quantity sent with both pay requests; nothing here changes it, so it is always 1.
     */
    private int num = 1;
    private int price;
    private int weixinpaytype = 4;//3支付宝4微信
    private int alipaytype = 3;
    /**
     * Kept in step with priceList: index i in both belongs to the package at adapter position i.
     */
    private List<String> keyList = new ArrayList<>();

    /**
     * Set to 0 when the user clears both method ticks, which also sets isVisible to false, so the
     * pay button only ever sees 1 or 2.
     */
    private int payType = 1; //1:微信 2 支付宝
    /**
     * Index of the selected package, or -1 when none is selected; tapping the selected package
     * again resets it to -1.
     */
    private int pos = -1;

    private View footView;
    private View headView;
    private TextView account_balance;
    /**
     * Last tapped position; only used to compare with pos.
     */
    private int currentPosition = -1;

    private List<Integer> priceList = new ArrayList<>();
    /**
     * True while a payment method is chosen; it starts true with payType 1, so WeChat is used
     * until the user taps a method row.
     */
    private boolean isVisible = true;

    /**
     * Handed to the adapter; the selection code reads it back through mAdapter.getTextViewList().
     */
    private List<TextView> textViewList = new ArrayList<>();

    /**
     * Result type from the last WeiXinPayEvent; 0 counts as a successful payment.
     */
    private int type = -1;

    /**
     * Business order code from the latest WeChat or Alipay order reply, sent back in the payment
     * notice.
     */
    private String code;

    /**
     * Created and registered in onCreate and unregistered in onDestroy; setData(WeiXinPayEntity)
     * sends payment requests through it.
     */
    private IWXAPI api;

    /**
     * Encrypted notice payload; each payment result overwrites it, and it keeps its old value if
     * encryption throws.
     */
    private String text;

    private int totalMoney;

    /**
     * Rebuilt on the io thread for each Alipay payment.
     */
    private PayTask alipay;
    /**
     * Holds the latest Alipay subscription so that onDestroy can unsubscribe it.
     */
    Subscription subscriptionAlipay;


    /**
     * Opens this screen with an explicit Intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserAccountPayActivity.class));
    }

    @NonNull
    @Override
    public PayPresenter createPresenter() {
        return mUserAccountPayPresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_account_pay;
    }

    /**
     * Shows the Alipay SDK version in a toast.
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets textViewList, which the selection listener in setData later repaints.
        mAdapter = new UserDiamondPriceAdapter(this,textViewList);
        recyclerView.setAdapter(mAdapter);
        //从缓存中拿数据
        DiamondPriceAndUserMoneyEntity entity = (DiamondPriceAndUserMoneyEntity) PrefsCache.getInstance(WtApp.getAppContext()).get("zhifudata");
        // With no cached entry the list stays empty until the presenter calls setData.
        if (entity != null) {
            mAdapter.addAll(entity.getDiamondPriceEntityList());
        }
        //加载数据
        getPresenter().loadPayData();
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the component from the app component and PresenterModule, then injects
        // mUserAccountPayPresenter.
        UserActivityComponentImpl.builder()
                .setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule())
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the app id with WeChat so that sendReq in setData(WeiXinPayEntity) can open
        // the payment screen.
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        api.unregisterApp();//解除注册
        // Unsubscribing stops the Alipay result from reaching this activity after it is destroyed.
        if (subscriptionAlipay != null) {
            subscriptionAlipay.unsubscribe();
        }
        if (alipay != null) {
            alipay = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        // Reloads only when the network comes back; losing the network does nothing.
        if (event.isNetWorkAvailable()) {
            // 网络状态变化后，重新请求数据
            Logger.info("有网络，重新请求数据");
            getPresenter().loadPayData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiXinPayEvent event) {
        Logger.debug("收到微信支付的回调结果了,去请求服务端,类型type=" + event.getType());
        type = event.getType();
        if (type == 0) {
            getPresenter().loadPayData();
        }

        // code is the order code stored by the last setData(WeiXinPayEntity).
        String temp = RequestJsonBuilder.buildWechatPayJson(UserInfoPrefs.getInstance(this).getUid(), code);
        Logger.info("temp=" + temp);
        try {
            text = CipherUtils.encrypt(temp, "YOUR_CIPHER_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info("text=" + text);

        if (type == 0) {
            getPresenter().payByDiamond(text);
        }

    }

    @Override
    public void setAliPayData(AliPayEntity entity) {
        Logger.info("支付宝服务数据成功");

        final String orderInfo = entity.getAlipayData().getText();   // 订单信息
        Logger.info("orderInfo=" + orderInfo);
        // Stored before payment so that the success branch can put it in the notice.
        code = entity.getBusOrderCode();

        subscriptionAlipay = Observable.just(orderInfo)
                .map(new Func1<String, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(String s) {
                        alipay = new PayTask(UserAccountPayActivity.this);
                        Map<String, String> result = alipay.pay(s, true);
                        Logger.info("result:" + result.toString()); //返回同步支付结果
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown by PayTask in map ends up here and is shown as a
                        // failure.
                        Toast.makeText(getApplicationContext(),
                                "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        PayResult payResult = new PayResult(result);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                            // On success the activity reloads the list and balance, then sends
                            // payByDiamond an encrypted notice with the uid and order code, as the
                            // WeChat path does.
                            Toast.makeText(getApplicationContext(),
                                    "支付成功", Toast.LENGTH_SHORT).show();
                            //刷新页面
                            getPresenter().loadPayData();
                            //向服务端发送通知
                            String alipayTemp = RequestJsonBuilder.buildAlipayPayJson(UserInfoPrefs.getInstance(UserAccountPayActivity.this).getUid(), code);
                            Logger.info("Alipaytemp=" + alipayTemp);
                            try {
                                text = CipherUtils.encrypt(alipayTemp, "YOUR_CIPHER_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Logger.info("text=" + text);

                            getPresenter().payByDiamond(text);

                        } else {
                            // Any status other than 9000, including a missing one, counts as a
                            // failure.
                            Toast.makeText(getApplicationContext(),
                                    "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

    }

    @Override
    public void setData(DiamondPriceAndUserMoneyEntity entity) {
        if (headView != null) {
            mAdapter.removeHeaderView(headView);
        }
        if (footView != null) {
            mAdapter.removeFooterView(footView);
        }

        // Clears both the data list and the adapter contents before adding the new packages.
        mAdapter.getData().clear();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.addAll(entity.getDiamondPriceEntityList());
        totalMoney = entity.getUserMoney()
                .getMoney();

        // Rebuilt in the same order as the adapter rows, so pos indexes all three; with three
        // packages, tapping the second gives pos 1, and the pay button uses priceList.get(1) and
        // keyList.get(1).
        priceList.clear();
        keyList.clear();

        for (int i = 0; i < entity.getDiamondPriceEntityList()
                .size(); i++) {

            priceList.add(entity.getDiamondPriceEntityList()
                    .get(i)
                    .getPrice());
            keyList.add(entity.getDiamondPriceEntityList()
                    .get(i)
                    .getKey());
        }

        Logger.info("最终的数据为钻石列表:" + entity.getDiamondPriceEntityList() + " 用户的钱为:" + entity.getUserMoney()
                .getMoney());

        // A new header is inflated on each call to show the current balance.
        headView = LayoutInflater.from(UserAccountPayActivity.this)
                .inflate(R.layout.user_diamond_head, null);
        account_balance = (TextView) headView.findViewById(R.id.account_balance);

        mAdapter.addHeaderView(headView);

        account_balance.setText(String.valueOf(entity.getUserMoney()
                .getMoney()));

        // The footer holds the WeChat and Alipay rows and the pay text.
        footView = LayoutInflater.from(UserAccountPayActivity.this)
                .inflate(R.layout.account_pay_layout, null);

        mAdapter.addFooterView(footView);
        RelativeLayout pay_root = (RelativeLayout) footView.findViewById(R.id.pay_root);
        final ImageView pay_img = (ImageView) footView.findViewById(R.id.pay_img);
        TextView pay_text = (TextView) footView.findViewById(R.id.pay_text);
        RelativeLayout alapy_root = (RelativeLayout) footView.findViewById(R.id.alapy_root);
        final ImageView alapy_img = (ImageView) footView.findViewById(R.id.alapy_img);

        // Toggles WeChat: from payType 1, a tap hides both ticks, sets payType 0 and isVisible
        // false; a second tap shows the WeChat tick and sets payType 1 again.
        pay_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (pay_img.getVisibility() == View.VISIBLE) {
                    pay_img.setVisibility(View.INVISIBLE);
                    alapy_img.setVisibility(View.INVISIBLE);
                    isVisible = false;
                    payType = 0;
                } else {
                    pay_img.setVisibility(View.VISIBLE);
                    isVisible = true;
                    payType = 1;
                    alapy_img.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Toggles Alipay the same way: choosing it shows its tick, hides the WeChat tick and sets
        // payType 2.
        alapy_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (alapy_img.getVisibility() == View.VISIBLE) {
                    alapy_img.setVisibility(View.INVISIBLE);
                    pay_img.setVisibility(View.INVISIBLE);
                    payType = 0;
                    isVisible = false;
                } else {
                    isVisible = true;
                    payType = 2;
                    alapy_img.setVisibility(View.VISIBLE);
                    pay_img.setVisibility(View.INVISIBLE);
                }

            }
        });

        mAdapter.setListener(new UserDiamondPriceAdapter.IPayListener() {
            @Override
            public void payClick(TextView textView, DiamondPriceEntity entity, int pos) {

                Logger.info("选择的选项，钱为:" + entity.getValue());
                currentPosition = pos;
                // Tapping the already selected package deselects it; tapping another one first
                // repaints every package as unselected and then highlights the tapped one.
                if (UserAccountPayActivity.this.pos == currentPosition) {
                    mAdapter.getTextViewList()
                            .get(UserAccountPayActivity.this.pos)
                            .setTextColor(getResources().getColor(R.color.bg_red));

                    mAdapter.getTextViewList()
                            .get(UserAccountPayActivity.this.pos)
                            .setBackgroundResource(R.drawable.pay_unselect_background);
                    UserAccountPayActivity.this.pos = -1;
                } else {
                    for (int i = 0; i < mAdapter.getTextViewList()
                            .size(); i++) {
                        mAdapter.getTextViewList()
                                .get(i)
                                .setTextColor(getResources().getColor(R.color.bg_red));
                        mAdapter.getTextViewList()
                                .get(i)
                                .setBackgroundResource(R.drawable.pay_unselect_background);

                    }

                    mAdapter.getTextViewList()
                            .get(pos)
                            .setTextColor(getResources().getColor(R.color.white));

                    mAdapter.getTextViewList()
                            .get(pos)
                            .setBackgroundResource(R.drawable.pay_select_background);

                    UserAccountPayActivity.this.pos = pos;
                }

            }
        });

        // Checks first that a payment method is chosen, then that a package is selected, and only
        // then reads key and price at pos and sends the request.
        pay_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isVisible) {
                    showErrorMsg(R.string.select_pay_type);
                } else if (pos < 0) {
                    showErrorMsg(R.string.select_pay_item);
                } else {
                    Logger.info("用户选择的钱为:" + priceList.get(pos));
                    key = keyList.get(pos);
                    price = priceList.get(pos);
                    Logger.info("pos=" + pos + " key=" + key + " price=" + price);

                    // Any payType other than 1 goes to Alipay; payType 0 never gets here because
                    // isVisible is false in that case.
                    if (payType == 1) {
                        Logger.info("微信支付");
                        getPresenter().payByWeixin(key, num, price, weixinpaytype);
                    } else {
                        Logger.info("支付宝支付");
                        getPresenter().payByAlipay(key, num, price, alipaytype);
                    }

                }

            }
        });

    }

    @Override
    public void setData(WeiXinPayEntity entity) {
        Logger.info("返回数据了，直接调用支付了");

        try {
            // Stored before sending so the WeiXinPayEvent handler can put it in the notice.
            code = entity.getBusOrderCode();
            PayReq req = new PayReq();
            req.appId = entity.getWxData()
                    .getAppid();
            req.partnerId = entity.getWxData()
                    .getPartnerid();
            req.prepayId = entity.getWxData()
                    .getPrepayid();
            req.nonceStr = entity.getWxData()
                    .getNoncestr();
            // PayReq takes the timestamp as a String, so the value is converted.
            req.timeStamp = String.valueOf(entity.getWxData()
                    .getTimestamp());
            req.packageValue = entity.getWxData()
                    .getPackageX();
            req.sign = entity.getWxData()
                    .getSign();
            api.sendReq(req);

            Logger.info("调起支付");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("发生未知异常");
        }

    }

    @Override
    public void setPaySuccess(Object weiXinPayResultEntity) {
        Logger.info("服务端回调成功,weiXinPayResultEntity=" + weiXinPayResultEntity);
    }

}
