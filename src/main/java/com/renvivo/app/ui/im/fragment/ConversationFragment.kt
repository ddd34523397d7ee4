/*
 * Shows the IM conversation list. onCreateView inflates the layout, registers this fragment as the
 * conversation listener and fills the list. Each change notification posts a full reload.
 * onDestroyView unregisters the listener and drops the binding, so both are tied to the view's
 * lifetime.
 */
package com.renvivo.app.ui.im.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.renvivo.app.ui.im.vm.ImViewModel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationListener
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.yunxin.kit.conversationkit.ui.databinding.FunConversationFragmentBinding
import com.netease.yunxin.kit.conversationkit.ui.`fun`.FunViewHolderFactory

/**
 * The chat list: the IM conversations, sticky and newest first, each row opening its chat. Team
 * conversations that lack the team's extension get it through the view model.
 */
class ConversationFragment : Fragment(), V2NIMConversationListener {
    /**
     * Set only between onCreateView and onDestroyView; load returns early while it is null.
     */
    private var binding: FunConversationFragmentBinding? = null
    private val viewModel: ImViewModel by activityViewModels()
    /**
     * The service is looked up again on every access instead of being cached.
     */
    private val service get() = NIMClient.getService(V2NIMConversationService::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FunConversationFragmentBinding.inflate(inflater, container, false)
        binding.conversationView.setViewHolderFactory(FunViewHolderFactory())
        this.binding = binding
        service.addConversationListener(this)
        load()
        viewModel.updateConversationExt(binding.conversationView.dataList)
        return binding.root
    }

    private fun load() {
        val binding = binding ?: return
        // Rereads the whole list on every call, and an empty result shows the empty layout
        // instead.
        val list = service.conversationList
        binding.conversationView.setData(list)
        binding.emptyLayout.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onConversationChanged(conversationList: List<V2NIMConversation>) {
        // The reload is posted onto the view's thread, and nothing is posted once the view is
        // gone. The changed items are ignored because load rereads everything.
        view?.post { load() }
    }

    override fun onTotalUnreadCountChanged(unreadCount: Int) {
    }

    override fun onDestroyView() {
        // The listener is removed before the binding is cleared, so no further change callbacks
        // arrive for the destroyed view.
        service.removeConversationListener(this)
        binding = null
        super.onDestroyView()
    }
}
