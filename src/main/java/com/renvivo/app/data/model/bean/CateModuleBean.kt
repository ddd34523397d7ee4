package com.renvivo.app.data.model.bean

/** A category of workbench modules. */
data class CateModuleBean(
    var cateName: String? = null,
    var cateType: Int = 0,
    var modules: ArrayList<ModuleBean> = arrayListOf()
)
