/*
 * Lists chat agents in a RecyclerView: one suggested agent at the top, a divider row, the
 * remaining agents, and a final favorites entry showing a count. In normal mode setData inserts an
 * empty Agent at index 1, so list indices match adapter positions. getItemCount then adds one slot
 * past the list for the favorites row. getItemViewType maps positions to four row types,
 * onCreateViewHolder picks a layout and holder for each type, and onBindViewHolder fills agent
 * rows through AgentViewHolder.onBind. Clicks are reported to the AgentClickListener given to
 * setAgentClickListener. Every public method first asks ASMUtils for a replacement at its own
 * index and, if one is found, hands the call over and skips its own body.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.implus.ai.Agent;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class ExclusiveAgentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int TYPE_SUGGEST_AGENT = 0;
    public final static int TYPE_NORMAL_AGENT = 1;
    public final static int TYPE_DIVIDER = 2;
    public final static int TYPE_FAVORITE = 3;//收藏

    private LayoutInflater inflater;
    private List<Agent> mData;
    /**
     * When true, rows keep their loading mask and no divider entry is inserted. It is set only
     * through setData.
     */
    private boolean fakeLoadingData;
    private boolean isTransparentStatusBarSupported;
    private AgentClickListener agentClickListener;
    /**
     * Text for the favorites count, empty until setFavoriteNum is called. It is read only when the
     * favorites row binds.
     */
    private String favoriteNum = "";

    public ExclusiveAgentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",7)!=null) return (Integer) ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",7).accessFunc(7, new Object[0], this);
        // One more than the list size, for the trailing favorites row. For example, three agents
        // plus the inserted divider entry give 4 + 1 = 5 rows. A null list gives no rows at all,
        // not even favorites.
        return mData == null ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",4)!=null) return (Integer) ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",4).accessFunc(4, new Object[]{new Integer(position)}, this);
        // Checks run in order. The last position is always favorites, position 0 is otherwise the
        // suggested agent, position 1 is otherwise the divider unless loading is faked, and every
        // other position is a normal agent. With fake loading, position 1 falls through.
        if (position == getItemCount()-1){
            return TYPE_FAVORITE;
        } else if (position == 0) {
            return TYPE_SUGGEST_AGENT;
        } else if (position == 1 && !fakeLoadingData) {
            return TYPE_DIVIDER;
        }
        return TYPE_NORMAL_AGENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",6)!=null) { ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",6).accessFunc(6, new Object[]{holder,new Integer(position)}, this); return;}
        // Divider rows have nothing to bind.
        if (holder instanceof TempHolder){
            return;
        }
        if (holder instanceof FavoriteHolder){
            FavoriteHolder favoriteHolder = (FavoriteHolder) holder;
            ((FavoriteHolder) holder).favoriteNumTextView.setText(favoriteNum);
            favoriteHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (ASMUtils.getInterface("ace908c158f983182a097411aa81ff69",1)!=null) { ASMUtils.getInterface("ace908c158f983182a097411aa81ff69",1).accessFunc(1, new Object[]{v}, this); return;}
                    if (agentClickListener != null) {
                        agentClickListener.onFavoriteItemClick();
                    }
                }
            });
        }else if (holder instanceof AgentViewHolder){
            AgentViewHolder agentViewHolder = (AgentViewHolder) holder;
            // mData.get(position) lines up because setData placed the divider entry at index 1,
            // which keeps later agents at their adapter positions. The favorites position never
            // reaches here, since it gets a FavoriteHolder.
            agentViewHolder.onBind(inflater, mData.get(position), position, agentClickListener, getItemViewType(position), fakeLoadingData, isTransparentStatusBarSupported);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",5)!=null) return (RecyclerView.ViewHolder) ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",5).accessFunc(5, new Object[]{parent,new Integer(viewType)}, this);
        View itemView;
        // Divider rows get a bare TempHolder; suggested and normal agents share AgentViewHolder
        // but use different layouts.
        if (viewType == TYPE_FAVORITE){
            itemView = inflater.inflate(R.layout.imkit_item_exclusive_agent_favorite, parent, false);
            return new FavoriteHolder(itemView);
        }else if (viewType == TYPE_DIVIDER) {
            itemView = inflater.inflate(R.layout.imkit_item_exclusive_agent_divider, parent, false);
            return new TempHolder(itemView);
        } else {
            if (viewType == TYPE_SUGGEST_AGENT) {
                itemView = inflater.inflate(R.layout.imkit_item_exclusive_agent_suggest, parent, false);
            } else {
                itemView = inflater.inflate(R.layout.imkit_item_exclusive_agent_normal, parent, false);
            }
            return new AgentViewHolder(itemView, viewType);
        }
    }

    public void setAgentClickListener(AgentClickListener agentClickListener) {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",1)!=null) { ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",1).accessFunc(1, new Object[]{agentClickListener}, this); return;}
        // The favorites row reads this field at click time. Agent rows capture the value passed to
        // them at bind time, so a listener set later reaches them only after they rebind.
        this.agentClickListener = agentClickListener;
    }

    public void setData(List<Agent> list, boolean fakeLoadingData, boolean isTransparentStatusBarSupported) {
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",2)!=null) { ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",2).accessFunc(2, new Object[]{list,new Byte((byte)(fakeLoadingData?1:0)),new Byte((byte)(isTransparentStatusBarSupported?1:0))}, this); return;}
        // The caller's list itself is kept and changed in place: the divider entry is added to it.
        this.mData = list;
        this.fakeLoadingData = fakeLoadingData;
        this.isTransparentStatusBarSupported = isTransparentStatusBarSupported;
        // A divider entry is inserted only when there are at least two agents and the data is
        // real. For example, [A, B, C] becomes [A, divider, B, C].
        if (list != null && list.size() > 1 && !fakeLoadingData) {
            this.mData.add(1, new Agent());
        }
        notifyDataSetChanged();
    }

    public void setFavoriteNum(String num){
        if (ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",3)!=null) { ASMUtils.getInterface("f68cc9e1ffcc8e04449956f258b9b2c0",3).accessFunc(3, new Object[]{num}, this); return;}
        // No refresh is triggered here; the new count appears the next time the favorites row is
        // bound.
        favoriteNum = num;
    }

    public static class AgentViewHolder extends RecyclerView.ViewHolder {
        private ImageView agentAvatar;
        private ImageView agentStatus;
        private IMTextView agentName;
        private LinearLayout agentTags;
        private LinearLayout agentDetails;
        private IMButton agentAsk;
        private IMTextView agentWait;
        private View statusView;
        private View loadingMask;

        public AgentViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_DIVIDER) {
                return;
            }
            loadingMask = itemView.findViewById(R.id.loading_mask);
            agentAvatar = itemView.findViewById(R.id.agent_avatar);
            agentStatus = itemView.findViewById(R.id.agent_status);
            agentName = itemView.findViewById(R.id.agent_name);
            agentTags = itemView.findViewById(R.id.agent_tags);
            agentDetails = itemView.findViewById(R.id.agent_details);
            agentAsk = itemView.findViewById(R.id.agent_ask);
            agentWait = itemView.findViewById(R.id.agent_wait);
            statusView = itemView.findViewById(R.id.chat_status_bar_view);
            // The wait label starts hidden, and onBind never shows it.
            agentWait.setVisibility(View.GONE);
        }

        public void onBind(LayoutInflater inflater, Agent agent, int position, AgentClickListener agentClickListener, int viewType, boolean fakeLoadingData, boolean isTransparentStatusBarSupported) {
            if (ASMUtils.getInterface("b322b8a0a209e38a94b633c08a9a5569",1)!=null) { ASMUtils.getInterface("b322b8a0a209e38a94b633c08a9a5569",1).accessFunc(1, new Object[]{inflater,agent,new Integer(position),agentClickListener,new Integer(viewType),new Byte((byte)(fakeLoadingData?1:0)),new Byte((byte)(isTransparentStatusBarSupported?1:0))}, this); return;}
            if (viewType == TYPE_DIVIDER) {
                return;
            }
            // During fake loading the row stays as inflated, with its loading mask, and no click
            // listeners are attached.
            if (fakeLoadingData) {
                return;
            }
            loadingMask.setVisibility(View.GONE);
            // statusView may be missing from a layout, hence the null check. When it is present
            // and the status bar is transparent, it is sized to the status bar height and shown.
            if (statusView != null && isTransparentStatusBarSupported) {
                ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
                layoutParams.height = DensityUtils.getStatusBarHeight(BaseContextUtil.getApplicationContext());
                statusView.setLayoutParams(layoutParams);
                statusView.setVisibility(View.VISIBLE);
            }
            // The suggested agent's avatar is drawn with a border; other agents' avatars are not.
            if (viewType == TYPE_SUGGEST_AGENT) {
                IMImageLoaderUtil.displayChatAvatarWithBorder(agent.avatar, agentAvatar);
            } else {
                IMImageLoaderUtil.displayChatAvatar(agent.avatar, agentAvatar);
            }
            agentName.setText(agent.nick);
            // Tags are shown only when ext exists and has non-empty tags. Otherwise the container
            // is hidden, so a recycled row does not go on showing the previous agent's tags.
            if (agent.ext != null && !TextUtils.isEmpty(agent.ext.tags)) {
                CustomAIModelUtil.addAgentTags(inflater, agentTags, agent.ext, false);
                agentTags.setVisibility(View.VISIBLE);
            } else {
                agentTags.setVisibility(View.GONE);
            }

            // Visibility is reset first because a recycled row may have hidden the icon. Status
            // codes 1 to 4 each pick an icon, and any other value hides it.
            agentStatus.setVisibility(View.VISIBLE);
            switch (agent.status) {
                case 1:
                    agentStatus.setImageResource(R.drawable.imkit_chat_list_op_status_online);
                    break;
                case 2:
                    agentStatus.setImageResource(R.drawable.imkit_chat_list_op_status_busy);
                    break;
                case 3:
                    agentStatus.setImageResource(R.drawable.imkit_chat_list_op_status_leave);
                    break;
                case 4:
                    agentStatus.setImageResource(R.drawable.imkit_chat_list_op_status_offline);
                    break;
                default:
                    agentStatus.setVisibility(View.GONE);
            }

            if (agent.ext != null) {
                // Details are filled whenever ext exists. The last argument is 1 for the suggested
                // agent and 0 for all others.
                CustomAIModelUtil.addAgentDetails(inflater, agentDetails, agent.ext, viewType == TYPE_SUGGEST_AGENT ? 1 : 0);
                agentDetails.setVisibility(View.VISIBLE);
            } else {
                agentDetails.setVisibility(View.GONE);
            }

            agentAsk.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (ASMUtils.getInterface("49ca07ecc2547f9547b32e2fd07e0ef1",1)!=null) { ASMUtils.getInterface("49ca07ecc2547f9547b32e2fd07e0ef1",1).accessFunc(1, new Object[]{v}, this); return;}
                    if (agentClickListener != null) {
                        // The reported position skips the divider. With [A, divider, B, C],
                        // adapter positions 2 and 3 report 1 and 2, which are B and C's places in
                        // the list without the divider; position 0 stays 0.
                        agentClickListener.onAsk(position > 1 ? position - 1 : position, agent);
                    }
                }
            });
            // Tapping elsewhere on the row reports onDetail, using the same position mapping as
            // the ask button.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (ASMUtils.getInterface("df1e60db62767fcba60c7d6c44313cc1",1)!=null) { ASMUtils.getInterface("df1e60db62767fcba60c7d6c44313cc1",1).accessFunc(1, new Object[]{v}, this); return;}
                    if (agentClickListener != null) {
                        agentClickListener.onDetail(position > 1 ? position - 1 : position, agent);
                    }
                }
            });
        }
    }

    /**
     * Holds a divider row, which binds nothing.
     */
    public class TempHolder extends RecyclerView.ViewHolder {
        public TempHolder(View itemView) {
            super(itemView);
        }
    }

    public class FavoriteHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public IMTextView favoriteNumTextView;
        public FavoriteHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            favoriteNumTextView = itemView.findViewById(R.id.my_favorite_num);
        }
    }

    /**
     * Callbacks for agent rows and the favorites row. The positions passed here already leave out
     * the divider.
     */
    public interface AgentClickListener {
        void onAsk(int position, Agent agent);

        void onDetail(int position, Agent agent);

        void onFavoriteItemClick(); //点击收藏
    }
}
