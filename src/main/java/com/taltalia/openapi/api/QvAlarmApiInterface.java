package com.taltalia.openapi.api;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushConfig;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;

import java.util.List;

/**
 * Every method returns void, so results and errors arrive only through the listener argument.
 */
public interface QvAlarmApiInterface {

    /**
     * The reply type is the same as the argument of setAlarmSettingsV2, so a queried object can be
     * changed and passed back.
     */
    public void getAlarmSettingsQueryV2(AlarmQueryDeviceContent alarmQueryDevice, final LoadListener<AlarmQueryDeviceContent> queryObjectCallback);

    public void setAlarmSettingsV2(AlarmQueryDeviceContent object, final SimpleLoadListener callback);

    /**
     * 设置报警开关状态
     */
    public void setAlarmStatus(QvDevice device, boolean isRetrieveCloudID, Integer channel, QvAlarmStatus status, SimpleLoadListener listener);

    /**
     * Takes the device id as a String, while setAlarmStatus takes a QvDevice.
     */
    public void getAlarmStatus(String device, boolean isRetrieveCloudID, Integer channel, LoadListener<QvAlarmStatus> callback);

    /**
     * Same parameters as getAlarmStatus; this variant is the share-access counterpart.
     */
    public void getAlarmStatusShareAccess(String device, boolean isRetrieveCloudID, Integer channel, LoadListener<QvAlarmStatus> callback);

    /**
     * 设置子设备报警开关状态
     *
     * @param device            主设备
     * @param isRetrieveCloudID 设备是否为云ID
     * @param channel           子设备编号
     * @param subDeviceId       子设备其余标识
     * @param status            状态信息
     * @param listener          设置结果回调
     */
    public void setSubDeviceAlarmStatus(QvDevice device, boolean isRetrieveCloudID, Integer channel, String subDeviceId, QvAlarmStatus status, SimpleLoadListener listener);

    /**
     * 获取子设备报警开关信息
     *
     * @param device            主设备
     * @param isRetrieveCloudID 设备是否为云ID
     * @param channel           子设备编号
     * @param subDeviceId       子设备其余标识
     * @param callback
     */
    public void getSubDeviceAlarmStatus(String device, boolean isRetrieveCloudID, Integer channel, String subDeviceId, LoadListener<QvAlarmStatus> callback);

    /**
     * 获取子设备报警开关信息（分享接入设备）
     *
     * @param device            主设备
     * @param isRetrieveCloudID 设备是否为云ID
     * @param channel           子设备编号
     * @param subDeviceId       子设备其余标识
     * @param callback
     */
    public void getSubDeviceAlarmStatusShareAccess(String device, boolean isRetrieveCloudID, Integer channel, String subDeviceId, LoadListener<QvAlarmStatus> callback);

    /**
     * Shortest list-query overload, with no deviceAuthorityType and no alarm type filter. The two
     * nine-argument String overloads below differ only in the eighth parameter, String channel
     * versus Integer isRead. A bare null in that position therefore does not compile, and it must
     * be cast to pick one.
     */
    public void getAlarmList(String deviceId, int page, int max, List<String> deviceIds, List<String> channelids, String startTime, String endTime, LoadListener<QvAlarmMsg> callback);

    /**
     * @param deviceId
     * @param page
     * @param max
     * @param deviceIds
     * @param channelids
     * @param startTime
     * @param endTime
     * @param deviceAuthorityType 设备的权限分享类型，取值为1:1级分享，0:企业分享，null，查询所有的1，0权限的设备报警信息
     * @param callback
     */
    public void getAlarmList(String deviceId, int page, int max, List<String> deviceIds, List<String> channelids, String startTime, String endTime, Integer deviceAuthorityType, LoadListener<QvAlarmMsg> callback);

    /**
     * @param deviceId
     * @param page
     * @param max
     * @param deviceIds
     * @param channelids
     * @param startTime
     * @param endTime
     * @param deviceAuthorityType 设备的权限分享类型，取值为1:1级分享，0:企业分享，null，查询所有的1，0权限的设备报警信息
     * @param alarmTypeList       报警类型信息，对应SDKDefine.ALARM_TYPE_* 如果该值为null时，则对应为查询所有类型的报警信息
     * @param callback
     */
    public void getAlarmList(String deviceId, int page, int max, List<String> deviceIds, List<String> channelids, String startTime, String endTime, Integer deviceAuthorityType, List<String> alarmTypeList, LoadListener<QvAlarmMsg> callback);

    /**
     * 获取全部报警信息，一个设备
     *
     * @param deviceId
     * @param page      页号 从1开始
     * @param max       每页的记录数
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param alarmType 报警类型         详见SDKDefine.ALARM_*
     * @param keyword   关键字      查询该关键字对应的报警信息 包括 deviceId， alarmType，alarmTime, devName, channnelName
     * @param callback
     */
    public void getAlarmList(String deviceId, int page, int max, String startTime, String endTime, String alarmType, String keyword, String channel, LoadListener<QvAlarmMsg> callback);

