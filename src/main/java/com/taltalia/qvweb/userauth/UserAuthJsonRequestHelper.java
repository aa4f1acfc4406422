/*
 * Builds request bodies for an account and device cloud service, one static method per server
 * command. Each builder fills a request content bean from its arguments and pairs it with a fresh
 * Header from initHeader carrying the command string. It wraps that Envelope in a QvRequestBody
 * through the private getRequestBody overload. The only shared state is static: the FLAG and
 * VERSION fields here and the SDKVariates values (session id, client and app ids). These are read
 * when each header is built, so the values in effect at call time go into the request. Builders
 * are independent and may be called in any order.
 */
package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.bean.json.request.ShareAccessCloudIdContentRequest;
import com.taltalia.qvweb.device.bean.json.request.ShareAccessIpAddContentRequest;
import com.taltalia.qvweb.device.bean.json.request.ShareAccessIpDeleteContentRequest;
import com.taltalia.qvweb.device.bean.json.request.ShareAccessIpUpdateContentRequest;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.json.request.AcceptSubDevsShareInviteReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.AllDeviceShareToV2ReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.AuditTransferenceDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.BindDeviceV2Content;
import com.taltalia.qvweb.userauth.bean.json.request.CancelTransferenceDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.FriendsMemoNameEditAndAddContent;
import com.taltalia.qvweb.userauth.bean.json.request.GenerateSubDevsShareInviteReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetAccountInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetMultiAccessAccountContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetResetGoogleMfaCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetSubDeviceListReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetTwoFactorAuthenticationCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.GoogleMfaStateReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.IsAcceptShareRepContent;
import com.taltalia.qvweb.userauth.bean.json.request.KickoutMultiAccessAccountContent;
import com.taltalia.qvweb.userauth.bean.json.request.LinkDeviceReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.MultiShareDeviceInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.OrganizationListReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SendShareRequestContent;
import com.taltalia.qvweb.userauth.bean.json.request.SendUnregisterAccountCodeReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetResetGoogleMfaCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetSubDeviceVisibilityReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareDeviceInfo;
import com.taltalia.qvweb.userauth.bean.json.request.ShareSubDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SubmitTransferenceDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.TransferenceDeviceListBeanContent;
import com.taltalia.qvweb.userauth.bean.json.request.TransferenceListBeanContent;
import com.taltalia.qvweb.userauth.bean.json.request.TransferenceUserListBeanContent;
import com.taltalia.qvweb.userauth.bean.json.request.UnregisterAccountReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.UpdateTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.UpgradeGuestAccountContent;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.Header;
import com.taltalia.qvweb.userauth.bean.request.ReportAlarmSwitchReqContent;
import com.taltalia.qvweb.userauth.bean.request.ShareAccessGetSwitchReqContent;
import com.taltalia.qvweb.userauth.bean.request.ShareAccessSetSwitchReqContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; callers use the static builders directly, and each call creates new
 * content, header and envelope objects.
 */
public class UserAuthJsonRequestHelper {


    /**
     * Passed as the first argument of every Header that initHeader builds, so all requests from
     * this class carry the same value there.
     */
    public static final String FLAG = "tdkcloud";
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    /**
     * Public and mutable: initHeader reads it on every call, so assigning it affects only requests
     * built afterwards, and requests already built keep the old value.
     */
    public static String VERSION = "";

