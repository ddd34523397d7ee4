/*
 * Chat row shown in place of a revoked message. The hooks depend on one another: the tip view is
 * found only after a layout is inflated, and setup writes into that view. The layout and the text
 * are chosen by message direction. Sent messages say you revoked one; received ones quote the
 * sender nickname from a message attribute.
 */
package com.renvivo.parents.im.easewidget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatRowRevocation extends EaseChatRow{

    private TextView contentView;

    public EaseChatRowRevocation(Context context, EMMessage message, int position, EMConversation conversation,
                                 BaseAdapter adapter) {
        super(context, message, position, conversation,adapter);
    }

    @Override
    protected void onInflateView() {
        // Any direction other than RECEIVE gets the sent layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message_revocation : R.layout.ease_row_sent_message_revocation, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.revocation_tips);
    }

    @Override
    public void onSetUpView() {
        // Only SEND gets the self text; every other direction reads the nickname attribute.
        if (message.direct() == EMMessage.Direct.SEND){
            contentView.setText("您撤回了一条消息");
        }else {
            // If reading the nickname throws, the trace is printed and the text is left as it was.
            try {
                String nickName =  message.getStringAttribute("nickname");
                // Example: nickname Tom gives the name in double quotes, then the revoked notice.
                contentView.setText("\"" + nickName + "\"撤回了一条消息");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Tapping this row does nothing.
     */
    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter, not just this row.
        adapter.notifyDataSetChanged();
    }
}