    /**
     * 获取全部报警信息，一个设备
     *
     * @param deviceId
     * @param page      页号 从1开始
     * @param max       每页的记录数
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param alarmType 报警类型         详见SDKDefine.ALARM_*
     * @param keyword   关键字      查询该关键字对应的报警信息 包括 deviceId， alarmType，alarmTime, devName, channnelName
     * @param callback
     */
    public void getAlarmList(String deviceId, int page, int max, String startTime, String endTime, String alarmType, String keyword, Integer isRead, LoadListener<QvAlarmMsg> callback);

    /**
     * 获取报警信息列表
     *
     * @param reqContent
     * @param callback
     */
    public void getAlarmList(AlarmListQueryReqContent reqContent, LoadListener<QvAlarmMsg> callback);

    /**
     * 获取未读报警信息列表
     *
     * @param page     页号
     * @param pageSize 每页个数
     */
    public void getDeviceUnreadRecord(int page, int pageSize, LoadListener<QvAlarmMsg> callback);

    /**
     * 设置报警记录为读取状态
     *
     * @param alarmIds 报警id
     */
    public void setAlarmReadList(List<String> alarmIds, final SimpleLoadListener callback);

    /**
     * 删除所有报警信息
     *
     * @param deviceId
     * @param beginTime
     * @param endTime
     * @param alarmType
     * @param isRead
     * @param callback
     */
    public void deleteAllAlarmRecord(String deviceId, String beginTime, String endTime, String alarmType, String isRead, final SimpleLoadListener callback);

    /**
     * 根据查询条件删除所有的报警信息
     *
     * @param deviceId
     * @param beginTime
     * @param endTime
     * @param alarmType
     * @param callback
     */
    public void deleteAllAlarmRecord(String deviceId, String beginTime, String endTime, Integer alarmType, final SimpleLoadListener callback);

    /**
     * 删除全部报警信息
     *
     * @param listReqContent
     */
    public void deleteAllAlarmRecord(AlarmListDelReqContent listReqContent, final SimpleLoadListener callback);

    /**
     * 删除报警记录
     *
     * @param alarmIds 报警id
     */
    public void deleteAlarmRecord(List<String> alarmIds, final SimpleLoadListener callback);

    /**
     * 设置报警移动消息推送设置信息
     *
     * @param objPushConfig
     */
    public void setAlarmPushConfig(AlarmSetPushConfig objPushConfig, final SimpleLoadListener callback);

    /**
     * 取得报警移动消息推送设置信息
     *
     * @param callback
     */
    public void getAlarmPushConfig(LoadListener<AlarmPushResStateResp> callback);

    /**
     * 设置留言一体机报警推送时间
     *
     * @param startTime HH:MM:SS
     * @param endTime   HH:MM:SS
     */
    public void setAlarmPushTime(String startTime, String endTime, final SimpleLoadListener callback);

    /**
     * 取得留言一体机报警推送时间
     *
     * @param callback
     */
    public void getAlarmPushTime(LoadListener<List<String>> callback);

    /**
     * 标记报警状态
     *
     * @param status 处理状态
     */
    public void setAlarmRecordState(int status, List<AlarmSetRecordStateReqContent.Record> records, final SimpleLoadListener callback);

    /**
     * Takes the whole request object; the other setAlarmRecordState takes a status and a list of
     * records instead.
     */
    public void setAlarmRecordState(AlarmSetRecordStateReqContent setRecordStateReqContent, final SimpleLoadListener callback);

    /**
     * 设置报警推送状态
     *
     * @param qvAlarmPushStateInfo 推送状态信息
     */
    public void setAlarmPushResState(QvAlarmPushStateInfo qvAlarmPushStateInfo, final SimpleLoadListener callback);

    /**
     * 取得报警推送状态
     */
    public void getAlarmPushResState(final LoadListener<QvAlarmPushStateInfo> callback);

    public void setUpdateToken(boolean reset, final SimpleLoadListener callback);

    /**
     * settingAlarmDeviceStatus takes the same content type, so one AlarmQueryDeviceContent can
     * serve both the query and the update.
     */
    public void queryAlarmDeviceStatus(AlarmQueryDeviceContent queryDevice, final LoadListener<QvAlarmQueryDeviceConfig> callback);

    /**
     * Unlike the other setters, the outcome comes back as an Integer through a LoadListener rather
     * than through a SimpleLoadListener.
     */
    public void settingAlarmDeviceStatus(AlarmQueryDeviceContent queryDevice, final LoadListener<Integer> callback);
}
