/*
 * Shows the contact categories for the user and opens a contact list for the category that is
 * tapped. onCreateView restarts the app when the user is not logged in. Otherwise initView builds
 * the adapter and the ContactsController, wires the search field, and sends the request. The reply
 * arrives in onEventEnd through mBasehandler. It is parsed into NewContastModel items that replace
 * the adapter's contents. onItemClick then routes by each item's type.
 */
package com.renvivo.parents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.activity.ChatGroupContactActivity
import com.renvivo.parents.activity.SearchActivity
import com.renvivo.parents.activity.TLContactsListActivity
import com.renvivo.parents.adpater.NewContactAdapter
import com.renvivo.parents.controller.ContactsController
import com.renvivo.parents.data.NewContastModel
import com.renvivo.parents.http.RenvivoHandler
import com.renvivo.parents.http.RenvivoMessage

import org.json.JSONArray

class TLContactsFragment : MainBaseFragment(), AdapterView.OnItemClickListener {
    /**
     * Together with mContactsController, this is assigned only in initView, so the !! uses
     * elsewhere assume the user was logged in when the view was created.
     */
    private var mTLSCAdapter: NewContactAdapter? = null
    private var mView: ViewGroup? = null
    private var mContactsController: ContactsController? = null

    companion object {
        fun newInstance(): TLContactsFragment {
            val tabFragment: TLContactsFragment = TLContactsFragment()
            return tabFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created before initView, because the ContactsController built there reports back through
        // this handler.
        mBasehandler = RenvivoHandler(this)

        mView = inflater.inflate(R.layout.fragment_tl_contact, container, false) as ViewGroup
        // When not logged in, the view is returned empty and initView is skipped, so the adapter
        // and controller stay null.
        if (!mDataInitConfig.isLogin) {
            RenvivoAppction.restartApp()
            return mView
        }
        initView()
        return mView
    }

    private fun initView() {
        mContactsController = ContactsController(mDataInitConfig, mBasehandler)
        mTLSCAdapter = NewContactAdapter(mActivity)
        val listView = mView!!.findViewById<ListView>(R.id.contact_tl_list)
        // The search field works as a button that opens SearchActivity; no typing happens here.
        mView!!.findViewById<TextView>(R.id.search_edit).setOnClickListener { view: View? -> SearchActivity.launch(context) }
        listView.setSelector(R.color.transparent)
        listView.onItemClickListener = this
        listView.adapter = mTLSCAdapter
        requestClassList()
    }

    private fun requestClassList() {
        // The wait dialog shown here is closed in onEventEnd.
        showWaitDialog(null, true)
        mContactsController!!.send(mDataInitConfig.getUrl("api_contacts_teacher"), 842)
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String) {
        // The dialog is hidden before any check, so it also closes for other request types and for
        // failed replies.
        hideDialog()
        if (requestType == RenvivoMessage.MESSAGE_OPENCONTACT_GETSCHOOLCLASSES) {
            if (resultCode == 0) {
                try {
                    // If parsing fails, the exception is caught before the adapter is touched, so
                    // the previous entries stay on screen.
                    val array = JSONArray("" + data)
                    val length = array.length()
                    val list: MutableList<NewContastModel> = ArrayList<NewContastModel>()
                    for (i in 0 until length) {
                        val itemobj = array.getJSONObject(i)
                        val stContasts = NewContastModel(itemobj)
                        list.add(stContasts)
                    }
                    // Clearing before adding means a repeated reply replaces the list instead of
                    // appending to it.
                    mTLSCAdapter!!.clear()
                    mTLSCAdapter!!.addAllItem(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        hideDialog()


    }

    /**
     * arg2 is the tapped position in the adapter.
     */
    override fun onItemClick(arg0: AdapterView<*>, arg1: View, arg2: Int, arg3: Long) {
        val nca = arg0.adapter as NewContactAdapter
        val model = nca.getItem(arg2) as NewContastModel
        if (model != null) {
            // Items of type "group" open the group-chat contacts. Every other type opens
            // TLContactsListActivity, and its last argument is true only for "teacher".
            if ("group" == model.type) {
                ChatGroupContactActivity.launch(activity)
            } else {
                TLContactsListActivity.launch(mActivity, model.typeid.toString(), model.typeDesc, "teacher" == model.type)
            }
        }
    }
}
