/*
 * Payment contract. setData is overloaded, one version taking price-and-balance data and one
 * taking WeiXinPayEntity, so the argument type picks the version. Alipay data has its own setter.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.AliPayEntity;
import com.cyvaza.wt.data.bo.user.DiamondPriceAndUserMoneyEntity;
import com.cyvaza.wt.data.bo.user.WeiXinPayEntity;

public interface PayView extends LoadingView, ErrorView, MvpView {
    void setData(DiamondPriceAndUserMoneyEntity diamondPriceAndUserMoneyEntity);
    void setAliPayData(AliPayEntity aliPayEntity);
    void setData(WeiXinPayEntity weiXinPayEntity);
    void setPaySuccess(Object result);
}
