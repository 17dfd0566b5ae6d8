package ctrip.android.imkit.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ctrip.android.http.HttpConfig;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imkit.contract.ChatSettingContract;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import server.StandInServer;

/**
 * Job "one-to-one chat settings": pinning is kept with the conversation and shown when the
 * settings are read again; turning "block messages" on with no network sends nothing and puts
 * the switch back; a block the server refuses is not kept either.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingPresenterTest {

    private final List<ChatSettingViewModel> shown = new ArrayList<>();
    private final List<String> switchAndDialog = new ArrayList<>();

    private final ChatSettingContract.View screen = new ChatSettingContract.View() {
        public void back() { }
        public void showUserInfo(ChatSettingViewModel model) { shown.add(model); }
        public void setBlockChecked(boolean checked) { switchAndDialog.add("block=" + checked); }
        public void refreshDialog(boolean show) { switchAndDialog.add("dialog=" + show); }
    };

    private StandInServer server;
    private final Object httpBefore = ReflectionHelpers.getStaticField(HttpConfig.class, "httpConfig");

    @After
    public void tearDown() {
        server.close();
        if (httpBefore != null) HttpConfig.init((HttpConfig.HttpConfigOptions) httpBefore);
    }

    /** The settings of the stored one-to-one chat with uid, asked of the stand-in server. */
    private ChatSettingPresenter settingsOf(String uid) throws Exception {
        BaseContextUtil.setContext(RuntimeEnvironment.getApplication());
        // the user's profile is asked of the IM server, which here knows no profiles
        server = ImServerSetUp.start(Collections.<String, String>emptyMap());
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        IMConversation chat = new IMConversation();
        chat.setPartnerId(uid);
        chat.setType("chat");
        CTChatConversationDbStore.instance().saveConversation(chat);
        return new ChatSettingPresenter(uid, screen);
    }

    @Test
    public void pinIsKeptAndBlockingOfflineIsRevoked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatSettingPresenter settings = settingsOf("u-set");
        View toggle = new View(app);

        settings.topBlockChanged(toggle, true);
        settings.loadUserInfo();
        assertTrue(shown.get(0).isTop());
        assertFalse(shown.get(0).getMessageBlock());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings.messageBlockChanged(toggle);
        assertEquals("[block=false]", switchAndDialog.toString());

        settings.topBlockChanged(toggle, false);
        settings.loadUserInfo();
        assertFalse(shown.get(1).isTop());
    }

    @Test
    public void blockTheServerRefusesIsNotKept() throws Exception {
        ChatSettingPresenter settings = settingsOf("u-refused");
        // the IM server knows no partner u-refused (no group, no member, no account of that name): it refuses the block
        settings.loadUserInfo();

        settings.messageBlockChanged(new View(RuntimeEnvironment.getApplication()));
        ImServerSetUp.waitFor(() -> switchAndDialog.contains("dialog=false"));
        assertEquals("[dialog=true, block=false, dialog=false]", switchAndDialog.toString());

        settings.loadUserInfo();
        assertFalse(shown.get(1).getMessageBlock());
    }
}
