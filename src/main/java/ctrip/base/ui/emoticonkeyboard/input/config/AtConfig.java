package ctrip.base.ui.emoticonkeyboard.input.config;

/**
 * @-mentions in the input panel: whether its @ button shows and the page that lists the users.
 */
public class AtConfig {

    public boolean isShowAtBtn;
    public String atListUrl;
}
