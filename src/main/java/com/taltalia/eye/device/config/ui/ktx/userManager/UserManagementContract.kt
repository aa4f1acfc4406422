package com.taltalia.eye.device.config.ui.ktx.userManager

import com.taltalia.qvweb.device.bean.requset.SetAddUserInfoContent
import com.taltalia.qvweb.device.bean.requset.SetUserAuthInfoContent
import com.taltalia.qvweb.device.bean.requset.SetUserDeleteInfoContent
import com.taltalia.qvweb.device.bean.requset.SetUserInfoContent

/**
 * The device users screens (list, add, edit, password). Results reach the screens through the
 * view model's observed states.
 */
class UserManagementContract {
    interface View

    interface ViewModel {
        /** The users of the device. */
        fun getUserManagementInfo()

        /** The user groups; type says which screen asked (for retry). */
        fun getUserManagementGroupInfo(type: Int)

        /** The names of the authorities a user can have; type says which screen asked. */
        fun getUserManagementDeviceAuthInfo(type: Int)

        fun setUserManagementAddUserInfo(info: SetAddUserInfoContent)

        /** Deletes the user; position is the row the screen removes on success. */
        fun setUserManagementDeleteUserInfo(info: SetUserDeleteInfoContent, position: Int)

        /** Changes the user's password. */
        fun setUserManagementInfo(userInfo: SetUserInfoContent)

        /** Changes the user's remark, group and authorities. */
        fun setUserManagementUserAuthInfo(info: SetUserAuthInfoContent)
    }
}
