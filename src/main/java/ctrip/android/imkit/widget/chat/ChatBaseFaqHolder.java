/*
 * Base of the robot's FAQ card rows: under the answer, the question list (ChatQaView), and the
 * card's buttons to ask for an agent, see more questions or choose an order, as the card's model
 * (M, read by getQaModel) allows. A tapped question is asked to the robot.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ChatFaqImp;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatMoreQEvent;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.IMKitToAgentEvent;
import ctrip.android.imkit.widget.chat.qa.ChatQaView;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMLinearLayout;

/**
 * Subclasses choose the side and supply the card model; setData binds the card each time the
 * holder is reused. Taps are posted on EventBusManager: a question as AIChatQuestionEvent, agent
 * as IMKitToAgentEvent with reason "faqCard", more as AIChatMoreQEvent 0 and order as
 * AIChatMoreQEvent 1.
 */
public abstract class ChatBaseFaqHolder<M extends ChatFaqImp> extends BaseChatUserMessageHolder<IMCustomMessage> {

    public final Context context;
    public ChatQaView qaView;
    public TextView guessTitle;
    public View menuLayout;
    public TextView agentAction;
    public View agentDivider;
    public TextView moreAction;
    public View moreDivider;
    public TextView orderAction;
    public View orderDivider;
    public IMLinearLayout llActionBtns;

    public ChatBaseFaqHolder(Context context, boolean isLeftUI) {
        // The side flag is passed to the parent negated.
        super(context, !isLeftUI);
        this.context = context;
        qaView = itemView.findViewById(R.id.chat_qa_view);
        guessTitle = itemView.findViewById(R.id.chat_qa_guess_title);
        menuLayout = itemView.findViewById(R.id.chat_qa_menu_layout);
        agentAction = itemView.findViewById(R.id.chat_qa_agent_action);
        agentDivider = itemView.findViewById(R.id.chat_qa_agent_divider);
        moreAction = itemView.findViewById(R.id.chat_qa_more_action);
        moreDivider = itemView.findViewById(R.id.chat_qa_more_divider);
        orderAction = itemView.findViewById(R.id.chat_qa_order_action);
        orderDivider = itemView.findViewById(R.id.chat_qa_order_divider);
        llActionBtns = itemView.findViewById(R.id.chat_qa_action_btns);
        // the card fills its bubble (its question columns share the card's width): as wide as a message may be
        itemView.findViewById(R.id.chat_content_layout).getLayoutParams().width = holderWidth;
        // The question listener is set once, because it does not depend on the bound message. It
        // turns the tapped question into a menu-scene AIMsgModel: the key from relationGuid, the
        // value from the question text, and aiCmd looked up from that key. A null item is ignored.
        qaView.setOnItemClickedListener(new ChatQaView.OnItemClickedListener() {
            @Override
            public void onItemClickedListener(AIQModel data) {
                if (data == null) {
                    return;
                }
                AIMsgModel msgModel = new AIMsgModel();
                msgModel.questionKey = data.relationGuid;
                msgModel.questionValue = data.questionStr;
                msgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(msgModel.questionKey);
                msgModel.msgScene = AIMsgModel.MsgScene.MENU.getScene();
                sendQaQuestion(msgModel);
            }
        });
    }

    public abstract M getQaModel(ImkitChatMessage msg, IMCustomMessage content);

    /**
     * Asks the robot a question of the card.
     */
    public void sendQaQuestion(AIMsgModel question) {
        // A null question posts nothing. Every card question is tagged COM_FAQ unless a subclass
        // overrides this method.
        if (question != null) {
            EventBusManager.post(new AIChatQuestionEvent(question, AIChatQuestionEvent.QSource.COM_FAQ));
        }
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage content) {
        // The action listeners below read baseMessage and chatId when they are clicked, not when
        // they are bound, so they see whatever the holder holds at that moment.
        super.setData(message, content);
        M model = getQaModel(message, content);
        // The holder is recycled, so a message without a model must hide every part and clear the
        // action listeners. Otherwise the previous card's list and buttons would still show and
        // respond.
        if (model == null) {
            qaView.setVisibility(View.GONE);
            guessTitle.setVisibility(View.GONE);
            bindAction(agentAction, agentDivider, false, null);
            bindAction(moreAction, moreDivider, false, null);
            bindAction(orderAction, orderDivider, false, null);
            menuLayout.setVisibility(View.GONE);
            llActionBtns.setVisibility(View.GONE);
            return;
        }
        // A null or empty question list hides both the list and its title. setQaData runs only
        // when there are questions, so the hidden view keeps its old data.
        boolean hasQuestions = model.getQuestionList() != null && !model.getQuestionList().isEmpty();
        qaView.setVisibility(hasQuestions ? View.VISIBLE : View.GONE);
        guessTitle.setVisibility(hasQuestions ? View.VISIBLE : View.GONE);
        if (hasQuestions) {
            qaView.setQaData(model.getQuestionList(), model.showOrderButton(), true);
        }
        bindAction(agentAction, agentDivider, model.showAgentTransferButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMKitToAgentEvent event = new IMKitToAgentEvent();
                event.originMsg = baseMessage;
                event.reason = "faqCard";
                EventBusManager.post(event);
            }
        });
        bindAction(moreAction, moreDivider, model.showAskMoreButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new AIChatMoreQEvent(0, chatId));
            }
        });
        bindAction(orderAction, orderDivider, model.showOrderButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new AIChatMoreQEvent(1, chatId));
            }
        });
        // The menu row shows when at least one of the three actions does. A card with only
        // showAskMoreButton shows the row holding just the more action and its divider.
        boolean anyAction = model.showAgentTransferButton() || model.showAskMoreButton() || model.showOrderButton();
        menuLayout.setVisibility(anyAction ? View.VISIBLE : View.GONE);
        // The extra button row needs a non-empty getExtraBTNs. Disabling is applied only when
        // getDisableBtns is non-null.
        llActionBtns.setVisibility(model.getExtraBTNs() != null && !model.getExtraBTNs().isEmpty() ? View.VISIBLE : View.GONE);
        if (model.getDisableBtns() != null) {
            llActionBtns.disableChildren(model.getDisableBtns());
        }
    }

    /**
     * An action and its divider are shown or hidden together. A hidden action also loses its
     * listener, so a reused row cannot fire the previous message's event.
     */
    private static void bindAction(TextView action, View divider, boolean show, View.OnClickListener listener) {
        action.setVisibility(show ? View.VISIBLE : View.GONE);
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
        action.setOnClickListener(show ? listener : null);
    }
}
