package ctrip.base.commoncomponent.language;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;

/**
 * Looks up the texts of the common components in the Shark store of the current locale. A key
 * Shark doesn't know (it answers the key itself), an empty answer, or a Shark that can't be
 * used yet gives the component's own default text.
 */
public class ComponentLanguageManager {

    public static String getLanguageText(ComponentLanguageModel model) {
        if (model == null) {
            return "";
        }
        String key = model.getSharkKey();
        if (!TextUtils.isEmpty(key)) {
            try {
                String text = Shark.getString(key);
                if (!TextUtils.isEmpty(text) && !key.equals(text)) {
                    return text;
                }
            } catch (Throwable e) {
                // Shark not set up (no context or database yet): the default text is used.
            }
        }
        return model.getDefaultText() == null ? "" : model.getDefaultText();
    }
}
