/*
 * Contract for loading diamond rules and the user's benefits, and for exchanging a ticket for
 * diamonds.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface DiamondRulePresenter extends MvpPresenter<DiamondRuleView> {
    void loadDiamondRules();
    void exchangeTicketForDiamond(int ticketId);
    void loadUserBenefit();
}
