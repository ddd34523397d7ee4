package com.renvivo.app.data.model.bean

/** The workbench: the hot modules, the others by category, and all modules by category. */
data class WorkModuleResponse(
    var hotModules: ArrayList<ModuleBean> = arrayListOf(),
    var ordinaryModules: ArrayList<CateModuleBean> = arrayListOf(),
    var allModules: ArrayList<CateModuleBean> = arrayListOf()
)
