/*
 * Contract for loading diamond prices with the user's balance, and for paying by diamond, Weixin
 * or Alipay.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface PayPresenter extends MvpPresenter<PayView> {
    void payByDiamond(String orderCode);

    void payByWeixin(String goodsId, int price, int num, int payType);

    void payByAlipay(String goodsId, int price, int num, int payType);

    void loadPayData();
}
