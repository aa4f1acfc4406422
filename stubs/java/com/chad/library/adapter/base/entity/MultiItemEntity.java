// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, JitPack only, not served here): an item
// that tells BaseMultiItemQuickAdapter its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
