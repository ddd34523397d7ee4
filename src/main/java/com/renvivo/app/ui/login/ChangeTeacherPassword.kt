/*
 * Builds a teacher password-change request from the values held in LoginViewModel and sends it
 * through apiService, transforming only the password before it is sent.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.netease.nis.basesdk.EncryptUtil

suspend fun changeTeacherPassword(id: String, viewModel: LoginViewModel) {
    // The view model fields are read when this runs, so they must already be filled in. The
    // password passes through EncryptUtil.RSAEncrypt with the embedded key string, and the other
    // fields go as entered.
    val pwd = createParams("reCode" to viewModel.reCodeStr.get(),
            "mobile" to viewModel.mobile.get(),
            "verifyCode" to viewModel.code.get(),
            "password" to EncryptUtil.RSAEncrypt(viewModel.pass.get(),
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApRox9OjQCjq71OajABwu\n        JFacMv50yphavq+H739YNvYPQAMt9BjGnvWN8p0KQ2lSd7OeMQcJxzbYMbTQMSpw\n        HeFvrhgKyhN5Cp3R0by4SIUC5Eojv3EfzbQiwOuE0o22LtE+mqgLgNVEPP0OeXkI\n        pUIzjnxfxr+S2sBv9JANUH2zvIl1K2lKRuSoLsn7i3Z7fVkQfhfFx28ZKzTfdHJA\n        aYTU9fKjLPxAEFv+oWwEmh+f7n9Kb++QqAQgkOWJQSQuOenAq8Ne6rt9s6udIaka\n                u4NWJJzukG/Smg/Z1zKu7Or06vgXgPiWo9e0pQamTik9U5BHepmbXuwIkYKP1tzT\n        rwIDAQAB")
    )
    apiService.changeTeacherPwd(id, pwd)
}