    /**
     * Command names sent in the header; the server picks the operation from this string. Private
     * ones are used only by builders here, public ones can also be read by other classes.
     */
    private static final String COMMAND_SET_SUB_DEVICE_VISIBILITY = "set-subdev-visibility";
    private static final String COMMAND_GET_SUB_DEVICE = "get-subdev-list";
    private static final String COMMAND_GET_LINK_DEVICE = "get-link-device-list";
    private static final String COMMAND_IS_APPLY = "share-audit";
    private static final String COMMAND_SHARE_REQUEST = "share-apply";
    private static final String COMMAND_UNREGISTER_ACCOUNT = "account-unregister";
    private static final String COMMAND_LINK_DEVICE = "link-device";
    private static final String COMMAND_SEND_UNREGISTER_ACCOUNT_CODE = "send-unregister-code";
    private static final String COMMAND_SHARE_SUB_DEVICES = "share-subdevs";
    private static final String COMMAND_ACCEPT_SUB_DEVS_SHARE_INVITATION = "accept-subdevs-share-invitation";
    private static final String COMMAND_GENERATE_SUB_DEVS_SHARE_INVITATION = "generate-subdevs-share-invitation";
    private static final String COMMAND_UPGRADE_GUEST_ACCOUNT = "upgrade-guest-account";
    private static final String COMMAND_FRIENDS_MEMO_NAME_EDIT_AND_ADD = "update-friend-memo";
    private static final String COMMAND_GET_APPLY_LIST = "get-share-apply-list";
    private static final String COMMAND_BIND_DEVICE_V2 = "device-bind-v2";
    private static final String COMMAND_MULTI_SHARE_DEVICE_AUDIT = "multi-share-device-audit";
    public static final String COMMAND_SET_TWO_FACTOR_AUTHENTICATION = "update-two-factor-authentication";
    public static final String COMMAND_GET_TWO_FACTOR_AUTHENTICATION_CODE = "apply-two-factor-authentication-code";
    public static final String COMMAND_TWO_FACTOR_AUTHENTICATION = "two-factor-authentication";
    public static final String COMMAND_GET_RESET_GOOGLE_MFA_CODE = "apply-reset-mfa-code";
    public static final String COMMAND_SET_RESET_GOOGLE_MFA_CODE = "reset-mfa";
    public static final String COMMAND_SET_GOOGLE_MFA_INFO = "commit-mfa-data";
    public static final String COMMAND_SET_GOOGLE_MFA_STATE = "update-mfa";
    public static final String COMMAND_GET_ACCOUNT_DATA = "get-account-data";
    public static final String COMMAND_GET_ORGANIZATION_LIST = "get-organization-list";
    public static final String COMMAND_ALL_DEVICE_SHARE_TO_V2 = "get-all-devices-share-to-v2";
    public static final String COMMAND_GET_MULTI_ACCESS_ACCOUNT_LIST = "get-multi-access-account-list";
    public static final String COMMAND_KICKOUT_MULTI_ACCESS_ACCOUNT = "kickout-multi-access-account";
    public static final String COMMAND_DEVICE_ADD_BY_ID = "device-add-by-id";
    public static final String COMMAND_DEVICE_DELETE_BY_ID = "device-delete-by-id";
    public static final String COMMAND_DEVICE_UPDATE_BY_ID = "device-update-by-id";
    public static final String COMMAND_DEVICE_ADD_BY_URL= "device-add-by-url";
    public static final String COMMAND_DEVICE_UPDATE_BY_URL= "device-update-by-url";
    public static final String COMMAND_DEVICE_DELETE_BY_URL= "device-delete-by-url";
    private static final String COMMAND_SHARE_ACCESS_SWITCH_GET = "share-access-switch-get";
    public static final String COMMAND_SHARE_ACCESS_SWITCH_SET = "share-access-switch-set";
    private static final String COMMAND_REPORT_ALARM_SWITCH = "report-alarm-switch";
    //转让设备
    public static final String COMMAND_GET_TRANSFERENCE_USER_LIST = "get-transference-user-list";
    public static final String COMMAND_GET_TRANSFERENCE_DEVICE_LIST = "get-transference-device-list";
    public static final String COMMAND_SUBMIT_TRANSFERENCE_DEVICE = "transference-device";
    public static final String COMMAND_CANCEL_TRANSFERENCE_DEVICE = "cancel-transference-device";
    public static final String COMMAND_AUDIT_TRANSFERENCE_DEVICE = "audit-transference-device";
    public static final String COMMAND_GET_TRANSFERENCE_LIST = "get-transference-list";

    /**
     * Single shared instance used by getJsonString with Gson's default settings.
     */
    private static Gson gson = new Gson();

    /**
     * Every public builder in this class ends here, passing its envelope with the fixed value 1 to
     * QvRequestBody.
     */
    private static QvRequestBody getRequestBody(Envelope<?> req) {
        return new QvRequestBody(req, 1);
    }

    /**
     * Shortest overload: passes 0 for acceptShareDevice, so the shared-device flag and type filter
     * are both sent as null.
     */
    public static QvRequestBody getSubDeviceList(List<String> duids) {
        return getSubDeviceList(duids, 0);
    }

