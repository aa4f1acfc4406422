/*
 * Maps the XML reply of a device binding status query: an envelope with the inherited header and
 * an optional content element. Content carries the binding status, the share count and share
 * limit, and the registration, weak-binding and reset-code flags. It also holds the binding
 * account, the owner uuid, a base-data string kept as text and a nested share-access element.
 * Simple XML fills the private fields through their annotations, and strict = false lets unmapped
 * elements pass.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 设备绑定状态查询 响应
 */
@Root(name = "envelope", strict = false)
public class DevBindingStatusQueryResp extends UserAuthComResp {
	/**
	 * content is null when the reply has no content element, and toString then prints
	 * content=null.
	 */
	@Element(name = "content", required = false)
	private Content content;

	public DevBindingStatusQueryResp() {

	}

	/**
	 * Sets the inherited header field directly, for building a reply in code.
	 */
	public DevBindingStatusQueryResp(RespHeader header, Content content) {
		this.header = header;
		this.content = content;
	}

	public Content getContent() {
		return content;
	}

	/**
	 * Both overrides read and write the inherited header field directly.
	 */
	@Override
	public RespHeader getHeader() {
		return header;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	@Override
	public void setHeader(RespHeader header) {
		this.header = header;
	}

	@Override
	public String toString() {
		// Relies on the toString of header and content for their parts of the text.
		return "DevBindingStatusQueryResp{" +
				"header=" + header +
				", content=" + content +
				'}';
	}

	@Root(name = "content", strict = false)
	public static class Content {
		/**
		 * status, current and limits are primitive ints, so any of them missing from the reply
		 * reads as 0.
		 */
		@Element(name = "status", required = false)
		private int status;//设备绑定状态
		@Element(name = "current", required = false)
		private int current;//该设备被分享数量
		@Element(name = "limits", required = false)
		private int limits;//该设备最大被分享数量
		/**
		 * The three flags are boxed Integers, so an absent element stays null, distinct from an
		 * explicit 0.
		 */
		@Element(name = "is-registered", required = false)
		private Integer isRegistered;//该设备是否已注册
		@Element(name = "is-weak-binding-supported", required = false)
		private Integer isSupportWeakBind;//是否支持弱绑定
		@Element(name = "is-resetcode-used", required = false)
		private Integer isResetCodeUsed;//该设备是否使用重置码
		@Element(name = "account-name-obfs", required = false)
		private String bindingAccount;//绑定该设备的账号
		/**
		 * transparentBaseData is kept as the raw element text; nothing in this class parses it.
		 */
		@Element(name = "transparent-basedata", required = false)
		private String transparentBaseData;
		@Element(name = "owner-id", required = false)
		private String ownerId;//设备所属者的 uuid
		/**
		 * shareAccess is null when the reply has no share-access element.
		 */
		@Element(name = "share-access", required = false)
		private ShareAccess shareAccess;//进阶分享开关能力信息

		public Content() {
		}

		/**
		 * Leaves transparentBaseData, ownerId and shareAccess null.
		 */
		public Content(int status, int current, int limits, Integer isRegistered, Integer isSupportWeakBind, Integer isResetCodeUsed, String bindingAccount) {
			this.status = status;
			this.current = current;
			this.limits = limits;
			this.isRegistered = isRegistered;
			this.isSupportWeakBind = isSupportWeakBind;
			this.isResetCodeUsed = isResetCodeUsed;
			this.bindingAccount = bindingAccount;
		}

		public String getBindingAccount() {
			return bindingAccount;
		}

		public int getCurrent() {
			return current;
		}

		public Integer getIsRegistered() {
			return isRegistered;
		}

		public Integer getIsResetCodeUsed() {
			return isResetCodeUsed;
		}

		public Integer getIsSupportWeakBind() {
			return isSupportWeakBind;
		}

		public int getLimits() {
			return limits;
		}

		public int getStatus() {
			return status;
		}

		public String getTransparentBaseData() {
			return transparentBaseData;
		}

		public void setBindingAccount(String bindingAccount) {
			this.bindingAccount = bindingAccount;
		}

		public void setCurrent(int current) {
			this.current = current;
		}

		public void setIsRegistered(Integer isRegistered) {
			this.isRegistered = isRegistered;
		}

		public void setIsResetCodeUsed(Integer isResetCodeUsed) {
			this.isResetCodeUsed = isResetCodeUsed;
		}

		public void setIsSupportWeakBind(Integer isSupportWeakBind) {
			this.isSupportWeakBind = isSupportWeakBind;
		}

		public void setLimits(int limits) {
			this.limits = limits;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setTransparentBaseData(String transparentBaseData) {
			this.transparentBaseData = transparentBaseData;
		}

		public String getOwnerId() {
			return ownerId;
		}

		public ShareAccess getShareAccess() {
			return shareAccess;
		}

		public void setOwnerId(String ownerId) {
			this.ownerId = ownerId;
		}

		public void setShareAccess(ShareAccess shareAccess) {
			this.shareAccess = shareAccess;
		}

		@Override
		public String toString() {
			// Prints neither ownerId nor shareAccess, so log output from this method omits them.
			return "Content{" +
					"status=" + status +
					", current=" + current +
					", limits=" + limits +
					", isRegistered=" + isRegistered +
					", isSupportWeakBind=" + isSupportWeakBind +
					", isResetCodeUsed=" + isResetCodeUsed +
					", bindingAccount='" + bindingAccount +
					", transparentBaseData='" + transparentBaseData + '\'' +
					'}';
		}

		@Root(name = "share-access", strict = false)
		public static class ShareAccess {
			/**
			 * support and failCode fall back to 0 when their elements are missing, and failMsg
			 * falls back to null.
			 */
			@Element(name = "support", required = false)
			public int support;//是否支持进阶分享

			@Element(name = "fail-code", required = false)
			public int failCode;//错误码

			@Element(name = "fail-msg", required = false)
			public String failMsg;//错误信息

			@Override
			public String toString() {
				return "ShareAccess{" +
						"support=" + support +
						", failCode='" + failCode + '\'' +
						", failMsg='" + failMsg + '\'' +
						'}';
			}
		}
	}
}
