package com.ixnelor.imagic.service.DocNew

enum class DocItemType{
    /**
     * NULL is an ordinary constant, not Kotlin null. It has ordinal 0, ahead of the real types.
     */
    NULL,
    ELModel, //设备型号
    OutDate, //出厂日期
    DeviceNum, //出厂编号
    Organize, //所属组织
    City, //所属地区
    InstallUnit, //安装单位
    InstallDate, //安装日期
    MaintainUnit, //维保单位
    Maintainer, //维保人员
}
