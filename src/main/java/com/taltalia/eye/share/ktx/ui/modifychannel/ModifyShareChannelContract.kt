/*
 * Declares the two sides of the modify-share-channel screen. View is implemented by
 * ModifyShareChannelActivity, and ViewModel lists the group lookup, the shared-channel check and
 * the reload that the activity calls on its view model.
 */
package com.taltalia.eye.share.ktx.ui.modifychannel

import com.taltalia.eye.publico.entity.Group

class ModifyShareChannelContract {
    interface View {
        /**
         * 跳转到修改共享配置的页面
         * @param selectType 代表所有共享资源(0)、所有共享通道(1)、某一个共享通道(2)
         * @param position 代表选择的共享通道
         */
        fun jumpToModifyShareConfigView(selectType: Int, position: Int)
        /**
         * 展示共享通道的列表
         */
        fun showShareChannelListView(data: Group)
        /**
         * 返回到共享管理的页面
         */
        fun backToDeviceShareManageView()
    }

    interface ViewModel {
        //判断是否有共享通道
        fun checkHasSharedChannel(group: Group): Boolean

        fun getShareChannelGroup(): Group

        fun queryShareChannelGroup()
    }
}
