package com.ixnelor.imagic.Util

// UI texts of the EIG phone config screen and its common alert buttons.
const val eig_screen_title = "电话配置"
const val eig_in_phone_label = "呼入电话"
const val eig_out_phone_label = "呼出电话"
const val eig_item_label = "电话号码"
const val eig_in_phone_add_label = "添加呼入电话"
const val eig_out_phone_add_label = "添加呼出电话"
const val eig_input_hint_label = "请输入电话号码"
const val eig_add_tips = "非编辑状态，无法添加"
const val eig_edit_tips = "非编辑状态，无法修改"
const val eig_phone_empty_tips = "电话号码不能为空"
const val eig_phone_check_labelOne = "电话号码只能包含数字"
const val eig_phone_check_labelTwo = "请输入正确的手机号或固定电话"
const val alert_comm_agree_label = "确定"
const val alert_comm_cancel_label = "取消"
