/*
 * On top of FriendActionView's callbacks, adds setData and addData, both taking contribution
 * lists.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.ContributionEntity;

import java.util.List;

public interface ContributionView extends FriendActionView {
    void setData(List<ContributionEntity> dataList);
    void addData(List<ContributionEntity> dataList);
}
