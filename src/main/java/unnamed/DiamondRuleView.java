/*
 * Three callbacks: the diamond rule list, the user's benefit info, and a ticket-diamond success
 * signal whose result is an untyped Object.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.user.DiamondRuleListEntity;
import com.cyvaza.wt.data.bo.user.UserBenefitEntity;

import java.util.List;

public interface DiamondRuleView extends LoadingView, ErrorView, MvpView {
    void setDiamondRuleList(List<DiamondRuleListEntity> ruleListEntityList);
    void setUserBenefitInfo(UserBenefitEntity userBenefitEntity);
    void setTicketDiamondSuccess(Object result);
}
