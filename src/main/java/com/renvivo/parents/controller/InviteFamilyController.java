/*
 * Handles two family invite actions by requestCode: checking whether the user is the manager,
 * which needs no arguments, and dissolving a family relation, which posts a prebuilt JSON string.
 */
package com.renvivo.parents.controller;
import com.renvivo.parents.http.RenvivoMessage;

public class InviteFamilyController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... params){
		super.contentRequest(requestCode, params);
		if (requestCode == RenvivoMessage.GET_INVITE_MANAGEMENT_STATE) {
			send(getUrl("openuserverify_ismanager"), requestCode);
			
		} else if (requestCode == RenvivoMessage.DELETE_INVITE_FAMILY_MEMBER) {
			String formateData = (String) params[0];
			send(getUrl("openuserverify_relievefamilyrelation"), formateData, false,
					requestCode);
		}
		
	}
}
