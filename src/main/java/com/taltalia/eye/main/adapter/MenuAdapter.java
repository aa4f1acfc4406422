/*
 * Renders the side menu list, one row per MenuItem, with the title and icon on a check box. A row
 * is highlighted when its fragment tag equals a selected tag kept in a static field. That tag and
 * the new-alarm flag are static, so every adapter instance shares them. refreshSelectedFragmentTag
 * changes the tag and redraws the list, while the static setters only change state that the next
 * getView call reads.
 */
package com.taltalia.eye.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltalia.eye.R;
import com.taltalia.eye.main.entity.MenuItem;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<MenuItem> menuItemList = new ArrayList<>();
    /**
     * Shared by all instances and defaults to the preview fragment's tag, so that row is
     * highlighted before any selection is made.
     */
    private static String SELECT_FRAGMENT_TAG = "PreviewFragmentQv";
    /**
     * Read only inside getView, so a change shows only after the list is redrawn.
     */
    public static boolean isShowNewAlarmIcon = false;

    /**
     * Leaves mContext null and the list empty, so getCount returns 0.
     */
    public MenuAdapter(){

    }

    public MenuAdapter(Context mContext, List<MenuItem> menuItemList) {
        this.mContext = mContext;
        this.menuItemList = menuItemList;
    }

    @Override
    public MenuItem getItem(int position) {
        return menuItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id follows the position, not the item.
        return position;
    }

    @Override
    public int getCount() {
        return menuItemList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are inflated and looked up only for a fresh row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.main_list_item_menu, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.llItem = convertView.findViewById(R.id.ll_main_menu_item);
            viewHolder.cbTitle = convertView.findViewById(R.id.main_cb_menu_title);
            viewHolder.ivIconVersionNew = convertView.findViewById(R.id.iv_main_menu_version_new);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MenuItem item = getItem(position);
        if(item == null){
            return convertView;
        }

        // Covers the no-argument constructor, where no context was supplied, by using the
        // application context.
        if(mContext == null){
            mContext = App.getInstance();
        }
        Drawable item_icon;
        item_icon = mContext.getResources().getDrawable(item.getIconResId());
        
        // With the default tag "PreviewFragmentQv", only the item whose fragment tag is that
        // string gets the selected background, white text and a checked box. Every other row is
        // set back to the normal look, which a recycled row needs.
        if (getSelectedFragmentTag().equals(item.getFragmentTag())) {
            viewHolder.llItem.setBackgroundResource(R.color.main_menu_bg_selected);
            viewHolder.cbTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.cbTitle.setChecked(true);
        } else {
            viewHolder.llItem.setBackgroundResource(R.drawable.publico_selector_main_menu_bg);
            viewHolder.cbTitle.setTextColor(mContext.getResources().getColor(R.color.main_menu_text));
            viewHolder.cbTitle.setChecked(false);
        }

        // The badge goes at the right end of the title, after the item's own icon on the left. It
        // needs no local login, the alarm-message fragment tag and the static flag set; otherwise
        // the right drawable is cleared so a recycled row does not keep it.
        if(!SpUtil.getInstance().isLocalLogin() && "AlarmMsgListFragment".equals(item.getFragmentTag()) && isShowNewAlarmIcon) {
            Drawable img = mContext.getResources().getDrawable(R.drawable.main_icon_new_alarm_push);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            viewHolder.cbTitle.setCompoundDrawablesWithIntrinsicBounds(item_icon, null, img, null);
        }else{
            viewHolder.cbTitle.setCompoundDrawablesWithIntrinsicBounds(item_icon, null, null, null);
        }

        viewHolder.cbTitle.setText(item.getTitle());

        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout llItem;
        private CheckBox cbTitle;
        private ImageView ivIconVersionNew;
    }

    public String getSelectedFragmentTag() {
        if (SELECT_FRAGMENT_TAG == null) {
            SELECT_FRAGMENT_TAG = "PreviewFragmentQv";
        }
        return SELECT_FRAGMENT_TAG;
    }

    public static void setSelectedFragmentTag(String selectedFragmentTag) {
        SELECT_FRAGMENT_TAG = selectedFragmentTag;
    }

    /**
     * A null or empty tag is ignored, so the current highlight stays; a valid one redraws all
     * rows.
     */
    public void refreshSelectedFragmentTag(String selectedFragmentTag) {
        if(TextUtils.isEmpty(selectedFragmentTag)){
            return;
        }
        SELECT_FRAGMENT_TAG = selectedFragmentTag;
        notifyDataSetChanged();
    }

    public static boolean isIsShowNewAlarmIcon() {
        return isShowNewAlarmIcon;
    }

    public static void setIsShowNewAlarmIcon(boolean isShowNewAlarmIcon) {
        MenuAdapter.isShowNewAlarmIcon = isShowNewAlarmIcon;
    }
}
