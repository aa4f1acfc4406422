package com.taltalia.eye.play.entity

/**
 * 第二层布局的后补Menu，
 * 通过参数设置确定其图标及name
 *
 * @param iconName topMenu的Name （具体情况请参照[PlayIconManager.getVariableMenuMap])
 * @param changeIconState 是否切换图标
 *
 */
class SecondMenuInfo(
    var iconName: String?,
    var changeIconState: Boolean,
    var smartLightType: Int,
    var strategyLiveType: Boolean,
    var redBlueLight: Boolean = true,
    var privacyMode: Boolean = false,
) {

    /**
     * Not a constructor parameter, so it must be set after creation. It defaults to true.
     */
    var isShowOnLine: Boolean = true
}
