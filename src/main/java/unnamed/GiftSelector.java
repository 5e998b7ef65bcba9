package unnamed;

import com.cyvaza.wt.data.bo.common.GiftEntity;

/**
 * The gift currently picked in the gift dialog, shared by all its pages.
 */
public class GiftSelector {

    public static GiftEntity selectedGift;
}
