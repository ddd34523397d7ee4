package com.renvivo.parents.event

/**
 * 显示更换小孩视图
 */
class ShowChangeStudentEvent
