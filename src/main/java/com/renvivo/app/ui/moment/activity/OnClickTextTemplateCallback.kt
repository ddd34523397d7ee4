/*
 * Callback interface that receives the TextTemplate a user clicked.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.data.model.bean.TextTemplate

interface OnClickTextTemplateCallback {

    fun onClickTemplate(template: TextTemplate)

}
