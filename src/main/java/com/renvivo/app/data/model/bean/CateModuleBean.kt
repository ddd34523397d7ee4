package com.renvivo.app.data.model.bean

/** A category of workbench modules. */
data class CateModuleBean(
    var cateName: String? = null,
    var modules: ArrayList<ModuleBean> = arrayListOf()
)
