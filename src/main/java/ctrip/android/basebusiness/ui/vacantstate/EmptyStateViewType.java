package ctrip.android.basebusiness.ui.vacantstate;

/** The empty-state kinds, in the order of the emptyStateViewType XML attribute's values. */
public enum EmptyStateViewType {
    NO_RESULT, NO_NETWORK, ERROR, NO_RESULT_HORIZONTAL, NO_NETWORK_HORIZONTAL, ERROR_HORIZONTAL;

    public static EmptyStateViewType fromOrdinal(int ordinal) {
        EmptyStateViewType[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : NO_RESULT;
    }

    /** "noResult", "noNetwork" or "error" for the UBT log. */
    public static String getUBTLogType(EmptyStateViewType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case NO_NETWORK:
            case NO_NETWORK_HORIZONTAL:
                return "noNetwork";
            case ERROR:
            case ERROR_HORIZONTAL:
                return "error";
            default:
                return "noResult";
        }
    }

    /** "vertical" or "horizontal" for the UBT log. */
    public static String getUBTLogLayoutType(EmptyStateViewType type) {
        if (type == null) {
            return "";
        }
        return type.ordinal() >= NO_RESULT_HORIZONTAL.ordinal() ? "horizontal" : "vertical";
    }
}