    /**
     * Unlike the private overload, this one mutates the given envelope and returns it instead of a
     * QvRequestBody. It re-reads SDKVariates.SESSION_ID now, so an envelope built before a session
     * change picks up the current session, and it overwrites the header's seq with the caller's
     * value.
     */
    public static Envelope getRequestBody(Envelope<?> req, int seq) {
        req.getHeader().setSession(SDKVariates.SESSION_ID);
        req.getHeader().setSeq(seq);
        return req;
    }

    /**
     * Passes a null type list; the list only matters when acceptShareDevice is 1 anyway.
     */
    public static QvRequestBody getSubDeviceList(List<String> duids, int acceptShareDevice) {
        return getSubDeviceList(duids, acceptShareDevice, null);
    }

    /**
     * Both extra fields depend on acceptShareDevice being exactly 1. For example, (ids, 1, [3, 5])
     * sends acceptSubShare 1 and types [3, 5]. With (ids, 0, [3, 5]) or (ids, 2, [3, 5]), both
     * fields are null and the type list is dropped.
     */
    public static QvRequestBody getSubDeviceList(List<String> duids, int acceptShareDevice, List<Integer> deviceTypeList) {
        GetSubDeviceListReqContent req = new GetSubDeviceListReqContent();
        req.setDeviceid(duids);
        req.setAcceptSubShare(acceptShareDevice == 1 ? acceptShareDevice : null);
        req.setDeviceTypeList(acceptShareDevice == 1 ? deviceTypeList : null);
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_SUB_DEVICE), req));
    }

    /**
     * The token must be a decimal integer string: Integer.parseInt throws NumberFormatException
     * for null, empty or non-numeric input before any request is built.
     */
    public static QvRequestBody acceptSubDevsShareInvite(String emailOrMobile, String token, String code, String prefix) {
        AcceptSubDevsShareInviteReqContent req =
                new AcceptSubDevsShareInviteReqContent(emailOrMobile, Integer.parseInt(token), code, prefix);
        return getRequestBody(new Envelope(initHeader(COMMAND_ACCEPT_SUB_DEVS_SHARE_INVITATION), req));
    }

    /**
     * Replies to a transfer offer; fromUuid identifies the sending account and transferenceCode
     * the transfer being audited.
     */
    public static  QvRequestBody auditTransferenceDevice(String audit, String transferenceCode, int fromUuid){
        AuditTransferenceDeviceContent content = new AuditTransferenceDeviceContent();
        content.setAudit(audit);
        content.setTransferenceCode(transferenceCode);
        content.setFromUuid(fromUuid);
        return getRequestBody(new Envelope(initHeader(COMMAND_AUDIT_TRANSFERENCE_DEVICE), content));
    }

    /**
     * Only a typeOfPwdEncrypted of exactly 1 selects "sha2-256"; every other value sends "plain".
     * Device id, name and auth code are copied from the QvDevice as they are.
     */
    public static QvRequestBody bindDeviceV2(QvDevice device, String code) {
        BindDeviceV2Content req = new BindDeviceV2Content();
        req.setEncway(device.getTypeOfPwdEncrypted() == 1 ? "sha2-256" : "plain");
        req.setDuid(device.getUmid());
        req.setDevicename(device.getDevName());
        req.setAuthcode(device.getAuthCode());
        // TextUtils.isEmpty treats both null and "" as empty. In that case bindtype and resetcode
        // are left at whatever the content bean defaults to. Any non-empty code switches bindtype
        // to 1 and sends the code as resetcode.
        if(!TextUtils.isEmpty(code)){
            req.setBindtype(1);
            req.setResetcode(code);
        }
        return getRequestBody(new Envelope(initHeader(COMMAND_BIND_DEVICE_V2), req));
    }

    /**
     * Cancels a pending transfer, identified by the receiving account and the transfer code.
     */
    public static  QvRequestBody cancelTransferenceDevice(int targetUuid, String transferenceCode){
        CancelTransferenceDeviceContent content = new CancelTransferenceDeviceContent();
        content.setTargetUuid(targetUuid);
        content.setTransferenceCode(transferenceCode);
        return getRequestBody(new Envelope(initHeader(COMMAND_CANCEL_TRANSFERENCE_DEVICE), content));
    }

    /**
     * Adds a shared-access device by its cloud id. The username argument is stored as device_name,
     * not as a login user; the login user and password go in device_user and device_pwd.
     */
    public static QvRequestBody cloudIdAddShareAccessDevice(String duid, String username, String deviceUser, String devicePass){
        Header header = initHeader(COMMAND_DEVICE_ADD_BY_ID);
        ShareAccessCloudIdContentRequest reqContent = new ShareAccessCloudIdContentRequest();
        reqContent.duid = duid;
        reqContent.device_name = username;
        reqContent.device_user = deviceUser;
        reqContent.device_pwd = devicePass;

        Envelope req = new Envelope(header, reqContent);
        return getRequestBody(req);
    }

    /**
     * Only duid is set; the name and credential fields of the shared content bean stay unset.
     */
    public static QvRequestBody deleteCloudIdShareAccessDevice(String id){
        Header header = initHeader(COMMAND_DEVICE_DELETE_BY_ID);
        ShareAccessCloudIdContentRequest reqContent = new ShareAccessCloudIdContentRequest();
        reqContent.duid = id;

        Envelope req = new Envelope(header, reqContent);
        return getRequestBody(req);
    }

    /**
     * Deletion by address refers to the entry by its id, not by domain or port.
     */
    public static QvRequestBody deleteIpShareAccessDevice(String id){
        Header header = initHeader(COMMAND_DEVICE_DELETE_BY_URL);
        ShareAccessIpDeleteContentRequest reqContent = new ShareAccessIpDeleteContentRequest();
        reqContent.id = id;

        Envelope req = new Envelope(header, reqContent);
        return getRequestBody(req);
    }

    /**
     * The uuid string is converted with Integer.parseInt, so a non-numeric id throws
     * NumberFormatException.
     */
    public static QvRequestBody friendsMemoNameEditAndAdd(String uuid, String memo, String name) {
        FriendsMemoNameEditAndAddContent content = new FriendsMemoNameEditAndAddContent(Integer.parseInt(uuid), memo, name);
        return getRequestBody(new Envelope(initHeader(COMMAND_FRIENDS_MEMO_NAME_EDIT_AND_ADD), content));
    }

    /**
     * Builds one invitation item per sub-device, keeping list order. An empty list sends an empty
     * items array, while a null list throws NullPointerException in the loop. The parent device is
     * identified by its umid, and its display name is sent as memo.
     */
    public static QvRequestBody generateSubDevsShareInvite(QvDevice qvDevice, List<? extends QvDeviceAttachmentInfo.SubDevice> subDevices) {
        GenerateSubDevsShareInviteReqContent content = new GenerateSubDevsShareInviteReqContent();
        content.setDuid(qvDevice.getUmid());
        content.setMemo(qvDevice.getDevName());

        List<GenerateSubDevsShareInviteReqContent.Item> items = new ArrayList<>();
        // Sub-device names are not copied here, unlike shareSubDevices, which also sets submemo.
        for (QvDeviceAttachmentInfo.SubDevice subDevice : subDevices) {
            GenerateSubDevsShareInviteReqContent.Item item = new GenerateSubDevsShareInviteReqContent.Item();
            item.setSubcode(subDevice.getCode());
            item.setPowers(subDevice.getPowers());
            item.setWeekdays(subDevice.getWeekdays());
            item.setPeriods(subDevice.getPeriods());
            items.add(item);
        }

        content.setItems(items);

        return getRequestBody(new Envelope(initHeader(COMMAND_GENERATE_SUB_DEVS_SHARE_INVITATION), content));
    }

    /**
     * The page size is fixed at 250 and only pageIndex varies. For example, pageIndex 2 asks for
     * the third block of up to 250 entries if indexing starts at 0. The share-type filter is
     * always "all".
     */
    public static QvRequestBody getAllDeviceShareToV2(int oid, int pageIndex){
        Header header = initHeader(COMMAND_ALL_DEVICE_SHARE_TO_V2);
        AllDeviceShareToV2ReqContent reqContent = new AllDeviceShareToV2ReqContent();
        reqContent.pageCount = 250;
        reqContent.pageIndex = pageIndex;
        reqContent.filterShareType = "all";
        reqContent.organizationNodeId = oid;
        // getCompatDeviceInfo is called twice; a null result sends 0, otherwise its value is
        // unboxed into the field.
        reqContent.filterDevFromType = SDKVariates.getCompatDeviceInfo() == null ? 0 : SDKVariates.getCompatDeviceInfo();

        Envelope req = new Envelope(header, reqContent);
        return getRequestBody(req);
    }

    /**
     * Reuses the sub-device content bean with a different command, and always nulls the two
     * sharing fields whatever the caller intends.
     */
    public static QvRequestBody getIpsDeviceList(List<String> duids) {
        GetSubDeviceListReqContent req = new GetSubDeviceListReqContent();
        req.setDeviceid(duids);
        req.setAcceptSubShare(null);
        req.setDeviceTypeList(null);
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_LINK_DEVICE), req));
    }

    /**
     * Converts any object with the shared Gson instance; a null argument yields the JSON literal
     * "null".
     */
    private static String getJsonString(Object object){
        return gson.toJson(object);
    }

    /**
     * Paging is passed straight to the content constructor; no bounds are checked here.
     */
    public static QvRequestBody getMultiAccessAccountList(int pageSize, int pageIndex){
        GetMultiAccessAccountContent content = new GetMultiAccessAccountContent(pageSize, pageIndex);
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_MULTI_ACCESS_ACCOUNT_LIST), content));
    }

    /**
     * Sends an empty content object, so the server receives the command with default field values
     * only.
     */
    public static QvRequestBody getOrganizationList() {
        Header header = initHeader(COMMAND_GET_ORGANIZATION_LIST);
        OrganizationListReqContent reqContent = new OrganizationListReqContent();
        Envelope req = new Envelope(header, reqContent);
        return getRequestBody(req);
    }

    /**
     * Asks the server to issue a code for resetting MFA; setResetGoogleMfaCode sends the follow-up
     * reset-mfa command.
     */
    public static QvRequestBody getResetGoogleMfaCode(String account, String code){
        GetResetGoogleMfaCodeContent content = new GetResetGoogleMfaCodeContent(account, code);
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_RESET_GOOGLE_MFA_CODE), content));
    }

    /** 获取共享权限开关 */
    public static QvRequestBody getShareAccessSwitch(String duid) {
        // Only the device id is sent; the server replies with the current switch state.
        ShareAccessGetSwitchReqContent reqContent = new ShareAccessGetSwitchReqContent();
        reqContent.duid = duid;

        Envelope req = new Envelope(initHeader(COMMAND_SHARE_ACCESS_SWITCH_GET), reqContent);
        return getRequestBody(req);
    }

    public static QvRequestBody getShareApplyList() {
        // The request payload is the nested Content class of the response bean, sent with no
        // fields set.
        GetShareApplyDeviceListResp.Content content = new GetShareApplyDeviceListResp.Content();
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_APPLY_LIST), content));
    }

    /**
     * Envelope content is null, so only the header and its command are sent.
     */
    private static QvRequestBody getSimpleRequest(String command) {
        return getRequestBody(new Envelope(initHeader(command), null));
    }

    /**
     * The oid argument is stored as friendUuid, the account the device list is fetched for.
     */
    public static QvRequestBody getTransferenceDeviceList(int oid, int type, String code){
        TransferenceDeviceListBeanContent content = new TransferenceDeviceListBeanContent();
        content.friendUuid = oid;
        content.type = type;
        content.code = code; //转让验证码

        return getRequestBody(new Envelope(initHeader(COMMAND_GET_TRANSFERENCE_DEVICE_LIST), content));
    }

    /**
     * All three values are passed through unchanged; the two indexes page the transfer and
     * reception sides independently.
     */
    public static QvRequestBody getTransferenceList(int mode, int transferIndex, int receptionIndex){
        TransferenceListBeanContent content = new TransferenceListBeanContent();
        content.mode = mode;
        content.transferIndex = transferIndex;
        content.receptionIndex = receptionIndex;

        return getRequestBody(new Envelope(initHeader(COMMAND_GET_TRANSFERENCE_LIST), content));
    }

    /**
     * Sends an empty content bean; the list of candidate users comes entirely from the server.
     */
    public static QvRequestBody getTransferenceUserList(){
        TransferenceUserListBeanContent content = new TransferenceUserListBeanContent();
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_TRANSFERENCE_USER_LIST), content));
    }

    /**
     * The caller builds the content; this only attaches the command header.
     */
    public static QvRequestBody getTwoFactorAuthenticationCode(GetTwoFactorAuthenticationCodeContent content){
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_TWO_FACTOR_AUTHENTICATION_CODE), content));
    }

    /**
     * Despite its name, this sends the general get-account-data command with an empty content
     * bean.
     */
    public static QvRequestBody getTwoVerifyAccountData(){
        GetAccountInfoContent content = new GetAccountInfoContent();
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_ACCOUNT_DATA), content));
    }

    /**
     * The type value is passed to the content constructor unchanged and sent with the update-mfa
     * command.
     */
    public static QvRequestBody googleMfaChangeState(int type){
        GoogleMfaStateReqContent content = new GoogleMfaStateReqContent(type);
        return getRequestBody(new Envelope(initHeader(COMMAND_SET_GOOGLE_MFA_STATE), content));
    }

    /**
     * Adds a shared-access device by domain and port instead of by cloud id; the port is not
     * range-checked here.
     */
    public static QvRequestBody iPAddShareAccessDevice(String domain, int port, String deviceName, String deviceUser, String devicePsd){
        Header header = initHeader(COMMAND_DEVICE_ADD_BY_URL);
        ShareAccessIpAddContentRequest reqContent = new ShareAccessIpAddContentRequest();
        reqContent.device_domain = domain;
        reqContent.device_port = port;
        reqContent.device_name = deviceName;
        reqContent.device_user = deviceUser;
        reqContent.device_pwd = devicePsd;

        Envelope req = new Envelope(header, reqContent);
        return getRequestBody(req);
    }

    /**
     * The client block is rebuilt on every call from SDKVariates. CLIENT_TYPE and APP_ID are
     * converted to strings with String.valueOf, and ALARM_CLIENT_ID and OEM_ID are passed as they
     * are.
     */
    private static Header initHeader(String command) {
        Header.Client client = new Header.Client(SDKVariates.ALARM_CLIENT_ID, String.valueOf(SDKVariates.CLIENT_TYPE), SDKVariates.OEM_ID, String.valueOf(SDKVariates.APP_ID));
        // The session id is read at this moment, so a request built before login carries whatever
        // SESSION_ID held then.
        return new Header(FLAG, VERSION, command, 0, SDKVariates.SESSION_ID, "", client);
    }

    /**
     * Mutates the caller's content by replacing its items list before wrapping it, so the same
     * content object reused later still holds these items.
     */
    public static QvRequestBody isApplyShare(IsAcceptShareRepContent content, List<IsAcceptShareRepContent.ItemsBean> itemsBeans) {
        content.setItems(itemsBeans);
        return getRequestBody(new Envelope(initHeader(COMMAND_IS_APPLY), content));
    }

    /**
     * Removes the given accounts, listed by uuid, from multi-access under the given id; the type
     * is passed through unchanged.
     */
    public static QvRequestBody kickoutMultiAccessAccount(String id, List<Integer> uuids, int type){
        KickoutMultiAccessAccountContent content = new KickoutMultiAccessAccountContent(id, uuids, type);
        return getRequestBody(new Envelope(initHeader(COMMAND_KICKOUT_MULTI_ACCESS_ACCOUNT), content));
    }

    /**
     * The caller fills the link content completely; only the header is added here.
     */
    public static QvRequestBody linkIpsDevice(LinkDeviceReqContent linkDeviceReqContent) {
        return getRequestBody(new Envelope(initHeader(COMMAND_LINK_DEVICE), linkDeviceReqContent));
    }

    /**
     * Same fields as cloudIdAddShareAccessDevice, including username going into device_name, but
     * sent with the update-by-id command.
     */
    public static QvRequestBody modifyCloudIdShareAccessDevice(String duid, String username, String deviceUser, String devicePass){
        Header header = initHeader(COMMAND_DEVICE_UPDATE_BY_ID);
        ShareAccessCloudIdContentRequest reqContent = new ShareAccessCloudIdContentRequest();
        reqContent.duid = duid;
        reqContent.device_name = username;
        reqContent.device_user = deviceUser;
        reqContent.device_pwd = devicePass;

        Envelope req = new Envelope(header, reqContent);
        return getRequestBody(req);
    }

    /**
     * Same fields as the add-by-address request plus the entry id, which selects the entry to
     * update.
     */
    public static QvRequestBody modifyIpShareAccessDevice(String id, String domain, int port, String deviceName, String deviceUser, String devicePsd){
        Header header = initHeader(COMMAND_DEVICE_UPDATE_BY_URL);
        ShareAccessIpUpdateContentRequest reqContent = new ShareAccessIpUpdateContentRequest();
        reqContent.id = id;
        reqContent.device_domain = domain;
        reqContent.device_port = port;
        reqContent.device_name = deviceName;
        reqContent.device_user = deviceUser;
        reqContent.device_pwd = devicePsd;

        Envelope req = new Envelope(header, reqContent);
        return getRequestBody(req);
    }

    /**
     * Constructor arguments go to the content bean unchanged; no validation of account or data is
     * done here.
     */
    public static QvRequestBody sendShareCode(String account, String data, int audio) {
        SendShareRequestContent content = new SendShareRequestContent(account, data, audio);
        return getRequestBody(new Envelope(initHeader(COMMAND_SHARE_REQUEST), content));
    }

    /**
     * Sends the token needed to request an unregister code; unregisterAccount sends the resulting
     * code.
     */
    public static QvRequestBody sendUnregisterAccountCode(String token){
        SendUnregisterAccountCodeReqContent content = new SendUnregisterAccountCodeReqContent(token);
        return getRequestBody(new Envelope(initHeader(COMMAND_SEND_UNREGISTER_ACCOUNT_CODE), content));
    }

    //设置谷歌 认证信息
    public static QvRequestBody setGoogleMfaInfo(SetGoogleMfaInfoContent setGoogleMfaInfoReqContent){
        // The caller builds the MFA content; it is sent with the commit-mfa-data command.
        return getRequestBody(new Envelope(initHeader(COMMAND_SET_GOOGLE_MFA_INFO), setGoogleMfaInfoReqContent));
    }

    /**
     * Wraps the whole list into one content object, so one request carries every entry with the
     * multi-share-device-audit command.
     */
    public static QvRequestBody setMultiShareDeviceInfoContent(List<ShareDeviceInfo> shareDeviceInfoList){
        MultiShareDeviceInfoContent multiShareDeviceInfoContent = new MultiShareDeviceInfoContent(shareDeviceInfoList);
        return getRequestBody(new Envelope(initHeader(COMMAND_MULTI_SHARE_DEVICE_AUDIT), multiShareDeviceInfoContent));
    }

    /**
     * 设置消息推送开关
     * @param umid 设备ID
     */
    public static QvRequestBody setReportAlarmSwitch(String umid, int state) {
        // The device umid is sent as duid; state is forwarded without range checks.
        ReportAlarmSwitchReqContent content = new ReportAlarmSwitchReqContent();
        content.duid = umid;
        content.state = state;
        return getRequestBody(new Envelope(initHeader(COMMAND_REPORT_ALARM_SWITCH), content));
    }

    public static QvRequestBody setResetGoogleMfaCode(String account, String phoneOrCode){
        // Pairs with getResetGoogleMfaCode; phoneOrCode is passed through unchanged.
        SetResetGoogleMfaCodeContent content = new SetResetGoogleMfaCodeContent(account, phoneOrCode);
        return getRequestBody(new Envelope(initHeader(COMMAND_SET_RESET_GOOGLE_MFA_CODE), content));
    }

    /** 设置共享权限开关 */
    public static QvRequestBody setShareAccessSwitch(String duid, int allow) {
        // The allow argument goes into the state field as it is.
        ShareAccessSetSwitchReqContent reqContent = new ShareAccessSetSwitchReqContent();
        reqContent.duid = duid;
        reqContent.state = allow;

        Envelope req = new Envelope(initHeader(COMMAND_SHARE_ACCESS_SWITCH_SET), reqContent);
        return getRequestBody(req);
    }

    /**
     * A null sub-device list is tolerated here and sends an empty items array, unlike
     * generateSubDevsShareInvite and shareSubDevices, which throw on null.
     */
    public static QvRequestBody setSubDeviceVisibility(String devId, List<QvDeviceAttachmentInfo.SubDevice> subDeviceList){
        SetSubDeviceVisibilityReqContent content = new SetSubDeviceVisibilityReqContent();
        content.setDuid(devId);

        List<SetSubDeviceVisibilityReqContent.ItemsBean> itemsList = new ArrayList<>();

        if(subDeviceList != null){
            for (QvDeviceAttachmentInfo.SubDevice subDev : subDeviceList) {
                SetSubDeviceVisibilityReqContent.ItemsBean bean = new SetSubDeviceVisibilityReqContent.ItemsBean();
                // Visibility is a nullable Boolean: null and false both map to 0 and only true
                // maps to 1. For example, sub-devices with visibility [true, null, false] are sent
                // as [1, 0, 0].
                bean.setVisible((subDev.getVisibility() == null || !subDev.getVisibility()) ? 0 : 1);
                bean.setParentsubcode(subDev.getParentCode());
                bean.setSubcode(subDev.getCode());
                itemsList.add(bean);
            }
        }

        content.setItems(itemsList);

        return getRequestBody(new Envelope(initHeader(COMMAND_SET_SUB_DEVICE_VISIBILITY), content));
    }

    /**
     * The method names and constant names pair crosswise: this one sends
     * "two-factor-authentication", while updateTwoFactorAuthenticationInfo sends the string held
     * in COMMAND_SET_TWO_FACTOR_AUTHENTICATION. Go by the strings when changing either.
     */
    public static QvRequestBody setTwoFactorAuthenticationInfo(SetTwoFactorAuthenticationInfoContent content){
        return getRequestBody(new Envelope(initHeader(COMMAND_TWO_FACTOR_AUTHENTICATION), content));
    }

    /**
     * Shares sub-devices directly with one user. The user's id string is parsed with
     * Integer.parseInt, so a non-numeric id throws. Each sub-device becomes an item carrying its
     * code, name as submemo, powers, weekdays and periods, in list order. A null list throws
     * NullPointerException in the loop.
     */
    public static QvRequestBody shareSubDevices(QvDevice qvDevice, QvUser user, List<? extends QvDeviceAttachmentInfo.SubDevice> subDevices) {
        ShareSubDevicesReqContent content = new ShareSubDevicesReqContent();
        content.setDuid(qvDevice.getUmid());
        content.setMemo(qvDevice.getDevName());

        content.setUuid(Integer.parseInt(user.getId()));

        List<ShareSubDevicesReqContent.Items> items = new ArrayList<>();
        for (QvDeviceAttachmentInfo.SubDevice subDevice : subDevices) {
            ShareSubDevicesReqContent.Items item = new ShareSubDevicesReqContent.Items();
            item.setSubcode(subDevice.getCode());
            item.setSubmemo(subDevice.getName());
            item.setPowers(subDevice.getPowers());
            item.setWeekdays(subDevice.getWeekdays());
            item.setPeriods(subDevice.getPeriods());
            items.add(item);
        }

        content.setItems(items);

        return getRequestBody(new Envelope(initHeader(COMMAND_SHARE_SUB_DEVICES), content));
    }


    /**
     * The target is sent both by uuid and by account, with all device ids in a single request.
     */
    public static  QvRequestBody submitTransferenceDevice(int targetUuid, String targetAccount, List<String> duids){
        SubmitTransferenceDeviceContent content = new SubmitTransferenceDeviceContent();
        content.setTargetUuid(targetUuid);
        content.setTargetAccount(targetAccount);
        content.setDuids(duids);
        return getRequestBody(new Envelope(initHeader(COMMAND_SUBMIT_TRANSFERENCE_DEVICE), content));
    }

    /**
     * Sends the verification code obtained after sendUnregisterAccountCode with the
     * account-unregister command.
     */
    public static QvRequestBody unregisterAccount(String code){
        UnregisterAccountReqContent content = new UnregisterAccountReqContent(code);
        return getRequestBody(new Envelope(initHeader(COMMAND_UNREGISTER_ACCOUNT), content));
    }

    /**
     * Sends the caller's content with "update-two-factor-authentication"; see
     * setTwoFactorAuthenticationInfo for the other two-factor command.
     */
    public static QvRequestBody updateTwoFactorAuthenticationInfo(UpdateTwoFactorAuthenticationInfoContent content){
        return getRequestBody(new Envelope(initHeader(COMMAND_SET_TWO_FACTOR_AUTHENTICATION), content));
    }

    /**
     * The caller supplies the full upgrade content; only the command header is added here.
     */
    public static QvRequestBody upgradeGuestAccount(UpgradeGuestAccountContent content){
        return getRequestBody(new Envelope(initHeader(COMMAND_UPGRADE_GUEST_ACCOUNT), content));
    }
}
