/*
 * Base activity for view-binding screens on top of KtxBaseVMActivity, adding a shared title bar, a
 * spinner loading dialog, snack bars and filtered click helpers. The title bar is looked up lazily
 * from the binding root, so any title method needs the binding's layout to contain the
 * publico_titlebar view. The title overloads all lead to the three-argument setTitlebar or the
 * icon-and-listener variant, and both call setTitleName and then setTitlebarBg. SDK result codes
 * become messages through QvSdkErrorUtil, and orientation is applied in onPreStart before the
 * parent's pre-start steps.
 */
package com.taltalia.eye.publico.ktx.mvvm

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding

import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.R
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.util.SnackBarUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvlib.util.ClickFilter
import com.taltalia.qvlib.util.QvSystemUtil
import com.taltalia.qvmvvm.core.base.activity.KtxBaseVMActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

abstract class BaseVMActivity<T : ViewBinding> : KtxBaseVMActivity<T>() {


	/**
	 * Resolved once, on first access, from the binding's root view.
	 */
	protected val mTitleBar: CommonTitleBar by lazy {
		binding.root.findViewById(com.taltalia.core.R.id.publico_titlebar)
	}

	/**
	 * Built lazily by initProgressDialog and reused for every later show or hide.
	 */
	protected var mProgressDialog: ProgressDialog? = null

	override fun onPreStart(): Boolean {
		initActivityOrientation()
		return super.onPreStart()
	}

	/**
	 * Converts the SDK result code to message text before showing it.
	 */
	override fun showResult(code: Int) {
		showMessage(QvSdkErrorUtil.getSdkResult(code))
	}

	override fun getStatusBarColor(): Int {
		return R.color.colorPrimary
	}

	override fun useEdgeToEdge(): Boolean = true

	protected open fun initActivityOrientation() {
		AppConfig.configDefaultActivityOrientation(this)
	}

	/**
	 * Builds the dialog only once. Any later call returns early, so a dialog already assigned to
	 * mProgressDialog is kept.
	 */
	protected open fun initProgressDialog() {
		if (mProgressDialog != null) return
		mProgressDialog = ProgressDialog(mContext, R.style.CustomDialog).apply {
			setCanceledOnTouchOutside(false)
			setProgressStyle(ProgressDialog.STYLE_SPINNER)
		}
	}

	/**
	 * The isShowing checks make repeated show or hide calls do nothing. Cancelling the dialog, for
	 * example with back, finishes the whole activity.
	 */
	override fun showOrHideLoading(isShow: Boolean) {
		if (isShow) {
			initProgressDialog()
			mProgressDialog?.run {
				if (!isShowing) {
					setOnCancelListener { finish() }
					show()
					// Called after show(), so the custom layout replaces the dialog's default
					// content.
					setContentView(R.layout.publico_custom_progress_dlg)
				}
			}
		} else {
			mProgressDialog?.run {
				if (isShowing) {
					dismiss()
				}
			}
		}
	}

	/**
	 * The snack bar is anchored to the title bar view.
	 */
	fun showSnackBar(msg: String?) {
		SnackBarUtil.Show(mTitleBar, msg)
	}

	fun showSnackBar(resId: Int) {
		SnackBarUtil.Show(mTitleBar, getString(resId))
	}

	open fun getTitleName(): String = mTitleBar.centerTextView.text.toString().trim()

	/**
	 * A null or empty name leaves the current title text and visibility unchanged. Long names are
	 * cut in the middle.
	 */
	open fun setTitleName(name: String?) { // 设置 titlebar 名字
		if(!TextUtils.isEmpty(name)) {
			mTitleBar.centerTextView.run {
				visibility = View.VISIBLE
				ellipsize = TextUtils.TruncateAt.MIDDLE
				text = name
			}
		}
	}

	open fun setTitleNameColor(colorId: Int) { //设置 titlebar 名字颜色
		mTitleBar.centerTextView.setTextColor(resources.getColor(colorId))
	}

	/**
	 * Because setTitleName ignores an empty name, any title text set earlier stays visible on the
	 * transparent bar.
	 */
	protected open fun setTransparentTitleBar(isShowBack: Boolean) { // 设置透明 titlebar
		setTitlebar("", R.color.transparent, isShowBack)
	}

	protected open fun setTitlebar(title: String?) { // 设置 titlebar 样式
		setTitlebar(title, R.color.public_titlebar_bg, true)
	}

	protected open fun setTitlebar(title: String?, colorId: Int) { // 设置 titlebar 样式
		setTitlebar(title, colorId, true)
	}

	protected open fun setTitlebar(title: String?, isShowBack: Boolean) { // 设置 titlebar 样式
		setTitlebar(title, R.color.public_titlebar_bg, isShowBack)
	}

