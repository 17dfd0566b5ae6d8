/*
 * Resolves a requested field combination to the string resource that holds its pattern key. The
 * table of flag and resource pairs is built once when the class loads and is never changed
 * afterwards. selectModelStringResId scans it in order and compares each entry with the caller's
 * model through flagEqualsWith. Because nothing is written after construction, lookups need no
 * locking. A caller must treat -1 as "no pattern" before using the result as a resource id.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import com.ctrip.ibu.localization.android.R;

/**
 * Which date/time pattern belongs to which combination of fields: each DateTimeKeyModel flag
 * set the formatter builder can produce points at a string resource holding the pattern's Shark
 * key.
 */
public class DateTimeKeyManager {
    /**
     * Created at class load; getInstance returns this object on every call.
     */
    private static final DateTimeKeyManager INSTANCE = new DateTimeKeyManager();

    /**
     * Each row pairs a flag value with a resource id. The flag values are distinct and listed in
     * ascending order, but the lookup relies on neither property. To support a new combination,
     * add one model(...) row here with its resource. A combination that is missing from the table
     * makes the lookup return -1.
     */
    private final DateTimeKeyModel[] models = new DateTimeKeyModel[]{
            model(1, R.string.ibu_l10n_datetime_y),
            model(2, R.string.ibu_l10n_datetime_m),
            model(3, R.string.ibu_l10n_datetime_y_m),
            model(4, R.string.ibu_l10n_datetime_d),
            model(6, R.string.ibu_l10n_datetime_m_d),
            model(7, R.string.ibu_l10n_datetime_y_m_d),
            model(24, R.string.ibu_l10n_datetime_h_min),
            model(30, R.string.ibu_l10n_datetime_m_d_h_min),
            model(31, R.string.ibu_l10n_datetime_y_m_d_h_min),
            model(56, R.string.ibu_l10n_datetime_h_min_s),
            model(62, R.string.ibu_l10n_datetime_m_d_h_min_s),
            model(63, R.string.ibu_l10n_datetime_y_m_d_h_min_s),
            model(64, R.string.ibu_l10n_datetime_w),
            model(68, R.string.ibu_l10n_datetime_d_w),
            model(70, R.string.ibu_l10n_datetime_m_d_w),
            model(71, R.string.ibu_l10n_datetime_y_m_d_w),
            model(88, R.string.ibu_l10n_datetime_h_min_w),
            model(94, R.string.ibu_l10n_datetime_m_d_h_min_w),
            model(95, R.string.ibu_l10n_datetime_y_m_d_h_min_w),
            model(120, R.string.ibu_l10n_datetime_h_min_s_w),
            model(127, R.string.ibu_l10n_datetime_y_m_d_h_min_s_w),
            model(130, R.string.ibu_l10n_datetime_m_fullm),
            model(131, R.string.ibu_l10n_datetime_y_m_fullm),
            model(134, R.string.ibu_l10n_datetime_m_d_fullm),
            model(135, R.string.ibu_l10n_datetime_y_m_d_fullm),
            model(158, R.string.ibu_l10n_datetime_m_d_h_min_fullm),
            model(159, R.string.ibu_l10n_datetime_y_m_d_h_min_fullm),
            model(190, R.string.ibu_l10n_datetime_m_d_h_min_s_fullm),
            model(191, R.string.ibu_l10n_datetime_y_m_d_h_min_s_fullm),
            model(198, R.string.ibu_l10n_datetime_m_d_w_fullm),
            model(199, R.string.ibu_l10n_datetime_y_m_d_w_fullm),
            model(222, R.string.ibu_l10n_datetime_m_d_h_min_w_fullm),
            model(223, R.string.ibu_l10n_datetime_y_m_d_h_min_w_fullm),
            model(255, R.string.ibu_l10n_datetime_y_m_d_h_min_s_w_fullm),
            model(260, R.string.ibu_l10n_datetime_d_fullw),
            model(320, R.string.ibu_l10n_datetime_w_fullw),
            model(326, R.string.ibu_l10n_datetime_m_d_w_fullw),
            model(327, R.string.ibu_l10n_datetime_y_m_d_w_fullw),
            model(344, R.string.ibu_l10n_datetime_h_min_w_fullw),
            model(350, R.string.ibu_l10n_datetime_m_d_h_min_w_fullw),
            model(351, R.string.ibu_l10n_datetime_y_m_d_h_min_w_fullw),
            model(376, R.string.ibu_l10n_datetime_h_min_s_w_fullw),
            model(383, R.string.ibu_l10n_datetime_y_m_d_h_min_s_w_fullw),
            model(454, R.string.ibu_l10n_datetime_m_d_w_fullm_fullw),
            model(455, R.string.ibu_l10n_datetime_y_m_d_w_fullm_fullw),
            model(478, R.string.ibu_l10n_datetime_m_d_h_min_w_fullm_fullw),
            model(479, R.string.ibu_l10n_datetime_y_m_d_h_min_w_fullm_fullw),
            model(511, R.string.ibu_l10n_datetime_y_m_d_h_min_s_w_fullm_fullw),
            model(516, R.string.ibu_l10n_datetime_d_fulld),
    };

    public static DateTimeKeyManager getInstance() {
        return INSTANCE;
    }

    /**
     * The string resource of the pattern whose flags equal the model's, or -1 when none does.
     */
    public int selectModelStringResId(DateTimeKeyModel model) {
        // This is a linear scan in array order, so the first candidate for which flagEqualsWith
        // holds wins. For example, if the entry with flag 7 matches,
        // R.string.ibu_l10n_datetime_y_m_d is returned and no later row is checked.
        for (DateTimeKeyModel candidate : models) {
            if (candidate.flagEqualsWith(model)) {
                return candidate.stringResId;
            }
        }
        // Reached only when no row matched, so callers can test for -1 before resolving the
        // resource.
        return -1;
    }

    /**
     * Fills the two public fields of a fresh model; only the table above uses it.
     */
    private static DateTimeKeyModel model(int flag, int resId) {
        DateTimeKeyModel model = new DateTimeKeyModel();
        model.flag = flag;
        model.stringResId = resId;
        return model;
    }
}
