/*
 * Feeds an AdapterView from a caller-owned list of users, building each cell in code from the
 * user's avatar URL and nickname.
 */
package com.cyvaza.wt.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

import unnamed.AvatarLoader;

/**
 * Cells for the users invited to a video chat: round avatar over the nickname.
 */
public class InviteUsersAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied: changes to the caller's list show once the view is told the
     * data changed, and a null list counts as empty.
     */
    private final List<UserInfoEntity> users;

    public InviteUsersAdapter(Context context, List<UserInfoEntity> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public UserInfoEntity getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfoEntity user = getItem(position);
        // A new cell is built on every call; convertView is not reused.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // 48 dp in pixels, e.g. 96 px at density 2; half of it is the corner radius, which rounds
        // the square avatar into a circle.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        SimpleDraweeView avatar = new SimpleDraweeView(context);
        cell.addView(avatar, new LinearLayout.LayoutParams(size, size));
        AvatarLoader.loadRounded(avatar, user.getHeadimg(), size / 2f);
        TextView name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setSingleLine(true);
        name.setText(user.getNickname());
        cell.addView(name);
        return cell;
    }
}