	/**
	 * Any title or color call also recolors the status bar through setTitlebarBg. With isShowBack
	 * false, the left button becomes INVISIBLE and keeps its space, unlike the GONE used by
	 * setLeftImageButtonVisible.
	 */
	protected open fun setTitlebar(title: String?, colorId: Int, isShowBack: Boolean) { // 设置 titlebar 样式
		setTitleName(title)
		setTitlebarBg(colorId)
		if (isShowBack) {
			mTitleBar.leftImageButton.run {
				visibility = View.VISIBLE
				setImageResource(
					if (AppConfig.IS_WHITE_BG && colorId == R.color.transparent)
						R.drawable.publico_selector_btn_back_new
					else
						R.drawable.publico_selector_btn_back_new
				)
			}
			// Replaces any title-bar listener set before, and only the left-button action finishes
			// the activity.
			mTitleBar.setListener { _, action, _ ->
				if (action == CommonTitleBar.ACTION_LEFT_BUTTON)
					finish()
			}
		} else mTitleBar.leftImageButton.visibility = View.INVISIBLE
	}

	/**
	 * Unlike the back-button overload, this one leaves the left button's visibility as it is and
	 * attaches the listener to the button itself.
	 */
	protected open fun setTitlebar(title: String?, colorId: Int, iconResId: Int, listener: View.OnClickListener?) { // 设置 titlebar 样式
		setTitleName(title)
		setTitlebarBg(colorId)
		mTitleBar.leftImageButton.run {
			setImageResource(iconResId)
			setOnClickListener(listener)
		}
	}

	protected open fun setTitlebar(title: String?, iconResId: Int, listener: View.OnClickListener?) { // 设置 titlebar 样式
		setTitlebar(title, R.color.public_titlebar_bg, iconResId, listener)
	}

	/**
	 * The right button shows a cancel icon that returns to the main screen.
	 */
	open fun setRightBackBtn() {
		setRightBtn(R.drawable.publico_selector_btn_cancel, View.OnClickListener { backToMain() })
	}

	open fun setRightBtn(resId: Int) {
		mTitleBar.rightImageButton?.setImageResource(resId)
	}

	open fun setRightBtn(resId: Int, listener: View.OnClickListener?) {
		mTitleBar.rightImageButton?.run {
			setImageResource(resId)
			setOnClickListener(listener)
		}
	}

	fun setLeftImageButtonVisible(isVisible: Boolean) {
		mTitleBar.leftImageButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	fun setRightImageButtonVisible(isVisible: Boolean) {
		mTitleBar.rightImageButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	/**
	 * Opens the main route, then finishes this activity so it is not left on the stack.
	 */
	protected open fun backToMain() {
		RouterCenter.navigationActivity(this, "/main/MainActivity")
		this.finish()
	}

	/**
	 * Hides the soft keyboard of this screen.
	 */
	protected fun hideSoftInput() {
		// Returns quietly if the input method service is not available.
		val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
		imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
	}

	/**
	 * Each click goes through ClickFilter, keyed by the view's id, unless filterFlag is false. If
	 * the filter returns true, the click is dropped. The listener receives the clicked view.
	 */
	fun setClickEvent(views: Array<View>, filterFlag: Boolean = true, listener: (v: View) -> Unit) {
		for (view in views) {
			view.setOnClickListener {
				if (!filterFlag || !ClickFilter.filter(view.id)) {
					listener(view)
				}
			}
		}
	}

	/**
	 * Both overloads compile to a View array parameter on the JVM, so the vararg one needs its own
	 * JVM name.
	 */
	@JvmName("setClickEventVararg")
	fun setClickEvent(vararg views: View, filterFlag: Boolean = true, listener: (v: View) -> Unit) =
		setClickEvent(arrayOf(*views), filterFlag, listener)

	/**
	 * 设置标題bar背景颜色.
	 *
	 * @param resId 參數The resource identifier of the color.
	 */
	fun setTitlebarBg(@ColorRes resId: Int) {
		// The same color fills the bar and the status bar. Light colors get #333333 title text and
		// status bar mode 0; other colors get white text and mode 1.
		val titlebarColor = resources.getColor(resId)
		mTitleBar.setBackgroundColor(titlebarColor)
		mTitleBar.setStatusBarColor(titlebarColor)
		val centerTv = mTitleBar.centerTextView
		val isLightColor =
			QvSystemUtil.isLightColor(resources.getColor(resId))
		if (isLightColor) {
			centerTv.setTextColor(Color.parseColor("#333333"))
			mTitleBar.changeStatusBarMode(0)
		} else {
			centerTv.setTextColor(Color.WHITE)
			mTitleBar.changeStatusBarMode(1)
		}
	}

	/**
	 * 设置左边圖片按鈕.
	 *
	 * @param resId            the res id
	 * @param onClickListener the on click listener
	 */
	fun setTitlebarLeftBtn(
		@DrawableRes resId: Int,
		onClickListener: View.OnClickListener?
	) {
		mTitleBar?.leftImageButton?.run {
			setImageResource(resId)
			setOnClickListener(onClickListener)
		}
	}
}
