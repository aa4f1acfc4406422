package com.taltalia.eye.play.ui.contract

import com.taltalia.eye.device.manage.common.BaseDeviceListContract
import com.taltalia.eye.play.entity.PlayWindow
import com.taltalia.eye.play.entity.VideoPlayer
import com.taltalia.eye.play.entity.pagedchannelgrid.ChannelItem
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device
import io.reactivex.Observable

/**
 * MVP contract of the live preview's channel picker, which switches between the device list and
 * the channels (grid or list) of the current device.
 */
interface SelectChannelContract {
    interface View : BaseDeviceListContract.View {
        fun showSelectChannelModeView(showMode: Int, device: Device?, channelItemList: MutableList<ChannelItem>)

        fun showSelectDeviceModeView(deviceList: List<Device>?)

        fun showChannelGridModeView(device: Device?, channelItemList: List<ChannelItem>)

        fun showChannelListModeView(device: Device?, channelItemList: List<ChannelItem>)

        fun showDeviceListView(deviceList: List<Device>?)

        fun showChannelListView(channelItemList: List<ChannelItem>)

        fun showPagedChannelBottomIndicatorView(isShowIndicator: Boolean, pageSize: Int, position: Int)

        fun showCurrentDeviceName(type: Int, deviceName: String?)

        fun showPagedChannelGridView(channelItemList: List<ChannelItem>)

        fun showSelectChannelNumView(size: Int)

        fun showExceedNumLimitTip(channelNum: Int)

        fun finishActivity()
    }

    interface Presenter : BaseDeviceListContract.Presenter {
        fun initData(playWindow: PlayWindow?, videoPlayer: VideoPlayer?, checkZeroChannel: Boolean)

        fun queryDeviceList(refresh: Boolean)

        fun applyDeviceListChange(deviceList: List<Device>)

        /** Toggles the channel view between grid and list. */
        fun switchChannelShowMode()

        /** Toggles between the device list and the channels of the current device. */
        fun switchSelectMode()

        /** Makes [device] current and shows its channels. */
        fun switchSelectDevice(device: Device)

        /**
         * Whether [device] may be opened: picture playback refuses IoT devices, playback refuses
         * devices without a channel allowed to play back.
         */
        fun checkIfAllowOperation(checkPlayback: Boolean, checkPicPlay: Boolean, device: Device): Boolean
    }

    interface Model : BaseDeviceListContract.Model {
        fun queryDeviceList(refresh: Boolean): Observable<AppComResult<List<Device>>>
    }
}
