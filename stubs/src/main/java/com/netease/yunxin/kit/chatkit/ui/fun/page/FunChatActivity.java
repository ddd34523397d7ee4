// Stand-in for the NetEase IM UIKit: chat page (built in code): the conversation's messages, an input and a send button; long press forwards a message.
package com.netease.yunxin.kit.chatkit.ui.fun.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageListener;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo;
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient;
import com.netease.yunxin.kit.chatkit.ui.common.MessageHelper;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.contactkit.ui.fun.selector.forward.FunForwardSelectorActivity;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

import java.util.ArrayList;
import java.util.List;

public abstract class FunChatActivity extends AppCompatActivity implements V2NIMMessageListener {
    public static final String KEY_ACCOUNT_ID = "chat_account_id";
    public static final String PATH_FORWARD = "imkit://contact/forward.fun.page";

    protected String targetId;
    protected String conversationId;
    protected TextView titleView;
    protected EditText inputView;
    protected Button sendButton;
    protected RecyclerView messageList;
    protected final List<ChatMessageBean> messages = new ArrayList<>();
    private V2NIMMessage forwarding;
    private ActivityResultLauncher<Intent> forwardLauncher;

    protected abstract V2NIMConversationType conversationType();

    /** Path and param of the settings page opened from the title bar. */
    protected abstract void openSettings();

    protected String getTargetIdFromIntent() {
        return getIntent().getStringExtra(KEY_ACCOUNT_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getTargetIdFromIntent();
        conversationId = V2NIMConversationIdUtil.conversationId(targetId, conversationType());
        forwardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null && forwarding != null) {
                ArrayList<String> ids = result.getData().getStringArrayListExtra(FunForwardSelectorActivity.KEY_FORWARD_SELECTED_CONVERSATIONS);
                if (ids != null) {
                    for (String id : ids) send(forwarding.getText(), id);
                }
            }
            forwarding = null;
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(this);
        top.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(17);
        titleView.setPadding(24, 24, 24, 24);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView more = new TextView(this);
        more.setText("···");
        more.setPadding(24, 24, 24, 24);
        more.setOnClickListener(v -> openSettings());
        top.addView(more);
        root.addView(top);

        messageList = new RecyclerView(this);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(new MessageAdapter());
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(this);
        inputView = new EditText(this);
        bottom.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(this);
        sendButton.setText("Send");
        sendButton.setOnClickListener(v -> {
            if (send(inputView.getText().toString(), conversationId)) inputView.setText("");
        });
        bottom.addView(sendButton);
        root.addView(bottom);
        setContentView(root);

        titleView.setText(MessageHelper.userName(targetId));
        for (V2NIMMessage m : service().getMessageList(conversationId)) messages.add(new ChatMessageBean(new IMMessageInfo(m)));
        ChatKitClient.getChatUIConfig().chatHistory = messages;
        service().addMessageListener(this);
    }

    private V2NIMMessageService service() {
        return NIMClient.getService(V2NIMMessageService.class);
    }

    /** True when the message went out; a refused one is shown in a toast. */
    protected boolean send(String text, String toConversationId) {
        boolean[] sent = {false};
        service().sendMessage(V2NIMMessage.createTextMessage(text), toConversationId,
                m -> sent[0] = true,
                e -> Toast.makeText(this, e.getDesc(), Toast.LENGTH_SHORT).show());
        return sent[0];
    }

    @Override
    public void onSendMessage(V2NIMMessage message) {
        if (conversationId.equals(message.getConversationId())) {
            messages.add(new ChatMessageBean(new IMMessageInfo(message)));
            messageList.getAdapter().notifyItemInserted(messages.size() - 1);
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public void onReceiveMessages(List<V2NIMMessage> list) {
        for (V2NIMMessage m : list) onSendMessage(m);
    }

    @Override
    protected void onDestroy() {
        service().removeMessageListener(this);
        super.onDestroy();
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setPadding(24, 16, 24, 16);
            return new RecyclerView.ViewHolder(tv) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            V2NIMMessage m = messages.get(position).getMessageData().getMessage();
            TextView tv = (TextView) holder.itemView;
            tv.setGravity(MessageHelper.isReceivedMessage(messages.get(position)) ? Gravity.START : Gravity.END);
            tv.setText(MessageHelper.getChatSearchMessageUserName(m) + ": " + m.getText());
            tv.setOnLongClickListener(v -> {
                Class<?> page = XKitRouter.getRouter(PATH_FORWARD);
                if (page == null) return false;
                forwarding = m;
                forwardLauncher.launch(new Intent(FunChatActivity.this, page));
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
