/*
 * Runs base handling first, then posts the JSONObject in params[1] to the face service's add or
 * update path, chosen by the Boolean in params[0].
 */
package com.renvivo.parents.controller

import org.json.JSONObject

/**
 * 新增或修改人脸图片
 */
class NewFaceCommonUploadImgController: BaseController() {
    override fun contentRequest(requestType: Int, vararg params: Any?) {
        super.contentRequest(requestType, *params)

       var isadd=params[0] as  Boolean;

       var jsonObject=params[1] as JSONObject

        // Both branches share the service key and payload; only the path name differs.
        if(isadd){
            //新增
            post(getUrl("KEY_YLTX_GO_SERVICE","face_add"),jsonObject,requestType)
        }else{
            //修改
            post(getUrl("KEY_YLTX_GO_SERVICE","face_upt"),jsonObject,requestType)
        }
    }

}
