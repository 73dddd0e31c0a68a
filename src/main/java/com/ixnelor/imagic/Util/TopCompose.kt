/*
 * Holds app-wide constants (storage key strings, server addresses, a bar height, number scale
 * factors and user-facing message texts) plus one Modifier extension for clicks without a ripple.
 * The constants are plain top-level values with no shared state, so they need no setup or call
 * order.
 */
package com.ixnelor.imagic.Util

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp

const val FROMCOLOR = "fromColor"
const val TOCOLOR = "toColor"

const val LEFTCOLOR = "leftColor"
const val RIGHTCOLOR = "rightColor"

const val TITLECOLOR = "titleColor"

const val REM_ISREM = "USER_REM_ISREMEM"
const val REM_NAME = "USER_REM_NAME"
const val REM_PWD = "USER_REM_PWD"

/**
 * 华为协议
 */
const val COMM_PRIVICY = "http://app.vendor.example:8008/app-privicy-huawei.html"
const val COMM_USER_PRIVICY = "http://app.vendor.example:8008/user-huawei.html"
/**
 * 用户Id
 */
const val USER_ID = "USER_ID"
const val SHOW_PRIVICY = "SHOW_PRIVICY"
const val USER_TOKEN = "USER_TOKEN"
const val PUSH_CID = "PUSH_NOTIFI_CID"


const val DetailUrl = "http://192.168.0.161:8000/"

val NavigationBarHeight = 56.dp

/**
 * Doubles, so dividing keeps fractions. WANCONST is 10^4, QIANWANCONST 10^7 and YICONST 10^8; for
 * example, 250000.0 / WANCONST gives 25.0.
 */
val WANCONST = 10000.00
val QIANWANCONST = 10000000.00
val YICONST = 100000000.00
val TAG = "lyl"

/**
 * Message texts are plain Kotlin vals rather than Android string resources, so they are not
 * localized through the resource system.
 */
val tips_noELModel = "暂无电梯型号, 请手动输入"
val tips_noELLoad = "暂无额定载重, 请手动输入"
val tips_noELSpeed = "暂无额定速度, 请手动输入"

val tips_inputName = "请输入用户名"
val tips_inputPassword = "请输入密码"
val BADREQUEST = "请求数据失败"
val TOKENEXPEIR = "登录过期, 请重新登录"
val tips_sourcepwd = "请输入原始密码"
val tips_newpwd = "请输新密码"
val tips_surepwd = "请输确认密码"
val tips_unsamepwd = "新密码和确认密码不一致"

val tips_validatePhone = "请输入有效的手机号"
val tips_validateMail = "请输入有效的邮箱"

val tips_feedbackSucc = "反馈成功"
val tips_feedbackFault = "反馈失败"
val tips_feedbackContent = "请填写反馈内容/上传问题图片"

val tips_selMaintainUnit = "请先选择维保单位"

val tips_getConfigFault = "获取配置信息失败"

val tips_accPlateSuccess = "接入平台成功"

val tips_noAccessRecord = "没有接入数据"

val tips_noOperationRecord = "没有运行记录数据"

val tips_maintainUnitName = "维保单位不能为空"

val tips_cloudNumber = "云总机号码不能为空"

val tips_updateSuccess = "更新成功"
val tips_addSuccess = "添加成功"
val tips_addNewMaintainer = "新增维保人员"
val tips_updateMaintainer = "更新维保人员"

val home_search_placeholder = "请输入电梯名称/合同号/SN号"
val doc_search_placeholder = "请输入项目名称/合同号/网关ID"
val drag_search_placeholder = "请输入备注"
val acc_search_placeholder = "请输入项目名称/网关ID"
val monitor_search_placeholder = "请输入电梯名称/合同号/SN号"
val install_search_placeholder = "请输入安装单位名称/姓名"
val maintain_search_placeholder = "请输入维保单位名称/姓名"



/**
 * Wraps clickable inside composed so it runs in a composition context where it can build its own
 * interaction source.
 */
@SuppressLint("UnnecessaryComposedModifier", "RtlHardcoded")
fun Modifier.clickNoRipple(
    onClick:()->Unit
):Modifier = composed {
        // A fresh source is created on each run of the composed block and belongs only to this
        // modifier.
        val source=MutableInteractionSource()
        // Setting indication to null removes the ripple, while the click still reaches onClick.
        clickable(
            interactionSource =source ,
            onClick = { onClick() },
            indication = null
        )
    }
