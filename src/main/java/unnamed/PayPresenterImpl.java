/*
 * Drives a PayView through loading price and balance data and through three payment requests.
 * loadPayData combines two requests into one DiamondPriceAndUserMoneyEntity and keeps the last
 * success in PrefsCache under "zhifudata" as a fallback for failures. payByWeixin and payByAlipay
 * send the same order request and differ only in the type the response is parsed into and the view
 * callback that receives it. payByDiamond confirms an order code.
 */
package unnamed;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func2;
import rx.Observable;
import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.AliPayEntity;
import com.cyvaza.wt.data.bo.user.DiamondPriceAndUserMoneyEntity;
import com.cyvaza.wt.data.bo.user.DiamondPriceEntity;
import com.cyvaza.wt.data.bo.user.UserMoney;
import com.cyvaza.wt.data.bo.user.WeiXinPayEntity;

import java.util.List;

public class PayPresenterImpl extends MvpNullObjectBasePresenter<PayView> implements PayPresenter {
    AccountApi api;

    public PayPresenterImpl(AccountApi api) {
        this.api = api;
    }

    @Override
    public void loadPayData() {

        Observable<List<DiamondPriceEntity>> priceObservable = api.getDiamondPrices().compose(HttpResultTransformer.createTransformer()).map(new GsonListFunc<>(DiamondPriceEntity.class));
        Observable<UserMoney> moneyObservable = api.getMyMoneyInfo().compose(HttpResultTransformer.createTransformer()).map(new ObjectParseFunc<>(UserMoney.class));
        // The dialog is shown before the requests start, and both the success and the error path
        // dismiss it.
        getView().showLoadingDialog();
        // zip waits for one value from each request and pairs them, so the view gets prices and
        // balance together; if either request fails, no pair is built and _onError runs.
        // Scheduling is set explicitly below: subscription on the io scheduler and delivery on the
        // Android main thread.
        Observable.zip(priceObservable, moneyObservable, new Func2<List<DiamondPriceEntity>, UserMoney, DiamondPriceAndUserMoneyEntity>() {
            @Override
            public DiamondPriceAndUserMoneyEntity call(List<DiamondPriceEntity> diamondPriceEntities, UserMoney userMoney) {
                return new DiamondPriceAndUserMoneyEntity(diamondPriceEntities, userMoney);
            }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpBaseSubscriber() {

                    @Override
                    protected void _next(@Nullable Object data) {
                        onData((DiamondPriceAndUserMoneyEntity) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Falls back to the last pair stored by onData. With nothing cached the
                        // view keeps whatever it showed, and in both cases the error is reported
                        // after the dialog closes.
                        DiamondPriceAndUserMoneyEntity entity = (DiamondPriceAndUserMoneyEntity) PrefsCache
                                .getInstance(WtApp.getAppContext())
                                .get("zhifudata");
                        if (entity != null) {
                            getView().setData(entity);
                        }
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    // Every success overwrites the cached pair, so the fallback in _onError
                    // reflects the most recent successful load.
                    protected void onData(@Nullable DiamondPriceAndUserMoneyEntity entity) {
                        getView().dismissLoadingDialog();
                        getView().setData(entity);
                        PrefsCache.getInstance(WtApp.getAppContext()).put("zhifudata", entity);
                    }

                });
    }

    @Override
    public void payByDiamond(String orderCode) {

        // The order code is confirmed, and the reply is parsed as a plain Object that is passed
        // unchanged to setPaySuccess.
        api.backOrderCode(orderCode).compose(HttpResultTransformer.createTransformer()).map(new ObjectParseFunc<>(Object.class)).compose(SchedulerTransformers.ioToMainThread()).subscribe(new HttpBaseSubscriber<Object>() {

            @Override
            protected void _next(@Nullable Object data) {
                getView().dismissLoadingDialog();
                getView().setPaySuccess(data);
            }

            // A failure only closes the dialog and logs. Unlike the other requests here, the view
            // gets no showError call.
            @Override
            protected void _onError(Throwable e) {
                getView().dismissLoadingDialog();
                Logger.log("这里失败了");
            }

        });
    }

    @Override
    public void payByWeixin(String goodsId, int price, int num, int payType) {
        // Same getOrderCode request as payByAlipay, with goods id, price, quantity and payType
        // passed through unchanged.
        api.getOrderCode(goodsId, price, num, payType)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(WeiXinPayEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {

                    @Override
                    protected void _next(@Nullable Object data) {
                        onWeiXinPay((WeiXinPayEntity) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    // The parsed WeiXinPayEntity goes to the same setData method that loadPayData
                    // uses, so the view receives it through that shared callback.
                    protected void onWeiXinPay(@Nullable WeiXinPayEntity entity) {
                        Logger.log("服务端返回数据成功");
                        getView().setData(entity);
                    }
                });
    }

    @Override
    public void payByAlipay(String goodsId, int price, int num, int payType) {
        // The response is parsed as AliPayEntity and delivered through setAliPayData instead of
        // setData.
        api.getOrderCode(goodsId, price, num, payType)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(AliPayEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {

                    @Override
                    protected void _next(@Nullable Object data) {
                        onAliPay((AliPayEntity) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {

                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void onAliPay(@Nullable AliPayEntity data) {
                        getView().setAliPayData(data);
                    }

                });
    }

}
